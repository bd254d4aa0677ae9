/*
 * Drives the buildings service: add, detail, update, delete, list, exists, search and
 * company_direction. English is seeded once because most calls carry language_id "en". Each test
 * uses its own unit_name and country_id, so list and search counts see only that test's rows.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BuildingsHandlerTest extends ApiTest {
	@BeforeAll
	static void languages() {
		// english() inserts the language only when it is missing, so repeated runs do not fail on
		// a duplicate.
		english();
	}

	/**
	 * The name fills both name_address and address, the latter with " Street" appended. City,
	 * coordinates, created_by and company_id 0 are fixed for every building.
	 */
	private static long add(String name, String unit_name, String country_id, String state) {
		JsonObject response = call("buildings", "add", "{\"buildings\":{\"name_address\":\"" + name + "\",\"unit_name\":\"" + unit_name
				+ "\",\"address\":\"" + name + " Street\",\"country_id\":\"" + country_id + "\",\"state\":\"" + state
				+ "\",\"city\":\"C1\",\"longitude\":\"106.7\",\"latitude\":\"10.8\",\"created_by\":1,\"default_longitude\":106.7"
				+ ",\"default_latitude\":10.8,\"company_id\":0}}");
		assertEquals(0, err(response));
		return dt(response, "buildings").get("building_id").getAsLong();
	}

	private static JsonObject detail(long id) {
		// Unwraps dt.buildings, so callers see only the building object and not the err code.
		return dt(call("buildings", "detail", "{\"language_id\":\"en\",\"buildings\":{\"building_id\":" + id + "}}"), "buildings");
	}

	/**
	 * JsonArray.contains uses JsonPrimitive equality, which compares integral numbers by value, so
	 * new JsonPrimitive(id) matches the parsed ids.
	 */
	private static JsonArray ids(JsonArray list) {
		JsonArray ids = new JsonArray();
		list.forEach(building -> ids.add(building.getAsJsonObject().get("building_id")));
		return ids;
	}

	@Test
	void addStoresTheBuildingWithItsTranslation() {
		JsonObject building = detail(add("Lotus Tower", "U-add", "VN-ADD", "S1"));
		assertEquals("Lotus Tower", building.get("name_address").getAsString());
		assertEquals("Lotus Tower Street", building.get("address").getAsString());
		assertEquals(10.8, building.get("default_latitude").getAsDouble());
	}

	@Test
	void updateChangesTheBuildingAndItsNameInTheLanguage() {
		long id = add("Old Hall", "U-update", "VN-UPD", "S1");
		assertEquals(0, err(call("buildings", "update", "{\"language_id\":\"en\",\"buildings\":{\"building_id\":" + id
				+ ",\"name_address\":\"New Hall\",\"unit_name\":\"U-update\",\"address\":\"New Street\",\"country_id\":\"VN-UPD\""
				+ ",\"state\":\"S2\",\"default_longitude\":1.5,\"default_latitude\":2.5,\"company_id\":0}}")));
		JsonObject building = detail(id);
		assertEquals("New Hall", building.get("name_address").getAsString());
		assertEquals("New Street", building.get("address").getAsString());
		assertEquals("S2", building.get("state").getAsString());
	}

	@Test
	void deleteRemovesTheBuilding() {
		long id = add("Gone Court", "U-delete", "VN-DEL", "S1");
		assertEquals(0, err(call("buildings", "delete", "{\"buildings\":{\"building_id\":" + id + "}}")));
		// A deleted building is still answered with an object, but its building_id is 0 rather
		// than err -1.
		assertEquals(0, detail(id).get("building_id").getAsLong());
	}

	@Test
	void listHoldsTheCountrysBuildingsByName() {
		// Beta is added before Alpha, so seeing Alpha first shows that list orders by name, not by
		// insertion.
		long second = add("Beta House", "U-list", "VN-LIST", "S1");
		long first = add("Alpha House", "U-list", "VN-LIST", "S1");
		JsonArray list = call("buildings", "list", "{\"language_id\":\"en\",\"buildings\":{\"country_id\":\"VN-LIST\"}}")
				.getAsJsonObject("dt").getAsJsonArray("buildings_list");
		assertEquals(2, list.size());
		assertEquals(first, list.get(0).getAsJsonObject().get("building_id").getAsLong());
		assertEquals(second, list.get(1).getAsJsonObject().get("building_id").getAsLong());
	}

	@Test
	void existsFindsTheBuildingsWhoseNameSoundsAlike() {
		long id = add("Zephyr Quay", "U-exists", "VN-EX", "S1");
		// The query spells the name differently from the stored one. Only containment is checked,
		// because other rows may sound alike too.
		JsonArray list = call("buildings", "exists", "{\"language_id\":\"en\",\"buildings\":{\"name_address\":\"Zefir Quay\"}}")
				.getAsJsonObject("dt").getAsJsonArray("buildings_list");
		assertTrue(ids(list).contains(new JsonPrimitive(id)));
	}

	@Test
	void searchPagesThroughTheBuildingsOfAUnit() {
		add("Gamma Plaza", "U-search", "VN-SEA", "S1");
		long second = add("Kappa Plaza", "U-search", "VN-SEA", "S1");
		JsonObject found = call("buildings", "search", "{\"language_id\":\"en\",\"buildings\":{\"unit_name\":\"U-search\"}"
				+ ",\"page\":{\"page_size\":\"1\",\"page_index\":\"2\"}}").getAsJsonObject("dt");
		JsonArray page = found.getAsJsonArray("buildings_list");
		assertEquals(1, page.size());
		assertEquals(second, page.get(0).getAsJsonObject().get("building_id").getAsLong());
		assertEquals(2, found.getAsJsonObject("page").get("total_row").getAsInt());
	}

	@Test
	void companyDirectionListsTheBuildingsOfTheCompanysCountryAndState() {
		// The company row is written with plain SQL, since no service here adds companies. Its
		// country and state select the buildings.
		execute("insert into company (company_id, company_name, country_code, state) values (601, 'Direction Co', 'VN-DIR', 'S9')");
		long first = add("Delta Block", "U-dir", "VN-DIR", "S9");
		long second = add("Omega Block", "U-dir", "VN-DIR", "S9");
		// Same country but state S8, so this building must not be listed.
		add("Other Block", "U-dir", "VN-DIR", "S8");
		JsonObject found = call("buildings", "company_direction", "{\"company_id\":\"601\",\"language_id\":\"en\",\"page\":{\"page_size\":\"10\",\"page_index\":\"1\"}}")
				.getAsJsonObject("dt");
		JsonArray list = found.getAsJsonArray("buildings_list");
		assertEquals(2, list.size());
		assertEquals(first, list.get(0).getAsJsonObject().get("building_id").getAsLong());
		assertEquals(second, list.get(1).getAsJsonObject().get("building_id").getAsLong());
		assertEquals(2, found.getAsJsonObject("page").get("total_row").getAsInt());
	}

	@Test
	void searchWithoutAPageIsAnError() {
		// A search without a page object is expected to answer err -1.
		assertEquals(-1, err(call("buildings", "search", "{\"buildings\":{}}")));
	}
}
