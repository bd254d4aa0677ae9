/*
 * Supplies the shared SQL model; getDaoSQL yields null if creation throws IOException, and
 * getDaoRedis always yields null.
 */
package com.zalsalix.customer_service;

import java.io.IOException;

public class CompanyCustomersModelFactory
{
	public static CompanyCustomersModel getDaoRedis() {
		return null;
	}

	public static CompanyCustomersModel getDaoSQL() {
		try {
			return CompanyCustomersModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
