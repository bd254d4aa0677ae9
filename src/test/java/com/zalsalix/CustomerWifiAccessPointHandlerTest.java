/*
 * Tests the customer_wifi_access_point commands, which record a client device reaching a company
 * through a node. register_access creates or renews the row for a customer and client_mac.
 * continue_access finds that access again by node and client_mac and returns the customer's id and
 * phone. continue_access reports three outcomes through err: 0 when found, -2 for an unknown
 * client, and -3 once expired_time has passed.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

class CustomerWifiAccessPointHandlerTest extends ApiTest {
	/**
	 * company_id is sent at the top level as a string, and the customer inside a customers object.
	 * Returns customer_wifi_access_point_id.
	 */
	private static long register(long customer_id, String client_mac) {
		JsonObject response = call("customer_wifi_access_point", "register_access", "{\"company_id\":\"801\",\"customers\":{\"customer_id\":"
				+ customer_id + "},\"customer_wifi_access_point\":{\"node_id\":\"n1\",\"node_mac\":\"00:aa\",\"client_mac\":\"" + client_mac + "\"}}");
		assertEquals(0, err(response));
		return dt(response, "customer_wifi_access_point").get("customer_wifi_access_point_id").getAsLong();
	}

	private static JsonObject continueAccess(String client_mac) {
		return call("customer_wifi_access_point", "continue_access", "{\"company_id\":\"801\",\"customer_wifi_access_point\":"
				+ "{\"node_id\":\"n1\",\"client_mac\":\"" + client_mac + "\"}}");
	}

	private static JsonObject detail(long id) {
		return call("customer_wifi_access_point", "detail", "{\"customer_wifi_access_point\":{\"customer_wifi_access_point_id\":" + id + "}}");
	}

	@Test
	void registeringAgainRenewsTheClientsAccess() {
		long id = register(81001, "c1:01");
		// Registering the same customer and client again returns the same id rather than adding a
		// row.
		assertEquals(id, register(81001, "c1:01"));
		assertEquals(801, dt(detail(id), "customer_wifi_access_point").get("company_id").getAsLong());
	}

	@Test
	void continueAccessFindsTheRegisteredCustomerUntilTheAccessExpires() {
		// A registered customer is needed so that continue_access can return its phone_number.
		long customer_id = CustomersHandlerTest.register("84981000002", "Wifi", 0, 0);
		long id = register(customer_id, "c1:02");
		JsonObject access = dt(continueAccess("c1:02"), "customer_wifi_access_point");
		assertEquals(customer_id, access.get("customer_id").getAsLong());
		assertEquals("84981000002", access.get("phone_number").getAsString());
		// A client_mac that was never registered gives -2.
		assertEquals(-2, err(continueAccess("c1:99")));
		// The update sets expired_time to a fixed moment one day after access_time, a moment the
		// test takes to be already past, so the next continue_access reports -3.
		assertEquals(0, err(call("customer_wifi_access_point", "update", "{\"customer_wifi_access_point\":{\"customer_wifi_access_point_id\":"
				+ id + ",\"customer_id\":" + customer_id + ",\"company_id\":801,\"client_mac\":\"c1:02\",\"access_time\":\"2026-01-01 00:00:00\","
				+ "\"expired_time\":\"2026-01-02 00:00:00\"}}")));
		assertEquals("2026-01-02 00:00:00", dt(detail(id), "customer_wifi_access_point").get("expired_time").getAsString());
		assertEquals(-3, err(continueAccess("c1:02")));
	}

	@Test
	void deleteRemovesTheAccess() {
		long id = register(81003, "c1:03");
		assertEquals(0, err(call("customer_wifi_access_point", "delete", "{\"customer_wifi_access_point\":{\"customer_wifi_access_point_id\":" + id + "}}")));
		// After delete, the client is treated like an unknown one and gets -2.
		assertEquals(-2, err(continueAccess("c1:03")));
	}

	@Test
	void listHoldsEveryAccess() {
		register(81004, "c1:04");
		register(81004, "c1:05");
		String list = call("customer_wifi_access_point", "list", "{}").getAsJsonObject("dt").get("customer_wifi_access_point_list").toString();
		// list returns every access, so the check looks for both client_mac values in the text.
		assertTrue(list.contains("c1:04") && list.contains("c1:05"), list);
	}
}
