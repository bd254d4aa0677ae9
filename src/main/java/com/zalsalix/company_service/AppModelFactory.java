/*
 * Hands out the SQL-backed AppModel singleton, turning a failure to create it into null.
 */
package com.zalsalix.company_service;

import java.io.IOException;

public class AppModelFactory {
	public static AppModel getDaoRedis() {
		return null;
	}

	public static AppModel getDaoSQL() {
		try {
			return AppModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
