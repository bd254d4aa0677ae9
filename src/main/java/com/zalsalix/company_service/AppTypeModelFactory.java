/*
 * Supplies AppTypeModel implementations; getDaoSQL turns an IOException from AppTypeModelSQL into
 * null.
 */
package com.zalsalix.company_service;

import java.io.IOException;

public class AppTypeModelFactory {
	public static AppTypeModel getDaoRedis() {
		return null;
	}
	
	public static AppTypeModel getDaoSQL() {
		try {
			return AppTypeModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
