/*
 * Tests the customer_search_company commands, which store a customer's search text in key_search.
 * Besides add, detail, update, delete and list, the suggest command takes a customer_id and a
 * key_search. It returns one list that starts with matching companies and ends with that
 * customer's own earlier searches.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

class CustomerSearchCompanyHandlerTest extends ApiTest {
	/**
	 * Stores one search for the customer with a fixed phone, asserts success and returns
	 * customer_search_company_id.
	 */
	private static long add(long customer_id, String key_search) {
		JsonObject response = call("customer_search_company", "add", "{\"customer_search_company\":{\"customer_id\":" + customer_id
				+ ",\"cell_phone\":\"0981000001\",\"key_search\":\"" + key_search + "\"}}");
		assertEquals(0, err(response));
		return dt(response, "customer_search_company").get("customer_search_company_id").getAsLong();
	}

	private static JsonObject detail(long id) {
		return call("customer_search_company", "detail", "{\"customer_search_company\":{\"customer_search_company_id\":" + id + "}}");
	}

	@Test
	void updateChangesTheSearch() {
		long id = add(73001, "before");
		assertEquals(0, err(call("customer_search_company", "update", "{\"customer_search_company\":{\"customer_search_company_id\":" + id
				+ ",\"customer_id\":73001,\"key_search\":\"after\"}}")));
		assertEquals("after", dt(detail(id), "customer_search_company").get("key_search").getAsString());
	}

	@Test
	void deleteRemovesTheSearch() {
		long id = add(73002, "gone");
		assertEquals(0, err(call("customer_search_company", "delete", "{\"customer_search_company\":{\"customer_search_company_id\":" + id + "}}")));
		// After delete, detail of the same id is expected to fail with err -1.
		assertEquals(-1, err(detail(id)));
	}

	@Test
	void listHoldsEverySearch() {
		add(73003, "listed one");
		add(73003, "listed two");
		// list returns every stored search, so the check looks for both texts in the JSON.
		String list = call("customer_search_company", "list", "{}").getAsJsonObject("dt").get("customer_search_company_list").toString();
		assertTrue(list.contains("listed one") && list.contains("listed two"), list);
	}

	@Test
	void suggestOffersTheMatchingCompaniesThenTheCustomersOwnSearches() throws Exception {
		// The company row is written directly, with the searched word in its key_search, so that
		// suggest has a company to match.
		long company_id = CustomersHandlerTest.company("Pho Saigon", "pho noodle soup", "food");
		add(73004, "pho near me");
		// A search without the word; the test checks only the first and last entries of the
		// suggestions.
		add(73004, "bread");
		JsonArray list = call("customer_search_company", "suggest", "{\"customer_search_company\":{\"customer_id\":73004,\"key_search\":\"pho\"}}")
				.getAsJsonObject("dt").getAsJsonArray("customer_search_company_list");
		// The first suggestion is the company, identified by company_id.
		assertEquals(company_id, list.get(0).getAsJsonObject().get("company_id").getAsLong());
		// The last suggestion is the customer's own earlier search that holds the word.
		assertEquals("pho near me", list.get(list.size() - 1).getAsJsonObject().get("key_search").getAsString());
		// Without key_search, suggest fails with err -1.
		assertEquals(-1, err(call("customer_search_company", "suggest", "{\"customer_search_company\":{\"customer_id\":73004}}")));
	}
}
