/*
 * Exercises the user_guid handler, whose guides are keyed by user_guid_id and module_id. Guides
 * are stored through add and read back through detail, list and search in English, after english()
 * runs once before all tests. Each test uses its own ids and module so their rows don't mix.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class UserGuidHandlerTest extends ApiTest {
	@BeforeAll
	static void languages() {
		english();
	}

	/**
	 * Derives the content ("How to " + id) and sub_menu ("S-" + id) from the id. It returns the
	 * raw error code instead of asserting, so a caller can test for a refused duplicate.
	 */
	private static long add(String id, String module_id, String top_menu) {
		return err(call("user_guid", "add", "{\"user_guid\":{\"user_guid_id\":\"" + id + "\",\"module_id\":\"" + module_id
				+ "\",\"user_guid_content\":\"How to " + id + "\",\"description\":\"d\",\"top_menu\":\"" + top_menu
				+ "\",\"left_menu\":\"L\",\"sub_menu\":\"S-" + id + "\"}}"));
	}

	private static JsonObject detail(String id, String module_id) {
		return call("user_guid", "detail", "{\"language_id\":\"en\",\"user_guid\":{\"user_guid_id\":\"" + id + "\",\"module_id\":\"" + module_id + "\"}}");
	}

	@Test
	void addStoresTheGuideInEveryLanguageOnce() {
		assertEquals(0, add("g-add", "mod-add", "T"));
		assertEquals("How to g-add", dt(detail("g-add", "mod-add"), "user_guid").get("user_guid_content").getAsString());
		// Adding the same id and module again gives -2 instead of a second row.
		assertEquals(-2, add("g-add", "mod-add", "T"));
	}

	@Test
	void updateChangesTheGuideInTheLanguage() {
		add("g-update", "mod-update", "T");
		// The update names the language and changes content, description and sub_menu, and leaves
		// top_menu and left_menu out of the body.
		assertEquals(0, err(call("user_guid", "update", "{\"language_id\":\"en\",\"user_guid\":{\"user_guid_id\":\"g-update\",\"module_id\":\"mod-update\""
				+ ",\"user_guid_content\":\"Changed\",\"description\":\"d2\",\"sub_menu\":\"S2\"}}")));
		JsonObject guide = dt(detail("g-update", "mod-update"), "user_guid");
		assertEquals("Changed", guide.get("user_guid_content").getAsString());
		assertEquals("S2", guide.get("sub_menu").getAsString());
	}

	@Test
	void deleteRemovesTheGuide() {
		add("g-delete", "mod-delete", "T");
		assertEquals(0, err(call("user_guid", "delete", "{\"user_guid\":{\"user_guid_id\":\"g-delete\",\"module_id\":\"mod-delete\"}}")));
		assertEquals(-1, err(detail("g-delete", "mod-delete")));
	}

	@Test
	void listHoldsTheModulesGuides() {
		add("g-list-1", "mod-list", "T");
		add("g-list-2", "mod-list", "T");
		JsonArray list = call("user_guid", "list", "{\"language_id\":\"en\",\"user_guid\":{\"module_id\":\"mod-list\"}}")
				.getAsJsonObject("dt").getAsJsonArray("user_guid_list");
		assertEquals(2, list.size());
		// Of the two guides of mod-list, the one added second comes second in the list.
		assertEquals("g-list-2", list.get(1).getAsJsonObject().get("user_guid_id").getAsString());
	}

	@Test
	void searchPagesThroughTheMatchingGuidesByMenu() {
		add("g-search-1", "mod-search", "A");
		add("g-search-2", "mod-search", "B");
		add("g-search-3", "mod-search", "B");
		// Only g-search-2 and g-search-3 have top_menu B. With one row per page, page_index 2
		// holds the second of them, g-search-3, while total_row counts both matches.
		JsonObject found = call("user_guid", "search", "{\"language_id\":\"en\",\"user_guid\":{\"module_id\":\"mod-search\",\"top_menu\":\"B\"}"
				+ ",\"page\":{\"page_size\":\"1\",\"page_index\":\"2\"}}").getAsJsonObject("dt");
		JsonArray page = found.getAsJsonArray("user_guid_list");
		assertEquals(1, page.size());
		assertEquals("g-search-3", page.get(0).getAsJsonObject().get("user_guid_id").getAsString());
		assertEquals(2, found.getAsJsonObject("page").get("total_row").getAsInt());
	}

	@Test
	void searchWithoutAPageIsAnError() {
		// A search body without a page object fails with -1.
		assertEquals(-1, err(call("user_guid", "search", "{\"user_guid\":{}}")));
	}
}
