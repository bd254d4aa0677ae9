/*
 * Exercises the company_customers commands through ApiTest's call helper, which takes a service, a
 * command and a JSON request and returns the parsed response. The add helper creates a
 * customer-to-company link and returns its new id, which the tests feed to detail, update and
 * delete. Results are judged by the code err reads (0 for success, negative for each refusal) and
 * by the payload dt picks out.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

class CompanyCustomersHandlerTest extends ApiTest {
	/**
	 * Fails the calling test unless the add answers 0, so a returned id always comes from a
	 * successful insert.
	 */
	private static long add(long customer_id, long company_id, String card) {
		JsonObject response = call("company_customers", "add", "{\"company_customers\":{\"customer_id\":" + customer_id
				+ ",\"company_id\":" + company_id + ",\"customer_type_id\":2,\"card_number\":\"" + card + "\"}}");
		assertEquals(0, err(response));
		return dt(response, "company_customers").get("company_customer_id").getAsLong();
	}

	private static JsonObject detail(long id) {
		return call("company_customers", "detail", "{\"company_customers\":{\"company_customer_id\":" + id + "}}");
	}

	@Test
	void addStoresTheLinkAndDetailNamesTheCompany() throws Exception {
		long company_id = CustomersHandlerTest.company("Linked company", "", "");
		// Chains add into detail, so the link is read back by its new id; company_name comes from
		// the company row created just above, not from the add request.
		JsonObject link = dt(detail(add(61001, company_id, "C-1")), "company_customers");
		assertEquals("C-1", link.get("card_number").getAsString());
		assertEquals("Linked company", link.get("company_name").getAsString());
	}

	@Test
	void updateChangesTheCard() {
		long id = add(61002, 602, "C-2");
		assertEquals(0, err(call("company_customers", "update", "{\"company_customers\":{\"company_customer_id\":" + id
				+ ",\"customer_id\":61002,\"company_id\":602,\"card_number\":\"C-22\"}}")));
		assertEquals("C-22", dt(detail(id), "company_customers").get("card_number").getAsString());
	}

	@Test
	void deleteRemovesTheLinkAndDetailOfAnUnknownIdIsAnError() {
		long id = add(61003, 602, "C-3");
		assertEquals(0, err(call("company_customers", "delete", "{\"company_customers\":{\"company_customer_id\":" + id + "}}")));
		assertEquals(-1, err(detail(id)));
	}

	@Test
	void favoriteLinksTheCustomerOnceThenChangesTheFlag() {
		long customer_id = CustomersHandlerTest.register("84961000004", "Favorite", 0, 0);
		String favorite = "{\"company_customers\":{\"customer_id\":" + customer_id + ",\"company_id\":603,\"favorite\":";
		// The first favorite call for this customer and company creates the link with flag 1; the
		// second, with 0, only changes the flag, which detail_by_phone then shows as 0.
		assertEquals(0, err(call("company_customers", "favorite", favorite + "1}}")));
		assertEquals(0, err(call("company_customers", "favorite", favorite + "0}}")));
		JsonObject found = call("company_customers", "detail_by_phone", "{\"company_id\":\"603\",\"customers\":{\"phone_number\":\"84961000004\"}}")
				.getAsJsonObject("dt");
		assertEquals(0, found.getAsJsonObject("company_customers").get("favorite").getAsInt());
		assertEquals(customer_id, found.getAsJsonObject("customers").get("customer_id").getAsLong());
	}

	@Test
	void detailByPhoneTellsAnUnknownPhoneFromACustomerOfAnotherCompany() {
		CustomersHandlerTest.register("84961000005", "Elsewhere", 0, 0);
		// -2 is a registered phone with no link to company 604; -3 is a phone no customer has.
		assertEquals(-2, err(call("company_customers", "detail_by_phone", "{\"company_id\":\"604\",\"customers\":{\"phone_number\":\"84961000005\"}}")));
		assertEquals(-3, err(call("company_customers", "detail_by_phone", "{\"company_id\":\"604\",\"customers\":{\"phone_number\":\"84961099999\"}}")));
	}

	@Test
	void listHoldsEveryLink() {
		add(61006, 605, "C-6a");
		add(61007, 605, "C-6b");
		// The list request carries no filter, so the result is searched as text for both card
		// numbers rather than by position.
		String list = call("company_customers", "list", "{}").getAsJsonObject("dt").get("company_customers_list").toString();
		assertTrue(list.contains("C-6a") && list.contains("C-6b"), list);
	}
}
