/*
 * Runs the add, detail, update, delete and list operations of one service, whose name and key
 * prefix a subclass passes to the constructor, so the same tests cover each service of this shape.
 * Each test builds its JSON request as a string and sends it through call. It then checks the
 * value err returns and the fields of the stored record. Each test uses its own ids.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

/** The tests of payment_methods and shipping_methods, two services of one shape: {service: {key_id, key_name, ...}}. */
abstract class MethodsTest extends ApiTest {
	/**
	 * Names the wrapper object in add and update requests, the object read back from detail, and
	 * the prefix of the list array name.
	 */
	private final String service;
	/**
	 * Prefix of the id and name fields: key "pay" gives "pay_id" and "pay_name".
	 */
	private final String key;

	MethodsTest(String service, String key) {
		this.service = service;
		this.key = key;
	}

	private JsonObject add(String id, String name, int status) {
		// logo_path is built from the id, so id MA1 gives "/MA1.png", which addStoresTheMethod
		// checks.
		return call(service, "add", "{\"" + service + "\":{\"" + key + "_id\":\"" + id + "\",\"" + key + "_name\":\"" + name
				+ "\",\"status\":" + status + ",\"description\":\"d\",\"created_date\":\"2024-05-01 10:00:00\",\"created_by\":7"
				+ ",\"last_modified_by\":7,\"logo_path\":\"/" + id + ".png\"}}");
	}

	private JsonObject detail(String id) {
		return call(service, "detail", "{\"" + key + "_id\":\"" + id + "\"}");
	}

	@Test
	void addStoresTheMethod() {
		assertEquals(0, err(add("MA1", "Method A1", 1)));
		JsonObject method = dt(detail("MA1"), service);
		assertEquals("Method A1", method.get(key + "_name").getAsString());
		assertEquals("2024-05-01 10:00:00", method.get("created_date").getAsString());
		assertEquals("/MA1.png", method.get("logo_path").getAsString());
	}

	@Test
	void addOfAStoredIdKeepsTheFirst() {
		add("MA2", "First", 1);
		// A second add with a stored id must make err return -1 and leave the first name in place.
		assertEquals(-1, err(add("MA2", "Second", 0)));
		assertEquals("First", dt(detail("MA2"), service).get(key + "_name").getAsString());
	}

	@Test
	void updateChangesTheMethod() {
		add("MU1", "Old", 1);
		assertEquals(0, err(call(service, "update", "{\"" + service + "\":{\"" + key + "_id\":\"MU1\",\"" + key
				+ "_name\":\"New\",\"status\":0,\"last_modified_date\":\"2024-05-02 11:00:00\",\"last_modified_by\":8}}")));
		JsonObject method = dt(detail("MU1"), service);
		assertEquals("New", method.get(key + "_name").getAsString());
		assertEquals(0, method.get("status").getAsInt());
		assertEquals(8, method.get("last_modified_by").getAsLong());
	}

	@Test
	void deleteRemovesTheMethod() {
		add("MD1", "Gone", 1);
		assertEquals(0, err(call(service, "delete", "{\"" + key + "_id\":\"MD1\"}")));
		// Once the record is deleted, err on a detail request for that id must return -1.
		assertEquals(-1, err(detail("MD1")));
	}

	@Test
	void listHoldsTheStoredMethods() {
		add("ML1", "Listed one", 1);
		add("ML2", "Listed two", 0);
		String list = call(service, "list", "{}").getAsJsonObject("dt").getAsJsonArray(service + "_list").toString();
		// The substring match relies on the list JSON having no spaces and putting the id, name
		// and status fields next to each other in that order.
		assertTrue(list.contains("\"" + key + "_id\":\"ML1\",\"" + key + "_name\":\"Listed one\",\"status\":1"));
		assertTrue(list.contains("\"" + key + "_id\":\"ML2\",\"" + key + "_name\":\"Listed two\",\"status\":0"));
	}
}
