/*
 * Tests the customer_contacts commands end to end through the shared call helper. The add helper
 * creates a contact and returns its id, which the detail, update, delete and search calls then
 * use. Each test makes its own rows, and the whole table is shared, so the list and search checks
 * test containment or ids rather than exact contents.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

class CustomerContactsHandlerTest extends ApiTest {
	/**
	 * Adds a contact with the given name and a fixed phone and enquiry. It asserts err is 0 and
	 * returns customer_contact_id from the response's customer_contacts object, so later calls can
	 * reach the same row.
	 */
	private static long add(String full_name) {
		JsonObject response = call("customer_contacts", "add", "{\"customer_contacts\":{\"full_name\":\"" + full_name
				+ "\",\"cell_phone\":\"0991000001\",\"enquiries\":\"Prices?\"}}");
		assertEquals(0, err(response));
		return dt(response, "customer_contacts").get("customer_contact_id").getAsLong();
	}

	private static JsonObject detail(long id) {
		return call("customer_contacts", "detail", "{\"customer_contacts\":{\"customer_contact_id\":" + id + "}}");
	}

	@Test
	void addStoresTheContact() {
		assertEquals("Prices?", dt(detail(add("Contact added")), "customer_contacts").get("enquiries").getAsString());
	}

	@Test
	void updateChangesTheContact() {
		long id = add("Contact before");
		assertEquals(0, err(call("customer_contacts", "update", "{\"customer_contacts\":{\"customer_contact_id\":" + id
				+ ",\"full_name\":\"Contact after\"}}")));
		assertEquals("Contact after", dt(detail(id), "customer_contacts").get("full_name").getAsString());
	}

	@Test
	void deleteRemovesTheContact() {
		long id = add("Contact gone");
		assertEquals(0, err(call("customer_contacts", "delete", "{\"customer_contacts\":{\"customer_contact_id\":" + id + "}}")));
		// After delete, detail of the same id is expected to fail with err -1 rather than return
		// an empty row.
		assertEquals(-1, err(detail(id)));
	}

	@Test
	void listHoldsEveryContact() {
		add("Contact one");
		add("Contact two");
		// The list body is empty of filters, so it returns contacts from every test; the check
		// looks for both names in the JSON text instead of counting rows.
		String list = call("customer_contacts", "list", "{\"customer_contacts\":{}}").getAsJsonObject("dt").get("customer_contacts_list").toString();
		assertTrue(list.contains("Contact one") && list.contains("Contact two"), list);
	}

	/**
	 * Searches by one shared name at page_size 1, so each page holds a single row; pages are
	 * indexed from 1 here.
	 */
	private static JsonObject searchPage(int index) {
		return call("customer_contacts", "search", "{\"customer_contacts\":{\"full_name\":\"Searched contact\"},"
				+ "\"page\":{\"page_size\":\"1\",\"page_index\":\"" + index + "\"}}").getAsJsonObject("dt");
	}

	@Test
	void searchPagesThroughTheMatchingContacts() {
		long first = add("Searched contact");
		long second = add("Searched contact");
		// Two matches at one row per page give total_page 2, which holds only while no other row
		// carries this name.
		assertEquals(2, searchPage(1).getAsJsonObject("page").get("total_page").getAsInt());
		long on_page_1 = searchPage(1).getAsJsonArray("customer_contacts_list").get(0).getAsJsonObject().get("customer_contact_id").getAsLong();
		long on_page_2 = searchPage(2).getAsJsonArray("customer_contacts_list").get(0).getAsJsonObject().get("customer_contact_id").getAsLong();
		// The order across pages is not fixed by the test, only that the two pages hold both ids:
		// ids 7 and 8 on pages 1 and 2, either way round, both sum to 15.
		assertEquals(first + second, on_page_1 + on_page_2);
	}
}
