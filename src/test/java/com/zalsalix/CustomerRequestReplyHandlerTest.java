/*
 * Tests add, detail, update, delete and list for customer_request_reply rows. The add helper is
 * package-visible and is also used by the request tests. It takes the request id and comment, and
 * always sets the replier to id 9 named Staff.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

class CustomerRequestReplyHandlerTest extends ApiTest {
	/**
	 * Adds a reply to the given request with a fixed reply_date, asserts success and returns
	 * customer_request_reply_id.
	 */
	static long add(long request_id, String comment) {
		JsonObject response = call("customer_request_reply", "add", "{\"customer_request_reply\":{\"customer_request_id\":" + request_id
				+ ",\"reply_by_id\":9,\"reply_by_name\":\"Staff\",\"comment\":\"" + comment + "\",\"reply_date\":\"2026-01-02 11:00:00\"}}");
		assertEquals(0, err(response));
		return dt(response, "customer_request_reply").get("customer_request_reply_id").getAsLong();
	}

	private static JsonObject detail(long id) {
		return call("customer_request_reply", "detail", "{\"customer_request_reply\":{\"customer_request_reply_id\":" + id + "}}");
	}

	@Test
	void addStoresTheReply() {
		assertEquals("Staff", dt(detail(add(72001, "Added")), "customer_request_reply").get("reply_by_name").getAsString());
	}

	@Test
	void updateChangesTheReply() {
		long id = add(72002, "Before");
		// The update sends no reply_by fields, and only the comment is read back.
		assertEquals(0, err(call("customer_request_reply", "update", "{\"customer_request_reply\":{\"customer_request_reply_id\":" + id
				+ ",\"customer_request_id\":72002,\"comment\":\"After\",\"reply_date\":\"2026-01-02 12:00:00\"}}")));
		assertEquals("After", dt(detail(id), "customer_request_reply").get("comment").getAsString());
	}

	@Test
	void deleteRemovesTheReply() {
		long id = add(72003, "Gone");
		assertEquals(0, err(call("customer_request_reply", "delete", "{\"customer_request_reply\":{\"customer_request_reply_id\":" + id + "}}")));
		// After delete, detail of the same id is expected to fail with err -1.
		assertEquals(-1, err(detail(id)));
	}

	@Test
	void listHoldsEveryReply() {
		add(72004, "Reply one");
		add(72004, "Reply two");
		String list = call("customer_request_reply", "list", "{}").getAsJsonObject("dt").get("customer_request_reply_list").toString();
		// list returns replies from every test, so the check looks for both comments in the text.
		assertTrue(list.contains("Reply one") && list.contains("Reply two"), list);
	}
}
