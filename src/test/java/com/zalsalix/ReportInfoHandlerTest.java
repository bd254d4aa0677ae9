package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

class ReportInfoHandlerTest extends ApiTest {
	private static final String PARAMETERS = "{\\\"json_parameter\\\":[{\\\"parameter_name\\\":\\\"page_size\\\"},"
			+ "{\\\"parameter_name\\\":\\\"page_index\\\"},"
			+ "{\\\"parameter_name\\\":\\\"cluster_server_id\\\",\\\"parameter_type\\\":\\\"long\\\"}]}";

	private static String json(String name, String store_name) {
		return "\"report_name\":\"" + name + "\",\"store_name\":\"" + store_name + "\",\"json_parameter\":\"" + PARAMETERS
				+ "\",\"json_request\":\"cluster_server\",\"json_response\":\"servers\",\"priority\":1}}";
	}

	/** Adds a report and answers its id, read from the list (add does not answer it). */
	private static String add(String name, String store_name) {
		assertEquals(0, err(call("report_info", "add", "{\"report_info\":{" + json(name, store_name))));
		for (var report : call("report_info", "list", "{}").getAsJsonObject("dt").getAsJsonArray("report_info_list")) {
			if (report.getAsJsonObject().get("report_name").getAsString().equals(name)) {
				return report.getAsJsonObject().get("report_id").getAsString();
			}
		}
		throw new AssertionError(name);
	}

	private static JsonObject detail(String id) {
		return call("report_info", "detail", "{\"report_info\":{\"report_id\":\"" + id + "\"}}");
	}

	private static JsonObject report(String id, long cluster_server_id, int page_index) {
		return call("report_info", "report", "{\"report_info\":{\"report_id\":\"" + id + "\"},\"page\":{\"page_size\":2,"
				+ "\"page_index\":" + page_index + "},\"cluster_server\":{\"cluster_server_id\":" + cluster_server_id + "}}");
	}

	@Test
	void addStoresTheReport() {
		JsonObject report = dt(detail(add("ri add", "sp_report_cluster_server_companies")), "report_info");
		assertEquals("sp_report_cluster_server_companies", report.get("store_name").getAsString());
		assertTrue(report.get("json_parameter").getAsString().contains("cluster_server_id"));
	}

	@Test
	void updateChangesTheReport() {
		String id = add("ri update", "sp_report_cluster_server_companies");
		assertEquals(0, err(call("report_info", "update", "{\"report_info\":{\"report_id\":\"" + id + "\","
				+ json("ri updated", "sp_other"))));
		assertEquals("sp_other", dt(detail(id), "report_info").get("store_name").getAsString());
	}

	@Test
	void deleteRemovesTheReportAndAnUnknownIdIsAnError() {
		String id = add("ri delete", "sp_report_cluster_server_companies");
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
	void reportRunsTheProcedureItsRowNamesAPageAtATime() {
		long server = ClusterServerHandlerTest.addServer("ri report");
		long b = ClusterServerDetailHandlerTest.addDetail(server, "ri_b", 0);
		ClusterServerDetailHandlerTest.addDetail(server, "ri_a", 0);
		ClusterServerDetailHandlerTest.addDetail(server, "ri_c", 0);
		ClusterServerDatabaseConfigHandlerTest.assign(server, b, 8601);
		ClusterServerDatabaseConfigHandlerTest.assign(server, b, 8602);
		String id = add("ri report", "sp_report_cluster_server_companies");
		JsonObject dt = report(id, server, 1).getAsJsonObject("dt");
		JsonArray rows = dt.getAsJsonArray("servers");
		assertEquals(2, rows.size());
		assertEquals("server ri_b", rows.get(1).getAsJsonObject().get("server_name").getAsString());
		assertEquals(2, rows.get(1).getAsJsonObject().get("company_count").getAsInt());
		assertEquals(2, dt.getAsJsonObject("page").get("total_page").getAsInt());
		assertEquals(3, dt.getAsJsonObject("page").get("total_row").getAsInt());
		assertEquals("ri_c", report(id, server, 2).getAsJsonObject("dt").getAsJsonArray("servers").get(0).getAsJsonObject()
				.get("database_name").getAsString());
	}

	@Test
	void reportOfAnUnknownReportOrAMissingProcedureIsAnError() {
		assertEquals(-1, err(report("999999", 1, 1)));
		assertEquals(-1, err(report(add("ri missing", "sp_no_such_report"), 1, 1)));
	}
}
