/*
 * Tests the coordinator API: add, detail, update, delete, list by monitor and status, and paged
 * search by phone. The add helper always uses company_id 3 and a customer name built from
 * customer_id, and returns the new coordinator_id. Each test uses its own monitor_id and phone
 * numbers, so lists and searches see only that test's records.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

class CoordinatorHandlerTest extends ApiTest {
	private static long add(long customer_id, String phone, String monitor_id, int status) {
		JsonObject response = call("coordinator", "add", "{\"coordinator\":{\"customer_id\":" + customer_id
				+ ",\"customer_name\":\"Customer " + customer_id + "\",\"cell_phone\":\"" + phone + "\",\"monitor_id\":\""
				+ monitor_id + "\",\"status\":" + status + ",\"company_id\":3}}");
		assertEquals(0, err(response));
		return dt(response, "coordinator").get("coordinator_id").getAsLong();
	}

	private static JsonObject detail(long id) {
		return call("coordinator", "detail", "{\"coordinator\":{\"coordinator_id\":" + id + "}}");
	}

	@Test
	void addStoresTheCoordinatorWithItsCreatedDate() {
		JsonObject coordinator = dt(detail(add(101, "0901000101", "m-add", 0)), "coordinator");
		assertEquals("Customer 101", coordinator.get("customer_name").getAsString());
		assertEquals(3, coordinator.get("company_id").getAsLong());
		// The length of 19 matches a created_date in "yyyy-MM-dd HH:mm:ss" form that the server
		// filled in, since add never sends it.
		assertEquals(19, coordinator.get("created_date").getAsString().length());
	}

	@Test
	void updateChangesTheRecord() {
		long id = add(102, "0901000102", "m-update", 0);
		assertEquals(0, err(call("coordinator", "update", "{\"coordinator\":{\"coordinator_id\":" + id
				+ ",\"customer_id\":102,\"customer_name\":\"Renamed\",\"status\":1,\"monitor_id\":\"m-update\"}}")));
		JsonObject coordinator = dt(detail(id), "coordinator");
		assertEquals("Renamed", coordinator.get("customer_name").getAsString());
		assertEquals(1, coordinator.get("status").getAsInt());
	}

	@Test
	void deleteRemovesTheRecord() {
		long id = add(103, "0901000103", "m-delete", 0);
		assertEquals(0, err(call("coordinator", "delete", "{\"coordinator\":{\"coordinator_id\":" + id + "}}")));
		assertEquals(-1, err(detail(id)));
	}

	@Test
	void listHoldsTheMonitorsRecordsOfTheStatusAskedFor() {
		long first = add(104, "0901000104", "m-list", 0);
		add(105, "0901000105", "m-list", 1);
		long third = add(106, "0901000106", "m-list", 0);
		// Filtering on status 0 leaves out customer 105, which has status 1. The two remaining
		// records come back in the order they were added.
		JsonArray list = call("coordinator", "list", "{\"coordinator\":{\"monitor_id\":\"m-list\",\"status\":0}}")
				.getAsJsonObject("dt").getAsJsonArray("coordinator_list");
		assertEquals(2, list.size());
		assertEquals(first, list.get(0).getAsJsonObject().get("coordinator_id").getAsLong());
		assertEquals(third, list.get(1).getAsJsonObject().get("coordinator_id").getAsLong());
	}

	@Test
	void searchPagesThroughTheMatchingPhoneNumbers() {
		add(107, "0977000107", "m-search", 0);
		long second = add(108, "0977000108", "m-search", 0);
		// "0977000" is only the prefix of both phones, so search matches part of the number. With
		// page_size 1, page_index 2 holds the second match, and total_page is 2 rows / 1 per page
		// = 2.
		JsonObject found = call("coordinator", "search", "{\"coordinator\":{\"cell_phone\":\"0977000\"},\"page\":{\"page_size\":\"1\",\"page_index\":\"2\"}}")
				.getAsJsonObject("dt");
		JsonArray page = found.getAsJsonArray("coordinator_list");
		assertEquals(1, page.size());
		assertEquals(second, page.get(0).getAsJsonObject().get("coordinator_id").getAsLong());
		assertEquals(2, found.getAsJsonObject("page").get("total_page").getAsInt());
		assertEquals(2, found.getAsJsonObject("page").get("total_row").getAsInt());
	}

	@Test
	void searchWithoutAPageIsAnError() {
		// A search request without a page object is refused with -1.
		assertEquals(-1, err(call("coordinator", "search", "{\"coordinator\":{}}")));
	}
}
