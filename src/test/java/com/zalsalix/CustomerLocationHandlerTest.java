/*
 * Tests the customer_location commands. Each test uses its own customer_id so that per-customer
 * results, such as the default flag and the list, do not mix with other tests. The add helper
 * returns the new id, which detail reads back. The tests check that a new default clears the flag
 * on the customer's other locations, that coordinates are optional, that an update with no saved
 * row inserts one, and that list sorts by name_address.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

class CustomerLocationHandlerTest extends ApiTest {
	/**
	 * Adds a location for the customer with fixed longitude and latitude and with is_default as 0
	 * or 1. It asserts success and returns customer_location_id.
	 */
	private static long add(long customer_id, String name_address, int is_default) {
		JsonObject response = call("customer_location", "add", "{\"customer_location\":{\"customer_id\":" + customer_id
				+ ",\"name_address\":\"" + name_address + "\",\"is_default\":" + is_default + ",\"longitude\":106.7,\"latitude\":10.8}}");
		assertEquals(0, err(response));
		return dt(response, "customer_location").get("customer_location_id").getAsLong();
	}

	private static JsonObject detail(long id) {
		return dt(call("customer_location", "detail", "{\"customer_location\":{\"customer_location_id\":" + id + "}}"), "customer_location");
	}

	@Test
	void aNewDefaultLocationTakesTheFlagFromTheOthers() {
		// Both locations ask to be the default. After the second add only Office keeps is_default
		// 1, and Home is reset to 0.
		long home = add(63001, "Home", 1);
		long office = add(63001, "Office", 1);
		assertEquals(0, detail(home).get("is_default").getAsInt());
		assertEquals(1, detail(office).get("is_default").getAsInt());
		// The latitude sent by add reads back as the same double.
		assertEquals(10.8, detail(office).get("latitude").getAsDouble());
	}

	@Test
	void updateChangesTheLocation() {
		long id = add(63002, "Home", 0);
		assertEquals(0, err(call("customer_location", "update", "{\"customer_location\":{\"customer_location_id\":" + id
				+ ",\"customer_id\":63002,\"name_address\":\"Moved\",\"is_default\":0,\"longitude\":0,\"latitude\":0}}")));
		assertEquals("Moved", detail(id).get("name_address").getAsString());
	}

	@Test
	void aLocationWithoutCoordinatesIsSaved() {
		// Neither longitude nor latitude is sent, and the add must still succeed with err 0.
		assertEquals(0, err(call("customer_location", "add", "{\"customer_location\":{\"customer_id\":63005,\"name_address\":\"Somewhere\"}}")));
	}

	@Test
	void updateOfALocationNotSavedYetAddsItAsTheOnlyDefault() {
		long home = add(63006, "Home", 1);
		// customer_location_id 0 names no saved row, so the update is expected to insert one.
		// Because it asks to be the default, it clears Home's flag just as an add would.
		assertEquals(0, err(call("customer_location", "update", "{\"customer_location\":{\"customer_location_id\":0,"
				+ "\"customer_id\":63006,\"name_address\":\"New\",\"is_default\":1,\"longitude\":0,\"latitude\":0}}")));
		assertEquals(0, detail(home).get("is_default").getAsInt());
	}

	@Test
	void deleteRemovesTheLocation() {
		long id = add(63003, "Gone", 0);
		assertEquals(0, err(call("customer_location", "delete", "{\"customer_location\":{\"customer_location_id\":" + id + "}}")));
		// Once the customer's only location is deleted, the list for that customer is empty.
		assertEquals(0, call("customer_location", "list", "{\"customer_location\":{\"customer_id\":63003}}")
				.getAsJsonObject("dt").getAsJsonArray("customer_location_list").size());
	}

	@Test
	void listHoldsTheCustomersLocationsByName() {
		add(63004, "Beta", 0);
		add(63004, "Alpha", 0);
		JsonArray list = call("customer_location", "list", "{\"customer_location\":{\"customer_id\":63004}}")
				.getAsJsonObject("dt").getAsJsonArray("customer_location_list");
		assertEquals(2, list.size());
		// Beta is added before Alpha, yet Alpha comes first, so list orders by name_address and
		// not by insert order.
		assertEquals("Alpha", list.get(0).getAsJsonObject().get("name_address").getAsString());
	}
}
