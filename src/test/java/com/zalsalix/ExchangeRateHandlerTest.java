/*
 * Exercises the exchange_rate service: single and list adds, update, delete, the delete_by
 * variants across branches, list, history, current and conversion. Rates are built as JSON by rate
 * and stored either through add, which lands in the default branch 0, or through add_list with an
 * explicit branch_id. branches scans the full list to tell which branches still hold a value after
 * a delete. Each test uses its own currency codes, so rows left by other tests never match its
 * filters.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class ExchangeRateHandlerTest extends ApiTest {
	/**
	 * base_rate and rate are concatenated as doubles, so 2 is sent as 2.0. remark simply repeats
	 * the currency code.
	 */
	private static String rate(String base, double base_rate, String date, String code, double rate) {
		return "{\"base_currency\":\"" + base + "\",\"base_rate\":" + base_rate + ",\"exchange_date\":\"" + date
				+ "\",\"currency_code\":\"" + code + "\",\"rate\":" + rate + ",\"remark\":\"" + code + "\"}";
	}

	/**
	 * No branch is named here, which is why the stored row is expected in branch 0.
	 */
	private static long add(String base, double base_rate, String date, String code, double rate) {
		JsonObject response = call("exchange_rate", "add", "{\"exchange_rate\":" + rate(base, base_rate, date, code, rate) + "}");
		assertEquals(0, err(response));
		return dt(response, "exchange_rate").get("exchange_id").getAsLong();
	}

	/** Stores base -> code in branch 0 and in branch 7. */
	private static void addInTwoBranches(String base, String code) {
		// Every round stores 1 base to 3 of the code in both branches. Each delete check therefore
		// starts from exactly one row per branch for its value.
		for (String branch : new String[] { "0", "7" }) {
			assertEquals(0, err(call("exchange_rate", "add_list", "{\"branch_id\":\"" + branch + "\",\"exchange_rate_list\":["
					+ rate(base, 1, "2024-01-01", code, 3) + "]}")));
		}
	}

	private static JsonObject detail(long id) {
		return call("exchange_rate", "detail", "{\"exchange_rate\":{\"exchange_id\":" + id + "}}");
	}

	/**
	 * cm picks any command that answers an exchange_rate_list under dt, and dt is sent as the raw
	 * request body.
	 */
	private static JsonArray list(String cm, String dt) {
		return call("exchange_rate", cm, dt).getAsJsonObject("dt").getAsJsonArray("exchange_rate_list");
	}

	/** The branches of the stored rates whose field has the value, in list order. */
	private static List<Long> branches(String field, String value) {
		List<Long> branches = new ArrayList<>();
		// An empty body lists every stored rate, so rows of all branches and all tests pass
		// through this exact string match.
		for (JsonElement row : list("list", "{}")) {
			if (row.getAsJsonObject().get(field).getAsString().equals(value)) {
				branches.add(row.getAsJsonObject().get("branch_id").getAsLong());
			}
		}
		return branches;
	}

	private static void delete(String cm, String field, String value) {
		// The value is always sent as a JSON string, even for a comma-separated list of codes.
		assertEquals(0, err(call("exchange_rate", cm, "{\"exchange_rate\":{\"" + field + "\":\"" + value + "\"}}")));
	}

	private static JsonObject exchange(String base, String amount, String code) {
		// The amount goes as a string, not a number.
		return call("exchange_rate", "exchange", "{\"exchange_rate\":{\"base_currency\":\"" + base + "\",\"base_amount\":\""
				+ amount + "\",\"currency_code\":\"" + code + "\"}}");
	}

	@Test
	void addStoresTheRateInTheDefaultBranch() {
		JsonObject rate = dt(detail(add("EA1", 2, "2024-03-04", "EA2", 7.5)), "exchange_rate");
		assertEquals(0, rate.get("branch_id").getAsLong());
		assertEquals("EA1", rate.get("base_currency").getAsString());
		assertEquals(2.0, rate.get("base_rate").getAsDouble());
		// A date given without a time is answered with a midnight time part.
		assertEquals("2024-03-04 00:00:00", rate.get("exchange_date").getAsString());
		assertEquals(7.5, rate.get("rate").getAsDouble());
	}

	@Test
	void addListStoresEachRateInTheBranchAskedFor() {
		JsonArray added = call("exchange_rate", "add_list", "{\"branch_id\":\"5\",\"exchange_rate_list\":["
				+ rate("EL1", 1, "2024-01-01", "EL2", 2) + "," + rate("EL1", 1, "2024-01-01", "EL3", 3) + "]}")
				.getAsJsonObject("dt").getAsJsonArray("exchange_rate_list");
		assertEquals(2, added.size());
		// The second id answered by add_list is read back, to show it kept branch 5 and its own
		// code.
		JsonObject second = dt(detail(added.get(1).getAsJsonObject().get("exchange_id").getAsLong()), "exchange_rate");
		assertEquals(5, second.get("branch_id").getAsLong());
		assertEquals("EL3", second.get("currency_code").getAsString());
	}

	@Test
	void updateChangesTheRate() {
		long id = add("EU1", 1, "2024-01-01", "EU2", 10);
		assertEquals(0, err(call("exchange_rate", "update", "{\"exchange_rate\":{\"exchange_id\":" + id + ","
				+ rate("EU1", 1, "2024-02-01", "EU2", 11).substring(1) + "}")));
		JsonObject rate = dt(detail(id), "exchange_rate");
		assertEquals(11.0, rate.get("rate").getAsDouble());
		assertEquals("2024-02-01 00:00:00", rate.get("exchange_date").getAsString());
	}

	@Test
	void deleteRemovesTheRate() {
		long id = add("ED1", 1, "2024-01-01", "ED2", 10);
		assertEquals(0, err(call("exchange_rate", "delete", "{\"exchange_rate\":{\"exchange_id\":" + id + "}}")));
		// Detail of a deleted id answers -1.
		assertEquals(-1, err(detail(id)));
	}

	/**
	 * delete_by_<field> takes the rates of all branches, delete_by_branch_<field> those of the default branch,
	 * delete_all_branch_<field> those of the other branches: each on rates stored in branches 0 and 7.
	 */
	private static void assertDeletes(String field, String code) {
		String[] cms = { "delete_by_", "delete_by_branch_", "delete_all_branch_" };
		// left.get(i) is the branch list expected to remain after cms[i]: none, only branch 7, or
		// only branch 0.
		List<List<Long>> left = List.of(List.of(), List.of(7L), List.of(0L));
		for (int i = 0; i < cms.length; i++) {
			// Each round gets a fresh value, code plus the index such as EB0, EB1 and EB2, so rows
			// from an earlier round never show up in a later check.
			String value = code + i;
			// Only the field under test varies, and the other side is fixed at EB9 or EC9. For
			// base_currency and i = 1 this stores EB1 -> EC9 in branches 0 and 7.
			addInTwoBranches(field.equals("base_currency") ? value : "EB9", field.equals("base_currency") ? "EC9" : value);
			// The command is the prefix plus the field name, for example
			// delete_by_branch_base_currency.
			delete(cms[i] + field, field, value);
			assertEquals(left.get(i), branches(field, value));
		}
	}

	@Test
	void deletesByBaseCurrencyTakeAllBranchesTheDefaultBranchOrTheOthers() {
		assertDeletes("base_currency", "EB");
	}

	@Test
	void deletesByCurrencyCodeTakeAllBranchesTheDefaultBranchOrTheOthers() {
		assertDeletes("currency_code", "EC");
	}

	@Test
	void deleteByCurrencyCodeTakesAListOfCodes() {
		addInTwoBranches("EK9", "EK1");
		addInTwoBranches("EK9", "EK2");
		// Both codes in the comma-separated value go, from both branches, so no rate with base EK9
		// is left.
		delete("delete_by_currency_code", "currency_code", "EK1,EK2");
		assertEquals(List.of(), branches("base_currency", "EK9"));
	}

	@Test
	void listHoldsTheStoredRates() {
		add("ES1", 1, "2024-01-01", "ES2", 4);
		add("ES1", 1, "2024-01-01", "ES3", 5);
		// add writes to branch 0 only, so each code lists exactly one row, in that branch.
		assertEquals(List.of(0L), branches("currency_code", "ES2"));
		assertEquals(List.of(0L), branches("currency_code", "ES3"));
	}

	@Test
	void historyHoldsEveryRateOfTheCurrency() {
		long first = add("EH1", 1, "2024-01-01", "EH2", 4);
		long second = add("EH1", 1, "2024-02-01", "EH2", 5);
		// History is expected in the order the rates were added, which here is also the order of
		// their exchange dates.
		JsonArray history = list("history", "{\"exchange_rate\":{\"currency_code\":\"EH2\"}}");
		assertEquals(2, history.size());
		assertEquals(first, history.get(0).getAsJsonObject().get("exchange_id").getAsLong());
		assertEquals(second, history.get(1).getAsJsonObject().get("exchange_id").getAsLong());
	}

	@Test
	void currentIsTheLatestRateUpToTheDate() {
		long january = add("ET1", 1, "2024-01-01", "ET2", 4);
		long march = add("ET1", 1, "2024-03-01", "ET2", 5);
		// Up to the middle date only the earlier rate is in effect, so current answers just that
		// one. With no date given, the later rate is current.
		JsonArray current = list("current", "{\"exchange_rate\":{\"currency_code\":\"ET2\",\"exchange_date\":\"2024-02-15\"}}");
		assertEquals(1, current.size());
		assertEquals(january, current.get(0).getAsJsonObject().get("exchange_id").getAsLong());
		current = list("current", "{\"exchange_rate\":{\"currency_code\":\"ET2\"}}");
		assertEquals(march, current.get(0).getAsJsonObject().get("exchange_id").getAsLong());
	}

	@Test
	void exchangeConvertsAtTheLatestRateInEffect() {
		add("EX1", 2, "2024-01-01", "EX2", 40);
		long latest = add("EX1", 2, "2024-06-01", "EX2", 50);
		add("EX1", 2, "2999-01-01", "EX2", 90);
		JsonObject response = exchange("EX1", "10", "EX2");
		assertEquals(0, err(response));
		// Three rates are stored for the pair. The one dated far ahead is not yet in effect and
		// the earliest is superseded, so the middle rate applies. The expected 250 equals 10 / 2 *
		// 50, that is amount / base_rate * rate.
		assertEquals(250.0, dt(response, "exchange_rate").get("exchange").getAsDouble());
		assertEquals(latest, dt(response, "exchange_rate").get("exchange_id").getAsLong());
	}

	@Test
	void exchangeTheOtherWayUsesTheRateStoredTheOtherWayRound() {
		long id = add("EY1", 2, "2024-01-01", "EY2", 50);
		JsonObject response = exchange("EY2", "250", "EY1");
		assertEquals(0, err(response));
		assertEquals(10.0, dt(response, "exchange_rate").get("exchange").getAsDouble());
		// Only EY1 -> EY2 is stored, so converting back runs it the other way: 250 / 50 * 2 = 10.
		// The stored rate's id comes back as exchange_id_temp, not exchange_id.
		assertEquals(id, dt(response, "exchange_rate").get("exchange_id_temp").getAsLong());
	}

	@Test
	void exchangeWithoutARateIsAnError() {
		add("EZ1", 1, "2024-01-01", "EZ2", 3);
		// No rate links EZ1 and EZ3 in either direction. That answers -2, a different code from
		// the -1 of an id that isn't stored.
		assertEquals(-2, err(exchange("EZ1", "10", "EZ3")));
	}
}
