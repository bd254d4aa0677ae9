/*
 * Exercises the setup_data_company handler end to end. Two master-data rows of the group
 * SETUP_DATA_COMPANY under the business model BM-SETUP are inserted once before all tests. Each
 * test then works on its own company id, 501 to 507, so rows stored by one test never show up in
 * another. The helpers build the JSON bodies for add, detail and check_valid_active_company, and
 * the tests read the results through err and dt, where 0 marks success.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SetupDataCompanyHandlerTest extends ApiTest {
	@BeforeAll
	static void setupData() {
		// Each row is an id, a name and a freefield3 value. Together the two rows are the full set
		// of setup data for BM-SETUP, which is why later tests expect two list entries and need
		// both rows before a company counts as valid.
		for (String[] row : new String[][] { { "SD-TAX", "Tax code", "1" }, { "SD-BANK", "Bank account", "2" } }) {
			execute("insert into master_data (master_data_id, master_data_name, group_id, freefield1, freefield3, description, language_id)"
					+ " values (?, ?, 'SETUP_DATA_COMPANY', 'BM-SETUP', ?, '', 'en')", row[0], row[1], row[2]);
		}
	}

	/**
	 * Builds one record as raw JSON with the name derived from the id, so setup("SD-TAX", true)
	 * gives master_data_name "Name SD-TAX", the value addStoresTheRowOfTheCompany checks.
	 */
	private static String setup(String master_data_id, boolean status) {
		return "{\"master_data_id\":\"" + master_data_id + "\",\"master_data_name\":\"Name " + master_data_id
				+ "\",\"description\":\"d\",\"status\":" + status + "}";
	}

	/**
	 * Adds an active record and fails the test unless the code is 0. It returns the setup_data_id
	 * the handler assigned, which the detail, update and delete calls then use.
	 */
	private static long add(long company_id, String master_data_id) {
		JsonObject response = call("setup_data_company", "add", "{\"company_id\":\"" + company_id + "\",\"setup_data_company\":" + setup(master_data_id, true) + "}");
		assertEquals(0, err(response));
		return dt(response, "setup_data_company").get("setup_data_id").getAsLong();
	}

	private static JsonObject detail(long company_id, long id) {
		return call("setup_data_company", "detail", "{\"company_id\":\"" + company_id + "\",\"setup_data_company\":{\"setup_data_id\":" + id + "}}");
	}

	private static JsonObject check(long company_id) {
		return call("setup_data_company", "check_valid_active_company", "{\"company_id\":\"" + company_id
				+ "\",\"language_id\":\"en\",\"setup_data_company\":{\"business_model\":\"BM-SETUP\"}}");
	}

	@Test
	void addStoresTheRowOfTheCompany() {
		long id = add(501, "SD-TAX");
		JsonObject row = dt(detail(501, id), "setup_data_company");
		assertEquals("Name SD-TAX", row.get("master_data_name").getAsString());
		assertTrue(row.get("status").getAsBoolean());
		// The same id asked for under company 502 must fail with -1, so detail finds a row by its
		// company as well as by its id.
		assertEquals(-1, err(detail(502, id)));
	}

	@Test
	void addListReplacesTheCompanysRows() {
		long old = add(503, "SD-TAX");
		// add_list with both records must drop the row added before it, since the old id is no
		// longer found afterwards.
		assertEquals(0, err(call("setup_data_company", "add_list", "{\"company_id\":\"503\",\"setup_data_company_list\":["
				+ setup("SD-TAX", true) + "," + setup("SD-BANK", false) + "]}")));
		assertEquals(-1, err(detail(503, old)));
		JsonArray list = call("setup_data_company", "list", "{\"company_id\":\"503\",\"language_id\":\"en\",\"setup_data_company\":{\"business_model\":\"BM-SETUP\"}}")
				.getAsJsonObject("dt").getAsJsonArray("setup_data_company_list");
		// The list comes back in the order SD-TAX, then SD-BANK. SD-BANK is inactive but still has
		// a stored id above zero.
		assertEquals("SD-TAX", list.get(0).getAsJsonObject().get("master_data_id").getAsString());
		assertTrue(list.get(0).getAsJsonObject().get("status").getAsBoolean());
		assertEquals("SD-BANK", list.get(1).getAsJsonObject().get("master_data_id").getAsString());
		assertFalse(list.get(1).getAsJsonObject().get("status").getAsBoolean());
		assertTrue(list.get(1).getAsJsonObject().get("setup_data_id").getAsLong() > 0);
	}

	@Test
	void updateChangesTheRecord() {
		long id = add(504, "SD-TAX");
		assertEquals(0, err(call("setup_data_company", "update", "{\"company_id\":\"504\",\"setup_data_company\":{\"setup_data_id\":" + id
				+ ",\"master_data_id\":\"SD-TAX\",\"master_data_name\":\"Renamed\",\"description\":\"d\",\"status\":false}}")));
		JsonObject row = dt(detail(504, id), "setup_data_company");
		assertEquals("Renamed", row.get("master_data_name").getAsString());
		assertFalse(row.get("status").getAsBoolean());
	}

	@Test
	void deleteRemovesTheRecord() {
		long id = add(505, "SD-BANK");
		assertEquals(0, err(call("setup_data_company", "delete", "{\"company_id\":\"505\",\"setup_data_company\":{\"setup_data_id\":" + id + "}}")));
		assertEquals(-1, err(detail(505, id)));
	}

	@Test
	void listShowsTheSetupDataNotYetSetAsMissing() {
		JsonArray list = call("setup_data_company", "list", "{\"company_id\":\"506\",\"language_id\":\"en\",\"setup_data_company\":{\"business_model\":\"BM-SETUP\"}}")
				.getAsJsonObject("dt").getAsJsonArray("setup_data_company_list");
		assertEquals(2, list.size());
		// For a company with nothing stored, list still returns both master-data entries, each
		// with setup_data_id 0 and the company id that was asked for.
		assertEquals(0, list.get(0).getAsJsonObject().get("setup_data_id").getAsLong());
		assertEquals(506, list.get(0).getAsJsonObject().get("company_id").getAsLong());
	}

	@Test
	void aCompanyIsValidOnceEverySetupDataIsSet() {
		// The code is -2 both with no rows and with only SD-TAX stored, and becomes 0 only once
		// SD-BANK is added too.
		assertEquals(-2, err(check(507)));
		add(507, "SD-TAX");
		assertEquals(-2, err(check(507)));
		add(507, "SD-BANK");
		assertEquals(0, err(check(507)));
	}
}
