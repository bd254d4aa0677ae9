/*
 * Tests the customer_request commands and how they tie in with customers and
 * customer_request_reply. The add helper is package-visible so that other tests can create
 * requests. detail is expected to carry the asker's personal_image_path from the customers row and
 * the replies as reply_list, and delete is expected to remove the replies as well. search filters
 * by subject and a request_date range and returns the newest request first.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

class CustomerRequestHandlerTest extends ApiTest {
	/**
	 * Creates a request by the given customer id, at the given request_date text and for company
	 * 701. It returns customer_request_id.
	 */
	static long add(long customer_id, String subject, String date) {
		JsonObject response = call("customer_request", "add", "{\"customer_request\":{\"request_by_id\":" + customer_id
				+ ",\"request_by_name\":\"Asker\",\"company_id\":701,\"subject\":\"" + subject + "\",\"comment\":\"Please\",\"request_date\":\""
				+ date + "\"}}");
		assertEquals(0, err(response));
		return dt(response, "customer_request").get("customer_request_id").getAsLong();
	}

	private static JsonObject detail(long id) {
		return call("customer_request", "detail", "{\"customer_request\":{\"customer_request_id\":" + id + "}}");
	}

	@Test
	void detailHoldsTheRepliesAndTheAskersPicture() {
		// A real customer is added first so that detail can find the asker's picture through
		// request_by_id.
		long customer_id = dt(call("customers", "add", "{\"customers\":{\"cell_phone\":\"0971000001\",\"area_code\":\"VN\","
				+ "\"customer_name\":\"Asker\",\"personal_image_path\":\"/img/asker.png\"}}"), "customers").get("customer_id").getAsLong();
		long id = add(customer_id, "Detail", "2026-01-02 10:00:00");
		// The reply's result is not checked here; its comment is read back through reply_list.
		call("customer_request_reply", "add", "{\"customer_request_reply\":{\"customer_request_id\":" + id + ",\"comment\":\"Done\"}}");
		JsonObject request = dt(detail(id), "customer_request");
		assertEquals("/img/asker.png", request.get("personal_image_path").getAsString());
		assertEquals("Done", request.getAsJsonArray("reply_list").get(0).getAsJsonObject().get("comment").getAsString());
	}

	@Test
	void updateChangesTheRequest() {
		long id = add(71002, "Update", "2026-01-02 10:00:00");
		assertEquals(0, err(call("customer_request", "update", "{\"customer_request\":{\"customer_request_id\":" + id
				+ ",\"request_by_id\":71002,\"comment\":\"Changed\",\"request_date\":\"2026-01-03 10:00:00\"}}")));
		assertEquals("Changed", dt(detail(id), "customer_request").get("comment").getAsString());
	}

	@Test
	void deleteRemovesTheRequestWithItsReplies() {
		long id = add(71003, "Delete", "2026-01-02 10:00:00");
		long reply = CustomerRequestReplyHandlerTest.add(id, "Gone too");
		assertEquals(0, err(call("customer_request", "delete", "{\"customer_request\":{\"customer_request_id\":" + id + "}}")));
		// Detail of a deleted request still answers, but with customer_request_id 0, unlike the
		// reply handler, which returns err -1.
		assertEquals(0, dt(detail(id), "customer_request").get("customer_request_id").getAsLong());
		// The reply made through the reply tests' helper is gone too, so delete cascades to the
		// request's replies.
		assertEquals(-1, err(call("customer_request_reply", "detail", "{\"customer_request_reply\":{\"customer_request_reply_id\":" + reply + "}}")));
	}

	@Test
	void listHoldsEveryRequest() {
		add(71004, "Listed one", "2026-01-04 10:00:00");
		add(71005, "Listed two", "2026-01-05 10:00:00");
		// An empty body lists every request, so both subjects are looked for in the JSON text.
		String list = call("customer_request", "list", "{}").getAsJsonObject("dt").get("customer_request_list").toString();
		assertTrue(list.contains("Listed one") && list.contains("Listed two"), list);
	}

	@Test
	void searchPagesThroughTheRequestsOfTheDaysAsked() {
		add(71006, "Searched", "2026-02-01 09:00:00");
		long newest = add(71007, "Searched", "2026-02-02 09:00:00");
		add(71008, "Searched", "2026-03-01 09:00:00");
		// The range covers the first two requests but not the third, which is a month later. At
		// page_size 1, page 1 holds the later request_date, so results run newest first, and
		// total_row is 2.
		JsonObject found = call("customer_request", "search", "{\"customer_request\":{\"subject\":\"Searched\",\"request_date\":\"2026-02-01\","
				+ "\"request_date_to\":\"2026-02-28\"},\"page\":{\"page_size\":\"1\",\"page_index\":\"1\"}}").getAsJsonObject("dt");
		JsonArray page = found.getAsJsonArray("customer_request_list");
		assertEquals(newest, page.get(0).getAsJsonObject().get("customer_request_id").getAsLong());
		assertEquals(2, found.getAsJsonObject("page").get("total_row").getAsInt());
	}
}
