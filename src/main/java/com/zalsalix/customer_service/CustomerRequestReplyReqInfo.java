/*
 * Gson fills this wrapper from the request JSON by field name. The reply comes from a top-level
 * customer_request_reply key and stays null when that key is absent.
 */
package com.zalsalix.customer_service;

public class CustomerRequestReplyReqInfo {
	private CustomerRequestReply customer_request_reply =  null;

	public CustomerRequestReplyReqInfo() {
		
	}

	public CustomerRequestReply getCustomerRequestReply() {
		return customer_request_reply;
	}

	public void setCustomerRequestReply(CustomerRequestReply _customer_request_reply) {
		this.customer_request_reply = _customer_request_reply;
	}

}
