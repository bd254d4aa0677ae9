/*
 * Drives the app_type service through ApiTest.call with add, detail, update, delete, list and
 * list_app_type, and checks the err codes and the stored fields. add returns the new
 * application_id, and every later call is keyed on it. Each test uses its own app_id values, so
 * rows written by other tests do not change its counts.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.jupiter.api.Test;

class AppTypeHandlerTest extends ApiTest {
	private static long add(int app_id, int app_type_id, String name) {
		// A failed add stops the test right here, so later steps never run with a bogus id.
		JsonObject response = call("app_type", "add", "{\"app_type\":{\"app_id\":" + app_id + ",\"app_type_id\":" + app_type_id
				+ ",\"app_name\":\"" + name + "\",\"flat_form\":\"android\",\"device_type_id\":\"phone\"}}");
		assertEquals(0, err(response));
		return dt(response, "app_type").get("application_id").getAsLong();
	}

	private static JsonObject detail(long id) {
		return call("app_type", "detail", "{\"app_type\":{\"application_id\":" + id + "}}");
	}

	@Test
	void addStoresTheAppType() {
		JsonObject app_type = dt(detail(add(301, 1, "Shop")), "app_type");
		assertEquals("Shop", app_type.get("app_name").getAsString());
		assertEquals(301, app_type.get("app_id").getAsInt());
	}

	@Test
	void updateChangesIt() {
		long id = add(302, 1, "Old");
		assertEquals(0, err(call("app_type", "update", "{\"app_type\":{\"application_id\":" + id
				+ ",\"app_id\":302,\"app_type_id\":2,\"app_name\":\"New\",\"flat_form\":\"ios\",\"device_type_id\":\"tablet\"}}")));
		JsonObject app_type = dt(detail(id), "app_type");
		assertEquals("New", app_type.get("app_name").getAsString());
		assertEquals("ios", app_type.get("flat_form").getAsString());
	}

	@Test
	void deleteRemovesIt() {
		long id = add(303, 1, "Gone");
		assertEquals(0, err(call("app_type", "delete", "{\"app_type\":{\"application_id\":" + id + "}}")));
		// After a delete, detail of the same id is expected to answer err -1.
		assertEquals(-1, err(detail(id)));
	}

	@Test
	void listHoldsEveryAppTypeAndListAppTypeThoseOfOneApp() {
		add(304, 1, "First");
		add(304, 2, "Second");
		add(305, 1, "Other");
		// list returns every app type in the database, so this counts only the app_id 304/305
		// matches. With three matches, split with limit -1 gives four pieces, and 4 - 1 = 3.
		assertEquals(3, call("app_type", "list", "{}").getAsJsonObject("dt").getAsJsonArray("app_type_list").toString()
				.split("\"app_id\":30[45]", -1).length - 1);
		JsonArray list = call("app_type", "list_app_type", "{\"app_type\":{\"app_id\":304}}").getAsJsonObject("dt")
				.getAsJsonArray("app_type_list");
		// Only the two rows added for app 304 are expected; the 305 row is left out.
		assertEquals(2, list.size());
		assertEquals("First android ", list.get(0).getAsJsonObject().get("flat_form").getAsString());
	}
}
