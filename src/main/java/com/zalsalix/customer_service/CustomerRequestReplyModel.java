/*
 * Declares the reply storage operations. Each returns an int status that callers treat as success
 * when positive, and the two selects fill objects supplied by the caller.
 */
package com.zalsalix.customer_service;

import java.util.List;

public interface CustomerRequestReplyModel {
	public int insert(CustomerRequestReply customerrequestreply);
	public int deleteByID(String customer_request_reply_id);
	public int updateByID(CustomerRequestReply customerrequestreply);
	public int selectByID(String customer_request_reply_id, CustomerRequestReply customerrequestreply);
	public int selectAll(List<CustomerRequestReply> listCustomerRequestReply );
}
