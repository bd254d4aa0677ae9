/*
 * Tests the customer_my_list commands, which keep a list of companies for each customer. The add
 * helper reads the id from customer_cart_id. detail finds the row by customer_my_cart_id and also
 * by customer_cart_id, while delete works by the customer and company pair rather than by id. The
 * tests check that adding the same pair twice keeps one entry, and that my_list joins each listed
 * company's business_model.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

class CustomerMyListHandlerTest extends ApiTest {
	private static long add(long customer_id, long company_id) {
		JsonObject response = call("customer_my_list", "add", "{\"customer_my_list\":{\"customer_id\":" + customer_id + ",\"company_id\":"
				+ company_id + ",\"customer_name\":\"Lister\"}}");
		assertEquals(0, err(response));
		// The new id comes back under customer_cart_id.
		return dt(response, "customer_my_list").get("customer_cart_id").getAsLong();
	}

	private static JsonObject detail(long id) {
		return call("customer_my_list", "detail", "{\"customer_my_list\":{\"customer_my_cart_id\":" + id + "}}");
	}

	private static JsonArray search(long customer_id) {
		return call("customer_my_list", "search", "{\"customer_my_list\":{\"customer_id\":" + customer_id + "},"
				+ "\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}}").getAsJsonObject("dt").getAsJsonArray("customer_my_list_list");
	}

	@Test
	void addKeepsACompanyOnceInTheCustomersList() {
		long id = add(92001, 921);
		// A second add of the same customer and company is expected to return 1 in
		// customer_cart_id rather than a new id, and the later search still finds a single entry.
		assertEquals(1, add(92001, 921));
		assertEquals(921, dt(detail(id), "customer_my_list").get("company_id").getAsLong());
		// detail keyed by customer_cart_id also succeeds, so either key name finds the row.
		assertEquals(0, err(call("customer_my_list", "detail", "{\"customer_my_list\":{\"customer_cart_id\":" + id + "}}")));
		assertEquals(1, search(92001).size());
	}

	@Test
	void updateChangesTheEntry() {
		long id = add(92002, 921);
		assertEquals(0, err(call("customer_my_list", "update", "{\"customer_my_list\":{\"customer_cart_id\":" + id
				+ ",\"customer_id\":92002,\"company_id\":921,\"customer_name\":\"Renamed\"}}")));
		assertEquals("Renamed", dt(detail(id), "customer_my_list").get("customer_name").getAsString());
	}

	@Test
	void deleteTakesTheCompanyOffTheCustomersList() {
		add(92003, 921);
		// delete is given customer_id and company_id, not the entry id.
		assertEquals(0, err(call("customer_my_list", "delete", "{\"customer_my_list\":{\"customer_id\":92003,\"company_id\":921}}")));
		assertEquals(0, search(92003).size());
	}

	@Test
	void listAndMyListHoldTheEntriesAndTheCompaniesWithTheirBusiness() throws Exception {
		// Company rows are written directly so that my_list has business_model values to join.
		long shop = CustomersHandlerTest.company("Shop of my list", "", "retail");
		long cafe = CustomersHandlerTest.company("Cafe of my list", "", "food");
		add(92004, shop);
		add(92004, cafe);
		// list with an empty body returns every entry, so the check looks for both company ids in
		// the JSON text.
		String all = call("customer_my_list", "list", "{}").getAsJsonObject("dt").get("customer_my_list_list").toString();
		assertEquals(true, all.contains("\"company_id\":" + shop) && all.contains("\"company_id\":" + cafe), all);
		// my_list reads customer_id from a customers object rather than customer_my_list, and it
		// answers under company_my_list_list.
		JsonArray companies = call("customer_my_list", "my_list", "{\"customers\":{\"customer_id\":92004}}")
				.getAsJsonObject("dt").getAsJsonArray("company_my_list_list");
		assertEquals(2, companies.size());
		// The shop, added first, is expected first. Cafe sorts before Shop by name, so the order
		// is not alphabetical.
		assertEquals("retail", companies.get(0).getAsJsonObject().get("business_model").getAsString());
	}

	@Test
	void searchPagesThroughTheCustomersEntries() {
		add(92005, 922);
		add(92005, 923);
		JsonObject found = call("customer_my_list", "search", "{\"customer_my_list\":{\"customer_id\":92005},"
				+ "\"page\":{\"page_size\":\"1\",\"page_index\":\"1\"}}").getAsJsonObject("dt");
		// Two companies at one row per page give total_page 2.
		assertEquals(2, found.getAsJsonObject("page").get("total_page").getAsInt());
	}
}
