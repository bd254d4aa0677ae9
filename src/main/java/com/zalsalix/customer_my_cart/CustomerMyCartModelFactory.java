/*
 * Supplies the cart model. getDaoSQL returns the SQL instance, or null if creating it throws
 * IOException.
 */
package com.zalsalix.customer_my_cart;

import java.io.IOException;

public class CustomerMyCartModelFactory {
	
	public static CustomerMyCartModel getDaoRedis() {
		return null;
	}
	
	/**
	 * If this returns null, the handler's next model call throws, and the handler answers -1.
	 */
	public static CustomerMyCartModel getDaoSQL() {
		try {
			return CustomerMyCartModelSQL.getInstance();
		} catch (IOException e) {
		}
		return null;
	}
}
