/*
 * Exercises master_group add, detail, update, delete and list. add and update nest the group under
 * master_group, while detail and delete send master_group_id at the top level of the body. Each
 * test uses its own ids, so the list check only looks for its own rows.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

class MasterGroupHandlerTest extends ApiTest {
	private static void add(String id, String name, int priority) {
		// Every group gets prefix P, an empty parent, remark r and created_id true; only the id,
		// name and priority vary.
		assertEquals(0, err(call("master_group", "add", "{\"master_group\":{\"master_group_id\":\"" + id
				+ "\",\"master_group_name\":\"" + name + "\",\"prefix\":\"P\",\"parent_id\":\"\",\"remark\":\"r\",\"priority\":"
				+ priority + ",\"created_id\":true}}")));
	}

	private static JsonObject detail(String id) {
		return call("master_group", "detail", "{\"master_group_id\":\"" + id + "\"}");
	}

	@Test
	void addStoresTheGroup() {
		add("GA1", "Group A1", 4);
		JsonObject group = dt(detail("GA1"), "master_group");
		assertEquals("Group A1", group.get("master_group_name").getAsString());
		assertEquals(4, group.get("priority").getAsInt());
		assertTrue(group.get("created_id").getAsBoolean());
	}

	@Test
	void updateChangesTheGroup() {
		add("GU1", "Old", 1);
		// Update sends every field again, switching created_id to false and giving a parent_id.
		assertEquals(0, err(call("master_group", "update", "{\"master_group\":{\"master_group_id\":\"GU1\",\"master_group_name\":\"New\""
				+ ",\"prefix\":\"Q\",\"parent_id\":\"GA1\",\"remark\":\"r2\",\"priority\":2,\"created_id\":false}}")));
		JsonObject group = dt(detail("GU1"), "master_group");
		assertEquals("New", group.get("master_group_name").getAsString());
		assertEquals("GA1", group.get("parent_id").getAsString());
		assertEquals(false, group.get("created_id").getAsBoolean());
	}

	@Test
	void deleteRemovesTheGroup() {
		add("GD1", "Gone", 1);
		assertEquals(0, err(call("master_group", "delete", "{\"master_group_id\":\"GD1\"}")));
		// Detail of the removed id answers -1.
		assertEquals(-1, err(detail("GD1")));
	}

	@Test
	void listHoldsTheStoredGroups() {
		add("GL1", "Listed one", 1);
		add("GL2", "Listed two", 2);
		String list = call("master_group", "list", "{}").getAsJsonObject("dt").getAsJsonArray("master_group_list").toString();
		// The id and name must appear side by side in the JSON text, so the order of keys in the
		// answer matters.
		assertTrue(list.contains("\"master_group_id\":\"GL1\",\"master_group_name\":\"Listed one\""));
		assertTrue(list.contains("\"master_group_id\":\"GL2\",\"master_group_name\":\"Listed two\""));
	}
}
