/*
 * Tests the customer_my_cart commands, where each row is an item a customer holds for a company,
 * with price, quantity and amount. The add, detail and list helpers wrap the call helper. list
 * serves both the list and my_cart commands, since both answer under customer_my_cart_list. The
 * tests check filtering by customer and by company, that my_cart gives one row per company, and
 * paging in search.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

class CustomerMyCartHandlerTest extends ApiTest {
	/**
	 * Adds one item at price 2.5 and quantity 2, with amount 5, for the given customer and
	 * company. It returns customer_my_cart_id.
	 */
	private static long add(long customer_id, long company_id, String item) {
		JsonObject response = call("customer_my_cart", "add", "{\"customer_my_cart\":{\"customer_id\":" + customer_id + ",\"company_id\":"
				+ company_id + ",\"item_name\":\"" + item + "\",\"price\":2.5,\"quantity\":2,\"amount\":5}}");
		assertEquals(0, err(response));
		return dt(response, "customer_my_cart").get("customer_my_cart_id").getAsLong();
	}

	private static JsonObject detail(long id) {
		return call("customer_my_cart", "detail", "{\"customer_my_cart\":{\"customer_my_cart_id\":" + id + "}}");
	}

	private static JsonArray list(String cm, String dt) {
		return call("customer_my_cart", cm, dt).getAsJsonObject("dt").getAsJsonArray("customer_my_cart_list");
	}

	@Test
	void addStoresTheItem() {
		assertEquals(5, dt(detail(add(91001, 901, "Tea")), "customer_my_cart").get("amount").getAsDouble());
	}

	@Test
	void updateChangesTheItem() {
		long id = add(91002, 901, "Coffee");
		// The update sends quantity 3 and amount 7.5, which is 3 times the stored price of 2.5,
		// but sends no price; only quantity is read back.
		assertEquals(0, err(call("customer_my_cart", "update", "{\"customer_my_cart\":{\"customer_my_cart_id\":" + id
				+ ",\"customer_id\":91002,\"company_id\":901,\"item_name\":\"Coffee\",\"quantity\":3,\"amount\":7.5}}")));
		assertEquals(3, dt(detail(id), "customer_my_cart").get("quantity").getAsDouble());
	}

	@Test
	void deleteRemovesTheItem() {
		long id = add(91003, 901, "Cake");
		assertEquals(0, err(call("customer_my_cart", "delete", "{\"customer_my_cart\":{\"customer_my_cart_id\":" + id + "}}")));
		assertEquals(0, list("list", "{\"customer_my_cart\":{\"customer_id\":91003}}").size());
	}

	@Test
	void listAndMyCartHoldTheCustomersItemsAndTheirCompanies() {
		add(91004, 901, "Rice");
		add(91004, 901, "Soup");
		add(91004, 902, "Bread");
		// Three items over two companies: list by customer gives 3, adding company_id narrows it
		// to the 2 items of 901, and my_cart gives 2 rows, one per company rather than one per
		// item.
		assertEquals(3, list("list", "{\"customer_my_cart\":{\"customer_id\":91004}}").size());
		assertEquals(2, list("list", "{\"customer_my_cart\":{\"customer_id\":91004,\"company_id\":901}}").size());
		assertEquals(2, list("my_cart", "{\"customer_my_cart\":{\"customer_id\":91004}}").size());
	}

	@Test
	void searchPagesThroughTheMatchingItems() {
		add(91005, 903, "Green tea");
		long second = add(91005, 903, "Black tea");
		// The item_name tea matches both items. At page_size 1, page 2 holds the item added later,
		// so here search returns in insert order, and total_row still counts both items.
		JsonObject found = call("customer_my_cart", "search", "{\"customer_my_cart\":{\"customer_id\":91005,\"item_name\":\"tea\"},"
				+ "\"page\":{\"page_size\":\"1\",\"page_index\":\"2\"}}").getAsJsonObject("dt");
		assertEquals(second, found.getAsJsonArray("customer_my_cart_list").get(0).getAsJsonObject().get("customer_my_cart_id").getAsLong());
		assertEquals(2, found.getAsJsonObject("page").get("total_row").getAsInt());
	}
}
