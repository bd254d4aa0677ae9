/*
 * Drives the company_boss_account service: add, detail, update, delete, list, account_list and
 * detail_by_phone_number. add returns the raw answer so refusal codes can be checked, while added
 * asserts err 0 and returns the new id. Each test uses its own company id and phone numbers, and
 * area_code is always "VN".
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.jupiter.api.Test;

class CompanyBossAccountHandlerTest extends ApiTest {
	private static JsonObject add(long company_id, String phone, String name, int type) {
		return call("company_boss_account", "add", "{\"company_boss_account\":{\"company_id\":" + company_id
				+ ",\"area_code\":\"VN\",\"phone_number\":\"" + phone + "\",\"account_name\":\"" + name + "\",\"account_type\":" + type + "}}");
	}

	private static long added(long company_id, String phone, String name, int type) {
		JsonObject response = add(company_id, phone, name, type);
		assertEquals(0, err(response));
		return dt(response, "company_boss_account").get("company_boss_account_id").getAsLong();
	}

	private static JsonObject detail(long id) {
		return call("company_boss_account", "detail", "{\"company_boss_account\":{\"company_boss_account_id\":" + id + "}}");
	}

	@Test
	void addStoresTheAccount() {
		JsonObject account = dt(detail(added(401, "0930000001", "Boss", 1)), "company_boss_account");
		assertEquals("0930000001", account.get("phone_number").getAsString());
		assertEquals(401, account.get("company_id").getAsLong());
	}

	@Test
	void addRefusesARegisteredNumberAndAMissingCompany() {
		added(402, "0930000002", "Boss", 1);
		// A number already registered is refused with -2 even when the account is for another
		// company.
		assertEquals(-2, err(add(403, "0930000002", "Again", 1)));
		// company_id 0 is refused with -3.
		assertEquals(-3, err(add(0, "0930000003", "Nobody", 1)));
	}

	@Test
	void updateChangesTheAccountUnlessTheNumberIsTaken() {
		added(404, "0930000004", "Other", 1);
		long id = added(404, "0930000005", "Boss", 1);
		// Changing to an unused number succeeds.
		assertEquals(0, err(call("company_boss_account", "update", "{\"company_boss_account\":{\"company_boss_account_id\":" + id
				+ ",\"company_id\":404,\"phone_number\":\"0930000006\",\"account_name\":\"Renamed\",\"account_type\":1}}")));
		assertEquals("Renamed", dt(detail(id), "company_boss_account").get("account_name").getAsString());
		// Changing to 0930000004, which another account holds, is expected to fail with err -1.
		assertEquals(-1, err(call("company_boss_account", "update", "{\"company_boss_account\":{\"company_boss_account_id\":" + id
				+ ",\"company_id\":404,\"phone_number\":\"0930000004\",\"account_name\":\"Renamed\",\"account_type\":1}}")));
	}

	@Test
	void deleteRemovesTheAccount() {
		long id = added(405, "0930000007", "Boss", 1);
		assertEquals(0, err(call("company_boss_account", "delete", "{\"company_boss_account\":{\"company_boss_account_id\":" + id + "}}")));
		assertEquals(-1, err(detail(id)));
	}

	@Test
	void listAndAccountListHoldTheCompanysAccountsOfTheTypeAsked() {
		added(406, "0930000008", "Anna", 1);
		added(406, "0930000009", "Bob", 2);
		added(406, "0930000010", "Carl", 1);
		// list filters on both company and account_type, so type 1 yields Anna and Carl but not
		// Bob, with Anna first.
		JsonArray list = call("company_boss_account", "list", "{\"company_boss_account\":{\"company_id\":406,\"account_type\":1}}")
				.getAsJsonObject("dt").getAsJsonArray("company_boss_account_list");
		assertEquals(2, list.size());
		assertEquals("Anna", list.get(0).getAsJsonObject().get("account_name").getAsString());
		// account_list sends no account_type: all 3 accounts count toward total_row, and page 2 of
		// size 2 holds only the third.
		JsonObject page = call("company_boss_account", "account_list", "{\"company_boss_account\":{\"company_id\":406},"
				+ "\"page\":{\"page_size\":\"2\",\"page_index\":\"2\"}}").getAsJsonObject("dt");
		assertEquals(1, page.getAsJsonArray("company_boss_account_list").size());
		assertEquals(3, page.getAsJsonObject("page").get("total_row").getAsInt());
	}

	@Test
	void detailByPhoneNumberFindsTheAccountOfThatType() {
		long id = added(407, "0930000011", "Boss", 2);
		// The lookup matches on both phone number and account_type.
		JsonObject found = call("company_boss_account", "detail_by_phone_number",
				"{\"company_boss_account\":{\"phone_number\":\"0930000011\",\"account_type\":2}}");
		assertEquals(id, dt(found, "company_boss_account").get("company_boss_account_id").getAsLong());
		// The same number with type 1 finds nothing and is expected to give err -1.
		assertEquals(-1, err(call("company_boss_account", "detail_by_phone_number",
				"{\"company_boss_account\":{\"phone_number\":\"0930000011\",\"account_type\":1}}")));
	}
}
