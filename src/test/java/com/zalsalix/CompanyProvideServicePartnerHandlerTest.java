/*
 * Tests the company_provide_service_partner commands, which pair a company with provider companies
 * and list providers for customers. Before all tests, a shared setup is built in static fields:
 * the default server is turned on, three companies are made, water and power get coordinates and
 * English names, both are paired with main, and a customer who favorites power is registered.
 * Tests that add pairs do so for companies they create, so main's providers stay water then power.
 * After all tests, the default server row is removed again.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CompanyProvideServicePartnerHandlerTest extends ApiTest {
	private static final String SERVICE = "company_provide_service_partner";
	/**
	 * Appended inside a request's top-level object to ask for page 1 with 10 rows.
	 */
	private static final String PAGE = ",\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}";
	/**
	 * Company ids and the registered customer's id, filled once before all tests and read by every
	 * test.
	 */
	private static long main, water, power, customer;

	/** A company (main) with two providers: water near the place searched from, power far from it. */
	@BeforeAll
	static void companies() throws Exception {
		CompanyHandlerTest.defaultServer();
		english();
		main = CompanyHandlerTest.addCompany("Prov Main", "0940000001", 0, 1);
		water = CompanyHandlerTest.addCompany("Prov Water", "0940000002", 0, 1);
		power = CompanyHandlerTest.addCompany("Prov Power", "0940000003", 0, 1);
		// water sits exactly at the point the provider tests search from (10.7, 106.6). power is
		// at (21.0, 105.8), outside a my_distance of 50 but inside 5000.
		execute("update company set latitude = 10.7, longitude = 106.6 where company_id = ?", water);
		execute("update company set latitude = 21.0, longitude = 105.8 where company_id = ?", power);
		for (long provider : new long[] { water, power }) {
			// Each provider's English name is "EN " plus its id and its address is "Street " plus
			// its id; detail and the lists read these back.
			call("company_multi_language", "add", "{\"language_id\":\"en\",\"company_multi_language\":{\"company_id\":" + provider
					+ ",\"company_name\":\"EN " + provider + "\",\"address\":\"Street " + provider + "\"}}");
			// The two pairs get effective dates a day apart, water's first.
			assertEquals(0, err(add(main, provider, "2026-01-0" + (provider == water ? 1 : 2))));
		}
		customer = CustomersHandlerTest.register("84940000001", "Provider Fan", 0, 0);
		// Only power is a favorite of this customer; the favorite call's answer is not checked.
		call("company_customers", "favorite", "{\"company_customers\":{\"customer_id\":" + customer + ",\"company_id\":" + power
				+ ",\"favorite\":1}}");
	}

	@AfterAll
	static void noDefaultServer() throws Exception {
		CompanyHandlerTest.noDefaultServer();
	}

	private static JsonObject add(long company_id, long provider_id, String effective_date) {
		return call(SERVICE, "add", "{\"" + SERVICE + "\":{\"company_id\":" + company_id + ",\"provider_id\":" + provider_id
				+ ",\"is_active\":1,\"created_by_name\":\"admin\",\"effective_date\":\"" + effective_date + "\"}}");
	}

	private static JsonObject detail(long company_id, long provider_id) {
		return call(SERVICE, "detail", "{\"language_id\":\"en\",\"" + SERVICE + "\":{\"company_id\":" + company_id + ",\"provider_id\":"
				+ provider_id + "}}");
	}

	private static JsonArray list(String cm, String dt, String key) {
		JsonObject response = call(SERVICE, cm, dt);
		assertEquals(0, err(response), response.toString());
		return response.getAsJsonObject("dt").getAsJsonArray(key);
	}

	private static String ids(JsonArray list, String key) {
		StringBuilder ids = new StringBuilder();
		// Joins the key's long values with single spaces, e.g. ids 12 and 13 give "12 13". trim
		// drops the last space, so an empty list gives "".
		list.forEach(item -> ids.append(item.getAsJsonObject().get(key).getAsLong()).append(' '));
		return ids.toString().trim();
	}

	@Test
	void addStoresAPairOnceAndDetailAnswersItWithTheProvidersNames() {
		long other = CompanyHandlerTest.addCompany("Prov Other", "0940000011", 0, 1);
		// A new pair answers its company_id; the same pair again, even with another effective
		// date, answers -2.
		assertEquals(other, dt(add(other, water, "2026-03-01"), SERVICE).get("company_id").getAsLong());
		assertEquals(-2, err(add(other, water, "2026-03-02")));
		// The provider's name and address come from the English row added before all tests.
		JsonObject pair = dt(detail(main, water), SERVICE);
		assertEquals("EN " + water, pair.get("provider_name").getAsString());
		assertEquals("Street " + water, pair.get("provider_address").getAsString());
		// main and other were never paired, so detail answers -1.
		assertEquals(-1, err(detail(main, other)));
	}

	@Test
	void updateChangesThePairAndDeleteRemovesIt() {
		long other = CompanyHandlerTest.addCompany("Prov Changed", "0940000021", 0, 1);
		add(other, power, "2026-04-01");
		// The update sets is_active 0 and a new creator name, which detail and a list filtered on
		// is_active 0 then show.
		assertEquals(0, err(call(SERVICE, "update", "{\"" + SERVICE + "\":{\"company_id\":" + other + ",\"provider_id\":" + power
				+ ",\"is_active\":0,\"created_by_name\":\"boss\",\"effective_date\":\"2026-05-01\"}}")));
		JsonObject pair = dt(detail(other, power), SERVICE);
		assertEquals(0, pair.get("is_active").getAsInt());
		assertEquals("boss", pair.get("created_by_name").getAsString());
		assertEquals(String.valueOf(power), ids(list("list", "{\"language_id\":\"en\",\"" + SERVICE + "\":{\"company_id\":" + other
				+ ",\"is_active\":0}}", SERVICE + "_list"), "provider_id"));
		// After delete the pair is gone, and a delete without a pair answers -1.
		assertEquals(0, err(call(SERVICE, "delete", "{\"" + SERVICE + "\":{\"company_id\":" + other + ",\"provider_id\":" + power + "}}")));
		assertEquals(-1, err(detail(other, power)));
		assertEquals(-1, err(call(SERVICE, "delete", "{}")));
	}

	@Test
	void listAndSearchAnswerTheCompanysProviders() {
		// Left unclosed so search can add provider_name before closing it. is_active -1 is sent,
		// and both of main's pairs come back, water then power.
		String all = "{\"language_id\":\"en\",\"" + SERVICE + "\":{\"company_id\":" + main + ",\"is_active\":-1";
		assertEquals(water + " " + power, ids(list("list", all + "}}", SERVICE + "_list"), "provider_id"));
		// Searching by power's English name narrows the page to power, with total_row 1.
		JsonObject found = call(SERVICE, "search", all + ",\"provider_name\":\"EN " + power + "\"}" + PAGE + "}");
		assertEquals(String.valueOf(power), ids(found.getAsJsonObject("dt").getAsJsonArray(SERVICE + "_list"), "provider_id"));
		assertEquals(1, found.getAsJsonObject("dt").getAsJsonObject("page").get("total_row").getAsInt());
	}

	@Test
	void listProviderAvailableLeavesOutTheCompanyAndTheProviders() {
		long free = CompanyHandlerTest.addCompany("Prov Free", "0940000031", 0, 1);
		// main's list leaves out main itself and both of its providers but holds the new company;
		// for the new company, water and power are both available.
		String available = available(main);
		assertTrue(available.contains(" " + free + " "));
		assertFalse(available.contains(" " + main + " ") || available.contains(" " + water + " ") || available.contains(" " + power + " "));
		String available_to_free = available(free);
		assertTrue(available_to_free.contains(" " + water + " ") && available_to_free.contains(" " + power + " "));
	}

	/** The ids of list_provider_available for the company, each with a space on both sides. */
	private static String available(long company_id) {
		// The spaces on both sides let contains(" 12 ") match only the whole id 12, not 112 or
		// 121.
		return " " + ids(list("list_provider_available", "{\"language_id\":\"en\",\"" + SERVICE + "\":{\"company_id\":" + company_id
				+ "}}", SERVICE + "_list"), "company_id") + " ";
	}

	@Test
	void providerListAnswersTheActiveProvidersNearestFirstWithTheCustomersFavorite() {
		// The search point is water's own position, so water comes first. The customer's favorite
		// comes back per row: "0 1" means only power is a favorite.
		JsonArray companies = list("provider_list", "{\"language_id\":\"en\",\"company\":{\"company_id\":" + main
				+ ",\"latitude\":\"10.7\",\"longitude\":\"106.6\"},\"customers\":{\"customer_id\":" + customer + "}" + PAGE + "}", "companies");
		assertEquals(water + " " + power, ids(companies, "company_id"));
		assertEquals("EN " + water, companies.get(0).getAsJsonObject().get("company_name").getAsString());
		assertEquals("0 1", ids(companies, "favorite"));
	}

	@Test
	void searchProviderListKeepsToTheCustomersDistance() {
		String search = "{\"language_id\":\"en\",\"company\":{\"company_id\":" + main + ",\"latitude\":\"10.7\",\"longitude\":\"106.6\"},"
				+ "\"customers\":{\"cell_phone\":\"84940000001\",\"my_distance\":";
		// The customer is identified by cell phone here. A my_distance of 50 keeps only water, and
		// 5000 reaches power too.
		assertEquals(String.valueOf(water), ids(list("search_provider_list", search + "50}" + PAGE + "}", "companies"), "company_id"));
		assertEquals(water + " " + power, ids(list("search_provider_list", search + "5000}" + PAGE + "}", "companies"), "company_id"));
	}

	@Test
	void providerDetailAnswersOnlyAProviderOfTheCompany() {
		// With main as the company, power's detail answers its English name and the customer's
		// favorite.
		JsonObject company = dt(call(SERVICE, "provider_detail", "{\"language_id\":\"en\",\"company\":{\"company_id\":" + main
				+ "},\"customers\":{\"customer_id\":" + customer + "},\"" + SERVICE + "\":{\"provider_id\":" + power + "}}"), "company");
		assertEquals("EN " + power, company.get("company_name").getAsString());
		assertEquals(1, company.get("favorite").getAsInt());
		// power is not water's provider, so asking with water as the company answers -1.
		assertEquals(-1, err(call(SERVICE, "provider_detail", "{\"company\":{\"company_id\":" + water + "},\"" + SERVICE
				+ "\":{\"provider_id\":" + power + "}}")));
	}
}
