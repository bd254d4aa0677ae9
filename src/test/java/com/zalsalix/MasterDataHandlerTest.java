/*
 * Exercises the master_data service. Records are stored once per language: add writes a row for
 * every language, while detail, list and search read the one language named by language_id.
 * BeforeAll adds languages m3a and m3b first, so every test can read in both. config rewrites rows
 * of core_config_data that the country_default and country_allow tests depend on. Each test uses
 * its own ids and group, so lists are not disturbed by rows of other tests.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MasterDataHandlerTest extends ApiTest {
	/** master data are stored once per language: these two, and those other tests store. */
	@BeforeAll
	static void languages() {
		// The answers are not checked. If these ids are already stored, add answers -1 and the
		// stored languages serve.
		call("languages", "add", "{\"languages\":{\"language_id\":\"m3a\",\"language_name\":\"First\"}}");
		call("languages", "add", "{\"languages\":{\"language_id\":\"m3b\",\"language_name\":\"Second\"}}");
	}

	/**
	 * created_id true means the given id is kept. freefield1 is the sort key in the list test and
	 * the parent id in the parent, delete check and address tests.
	 */
	static JsonObject add(String id, String name, String group, String freefield1) {
		return call("master_data", "add", "{\"master_data\":{\"master_data_id\":\"" + id + "\",\"master_data_name\":\"" + name
				+ "\",\"group_id\":\"" + group + "\",\"freefield1\":\"" + freefield1 + "\",\"created_id\":true}}");
	}

	private static JsonObject detail(String language, String id) {
		// Reads one record in the given language from the master_data object under dt.
		return dt(call("master_data", "detail", "{\"language_id\":\"" + language + "\",\"master_data\":{\"master_data_id\":\"" + id
				+ "\"}}"), "master_data");
	}

	private static List<String> ids(JsonArray list) {
		List<String> ids = new ArrayList<>();
		for (JsonElement row : list) {
			ids.add(row.getAsJsonObject().get("master_data_id").getAsString());
		}
		return ids;
	}

	private static JsonArray list(String cm, String master_data) {
		// Runs a list-style command in language m3a; the rows come back in a master_data array
		// under dt.
		return call("master_data", cm, "{\"language_id\":\"m3a\",\"master_data\":" + master_data + "}").getAsJsonObject("dt")
				.getAsJsonArray("master_data");
	}

	private static void config(String key, String value) throws Exception {
		// Deleting first keeps one row per key, so a value set by an earlier test is replaced
		// rather than joined by a second row.
		execute("delete from core_config_data where config_key = ?", key);
		execute("insert into core_config_data (branch_id, config_key, config_value) values (0, ?, ?)", key, value);
	}

	@Test
	void addStoresTheRecordInEveryLanguage() {
		assertEquals(0, err(add("MDA1", "Added", "T3ADD", "x")));
		assertEquals("Added", detail("m3a", "MDA1").get("master_data_name").getAsString());
		// The group is read from m3b, a language add never named, which shows the row was written
		// for every language.
		assertEquals("T3ADD", detail("m3b", "MDA1").get("group_id").getAsString());
	}

	@Test
	void addWithAPrefixNumbersTheIds() {
		String prefixed = "{\"master_data\":{\"master_data_name\":\"Numbered\",\"group_id\":\"T3NUM\",\"prefix\":\"T3P\",\"created_id\":false}}";
		// With created_id false and a prefix, each id is the prefix, a dot and a four-digit
		// counter. The first add gives T3P.0001 and the next T3P.0002.
		assertEquals("T3P.0001", dt(call("master_data", "add", prefixed), "master_data").get("master_data_id").getAsString());
		assertEquals("T3P.0002", dt(call("master_data", "add", prefixed), "master_data").get("master_data_id").getAsString());
	}

	@Test
	void addOfAStoredIdIsRefused() {
		add("MDA2", "First", "T3ADD", "");
		// The second add with the same id answers -1, and the first name stays in place.
		assertEquals(-1, err(add("MDA2", "Second", "T3ADD", "")));
		assertEquals("First", detail("m3a", "MDA2").get("master_data_name").getAsString());
	}

	@Test
	void updateRenamesInOneLanguageAndCarriesACountrysFreefield3ToTheOthers() {
		add("MDU1", "Country", "COUNTRY", "");
		// The update in m3b renames only that language's row. freefield3 of a COUNTRY record, +99,
		// is carried to the m3a row as well.
		assertEquals(0, err(call("master_data", "update", "{\"language_id\":\"m3b\",\"master_data\":{\"master_data_id\":\"MDU1\""
				+ ",\"master_data_name\":\"Land\",\"group_id\":\"COUNTRY\",\"freefield3\":\"+99\"}}")));
		assertEquals("Land", detail("m3b", "MDU1").get("master_data_name").getAsString());
		assertEquals("Country", detail("m3a", "MDU1").get("master_data_name").getAsString());
		assertEquals("+99", detail("m3a", "MDU1").get("freefield3").getAsString());
	}

	@Test
	void deleteRemovesTheRecord() {
		add("MDD1", "Gone", "T3DEL", "");
		assertEquals(0, err(call("master_data", "delete", "{\"master_data\":{\"master_data_id\":\"MDD1\"}}")));
		// list takes the group as master_group; after the delete none of its rows remain.
		assertEquals(List.of(), ids(list("list", "{\"master_group\":\"T3DEL\"}")));
	}

	@Test
	void listHoldsTheGroupsRecordsByFreefield1AndName() {
		add("MDL1", "Beta", "T3LIST", "1");
		add("MDL2", "Alpha", "T3LIST", "1");
		add("MDL3", "Gamma", "T3LIST", "0");
		// Rows sort by freefield1 and then by name. Gamma with "0" comes first, then Alpha and
		// Beta with "1", giving MDL3, MDL2, MDL1.
		assertEquals(List.of("MDL3", "MDL2", "MDL1"), ids(list("list", "{\"master_group\":\"T3LIST\"}")));
	}

	@Test
	void searchPagesThroughTheMatchingNames() {
		add("MDS1", "Harbour one", "T3SEARCH", "");
		add("MDS2", "Harbour two", "T3SEARCH", "");
		add("MDS3", "Hill", "T3SEARCH", "");
		// The lower-case "harbour" matches both Harbour names but not Hill. Page 2 of size 1 holds
		// the second match, and two matching rows make two pages.
		JsonObject found = call("master_data", "search", "{\"language_id\":\"m3a\",\"master_data\":{\"master_group\":\"T3SEARCH\""
				+ ",\"master_data_name\":\"harbour\"},\"page\":{\"page_size\":\"1\",\"page_index\":\"2\"}}").getAsJsonObject("dt");
		assertEquals(List.of("MDS2"), ids(found.getAsJsonArray("master_data")));
		assertEquals(2, found.getAsJsonObject("page").get("total_page").getAsInt());
		assertEquals(2, found.getAsJsonObject("page").get("total_row").getAsInt());
	}

	@Test
	void listParentHoldsTheGroupsRecordsUnderTheParent() {
		add("MDP1", "Under", "T3PARENT", "MDP0");
		add("MDP2", "Elsewhere", "T3PARENT", "MDP9");
		// Only MDP1 has MDP0 in freefield1, so only it lists under that parent.
		assertEquals(List.of("MDP1"), ids(list("list_parent", "{\"master_group\":\"T3PARENT\",\"parent_id\":\"MDP0\"}")));
	}

	@Test
	void checkValidDeleteRefusesARecordOthersHangUnder() {
		add("MDC1", "Parent", "T3CHECK", "");
		add("MDC2", "Child", "T3CHECK", "MDC1");
		// MDC2 names MDC1 as its parent, so deleting MDC1 is refused with -2. No record hangs
		// under MDC2, so it passes with 0.
		assertEquals(-2, err(call("master_data", "check_valid_delete", "{\"master_data\":{\"master_group\":\"T3CHECK\",\"master_data_id\":\"MDC1\"}}")));
		assertEquals(0, err(call("master_data", "check_valid_delete", "{\"master_data\":{\"master_group\":\"T3CHECK\",\"master_data_id\":\"MDC2\"}}")));
	}

	@Test
	void countryDefaultIsTheConfiguredCountry() throws Exception {
		add("MDK1", "Default land", "T3COUNTRY", "");
		// The default country setting names MDK1. country_default answers that record in the
		// requested language and echoes language_id m3b.
		config("general/setting/default_country", "MDK1");
		JsonObject country = dt(call("master_data", "country_default", "{\"language_id\":\"m3b\"}"), "master_data");
		assertEquals("Default land", country.get("master_data_name").getAsString());
		assertEquals("m3b", country.get("language_id").getAsString());
	}

	@Test
	void countryAllowHoldsTheConfiguredCountriesByName() throws Exception {
		add("MDK2", "Zulu land", "T3COUNTRY", "");
		add("MDK3", "Alpha land", "T3COUNTRY", "");
		add("MDK4", "Other land", "T3COUNTRY", "");
		// allow_country is a comma-separated list of ids, and MDK4 is left out. The two allowed
		// come back ordered by name, Alpha land before Zulu land.
		config("general/setting/allow_country", "MDK2,MDK3");
		JsonArray allowed = call("master_data", "country_allow", "{\"language_id\":\"m3a\"}").getAsJsonObject("dt")
				.getAsJsonArray("master_data_list");
		assertEquals(List.of("MDK3", "MDK2"), ids(allowed));
	}

	@Test
	void addressByDistanceFindsTheNearestCountryStateAndCityNames() {
		add("MDZ1", "Zalsaland", "COUNTRY", "");
		add("MDZ2", "Northshire", "PROVINCE", "MDZ1");
		add("MDZ3", "Southshire", "PROVINCE", "MDZ1");
		add("MDZ4", "Old Town", "DISTRICT", "MDZ2");
		add("MDZ5", "New Town", "DISTRICT", "MDZ2");
		// The state and city names are spelt differently from the stored ones ("North shire", "Old
		// Twn"). The expected answer is the closest stored name at each level: Northshire over
		// Southshire, and Old Town over New Town.
		JsonObject location = dt(call("master_data", "address_by_distance", "{\"language_id\":\"m3a\",\"request_current_location\":"
				+ "{\"country_name\":\"Zalsaland\",\"state_name\":\"North shire\",\"city_name\":\"Old Twn\"}}"), "request_current_location")
				.getAsJsonObject("request_current_location");
		assertEquals("MDZ1", location.get("country_code").getAsString());
		assertEquals("MDZ2", location.get("state").getAsString());
		assertEquals("Northshire", location.get("state_name").getAsString());
		assertEquals("MDZ4", location.get("city").getAsString());
	}
}
