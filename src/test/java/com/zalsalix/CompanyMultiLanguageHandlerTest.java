/*
 * Tests the company_multi_language commands, which keep one set of names per company and
 * language_id. Requests put language_id at the top level, and detail and delete also take
 * company_id there as a string.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonObject;

import org.junit.jupiter.api.Test;

class CompanyMultiLanguageHandlerTest extends ApiTest {
	private static JsonObject add(long company_id, String language_id, String name) {
		return call("company_multi_language", "add", "{\"language_id\":\"" + language_id + "\",\"company_multi_language\":{\"company_id\":"
				+ company_id + ",\"company_name\":\"" + name + "\",\"address\":\"Street " + company_id + "\"}}");
	}

	private static JsonObject detail(long company_id, String language_id) {
		return call("company_multi_language", "detail", "{\"company_id\":\"" + company_id + "\",\"language_id\":\"" + language_id + "\"}");
	}

	@Test
	void addStoresTheCompanysNamesInALanguageOnce() {
		// A first add answers the company_id; a second add for the same company and language
		// answers -1.
		assertEquals(701, dt(add(701, "fr", "Société"), "company_multi_language").get("company_id").getAsLong());
		assertEquals("Société", dt(detail(701, "fr"), "company_multi_language").get("company_name").getAsString());
		assertEquals(-1, err(add(701, "fr", "Again")));
	}

	@Test
	void updateChangesTheNamesOfThatLanguage() {
		add(702, "de", "Firma");
		assertEquals(0, err(call("company_multi_language", "update", "{\"language_id\":\"de\",\"company_multi_language\":{\"company_id\":702,"
				+ "\"company_name\":\"Neue Firma\"}}")));
		assertEquals("Neue Firma", dt(detail(702, "de"), "company_multi_language").get("company_name").getAsString());
		// Updating a language the company has no row for answers -1.
		assertEquals(-1, err(call("company_multi_language", "update", "{\"language_id\":\"it\",\"company_multi_language\":{\"company_id\":702}}")));
	}

	@Test
	void deleteRemovesTheCompanysNames() {
		add(703, "es", "Empresa");
		assertEquals(0, err(call("company_multi_language", "delete", "{\"company_id\":\"703\"}")));
		assertEquals(-1, err(detail(703, "es")));
		// Delete goes by company_id alone, and a second delete with nothing left answers -1.
		assertEquals(-1, err(call("company_multi_language", "delete", "{\"company_id\":\"703\"}")));
	}

	@Test
	void listHoldsTheNamesInTheLanguageAsked() {
		add(704, "pt", "Empresa A");
		add(705, "pt", "Empresa B");
		add(706, "sv", "Foretag");
		String list = call("company_multi_language", "list", "{\"language_id\":\"pt\"}").getAsJsonObject("dt")
				.getAsJsonArray("company_multi_language_list").toString();
		// Split with limit -1 keeps trailing empty parts, so n occurrences give n+1 parts: the two
		// pt rows give 3 parts, minus 1 is 2, and the sv row is left out.
		assertEquals(2, list.split("\"language_id\":\"pt\"", -1).length - 1);
	}
}
