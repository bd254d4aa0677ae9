/*
 * Tests the currency_actives API: add, detail, update, delete and list of company and currency
 * pairs. The add helper returns the new currency_active_id, which the other commands then address.
 * Unlike update, detail and delete take the id at the top level of the request.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

class CurrencyActivesHandlerTest extends ApiTest {
	private static long add(long company_id, int currency_id) {
		JsonObject response = call("currency_actives", "add", "{\"currency_actives\":{\"company_id\":" + company_id
				+ ",\"currency_id\":" + currency_id + "}}");
		// The test fails here unless add answers err 0, so no later step runs with a missing id.
		assertEquals(0, err(response));
		return dt(response, "currency_actives").get("currency_active_id").getAsLong();
	}

	private static JsonObject detail(long id) {
		return call("currency_actives", "detail", "{\"currency_active_id\":" + id + "}");
	}

	@Test
	void addStoresTheRecordUnderANewId() {
		JsonObject record = dt(detail(add(301, 11)), "currency_actives");
		assertEquals(301, record.get("company_id").getAsLong());
		assertEquals(11, record.get("currency_id").getAsInt());
	}

	@Test
	void updateChangesTheRecord() {
		long id = add(302, 12);
		assertEquals(0, err(call("currency_actives", "update", "{\"currency_actives\":{\"currency_active_id\":" + id
				+ ",\"company_id\":303,\"currency_id\":13}}")));
		JsonObject record = dt(detail(id), "currency_actives");
		assertEquals(303, record.get("company_id").getAsLong());
		assertEquals(13, record.get("currency_id").getAsInt());
	}

	@Test
	void deleteRemovesTheRecord() {
		long id = add(304, 14);
		assertEquals(0, err(call("currency_actives", "delete", "{\"currency_active_id\":" + id + "}")));
		// After delete, detail of the id answers -1.
		assertEquals(-1, err(detail(id)));
	}

	@Test
	void listHoldsTheStoredRecords() {
		long first = add(305, 15);
		long second = add(306, 16);
		String list = call("currency_actives", "list", "{}").getAsJsonObject("dt").getAsJsonArray("currency_actives_list").toString();
		// The list is compared as JSON text, so each element must have exactly these three fields
		// in this order.
		assertTrue(list.contains("{\"currency_active_id\":" + first + ",\"company_id\":305,\"currency_id\":15}"));
		assertTrue(list.contains("{\"currency_active_id\":" + second + ",\"company_id\":306,\"currency_id\":16}"));
	}
}
