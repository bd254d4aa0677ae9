/*
 * Tests the core_config_data API. The add and update commands take a core_config_data_list of
 * several configs in one request; detail reads a config by config_id and detail_by_key by
 * config_key. list_by_group returns a group's configs, and delete removes one. Each test uses its
 * own key prefix and config_group. Because a config_id is only known from list_by_group, tests
 * list the group first whenever they need an id.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CoreConfigDataHandlerTest extends ApiTest {
	@BeforeAll
	static void languages() {
		english();
	}

	private static String config(String key, String value, String group) {
		// The description "About " plus the key is stored with the translation, and a test reads
		// it back.
		return "{\"config_key\":\"" + key + "\",\"config_value\":\"" + value + "\",\"config_group\":\"" + group
				+ "\",\"description\":\"About " + key + "\",\"branch_id\":0}";
	}

	private static long send(String cm, String... configs) {
		// Only the err code of the answer is returned, so callers read any stored data with group
		// or byKey.
		return err(call("core_config_data", cm, "{\"language_id\":\"en\",\"core_config_data_list\":[" + String.join(",", configs) + "]}"));
	}

	private static JsonArray group(String group) {
		return call("core_config_data", "list_by_group", "{\"language_id\":\"en\",\"core_config_data\":{\"config_group\":\"" + group + "\"}}")
				.getAsJsonObject("dt").getAsJsonArray("core_config_data_list");
	}

	private static JsonObject byKey(String key) {
		return dt(call("core_config_data", "detail_by_key", "{\"language_id\":\"en\",\"core_config_data\":{\"config_key\":\"" + key + "\"}}"),
				"core_config_data");
	}

	@Test
	void addStoresEachConfigurationWithItsTranslation() {
		assertEquals(0, send("add", config("add/first", "1", "g-add"), config("add/second", "2", "g-add")));
		JsonArray list = group("g-add");
		assertEquals(2, list.size());
		// The list follows the order of add, so index 1 holds "add/second" with its value and its
		// description.
		assertEquals("2", list.get(1).getAsJsonObject().get("config_value").getAsString());
		assertEquals("About add/second", list.get(1).getAsJsonObject().get("description").getAsString());
	}

	@Test
	void addOfAStoredKeyChangesItsValue() {
		send("add", config("add/again", "old", "g-again"));
		assertEquals(0, send("add", config("add/again", "new", "g-again")));
		// Adding a key that is already stored keeps a single row in the group and replaces its
		// value with "new".
		assertEquals(1, group("g-again").size());
		assertEquals("new", byKey("add/again").get("config_value").getAsString());
	}

	@Test
	void detailReadsTheConfigurationById() {
		send("add", config("detail/key", "v", "g-detail"));
		long id = group("g-detail").get(0).getAsJsonObject().get("config_id").getAsLong();
		JsonObject config = dt(call("core_config_data", "detail", "{\"language_id\":\"en\",\"core_config_data\":{\"config_id\":" + id + "}}"),
				"core_config_data");
		assertEquals("detail/key", config.get("config_key").getAsString());
		assertEquals("v", config.get("config_value").getAsString());
	}

	@Test
	void detailByKeyReadsTheTranslatedValue() {
		send("add", config("key/read", "read me", "g-key"));
		assertEquals("read me", byKey("key/read").get("config_value").getAsString());
	}

	@Test
	void updateChangesTheValueAndAddsAKeyNotYetStored() {
		send("add", config("update/old", "1", "g-update"));
		// One update request changes "update/old" from 1 to 10 and stores "update/new", which did
		// not exist before, so the group holds two configs.
		assertEquals(0, send("update", config("update/old", "10", "g-update"), config("update/new", "20", "g-update")));
		assertEquals("10", byKey("update/old").get("config_value").getAsString());
		assertEquals("20", byKey("update/new").get("config_value").getAsString());
		assertEquals(2, group("g-update").size());
	}

	@Test
	void deleteRemovesTheConfiguration() {
		send("add", config("delete/key", "x", "g-delete"));
		long id = group("g-delete").get(0).getAsJsonObject().get("config_id").getAsLong();
		assertEquals(0, err(call("core_config_data", "delete", "{\"core_config_data\":{\"config_id\":" + id + "}}")));
		// After the delete, the group is empty, so the config is gone.
		assertEquals(0, group("g-delete").size());
	}

	@Test
	void listByGroupWithoutAGroupIsAnError() {
		// list_by_group without a config_group is refused with -1.
		assertEquals(-1, err(call("core_config_data", "list_by_group", "{\"core_config_data\":{}}")));
	}
}
