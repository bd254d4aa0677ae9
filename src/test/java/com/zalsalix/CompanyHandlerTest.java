/*
 * Tests the company commands end to end: adding and deleting companies and branches, updates,
 * status, lookup by code, the list, search and report variants, code regeneration, and the price
 * and rating setters. Before all tests, a default cluster_server_detail row is inserted pointing
 * at the local companies database, and after them it is removed. Other test classes call both
 * static methods to get the same setup. addCompany is the shared way to create a company or
 * branch; it asserts success and returns the new id. Each test uses its own cell phones, since add
 * and update refuse a phone another company holds.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CompanyHandlerTest extends ApiTest {
	/**
	 * Appended inside a request's top-level object to ask for page 1 with 10 rows; page values go
	 * as strings.
	 */
	private static final String PAGE = ",\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}";

	/** A company's own database is on the default server while these tests run. */
	@BeforeAll
	static void defaultServer() throws Exception {
		// is_default 1 marks this row as the default server.
		// deleteOfABranchReachesTheServerOfItsCompany drops it to show that a company's own
		// assignment is used instead.
		execute("insert into cluster_server_detail (server_name, ip_address, port_number, database_name, is_default) "
				+ "values ('default server', 'localhost', 1433, 'companies', 1)");
	}

	@AfterAll
	static void noDefaultServer() throws Exception {
		// Deletes by server_name, so it removes only rows made under that name and can run more
		// than once.
		execute("delete from cluster_server_detail where server_name = 'default server'");
	}

	static long count(String sql) {
		// Long.parseLong throws NumberFormatException unless value's text is a whole number.
		// CompanyImagesHandlerTest also uses this for a max(company_id).
		return Long.parseLong(value(sql));
	}

	/** Adds a company (parent 0, with its boss user) or a branch; its company_id. */
	static long addCompany(String name, String phone, long parent, int devices) {
		return addCompany(name, phone, parent, devices, "");
	}

	/** The same, with more of the company's fields (",\"<field>\":<value>..."). */
	static long addCompany(String name, String phone, long parent, int devices, String more) {
		JsonObject response = call("company", "add", "{\"company\":{\"company_name\":\"" + name + "\",\"cell_phone\":\"" + phone
				+ "\",\"email\":\"" + phone + "@mail.example\",\"is_active\":true,\"key_search\":\"" + name
				+ "\",\"business_model\":\"model-" + name + "\",\"parent_company_id\":" + parent
				+ ",\"number_of_devices_allowed\":" + devices + more + "},\"users\":{\"users_name\":\"u" + phone + "\",\"password\":\"pw\"}}");
		// The whole response is the failure message, so a refused add shows its error text.
		assertEquals(0, err(response), response.toString());
		return dt(response, "company").get("company_id").getAsLong();
	}

	private static JsonObject detail(long id) {
		return call("company", "detail", "{\"company\":{\"company_id\":" + id + "}}");
	}

	private static JsonArray companies(String cm, String dt) {
		JsonObject response = call("company", cm, dt);
		assertEquals(0, err(response), response.toString());
		return response.getAsJsonObject("dt").getAsJsonArray("companies");
	}

	@Test
	void addStoresTheCompanyWithItsCodeItsBossAndAWelcomeMail() throws Exception {
		// A top-level company is expected to be its own default branch, with a 6-character code, a
		// boss user row in companies.dbo.users and one queued mail to its email.
		long id = addCompany("Add Co", "0920000001", 0, 1);
		JsonObject company = dt(detail(id), "company");
		assertEquals("Add Co", company.get("company_name").getAsString());
		assertEquals(6, company.get("company_code").getAsString().length());
		assertEquals(id, company.get("default_branch_id").getAsLong());
		assertEquals(1, count("select count(*) from companies.dbo.users where users_name = 'u0920000001'"));
		assertEquals(1, count("select count(*) from mailing_queue where email_to = '0920000001@mail.example'"));
	}

	@Test
	void addRefusesACellPhoneAnotherCompanyHasAndACompanyWithoutItsUser() {
		addCompany("Phone Co", "0920000002", 0, 1);
		// A phone another company holds answers -4, and an empty user name and password answer -2.
		assertEquals(-4, err(call("company", "add", "{\"company\":{\"company_name\":\"Again\",\"cell_phone\":\"0920000002\"},"
				+ "\"users\":{\"users_name\":\"x\",\"password\":\"y\"}}")));
		assertEquals(-2, err(call("company", "add", "{\"company\":{\"company_name\":\"No user\",\"cell_phone\":\"0920000003\"},"
				+ "\"users\":{\"users_name\":\"\",\"password\":\"\"}}")));
	}

	@Test
	void deleteRemovesABranchButNotACompany() {
		long id = addCompany("Delete Co", "0920000011", 0, 1);
		long branch = addCompany("Delete Branch", "0920000012", id, 0);
		// Deleting the branch works and its detail then fails; deleting the top-level company is
		// refused and its detail still answers 0.
		assertEquals(0, err(call("company", "delete", "{\"company\":{\"company_id\":" + branch + "}}")));
		assertEquals(-1, err(detail(branch)));
		assertEquals(-1, err(call("company", "delete", "{\"company\":{\"company_id\":" + id + "}}")));
		assertEquals(0, err(detail(id)));
	}

	@Test
	void deleteOfABranchReachesTheServerOfItsCompany() throws Exception {
		long id = addCompany("Served Co", "0920000013", 0, 1);
		long branch = addCompany("Served Branch", "0920000014", id, 0);
		long server = ClusterServerHandlerTest.addServer("served");
		// The parent is assigned to a new server whose detail uses the companies database, then
		// the default row is dropped. The branch delete can then reach companies only through the
		// parent's assignment.
		ClusterServerDatabaseConfigHandlerTest.assign(server, ClusterServerDetailHandlerTest.addDetail(server, "companies", 0), id);
		noDefaultServer();
		try {
			assertEquals(0, err(call("company", "delete", "{\"company\":{\"company_id\":" + branch + "}}")));
			assertEquals(0, count("select count(*) from companies.dbo.company where company_id = " + branch));
		} finally {
			// Restores the default row even when an assertion fails, so later tests in the class
			// still have it.
			defaultServer();
		}
	}

	@Test
	void updateChangesTheCompanyAndItsWorkingTime() throws Exception {
		long id = addCompany("Update Co", "0920000021", 0, 1);
		String code = dt(detail(id), "company").get("company_code").getAsString();
		// working_time goes as a string holding a loosely written array (unquoted keys, single
		// quotes) of two entries; the second has an empty night.
		JsonObject response = call("company", "update", "{\"company\":{\"company_id\":" + id + ",\"company_code\":\"" + code
				+ "\",\"company_name\":\"Updated Co\",\"cell_phone\":\"0920000021\",\"is_active\":true,\"is_store\":false,\"working_time\":"
				+ "\"[{weekdays:'mon,tue',morning:{mon_from:'08:00',mon_to:'12:00'},night:{night_from:'13:00',night_to:'17:00'},status:1},"
				+ "{weekdays:'sat',morning:{mon_from:'09:00',mon_to:'11:00'},night:{},status:1}]\"}}");
		assertEquals(0, err(response), response.toString());
		assertEquals("Updated Co", dt(detail(id), "company").get("company_name").getAsString());
		// Each array entry becomes one company_working_schedule row, with the morning and night
		// times in their own columns.
		assertEquals(2, count("select count(*) from company_working_schedule where company_id = " + id));
		assertEquals(1, count("select count(*) from company_working_schedule where company_id = " + id
				+ " and weekdays = 'mon,tue' and mon_from = '08:00' and night_to = '17:00'"));
	}

	@Test
	void updateRefusesAnotherCompanysCellPhone() {
		addCompany("Taken Co", "0920000031", 0, 1);
		long id = addCompany("Taker Co", "0920000032", 0, 1);
		// Update answers -2 for a phone another company holds, where add answers -4.
		assertEquals(-2, err(call("company", "update", "{\"company\":{\"company_id\":" + id + ",\"company_name\":\"Taker Co\","
				+ "\"cell_phone\":\"0920000031\"}}")));
	}

	@Test
	void updateStatusIsWhatListCompanyByStatusFinds() {
		long id = addCompany("Status Co", "0920000041", 0, 1);
		// No other test sets status 41, so the status listing must hold exactly this company.
		assertEquals(0, err(call("company", "update_status", "{\"company\":{\"company_id\":" + id + ",\"status\":41}}")));
		JsonArray list = companies("list_company_by_status", "{\"company\":{\"status\":41}}");
		assertEquals(1, list.size());
		assertEquals(id, list.get(0).getAsJsonObject().get("company_id").getAsLong());
	}

	@Test
	void detailOfAnUnknownCompanyIsAnError() {
		// An id no company in these tests reaches.
		assertEquals(-1, err(detail(999999)));
	}

	@Test
	void getByCodeFindsTheCompany() {
		long id = addCompany("Code Co", "0920000051", 0, 1);
		String code = dt(detail(id), "company").get("company_code").getAsString();
		JsonObject company = dt(call("company", "get_by_code", "{\"company\":{\"company_code\":\"" + code + "\"}}"), "company");
		assertEquals(id, company.get("company_id").getAsLong());
	}

	@Test
	void listAndListCompanyFindTheCompaniesByName() {
		long first = addCompany("Listed One", "0920000061", 0, 1);
		long second = addCompany("Listed Two", "0920000062", 0, 1);
		JsonObject response = call("company", "list", "{\"company\":{\"company_name\":\"Listed\"}" + PAGE + "}");
		JsonArray list = response.getAsJsonObject("dt").getAsJsonArray("companies");
		// Both companies match "Listed" and come back in the order they were added, with a
		// total_row of 2.
		assertEquals(2, list.size());
		assertEquals(first, list.get(0).getAsJsonObject().get("company_id").getAsLong());
		assertEquals(second, list.get(1).getAsJsonObject().get("company_id").getAsLong());
		assertEquals(2, response.getAsJsonObject("dt").getAsJsonObject("page").get("total_row").getAsInt());
		// list_company still finds both with the lowercase "listed", so its name match ignores
		// case.
		assertEquals(2, companies("list_company", "{\"company\":{\"company_name\":\"listed\"}}").size());
	}

	@Test
	void listNamesTheCompanysCountryAndProvinceInTheLanguageAsked() {
		english();
		// The codes are registered as a country and a province, and the company stores them
		// through more, in country_code and state.
		assertEquals(0, err(MasterDataHandlerTest.add("PLACEVN", "Viet Nam", "COUNTRY", "")));
		assertEquals(0, err(MasterDataHandlerTest.add("PLACEHCM", "Ho Chi Minh", "PROVINCE", "")));
		addCompany("Placed Co", "0920000065", 0, 1, ",\"country_code\":\"PLACEVN\",\"state\":\"PLACEHCM\"");
		JsonObject company = call("company", "list", "{\"language_id\":\"en\",\"company\":{\"company_name\":\"Placed\"}" + PAGE + "}")
				.getAsJsonObject("dt").getAsJsonArray("companies").get(0).getAsJsonObject();
		assertEquals("Viet Nam", company.get("country_name").getAsString());
		assertEquals("Ho Chi Minh", company.get("state_name").getAsString());
	}

	@Test
	void listByBusinessModelAndByCompanyIdFindTheirCompanies() {
		long first = addCompany("Model One", "0920000071", 0, 1);
		long second = addCompany("Model Two", "0920000072", 0, 1);
		// Matches the "model-" prefix that addCompany writes.
		JsonArray list = companies("list_by_business_model", "{\"company\":{\"business_model\":\"model-Model One\"}}");
		assertEquals(1, list.size());
		assertEquals(first, list.get(0).getAsJsonObject().get("company_id").getAsLong());
		// The ids go as one comma-separated string, and the answer comes under "projects", not
		// "companies".
		JsonObject response = call("company", "list_by_company_id", "{\"company\":{\"company_id\":\"" + first + "," + second + "\"}}");
		assertEquals(2, response.getAsJsonObject("dt").getAsJsonArray("projects").size());
	}

	@Test
	void listBranchAndSearchBranchHoldACompanysBranches() {
		long id = addCompany("Parent Co", "0920000081", 0, 1);
		long branch = addCompany("Branch One", "0920000082", id, 0);
		addCompany("Branch Two", "0920000083", id, 0);
		// Both branches are listed, and key_search "One" narrows search_branch to the first.
		assertEquals(2, companies("list_branch", "{\"company\":{\"company_id\":" + id + "}" + PAGE + "}").size());
		JsonArray found = companies("search_branch", "{\"company\":{\"company_id\":" + id + ",\"key_search\":\"One\"}" + PAGE + "}");
		assertEquals(1, found.size());
		assertEquals(branch, found.get(0).getAsJsonObject().get("company_id").getAsLong());
	}

	@Test
	void searchFindsActiveCompaniesByKeySearch() {
		long id = addCompany("Searchable Co", "0920000091", 0, 1);
		// key_search holds the company name, as addCompany sets it.
		JsonArray found = companies("search", "{\"company\":{\"key_search\":\"Searchable\"}" + PAGE + "}");
		assertEquals(1, found.size());
		assertEquals(id, found.get(0).getAsJsonObject().get("company_id").getAsLong());
	}

	@Test
	void listReportAndListBranchReportCountBranches() {
		long id = addCompany("Report Co", "0920000101", 0, 1);
		addCompany("Report Branch", "0920000102", id, 0);
		JsonArray report = companies("list_report", "{\"company\":{\"key_search\":\"Report Co\"}" + PAGE + "}");
		assertEquals(1, report.size());
		// quantity_branch counts the one branch and is compared as the string "1".
		assertEquals("1", report.get(0).getAsJsonObject().get("quantity_branch").getAsString());
		JsonArray branches = companies("list_branch_report", "{\"company\":{\"company_id\":" + id + "}" + PAGE + "}");
		assertEquals("Report Branch", branches.get(0).getAsJsonObject().get("company_name").getAsString());
	}

	@Test
	void updateCodeGivesCompaniesNewCodesOnlyWithTheKey() {
		long id = addCompany("Recode Co", "0920000111", 0, 1);
		String code = dt(detail(id), "company").get("company_code").getAsString();
		// A wrong valid_key answers -1 and leaves the code unchanged; the accepted key answers 0
		// and gives the company a new code.
		assertEquals(-1, err(call("company", "update_code", "{\"company\":{\"valid_key\":\"guess\"}}")));
		assertEquals(code, dt(detail(id), "company").get("company_code").getAsString());
		assertEquals(0, err(call("company", "update_code", "{\"company\":{\"valid_key\":\"john.doe\"}}")));
		assertNotEquals(code, dt(detail(id), "company").get("company_code").getAsString());
	}

	@Test
	void unitPriceAndStarRatesAreStored() throws Exception {
		long id = addCompany("Rated Co", "0920000121", 0, 1);
		// Values go as strings; unit_price and review_star_rate are read back through detail, and
		// company_star_rate from the company table.
		assertEquals(0, err(call("company", "unit_price", "{\"company\":{\"company_id\":" + id + ",\"unit_price\":\"12.5\"}}")));
		assertEquals(0, err(call("company", "comment_star_rate", "{\"company\":{\"company_id\":" + id + ",\"company_star_rate\":\"4.5\"}}")));
		assertEquals(0, err(call("company", "review_star_rate", "{\"company\":{\"company_id\":" + id + ",\"review_star_rate\":\"3.5\"}}")));
		JsonObject company = dt(detail(id), "company");
		assertEquals(12.5, company.get("unit_price").getAsDouble());
		assertEquals(3.5, company.get("review_star_rate").getAsDouble());
		assertTrue(count("select count(*) from company where company_id = " + id + " and company_star_rate = 4.5") == 1);
	}
}
