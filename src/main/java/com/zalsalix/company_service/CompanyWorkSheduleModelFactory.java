/*
 * Hands out the work-schedule data access object. The Redis variant is always null, and the SQL
 * variant is the shared singleton, or null if creating it throws IOException.
 */
package com.zalsalix.company_service;

import java.io.IOException;

public class CompanyWorkSheduleModelFactory {
	/**
	 * Callers must null-check the result, since this method always returns null.
	 */
	public static CompanyWorkSheduleModel getDaoRedis() {
		return null;
	}

	public static CompanyWorkSheduleModel getDaoSQL() {
		try {
			return CompanyWorkSheduleModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
