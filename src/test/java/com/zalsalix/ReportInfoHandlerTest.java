/*
 * Exercises report_info: stored report definitions that name a stored procedure and its
 * parameters, their add, update, delete, detail and list, and the report command that runs the
 * procedure with request values and paging. add answers no id, so the helper finds it in the list
 * by name, which needs report names to be unique across tests. The report test sets up a default
 * server and companies through CompanyHandlerTest, and removes the server in finally.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

class ReportInfoHandlerTest extends ApiTest {
	/**
	 * The parameter list is escaped to sit inside a JSON string value, so json_parameter is stored
	 * as text, not as an object. It types company_id and key_search as string and is_active as
	 * int, and leaves the paging and language parameters untyped.
	 */
	private static final String PARAMETERS = "{\\\"json_parameter\\\":[{\\\"parameter_name\\\":\\\"company_id\\\",\\\"parameter_type\\\":\\\"string\\\"},"
			+ "{\\\"parameter_name\\\":\\\"page_size\\\"},{\\\"parameter_name\\\":\\\"page_index\\\"},"
			+ "{\\\"parameter_name\\\":\\\"language_id\\\"},{\\\"parameter_name\\\":\\\"key_search\\\",\\\"parameter_type\\\":\\\"string\\\"},"
			+ "{\\\"parameter_name\\\":\\\"is_active\\\",\\\"parameter_type\\\":\\\"int\\\"}]}";

	private static String json(String name, String store_name) {
		// The closing braces end both report_info and the outer body, so callers open the body and
		// may put report_id first. json_request names the request object that supplies the values,
		// and json_response names the array the rows come back in.
		return "\"report_name\":\"" + name + "\",\"store_name\":\"" + store_name + "\",\"json_parameter\":\"" + PARAMETERS
				+ "\",\"json_request\":\"company\",\"json_response\":\"companies\",\"priority\":1}}";
	}

	/** Adds a report and answers its id, read from the list (add does not answer it). */
	private static String add(String name, String store_name) {
		assertEquals(0, err(call("report_info", "add", "{\"report_info\":{" + json(name, store_name))));
		for (var report : call("report_info", "list", "{}").getAsJsonObject("dt").getAsJsonArray("report_info_list")) {
			if (report.getAsJsonObject().get("report_name").getAsString().equals(name)) {
				return report.getAsJsonObject().get("report_id").getAsString();
			}
		}
		// No listed report of that name fails the test, with the name as the message.
		throw new AssertionError(name);
	}

	private static JsonObject detail(String id) {
		return call("report_info", "detail", "{\"report_info\":{\"report_id\":\"" + id + "\"}}");
	}

	private static JsonObject report(String id, String key_search, int page_index) {
		// Pages hold 2 rows. The company object carries the request values: company_id 0 and the
		// search text.
		return call("report_info", "report", "{\"report_info\":{\"report_id\":\"" + id + "\"},\"page\":{\"page_size\":2,"
				+ "\"page_index\":" + page_index + "},\"company\":{\"company_id\":0,\"key_search\":\"" + key_search + "\"}}");
	}

	@Test
	void addStoresTheReport() {
		JsonObject report = dt(detail(add("ri add", "sp_company_report_list")), "report_info");
		assertEquals("sp_company_report_list", report.get("store_name").getAsString());
		// json_parameter comes back as a string, so it is checked with a text search.
		assertTrue(report.get("json_parameter").getAsString().contains("key_search"));
	}

	@Test
	void updateChangesTheReport() {
		String id = add("ri update", "sp_company_report_list");
		assertEquals(0, err(call("report_info", "update", "{\"report_info\":{\"report_id\":\"" + id + "\","
				+ json("ri updated", "sp_other"))));
		assertEquals("sp_other", dt(detail(id), "report_info").get("store_name").getAsString());
	}

	@Test
	void deleteRemovesTheReportAndAnUnknownIdIsAnError() {
		String id = add("ri delete", "sp_company_report_list");
		assertEquals(0, err(call("report_info", "delete", "{\"report_info\":{\"report_id\":\"" + id + "\"}}")));
		assertEquals(-1, err(detail(id)));
	}

	@Test
	void listHoldsEveryReport() {
		add("ri list 1", "sp_a");
		add("ri list 2", "sp_b");
		String list = call("report_info", "list", "{}").getAsJsonObject("dt").get("report_info_list").toString();
		assertTrue(list.contains("ri list 1") && list.contains("ri list 2"), list);
	}

	@Test
	void reportRunsTheProcedureItsRowNamesAPageAtATime() throws Exception {
		CompanyHandlerTest.defaultServer();
		try {
			// The three companies share "Reported" in their names, so the search matches exactly
			// them.
			CompanyHandlerTest.addCompany("Reported A", "0920000801", 0, 1);
			long second = CompanyHandlerTest.addCompany("Reported B", "0920000802", 0, 1);
			long third = CompanyHandlerTest.addCompany("Reported C", "0920000803", 0, 1);
			String id = add("ri report", "sp_company_report_list");
			JsonObject dt = report(id, "Reported", 1).getAsJsonObject("dt");
			JsonArray rows = dt.getAsJsonArray("companies");
			assertEquals(2, rows.size());
			// Rows are expected in the order the companies were added. Page 1 holds the first and
			// second company, and 3 rows in pages of 2 make 2 pages, the second holding the third
			// company.
			assertEquals(second, rows.get(1).getAsJsonObject().get("company_id").getAsLong());
			assertEquals(2, dt.getAsJsonObject("page").get("total_page").getAsInt());
			assertEquals(3, dt.getAsJsonObject("page").get("total_row").getAsInt());
			assertEquals(third, report(id, "Reported", 2).getAsJsonObject("dt").getAsJsonArray("companies").get(0).getAsJsonObject()
					.get("company_id").getAsLong());
		} finally {
			// The default server is undone even when an assertion fails, so later tests don't run
			// with it in place.
			CompanyHandlerTest.noDefaultServer();
		}
	}

	@Test
	void reportOfAnUnknownReportOrAMissingProcedureIsAnError() {
		// 999999 names no stored report, and the second report names a procedure that does not
		// exist; both answer -1.
		assertEquals(-1, err(report("999999", "", 1)));
		assertEquals(-1, err(report(add("ri missing", "sp_no_such_report"), "", 1)));
	}
}
