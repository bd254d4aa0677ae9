/*
 * Tests the contracts API: add, detail, update, delete, list and search. Each test uses its own
 * company_id (401 to 406) and its own year, so numbering and lists do not overlap between tests.
 * The add helper sends a full contract, with create_date also used as from_date. It returns the
 * answer's contracts object, which holds the new contract_id and the contract_no the server
 * generated.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

class ContractsHandlerTest extends ApiTest {
	private static JsonObject add(String create_date, long company_id, String signed_name) {
		JsonObject response = call("contracts", "add", "{\"contracts\":{\"create_date\":\"" + create_date + "\",\"from_date\":\"" + create_date
				+ "\",\"to_date\":\"2040-12-31\",\"days_extend\":30,\"note\":\"n\",\"create_by\":7,\"wahsis_signed_name\":\"W\""
				+ ",\"company_id\":" + company_id + ",\"company_signed_name\":\"" + signed_name + "\",\"status\":1}}");
		assertEquals(0, err(response));
		return dt(response, "contracts");
	}

	private static JsonObject detail(long id) {
		return call("contracts", "detail", "{\"contracts\":{\"contract_id\":" + id + "}}");
	}

	@Test
	void addNumbersTheContractsOfAYearOneAfterTheOther() {
		JsonObject first = add("2031-05-01", 401, "First");
		JsonObject second = add("2031-06-01", 401, "Second");
		String first_no = first.get("contract_no").getAsString();
		// contract_no is "HD/", the year of create_date, "/" and a five-digit sequence. For
		// example, if the first is "HD/2031/00003", the second must be "HD/2031/00004". The
		// sequence is read from the first contract rather than assumed to be 00001, so contracts
		// of 2031 already stored do not break the check.
		assertEquals("HD/2031/", first_no.substring(0, 8));
		assertEquals(String.format("HD/2031/%05d", Integer.parseInt(first_no.substring(8)) + 1), second.get("contract_no").getAsString());
		JsonObject stored = dt(detail(second.get("contract_id").getAsLong()), "contracts");
		assertEquals(second.get("contract_no").getAsString(), stored.get("contract_no").getAsString());
		assertEquals("Second", stored.get("company_signed_name").getAsString());
	}

	@Test
	void addWithoutACreateDateIsRefused() {
		// An add without create_date is refused with -1.
		assertEquals(-1, err(call("contracts", "add", "{\"contracts\":{\"company_id\":402}}")));
	}

	@Test
	void updateChangesTheRecord() {
		JsonObject contract = add("2032-01-10", 403, "Before");
		// The object that add returned is sent back whole with two fields changed, so update
		// receives every field of the contract.
		contract.addProperty("company_signed_name", "After");
		contract.addProperty("status", 2);
		assertEquals(0, err(call("contracts", "update", "{\"contracts\":" + contract + "}")));
		JsonObject stored = dt(detail(contract.get("contract_id").getAsLong()), "contracts");
		assertEquals("After", stored.get("company_signed_name").getAsString());
		assertEquals(2, stored.get("status").getAsInt());
	}

	@Test
	void deleteRemovesTheRecord() {
		long id = add("2032-02-10", 404, "Gone").get("contract_id").getAsLong();
		assertEquals(0, err(call("contracts", "delete", "{\"contracts\":{\"contract_id\":" + id + "}}")));
		// Once deleted, detail of the id answers -1.
		assertEquals(-1, err(detail(id)));
	}

	@Test
	void listHoldsTheCompanysContracts() {
		long first = add("2032-03-10", 405, "A").get("contract_id").getAsLong();
		long second = add("2032-03-11", 405, "B").get("contract_id").getAsLong();
		// list filters by company_id only, and the two contracts come back in the order they were
		// added.
		JsonArray list = call("contracts", "list", "{\"contracts\":{\"company_id\":405}}").getAsJsonObject("dt").getAsJsonArray("contracts_list");
		assertEquals(2, list.size());
		assertEquals(first, list.get(0).getAsJsonObject().get("contract_id").getAsLong());
		assertEquals(second, list.get(1).getAsJsonObject().get("contract_id").getAsLong());
	}

	@Test
	void searchPagesThroughTheMatchingContractsNewestNumberFirst() {
		add("2033-04-01", 406, "Searched");
		JsonObject newest = add("2033-04-02", 406, "Searched");
		add("2033-04-03", 406, "Other");
		// The filter keeps company 406's contracts signed "Searched" with status 1, so "Other" is
		// left out. With page_size 1, page 1 holds only the higher contract number of the two
		// matches, which is the one added second.
		JsonObject found = call("contracts", "search", "{\"contracts\":{\"company_id\":406,\"company_signed_name\":\"Searched\",\"status\":1}"
				+ ",\"page\":{\"page_size\":\"1\",\"page_index\":\"1\"}}").getAsJsonObject("dt");
		JsonArray page = found.getAsJsonArray("contracts_list");
		assertEquals(1, page.size());
		assertEquals(newest.get("contract_id").getAsLong(), page.get(0).getAsJsonObject().get("contract_id").getAsLong());
		assertEquals(2, found.getAsJsonObject("page").get("total_row").getAsInt());
	}
}
