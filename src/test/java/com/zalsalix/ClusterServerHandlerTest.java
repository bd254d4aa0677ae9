/*
 * Drives the cluster_server service and offers addServer to the other cluster test classes. Its
 * detail answer nests the server's details, database configs and hosting configs, which is why the
 * first test builds one of each before reading it.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

class ClusterServerHandlerTest extends ApiTest {
	static long addServer(String name) {
		JsonObject response = call("cluster_server", "add", "{\"cluster_server\":{\"cluster_server_name\":\"" + name + "\"}}");
		assertEquals(0, err(response));
		return dt(response, "cluster_server").get("cluster_server_id").getAsLong();
	}

	private static JsonObject detail(long id) {
		return dt(call("cluster_server", "detail", "{\"cluster_server\":{\"cluster_server_id\":" + id + "}}"), "cluster_server");
	}

	@Test
	void detailHoldsTheServersDetailsAndConfigs() {
		long id = addServer("cs detail");
		long detail_id = ClusterServerDetailHandlerTest.addDetail(id, "cs detail db", 0);
		ClusterServerDatabaseConfigHandlerTest.assign(id, detail_id, 8201);
		// The hosting add's answer is not checked here; only its effect on the detail lists is
		// asserted.
		call("cluster_server_hosting_config", "add", "{\"cluster_server_hosting_config\":{\"cluster_server_id\":" + id
				+ ",\"cluster_server_detail_id\":" + detail_id + ",\"company_id\":8201,\"hosting\":\"cs.detail.test\"}}");
		JsonObject server = detail(id);
		assertEquals("cs detail", server.get("cluster_server_name").getAsString());
		assertTrue(server.getAsJsonArray("cluster_server_detail_list").toString().contains("\"database_name\":\"cs detail db\""));
		assertTrue(server.getAsJsonArray("cluster_server_database_config_list").toString().contains("\"company_id\":8201"));
		assertEquals("cs.detail.test", server.getAsJsonArray("cluster_server_hosting_config_list").get(0).getAsJsonObject()
				.get("hosting").getAsString());
	}

	@Test
	void updateChangesTheName() {
		long id = addServer("cs before");
		assertEquals(0, err(call("cluster_server", "update", "{\"cluster_server\":{\"cluster_server_id\":" + id
				+ ",\"cluster_server_name\":\"cs after\"}}")));
		assertEquals("cs after", detail(id).get("cluster_server_name").getAsString());
	}

	@Test
	void deleteRemovesTheServerWithItsDetails() {
		long id = addServer("cs delete");
		long detail_id = ClusterServerDetailHandlerTest.addDetail(id, "cs delete db", 0);
		assertEquals(0, err(call("cluster_server", "delete", "{\"cluster_server\":{\"cluster_server_id\":" + id + "}}")));
		// A deleted server's detail comes back without cluster_server_name, so JsonObject.get
		// returns null.
		assertTrue(detail(id).get("cluster_server_name") == null);
		// Deleting the server also removes its detail, so reading that detail is expected to give
		// err -1.
		assertEquals(-1, err(call("cluster_server_detail", "detail", "{\"cluster_server_detail\":{\"cluster_server_detail_id\":"
				+ detail_id + "}}")));
	}

	@Test
	void listHoldsTheServersByName() {
		addServer("cs list b");
		addServer("cs list a");
		String list = call("cluster_server", "list", "{}").getAsJsonObject("dt").get("cluster_server_list").toString();
		// Without the contains check, a missing "cs list a" would make indexOf return -1, and -1
		// is less than any found index, so the test would pass.
		assertTrue(list.indexOf("cs list a") < list.indexOf("cs list b") && list.contains("cs list a"), list);
	}
}
