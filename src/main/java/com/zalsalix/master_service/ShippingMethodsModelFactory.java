/*
 * Hands out the SQL-backed shipping model, or null when its getInstance throws IOException.
 */
package com.zalsalix.master_service;

import java.io.IOException;

public class ShippingMethodsModelFactory {
	public static ShippingMethodsModel getDaoRedis() {
		return null;
	}
  
	public static ShippingMethodsModel getDaoSQL() {
		try {
			return ShippingMethodsModelSQL.getInstance();
		} catch (IOException e) {
			// A null here makes the handler's next call fail, and the handler reports -1.
			return null;
		}
	}
}
