/*
 * Supplies the location DAO: getDaoSQL returns CustomerLocationModelSQL.getInstance(), or null
 * when that throws IOException.
 */
package com.zalsalix.customer_service;

import java.io.IOException;

public class CustomerLocationModelFactory {

	public static CustomerLocationModel getDaoRedis() {
		return null;
	}

	public static CustomerLocationModel getDaoSQL() {
		CustomerLocationModel obj= null;
		try {
			obj= CustomerLocationModelSQL.getInstance();
		} catch (IOException e) {
			obj= null;
		}
		return obj;
	}
}
