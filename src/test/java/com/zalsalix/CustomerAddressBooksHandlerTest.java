/*
 * Tests the customer_address_books API: add, detail, update, delete and list by customer. Each
 * test uses its own customer_id, from 62001 to 62004. The add helper returns the new
 * customer_address_books_id, which the other commands take inside a customer_address_books object.
 * One test checks that adding a default shipping address clears the flag on the customer's other
 * addresses.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

class CustomerAddressBooksHandlerTest extends ApiTest {
	private static long add(long customer_id, String name_address, boolean default_shipping) {
		JsonObject response = call("customer_address_books", "add", "{\"customer_address_books\":{\"customer_id\":" + customer_id
				+ ",\"name_address\":\"" + name_address + "\",\"address\":\"1 Street\",\"is_default_shipping\":" + default_shipping + "}}");
		assertEquals(0, err(response));
		return dt(response, "customer_address_books").get("customer_address_books_id").getAsLong();
	}

	private static JsonObject detail(long id) {
		return call("customer_address_books", "detail", "{\"customer_address_books\":{\"customer_address_books_id\":" + id + "}}");
	}

	@Test
	void aNewDefaultShippingAddressTakesTheFlagFromTheOthers() {
		long home = add(62001, "Home", true);
		long office = add(62001, "Office", true);
		// Adding Office as the default clears the flag that Home got when it was added, so
		// customer 62001 ends with a single default shipping address.
		assertFalse(dt(detail(home), "customer_address_books").get("is_default_shipping").getAsBoolean());
		assertTrue(dt(detail(office), "customer_address_books").get("is_default_shipping").getAsBoolean());
	}

	@Test
	void updateChangesTheAddress() {
		long id = add(62002, "Home", false);
		assertEquals(0, err(call("customer_address_books", "update", "{\"customer_address_books\":{\"customer_address_books_id\":" + id
				+ ",\"customer_id\":62002,\"name_address\":\"Moved\",\"address\":\"2 Street\"}}")));
		assertEquals("2 Street", dt(detail(id), "customer_address_books").get("address").getAsString());
	}

	@Test
	void deleteRemovesTheAddress() {
		long id = add(62003, "Gone", false);
		assertEquals(0, err(call("customer_address_books", "delete", "{\"customer_address_books\":{\"customer_address_books_id\":" + id + "}}")));
		// After delete, detail of the id answers -1.
		assertEquals(-1, err(detail(id)));
	}

	@Test
	void listHoldsTheCustomersAddressesNewestFirst() {
		add(62004, "First", false);
		long second = add(62004, "Second", false);
		JsonArray list = call("customer_address_books", "list", "{\"customer_address_books\":{\"customer_id\":62004}}")
				.getAsJsonObject("dt").getAsJsonArray("customer_address_books_list");
		assertEquals(2, list.size());
		// The list is newest first, so the address added second comes first.
		assertEquals(second, list.get(0).getAsJsonObject().get("customer_address_books_id").getAsLong());
	}
}
