/*
 * Tests the customers commands and supplies helpers that other tests reuse. register creates a
 * customer through the API, and company writes a company row straight to the database through
 * value. Most tests use their own phones and company ids so that counts and searches are not
 * disturbed by other tests. The tests cover add and register, login after change_password, phone
 * clashes on update, filters, the per-company link that list_by_phone reads, search, app reports,
 * and list_by_company syncing by a max_last_update_time stamp.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

class CustomersHandlerTest extends ApiTest {
	/**
	 * Registers a customer with the given phone, name and company, and records app_id with
	 * app_type_id 1, which check_installed_app later reports as installed. It asserts success and
	 * returns customer_id; callers that need neither a company nor an app pass 0 for both.
	 */
	static long register(String phone, String name, long company_id, int app_id) {
		JsonObject response = call("customers", "register", "{\"customers\":{\"cell_phone\":\"" + phone + "\",\"customer_name\":\""
				+ name + "\",\"company_id\":" + company_id + "},\"customer_setup_app\":{\"app_id\":" + app_id + ",\"app_type_id\":1}}");
		assertEquals(0, err(response));
		return dt(response, "customers").get("customer_id").getAsLong();
	}

	/** A company row (name, key_search, business_model, top level) written directly: its new id. */
	static long company(String name, String key_search, String business_model) throws Exception {
		// The insert and select scope_identity() run in one batch, so the select returns the
		// identity made by that insert; value returns it as text, which is parsed here. The
		// arguments are pasted into the SQL text as quoted literals, so callers pass text without
		// single quotes.
		return Long.parseLong(value("insert into company (company_name, key_search, business_model, parent_company_id) values ('" + name
				+ "', '" + key_search + "', '" + business_model + "', 0); select scope_identity()"));
	}

	private static JsonObject detail(long id) {
		return dt(call("customers", "detail", "{\"customers\":{\"customer_id\":" + id + "}}"), "customers");
	}

	/**
	 * Runs a customers command whose result is under customers_list in dt and returns that array.
	 */
	private static JsonArray list(String cm, String dt) {
		return call("customers", cm, dt).getAsJsonObject("dt").getAsJsonArray("customers_list");
	}

	@Test
	void addStoresTheCustomerOnceAndLinksItToItsCompany() {
		// The same body is sent twice below.
		String add = "{\"customers\":{\"cell_phone\":\"0911000001\",\"area_code\":\"VN\",\"customer_name\":\"Added\",\"company_id\":501}}";
		JsonObject response = call("customers", "add", add);
		assertEquals(0, err(response));
		long id = dt(response, "customers").get("customer_id").getAsLong();
		assertEquals("Added", detail(id).get("customer_name").getAsString());
		// A second add with the same phone returns the existing customer_id instead of making a
		// duplicate.
		assertEquals(id, dt(call("customers", "add", add), "customers").get("customer_id").getAsLong());
		// list_by_phone for company 501 finds the customer exactly once, so the add linked it to
		// that company and the repeated add did not link it again.
		JsonArray of_company = list("list_by_phone", "{\"company_id\":\"501\",\"customers\":{\"phone\":\"0911000001\"}}");
		assertEquals(1, of_company.size());
		// An add carrying only a phone is refused with -1.
		assertEquals(-1, err(call("customers", "add", "{\"customers\":{\"cell_phone\":\"0911000002\"}}")));
	}

	@Test
	void registerTakesTheAreaCodeFromThePhoneAndRecordsTheApp() {
		// No area_code is sent, yet the response carries one, derived from the phone number.
		JsonObject response = call("customers", "register", "{\"customers\":{\"cell_phone\":\"84911000003\",\"customer_name\":\"Reg\"},"
				+ "\"customer_setup_app\":{\"app_id\":9,\"app_type_id\":1}}");
		assertEquals("VN", dt(response, "customers").get("area_code").getAsString());
		// Here app_id is sent as a string.
		JsonObject installed = dt(call("customers", "check_installed_app", "{\"customers\":{\"cell_phone\":\"84911000003\"},"
				+ "\"customer_setup_app\":{\"app_id\":\"9\"}}"), "customers");
		assertTrue(installed.get("installed_application").getAsBoolean());
		// Another app id gives false, so the check is made per app.
		assertFalse(dt(call("customers", "check_installed_app", "{\"customers\":{\"cell_phone\":\"84911000003\"},"
				+ "\"customer_setup_app\":{\"app_id\":\"10\"}}"), "customers").get("installed_application").getAsBoolean());
	}

	@Test
	void loginAcceptsOnlyThePasswordSet() {
		long id = register("84911000004", "Login", 0, 0);
		// change_password also sends customer_name along with the password.
		assertEquals(0, err(call("customers", "change_password", "{\"customers\":{\"customer_id\":" + id
				+ ",\"customer_name\":\"Login\",\"password\":\"s3cret\"}}")));
		JsonObject ok = call("customers", "login", "{\"customers\":{\"cell_phone\":\"84911000004\",\"password\":\"s3cret\"}}");
		assertEquals(id, dt(ok, "customers").get("customer_id").getAsLong());
		// For a known phone, a wrong password gives -3; an unknown phone gives -2 on the next
		// line.
		assertEquals(-3, err(call("customers", "login", "{\"customers\":{\"cell_phone\":\"84911000004\",\"password\":\"wrong\"}}")));
		assertEquals(-2, err(call("customers", "login", "{\"customers\":{\"cell_phone\":\"84911099999\",\"password\":\"s3cret\"}}")));
	}

	@Test
	void updateAndUpdateProfileRefuseThePhoneOfAnotherCustomer() {
		long first = register("84911000005", "First", 0, 0);
		register("84911000006", "Second", 0, 0);
		assertEquals(0, err(call("customers", "update", "{\"customers\":{\"customer_id\":" + first
				+ ",\"cell_phone\":\"84911000005\",\"customer_name\":\"First renamed\",\"city\":\"HCM\"}}")));
		assertEquals("HCM", detail(first).get("city").getAsString());
		// Setting first's phone to the one second already holds is refused with -2, and
		// update_profile below keeps the same rule.
		assertEquals(-2, err(call("customers", "update", "{\"customers\":{\"customer_id\":" + first
				+ ",\"cell_phone\":\"84911000006\",\"customer_name\":\"First\"}}")));
		assertEquals(0, err(call("customers", "update_profile", "{\"customers\":{\"customer_id\":" + first
				+ ",\"cell_phone\":\"84911000005\",\"area_code\":\"VN\",\"customer_name\":\"Profile\",\"currency_code\":\"USD\"}}")));
		assertEquals("USD", detail(first).get("currency_code").getAsString());
		assertEquals(-2, err(call("customers", "update_profile", "{\"customers\":{\"customer_id\":" + first
				+ ",\"cell_phone\":\"84911000006\",\"area_code\":\"VN\",\"customer_name\":\"Profile\"}}")));
	}

	@Test
	void updateMyFiltersStoresCategoryAndDistance() {
		long id = register("84911000007", "Filters", 0, 0);
		assertEquals(0, err(call("customers", "update_my_filters", "{\"customers\":{\"customer_id\":" + id
				+ ",\"my_category\":\"food\",\"my_distance\":7}}")));
		// my_distance reads back as the stored integer; my_category is not checked.
		assertEquals(7, detail(id).get("my_distance").getAsInt());
	}

	@Test
	void deleteRemovesTheCustomer() {
		long id = register("84911000008", "Deleted", 0, 0);
		// detail_by_phone takes cell_phone at the top level, not inside customers.
		assertEquals("Deleted", dt(call("customers", "detail_by_phone", "{\"cell_phone\":\"84911000008\"}"), "customers")
				.get("customer_name").getAsString());
		assertEquals(0, err(call("customers", "delete", "{\"customers\":{\"customer_id\":" + id + "}}")));
		// Once deleted, detail_by_phone still answers, but with customer_id 0.
		assertEquals(0, dt(call("customers", "detail_by_phone", "{\"cell_phone\":\"84911000008\"}"), "customers").get("customer_id").getAsLong());
	}

	@Test
	void detailForACompanyLinksTheCustomerToIt() {
		long id = register("84911000009", "Linked", 0, 0);
		// Before detail, company 505 has no link to this customer.
		assertEquals(0, list("list_by_phone", "{\"company_id\":\"505\",\"customers\":{\"phone\":\"84911000009\"}}").size());
		// detail with a top-level company_id links the customer to that company, as the count of 1
		// afterwards shows.
		JsonObject response = call("customers", "detail", "{\"company_id\":\"505\",\"customers\":{\"customer_id\":" + id + "}}");
		assertEquals("Linked", dt(response, "customers").get("customer_name").getAsString());
		assertEquals(1, list("list_by_phone", "{\"company_id\":\"505\",\"customers\":{\"phone\":\"84911000009\"}}").size());
	}

	@Test
	void searchPagesThroughTheCompanysCustomers() {
		register("84911000010", "Searched A", 502, 0);
		long second = register("84911000011", "Searched B", 502, 0);
		register("84911000012", "Searched C", 0, 0);
		// The name matches all three customers, but the third is on company 0, so total_row is 2.
		// At one row per page, page 2 holds B, the later registered.
		JsonObject found = call("customers", "search", "{\"customers\":{\"customer_name\":\"Searched\",\"company_id\":502},"
				+ "\"page\":{\"page_size\":\"1\",\"page_index\":\"2\"}}").getAsJsonObject("dt");
		assertEquals(second, found.getAsJsonArray("customers_list").get(0).getAsJsonObject().get("customer_id").getAsLong());
		assertEquals(2, found.getAsJsonObject("page").get("total_row").getAsInt());
	}

	@Test
	void theSetupAppSearchesFindTheCustomersOfAnApp() throws Exception {
		// The app_type row gives app 77 a name for the search to join as app_name.
		execute("insert into app_type (app_id, app_type_id, app_name) values (77, 1, 'Seventy-seven')");
		register("84911000013", "App user A", 503, 77);
		register("84911000014", "App user B", 0, 77);
		register("84911000015", "Other app", 503, 78);
		// Filtering by company 503 and app 77 leaves only user A, so total_row is 1.
		JsonObject found = call("customers", "customers_setup_app", "{\"customers\":{\"company_id\":503,\"app_id\":77},"
				+ "\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}}").getAsJsonObject("dt");
		assertEquals(1, found.getAsJsonObject("page").get("total_row").getAsInt());
		assertEquals("Seventy-seven", found.getAsJsonArray("customers_list").get(0).getAsJsonObject().get("app_name").getAsString());
		// The report filters by app and a lower bound on created_date but not by company, so both
		// users of app 77 count.
		JsonObject report = call("customers", "customers_setup_app_report", "{\"customers\":{\"app_id\":77,\"created_date\":\"2000-01-01\"},"
				+ "\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}}").getAsJsonObject("dt");
		assertEquals(2, report.getAsJsonObject("page").get("total_row").getAsInt());
	}

	@Test
	void theListsHoldTheCustomersAskedFor() {
		register("84911000016", "Listed A", 504, 0);
		register("84911000017", "Listed B", 504, 0);
		// An empty body lists every customer, so the check looks for both names in the text.
		String all = list("list", "{}").toString();
		assertTrue(all.contains("Listed A") && all.contains("Listed B"), all);
		assertEquals(1, list("list_by_phone", "{\"customers\":{\"phone\":\"84911000016\"}}").size());
		// list_by_list_cell_phone takes several phones in one comma-separated string.
		assertEquals(2, list("list_by_list_cell_phone", "{\"customers\":{\"cell_phone\":\"84911000016,84911000017\"}}").size());
	}

	/**
	 * Asks list_by_company for company 505's customers changed after the given stamp. The dt
	 * object also carries customers.max_last_update_time, the newest stamp, to pass on the next
	 * call.
	 */
	private static JsonObject sync(long stamp) {
		return call("customers", "list_by_company", "{\"company_id\":\"505\",\"customers\":{\"max_last_update_time\":\"" + stamp
				+ "\"}}").getAsJsonObject("dt");
	}

	@Test
	void listByCompanySyncsFromTheLastStampOnlyTheCustomersChangedSince() {
		register("84911000018", "Synced A", 505, 0);
		long changed = register("84911000019", "Synced B", 505, 0);
		// Stamp 0 returns every customer of the company, here both.
		JsonObject synced = sync(0);
		assertEquals(2, synced.getAsJsonArray("customers_list").size());
		long stamp = synced.getAsJsonObject("customers").get("max_last_update_time").getAsLong();
		assertEquals(0, err(call("customers", "update", "{\"customers\":{\"customer_id\":" + changed
				+ ",\"cell_phone\":\"84911000019\",\"customer_name\":\"Synced B renamed\"}}")));
		// Syncing from the earlier stamp returns only the customer updated since then, and the
		// stamp it returns is larger.
		synced = sync(stamp);
		assertEquals(1, synced.getAsJsonArray("customers_list").size());
		assertEquals("Synced B renamed", synced.getAsJsonArray("customers_list").get(0).getAsJsonObject().get("customer_name").getAsString());
		assertTrue(synced.getAsJsonObject("customers").get("max_last_update_time").getAsLong() > stamp);
	}
}
