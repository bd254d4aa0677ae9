/*
 * Drives the cluster_server_hosting_config service: add, detail, update, delete and list. add
 * returns the raw answer, so a test can check a refused add's err code as well as read the new id.
 * Some tests use server and detail ids 9041/9042 that are never created.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

class ClusterServerHostingConfigHandlerTest extends ApiTest {
	/**
	 * Returns the tail of the object, closing both braces, so add opens it bare and update opens
	 * it with the id first.
	 */
	private static String json(long cluster_server_id, long detail_id, long company_id, String hosting) {
		return "\"cluster_server_id\":" + cluster_server_id + ",\"cluster_server_detail_id\":" + detail_id
				+ ",\"company_id\":" + company_id + ",\"hosting\":\"" + hosting + "\"}}";
	}

	private static JsonObject add(long cluster_server_id, long detail_id, long company_id, String hosting) {
		return call("cluster_server_hosting_config", "add", "{\"cluster_server_hosting_config\":{"
				+ json(cluster_server_id, detail_id, company_id, hosting));
	}

	private static long id(JsonObject response) {
		return dt(response, "cluster_server_hosting_config").get("cluster_server_hosting_config_id").getAsLong();
	}

	private static JsonObject detail(long id) {
		return call("cluster_server_hosting_config", "detail", "{\"language_id\":\"en\",\"cluster_server_hosting_config\":"
				+ "{\"cluster_server_hosting_config_id\":" + id + "}}");
	}

	@Test
	void addStoresTheHostingAndRefusesItTwice() {
		long server = ClusterServerHandlerTest.addServer("hosting server");
		long detail_id = ClusterServerDetailHandlerTest.addDetail(server, "hosting_db", 0);
		ClusterServerDatabaseConfigHandlerTest.name(8301, "Hosting Company");
		// detail joins in the server's name, the detail's server_name and the company name written
		// by name(8301, ...).
		JsonObject hosting = dt(detail(id(add(server, detail_id, 8301, "add.hosting.test"))), "cluster_server_hosting_config");
		assertEquals("hosting server", hosting.get("cluster_server_name").getAsString());
		assertEquals("server hosting_db", hosting.get("server_name").getAsString());
		assertEquals("Hosting Company", hosting.get("company_name").getAsString());
		// The same hosting for another company is expected to be refused with err -2.
		assertEquals(-2, err(add(server, detail_id, 8302, "add.hosting.test")));
	}

	@Test
	void updateChangesTheHosting() {
		long id = id(add(9041, 9042, 8303, "before.hosting.test"));
		assertEquals(0, err(call("cluster_server_hosting_config", "update", "{\"cluster_server_hosting_config\":"
				+ "{\"cluster_server_hosting_config_id\":" + id + "," + json(9041, 9042, 8303, "after.hosting.test"))));
		assertEquals("after.hosting.test", dt(detail(id), "cluster_server_hosting_config").get("hosting").getAsString());
	}

	@Test
	void deleteRemovesTheHostingAndAnUnknownIdIsAnError() {
		long id = id(add(9041, 9042, 8304, "delete.hosting.test"));
		assertEquals(0, err(call("cluster_server_hosting_config", "delete", "{\"cluster_server_hosting_config\":"
				+ "{\"cluster_server_hosting_config_id\":" + id + "}}")));
		// Reading a deleted id is expected to give err -1.
		assertEquals(-1, err(detail(id)));
	}

	@Test
	void listHoldsTheCompanysHostings() {
		add(9041, 9042, 8305, "one.hosting.test");
		add(9041, 9042, 8305, "two.hosting.test");
		add(9041, 9042, 8306, "other.hosting.test");
		// list filters on company_id, so company 8306's hosting is left out.
		JsonArray list = call("cluster_server_hosting_config", "list", "{\"cluster_server_hosting_config\":{\"company_id\":8305}}")
				.getAsJsonObject("dt").getAsJsonArray("cluster_server_hosting_config_list");
		assertEquals(2, list.size());
		// The second row is the hosting that was added second.
		assertEquals("two.hosting.test", list.get(1).getAsJsonObject().get("hosting").getAsString());
	}
}
