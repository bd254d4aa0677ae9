/*
 * Returns the PaymentMethodsModelSQL singleton, or null if getInstance throws IOException;
 * getDaoRedis always returns null.
 */
package com.zalsalix.master_service;

import java.io.IOException;

public class PaymentMethodsModelFactory {

	public static PaymentMethodsModel getDaoRedis() {
		return null;
	}

	public static PaymentMethodsModel getDaoSQL() {
		try {
			return PaymentMethodsModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}

}
