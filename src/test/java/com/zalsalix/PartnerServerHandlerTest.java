/*
 * Exercises partner_server add, detail, update, delete and list. add answers the partner_server_id
 * the other calls read back by, and each test uses its own company ids so list checks are not
 * confused by other rows.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

class PartnerServerHandlerTest extends ApiTest {
	private static long add(long company_id) {
		JsonObject response = call("partner_server", "add", "{\"partner_server\":{\"company_id\":" + company_id + "}}");
		assertEquals(0, err(response));
		return dt(response, "partner_server").get("partner_server_id").getAsLong();
	}

	private static JsonObject detail(long id) {
		return call("partner_server", "detail", "{\"partner_server\":{\"partner_server_id\":" + id + "}}");
	}

	@Test
	void addStoresThePartnerServer() {
		// Adds for company 8501 and reads the company back through the answered id.
		assertEquals(8501, dt(detail(add(8501)), "partner_server").get("company_id").getAsLong());
	}

	@Test
	void updateChangesTheCompany() {
		long id = add(8502);
		assertEquals(0, err(call("partner_server", "update", "{\"partner_server\":{\"partner_server_id\":" + id
				+ ",\"company_id\":8503}}")));
		assertEquals(8503, dt(detail(id), "partner_server").get("company_id").getAsLong());
	}

	@Test
	void deleteRemovesThePartnerServerAndAnUnknownIdIsAnError() {
		long id = add(8504);
		assertEquals(0, err(call("partner_server", "delete", "{\"partner_server\":{\"partner_server_id\":" + id + "}}")));
		// Detail of the removed id answers -1.
		assertEquals(-1, err(detail(id)));
	}

	@Test
	void listHoldsEveryPartnerServer() {
		add(8505);
		add(8506);
		String list = call("partner_server", "list", "{}").getAsJsonObject("dt").get("partner_server_list").toString();
		// Only the two company ids are looked for in the JSON text, since the list holds other
		// tests' rows too.
		assertTrue(list.contains("8505") && list.contains("8506"), list);
	}
}
