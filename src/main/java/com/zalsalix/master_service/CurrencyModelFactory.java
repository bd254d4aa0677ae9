/*
 * Returns the SQL CurrencyModel singleton, or null if creating it throws IOException; getDaoRedis
 * always returns null.
 */
package com.zalsalix.master_service;

import java.io.IOException;

public class CurrencyModelFactory {
	public static CurrencyModel getDaoRedis() {
		return null;
	}

	public static CurrencyModel getDaoSQL() {

		try {
			return CurrencyModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}

}
