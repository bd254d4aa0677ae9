/*
 * Tests the cluster_server_database_config commands, which tie a company to one detail (database
 * server) of a cluster server. Servers and details come from the static helpers of
 * ClusterServerHandlerTest and ClusterServerDetailHandlerTest. Assignments go through assign,
 * which CompanyHandlerTest also uses. The languages command serves as a probe: its error code
 * shows whether a company's database answers on its assigned detail. Each test uses its own
 * company ids in the 8401 to 8409 range, so their assignments do not collide.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

class ClusterServerDatabaseConfigHandlerTest extends ApiTest {
	/**
	 * One assignment object. It serves as a list element for add and as the filter for list,
	 * unassigned and delete, where 0 fills any id a command is not asked about.
	 */
	private static String json(long cluster_server_id, long detail_id, long company_id) {
		return "{\"cluster_server_id\":" + cluster_server_id + ",\"cluster_server_detail_id\":" + detail_id
				+ ",\"company_id\":" + company_id + "}";
	}

	/**
	 * Sends a one-element list and fails the calling test unless the error code is 0.
	 */
	static void assign(long cluster_server_id, long detail_id, long company_id) {
		assertEquals(0, err(call("cluster_server_database_config", "add", "{\"cluster_server_database_config_list\":["
				+ json(cluster_server_id, detail_id, company_id) + "]}")));
	}

	/** Assigns the company to the detail and creates its database there, as company add does. */
	static void assignWithDatabase(long cluster_server_id, long detail_id, long company_id) {
		// assign only records the pairing; the stored procedure, run after it with the company id,
		// is what the tests that probe with languages rely on.
		assign(cluster_server_id, detail_id, company_id);
		execute("exec sp_created_company_database ?", company_id);
	}

	/**
	 * list and unassigned read company_name from these rows. The name is spliced in as an SQL
	 * literal, so it must not hold a quote.
	 */
	static void name(long company_id, String company_name) {
		execute("insert into company_multi_language (company_id, language_id, company_name, address) values (" + company_id
				+ ", 'en', '" + company_name + "', 'Street " + company_id + "')");
	}

	/**
	 * company_id goes as a string. The tests read the error code (0 or -1) as whether the
	 * company's database answered.
	 */
	private static JsonObject languages(String cm, long company_id, String language) {
		return call("languages", cm, "{\"company_id\":\"" + company_id + "\",\"languages\":{\"language_id\":\"" + language
				+ "\",\"language_name\":\"Name " + language + "\"}}");
	}

	/**
	 * cm is "list" or "unassigned", and language_id en picks the English names; answers the dt
	 * array.
	 */
	private static JsonArray list(String cm, long cluster_server_id, long detail_id) {
		return call("cluster_server_database_config", cm, "{\"language_id\":\"en\",\"cluster_server_database_config\":"
				+ json(cluster_server_id, detail_id, 0) + "}").getAsJsonObject("dt").getAsJsonArray("cluster_server_database_config_list");
	}

	@Test
	void aCompanyAssignedToADetailReachesItsDatabase() {
		long server = ClusterServerHandlerTest.addServer("dbc assign");
		// The detail's database name is company_8401, matching the company being assigned.
		assignWithDatabase(server, ClusterServerDetailHandlerTest.addDetail(server, "company_8401", 0), 8401);
		assertEquals(0, err(languages("add", 8401, "c1")));
		assertEquals("Name c1", dt(languages("detail", 8401, "c1"), "languages").get("language_name").getAsString());
		// Company 8402 was never assigned, so the same call fails.
		assertEquals(-1, err(languages("add", 8402, "c2")));
	}

	@Test
	void assigningTheCompanyElsewhereLeavesItsFormerServer() {
		long first = ClusterServerHandlerTest.addServer("dbc first");
		long first_detail = ClusterServerDetailHandlerTest.addDetail(first, "dbc_first", 0);
		long second = ClusterServerHandlerTest.addServer("dbc second");
		long second_detail = ClusterServerDetailHandlerTest.addDetail(second, "dbc_second", 0);
		assign(first, first_detail, 8403);
		assign(second, second_detail, 8403);
		// The company moved: the first detail no longer lists it, instead of keeping a second row.
		assertEquals(0, list("list", first, first_detail).size());
		assertEquals(8403, list("list", second, second_detail).get(0).getAsJsonObject().get("company_id").getAsLong());
	}

	@Test
	void assigningTheCompanyAgainOnTheSameServerKeepsOneAssignment() {
		long server = ClusterServerHandlerTest.addServer("dbc again");
		long first_detail = ClusterServerDetailHandlerTest.addDetail(server, "dbc_again_first", 0);
		long second_detail = ClusterServerDetailHandlerTest.addDetail(server, "dbc_again_second", 0);
		assign(server, first_detail, 8409);
		// Three assigns across two details, the last two identical, must end in a single row on
		// the second detail.
		assign(server, second_detail, 8409);
		assign(server, second_detail, 8409);
		assertEquals(0, list("list", server, first_detail).size());
		assertEquals(1, list("list", server, second_detail).size());
	}

	@Test
	void deleteTakesTheCompanysDatabaseAway() {
		long server = ClusterServerHandlerTest.addServer("dbc delete");
		long detail_id = ClusterServerDetailHandlerTest.addDetail(server, "company_8404", 0);
		assignWithDatabase(server, detail_id, 8404);
		assertEquals(0, err(call("cluster_server_database_config", "delete", "{\"cluster_server_database_config\":"
				+ json(server, detail_id, 8404) + "}")));
		// After delete, the company answers -1 like one never assigned.
		assertEquals(-1, err(languages("add", 8404, "c4")));
	}

	@Test
	void listHoldsTheDetailsCompaniesWithTheirNames() {
		long server = ClusterServerHandlerTest.addServer("dbc list");
		long detail_id = ClusterServerDetailHandlerTest.addDetail(server, "dbc_list", 0);
		name(8405, "List Company");
		assign(server, detail_id, 8405);
		assign(server, detail_id, 8406);
		JsonArray list = list("list", server, detail_id);
		// Company 8406 has no name row; the first entry expected is 8405 with its name, the
		// cluster server name given to addServer and "server " plus the name given to addDetail.
		assertEquals(2, list.size());
		JsonObject first = list.get(0).getAsJsonObject();
		assertEquals("List Company", first.get("company_name").getAsString());
		assertEquals("dbc list", first.get("cluster_server_name").getAsString());
		assertEquals("server dbc_list", first.get("server_name").getAsString());
	}

	@Test
	void unassignedHoldsTheServersCompaniesWithoutADatabase() {
		long server = ClusterServerHandlerTest.addServer("dbc unassigned");
		// Both companies are linked to the server directly; only 8407 then gets a detail, so
		// unassigned (detail id 0) must answer 8408 alone, with its name.
		execute("insert into cluster_server_company (cluster_server_id, company_id) values (" + server + ", 8407), (" + server + ", 8408)");
		name(8408, "Waiting Company");
		assign(server, ClusterServerDetailHandlerTest.addDetail(server, "dbc_unassigned", 0), 8407);
		JsonArray list = list("unassigned", server, 0);
		assertEquals(1, list.size());
		assertEquals(8408, list.get(0).getAsJsonObject().get("company_id").getAsLong());
		assertEquals("Waiting Company", list.get(0).getAsJsonObject().get("company_name").getAsString());
	}
}
