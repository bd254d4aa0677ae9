/*
 * Exercises the device_setup_app service end to end through call. A helper builds one device body,
 * another adds it and reads back the id the service assigned. The tests check that adding the same
 * customer and serial again renews the token instead of storing a second row, and that add and
 * update both refuse an empty token. They also cover update, delete, list and paged search. Each
 * test uses its own customer id, so rows stored by other tests never change its counts.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

class DeviceSetupAppHandlerTest extends ApiTest {
	/**
	 * Only customer_id, serial and token vary between bodies, so two bodies with the same customer
	 * and serial describe one device that differs only in its token.
	 */
	private static String device(long customer_id, String serial, String token) {
		return "{\"device_setup_app\":{\"app_id\":5,\"customer_id\":" + customer_id + ",\"area_code\":\"VN\",\"cell_phone\":\"0901000001\","
				+ "\"device_model\":\"Pixel\",\"device_serial\":\"" + serial + "\",\"device_os\":\"android\",\"token_fcm\":\"" + token
				+ "\",\"created_date\":\"2026-01-01 08:00:00\",\"last_active_date\":\"2026-01-01 08:00:00\"}}";
	}

	/**
	 * The token is "t-" plus the serial, so every device added here starts with a non-empty token;
	 * a non-zero error code fails the test at once.
	 */
	private static long add(long customer_id, String serial) {
		JsonObject response = call("device_setup_app", "add", device(customer_id, serial, "t-" + serial));
		assertEquals(0, err(response));
		return dt(response, "device_setup_app").get("device_setup_app_id").getAsLong();
	}

	private static JsonObject detail(long id) {
		return call("device_setup_app", "detail", "{\"device_setup_app\":{\"device_setup_app_id\":" + id + "}}");
	}

	/**
	 * The list is filtered by customer and by app 5, the app every body built by device carries.
	 */
	private static JsonArray list(long customer_id) {
		return call("device_setup_app", "list", "{\"device_setup_app\":{\"customer_id\":" + customer_id + ",\"app_id\":5}}")
				.getAsJsonObject("dt").getAsJsonArray("device_setup_app_list");
	}

	@Test
	void addingTheSameDeviceAgainRenewsItsToken() {
		long id = add(93001, "s-1");
		// The body reuses customer 93001 and serial s-1. A list count of 1 and the new token read
		// through the first id show that the row was updated in place.
		assertEquals(0, err(call("device_setup_app", "add", device(93001, "s-1", "t-new"))));
		assertEquals(1, list(93001).size());
		assertEquals("t-new", dt(detail(id), "device_setup_app").get("token_fcm").getAsString());
	}

	@Test
	void addAndUpdateRefuseADeviceWithoutToken() {
		assertEquals("token is invalid", call("device_setup_app", "add", device(93002, "s-2", "")).get("msg").getAsString());
		assertEquals("token is invalid", call("device_setup_app", "update", device(93002, "s-2", "")).get("msg").getAsString());
	}

	@Test
	void updateChangesTheDevice() {
		long id = add(93003, "s-3");
		// device sends no device_setup_app_id, so the id is spliced in just before app_id to name
		// the row being updated.
		assertEquals(0, err(call("device_setup_app", "update", device(93003, "s-3", "t-updated")
				.replace("{\"app_id\"", "{\"device_setup_app_id\":" + id + ",\"app_id\""))));
		assertEquals("t-updated", dt(detail(id), "device_setup_app").get("token_fcm").getAsString());
	}

	@Test
	void deleteRemovesTheDevice() {
		long id = add(93004, "s-4");
		assertEquals(0, err(call("device_setup_app", "delete", "{\"device_setup_app\":{\"device_setup_app_id\":" + id + "}}")));
		assertEquals(0, list(93004).size());
	}

	@Test
	void listAndSearchHoldTheCustomersDevices() {
		add(93005, "s-5a");
		long second = add(93005, "s-5b");
		assertEquals(2, list(93005).size());
		// The serial "s-5" is part of both stored serials, so it matches both devices. With
		// page_size 1, page_index 2 answers only the second match, expected to be the second
		// device added, while total_row still counts both.
		JsonObject found = call("device_setup_app", "search", "{\"device_setup_app\":{\"customer_id\":93005,\"device_serial\":\"s-5\"},"
				+ "\"page\":{\"page_size\":\"1\",\"page_index\":\"2\"}}").getAsJsonObject("dt");
		assertEquals(second, found.getAsJsonArray("device_setup_app_list").get(0).getAsJsonObject().get("device_setup_app_id").getAsLong());
		assertEquals(2, found.getAsJsonObject("page").get("total_row").getAsInt());
	}
}
