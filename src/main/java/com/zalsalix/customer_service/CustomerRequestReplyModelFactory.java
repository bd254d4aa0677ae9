/*
 * Hands out the reply storage implementation: the SQL singleton, or null if creating it throws
 * IOException.
 */
package com.zalsalix.customer_service;

import java.io.IOException;

public class CustomerRequestReplyModelFactory {

	public static CustomerRequestReplyModel getDaoRedis() {
		return null;
	}
	public static CustomerRequestReplyModel getDaoSQL() {
		try {
			return CustomerRequestReplyModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
