/*
 * Drives the cluster_server_detail service: add, detail, update, delete and list. The tests pass
 * cluster_server_id values such as 9031 without creating those servers. addDetail is also used by
 * the cluster server test classes.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

class ClusterServerDetailHandlerTest extends ApiTest {
	/**
	 * Returns only the tail of the object, closing both braces, so add opens it bare and update
	 * opens it with the id first. Port 1433 and the IP address are fixed.
	 */
	private static String json(long cluster_server_id, String database_name, int is_default) {
		return "\"server_name\":\"server " + database_name + "\",\"ip_address\":\"10.0.0.8\",\"user_name\":\"sa\","
				+ "\"port_number\":1433,\"database_name\":\"" + database_name + "\",\"is_default\":" + is_default
				+ ",\"cluster_server_id\":" + cluster_server_id + "}}";
	}

	static long addDetail(long cluster_server_id, String database_name, int is_default) {
		JsonObject response = call("cluster_server_detail", "add", "{\"cluster_server_detail\":{"
				+ json(cluster_server_id, database_name, is_default));
		assertEquals(0, err(response));
		return dt(response, "cluster_server_detail").get("cluster_server_detail_id").getAsLong();
	}

	private static JsonObject detail(long id) {
		return call("cluster_server_detail", "detail", "{\"cluster_server_detail\":{\"cluster_server_detail_id\":" + id + "}}");
	}

	@Test
	void addStoresTheDetail() {
		// The id returned by add feeds detail, which is expected to echo the database name, the
		// port and the server id.
		JsonObject detail = dt(detail(addDetail(9031, "csd_add", 0)), "cluster_server_detail");
		assertEquals("csd_add", detail.get("database_name").getAsString());
		assertEquals(1433, detail.get("port_number").getAsInt());
		assertEquals(9031, detail.get("cluster_server_id").getAsLong());
	}

	@Test
	void updateChangesTheDetail() {
		long id = addDetail(9032, "csd_before", 0);
		assertEquals(0, err(call("cluster_server_detail", "update", "{\"cluster_server_detail\":{\"cluster_server_detail_id\":"
				+ id + "," + json(9032, "csd_after", 0))));
		assertEquals("csd_after", dt(detail(id), "cluster_server_detail").get("database_name").getAsString());
	}

	@Test
	void deleteRemovesTheDetailAndAnUnknownIdIsAnError() {
		long id = addDetail(9033, "csd_delete", 0);
		assertEquals(0, err(call("cluster_server_detail", "delete", "{\"cluster_server_detail\":{\"cluster_server_detail_id\":"
				+ id + "}}")));
		// detail of a deleted id is expected to answer err -1.
		assertEquals(-1, err(detail(id)));
	}

	@Test
	void listHoldsEveryDetail() {
		addDetail(9034, "csd_list_1", 0);
		addDetail(9034, "csd_list_2", 0);
		String list = call("cluster_server_detail", "list", "{}").getAsJsonObject("dt").get("cluster_server_detail_list").toString();
		// list holds every detail in the database, so only containment is checked. The list text
		// is passed as the failure message.
		assertTrue(list.contains("csd_list_1") && list.contains("csd_list_2"), list);
	}
}
