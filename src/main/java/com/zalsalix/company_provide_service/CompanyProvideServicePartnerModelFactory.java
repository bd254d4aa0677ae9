/*
 * Supplies the storage implementation: getDaoSQL returns the SQL class's getInstance() result, or
 * null if that throws IOException, and getDaoRedis always returns null.
 */
package com.zalsalix.company_provide_service;

import java.io.IOException;

public class CompanyProvideServicePartnerModelFactory {
	public static CompanyProvideServicePartnerModel getDaoRedis() {
		return null;
	}

	public static CompanyProvideServicePartnerModel getDaoSQL() {
		try {
			return CompanyProvideServicePartnerModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
