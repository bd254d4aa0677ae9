/*
 * Supplies the address book DAO: getDaoSQL returns CustomerAddressBooksModelSQL.getInstance(), or
 * null when that throws IOException.
 */
package com.zalsalix.customer_service;

import java.io.IOException;

public class CustomerAddressBooksModelFactory {

	public static CustomerAddressBooksModel getDaoRedis() {
		return null;
	}

	public static CustomerAddressBooksModel getDaoSQL() {
		CustomerAddressBooksModel obj= null;
		try {
			obj= CustomerAddressBooksModelSQL.getInstance();
		} catch (IOException e) {
			obj= null;
		}
		return obj;
	}
}
