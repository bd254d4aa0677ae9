/*
 * Exercises the languages service: add, which refuses a language_id it already holds, update,
 * delete, detail and list. These run in the default database and in per-company databases. A
 * company_id in the request sends the call to the database assigned to that company, and database
 * sets that up through the cluster server tests' helpers. A company with no assigned database is
 * refused. List checks compare JSON text, so rows left by other tests don't break them.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

class LanguagesHandlerTest extends ApiTest {
	private static JsonObject add(String id, String name) {
		return call("languages", "add", "{\"languages\":{\"language_id\":\"" + id + "\",\"language_name\":\"" + name + "\"}}");
	}

	private static JsonObject detail(String id) {
		return call("languages", "detail", "{\"languages\":{\"language_id\":\"" + id + "\"}}");
	}

	@Test
	void addStoresTheLanguageAndRefusesItsIdTwice() {
		assertEquals(0, err(add("la", "Lao")));
		assertEquals("Lao", dt(detail("la"), "languages").get("language_name").getAsString());
		// The same language_id a second time answers -1.
		assertEquals(-1, err(add("la", "Lao again")));
	}

	@Test
	void updateChangesTheName() {
		add("ko", "Korean");
		assertEquals(0, err(call("languages", "update", "{\"languages\":{\"language_id\":\"ko\",\"language_name\":\"Hangul\"}}")));
		assertEquals("Hangul", dt(detail("ko"), "languages").get("language_name").getAsString());
	}

	@Test
	void deleteRemovesTheLanguage() {
		add("th", "Thai");
		assertEquals(0, err(call("languages", "delete", "{\"languages\":{\"language_id\":\"th\"}}")));
		assertEquals(-1, err(detail("th")));
	}

	@Test
	void detailOfAnUnknownIdIsAnError() {
		// Detail of an id never added answers -1.
		assertEquals(-1, err(detail("xx")));
	}

	@Test
	void listHoldsEveryLanguage() {
		add("ja", "Japanese");
		add("fr", "French");
		// An empty company_id lists the default database.
		String list = list("");
		assertTrue(list.contains("Japanese") && list.contains("French"), list);
	}

	/** The company's own database, of that name, assigned to it and created. */
	private static void database(long company_id, String name) {
		// Each step needs the id answered by the one before: the server id feeds the detail, and
		// both go with the company id to assignWithDatabase.
		long server = ClusterServerHandlerTest.addServer(name);
		ClusterServerDatabaseConfigHandlerTest.assignWithDatabase(server, ClusterServerDetailHandlerTest.addDetail(server, name, 0), company_id);
	}

	private static String list(String company_id) {
		// With an empty company_id the list comes from the default database.
		return call("languages", "list", "{\"company_id\":\"" + company_id + "\"}").getAsJsonObject("dt").get("languages_list").toString();
	}

	@Test
	void aCompanysLanguagesAreInTheDatabaseAssignedToIt() throws Exception {
		database(7, "company_7");
		// Company 8 was given no database, so its add fails with -1.
		assertEquals(-1, err(call("languages", "add", "{\"company_id\":\"8\",\"languages\":{\"language_id\":\"nl\",\"language_name\":\"Dutch\"}}")));
		assertEquals(0, err(call("languages", "add", "{\"company_id\":\"7\",\"languages\":{\"language_id\":\"de\",\"language_name\":\"German\"}}")));
		assertEquals("German", dt(call("languages", "detail", "{\"company_id\":\"7\",\"languages\":{\"language_id\":\"de\"}}"), "languages")
				.get("language_name").getAsString());
	}

	@Test
	void eachDatabaseHoldsOnlyItsOwnLanguages() {
		database(9, "company_9");
		database(10, "company_10");
		assertEquals(0, err(call("languages", "add", "{\"company_id\":\"9\",\"languages\":{\"language_id\":\"sv\",\"language_name\":\"Swedish\"}}")));
		assertTrue(list("9").contains("Swedish"));
		// Companies 9 and 10 each get their own database, so a language added for 9 appears
		// neither for 10 nor in the default database.
		assertFalse(list("10").contains("Swedish"), list("10"));
		assertFalse(list("").contains("Swedish"), list(""));
	}
}
