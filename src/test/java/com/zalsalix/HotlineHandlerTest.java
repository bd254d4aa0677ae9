/*
 * Exercises the hotline service's add, detail, update, delete and list commands, plus the "Not
 * support" answer for an unknown command or service. add answers the new hotline_id, which the
 * other tests use to read the row back. detail answers the row directly under dt rather than under
 * a hotline key.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

class HotlineHandlerTest extends ApiTest {
	private static long add(String phone) {
		JsonObject response = call("hotline", "add", "{\"hotline\":{\"phone_number\":\"" + phone + "\"}}");
		assertEquals(0, err(response));
		return dt(response, "hotline").get("hotline_id").getAsLong();
	}

	private static JsonObject detail(long id) {
		return call("hotline", "detail", "{\"hotline\":{\"hotline_id\":" + id + "}}");
	}

	@Test
	void addAnswersTheNewIdAndDetailReadsItBack() {
		long id = add("1900 1001");
		// A positive id shows that add assigned one.
		assertTrue(id > 0);
		assertEquals("1900 1001", detail(id).getAsJsonObject("dt").get("phone_number").getAsString());
	}

	@Test
	void updateChangesThePhoneNumber() {
		long id = add("1900 1002");
		assertEquals(0, err(call("hotline", "update", "{\"hotline\":{\"hotline_id\":" + id + ",\"phone_number\":\"1900 2002\"}}")));
		assertEquals("1900 2002", detail(id).getAsJsonObject("dt").get("phone_number").getAsString());
	}

	@Test
	void deleteRemovesTheHotline() {
		long id = add("1900 1003");
		assertEquals(0, err(call("hotline", "delete", "{\"hotline\":{\"hotline_id\":" + id + "}}")));
		// Detail of the removed id answers -1.
		assertEquals(-1, err(detail(id)));
	}

	@Test
	void deleteWithoutAHotlineIsAnError() {
		// A body with no hotline object answers -1.
		assertEquals(-1, err(call("hotline", "delete", "{}")));
	}

	@Test
	void listHoldsEveryHotline() {
		add("1900 1004");
		add("1900 1005");
		String list = call("hotline", "list", "{}").getAsJsonObject("dt").get("hotline_list").toString();
		// The list also holds rows of other tests, so only the presence of both numbers in its
		// JSON text is checked.
		assertTrue(list.contains("1900 1004") && list.contains("1900 1005"), list);
	}

	@Test
	void anUnknownCommandOrServiceIsNotSupported() {
		// An unknown command of a known service and an unknown service both answer the same
		// message.
		assertEquals("Not support", call("hotline", "rename", "{}").get("msg").getAsString());
		assertEquals("Not support", call("no_such_service", "list", "{}").get("msg").getAsString());
	}
}
