/*
 * Hands out the working-schedule data access object. The Redis variant is always null, and the SQL
 * variant is the shared singleton, or null when creating it throws IOException.
 */
package com.zalsalix.company_service;

import java.io.IOException;

public class CompanyWorkingScheduleModelFactory {
	public static CompanyWorkingScheduleModel getDaoRedis() {
		return null;
	}

	public static CompanyWorkingScheduleModel getDaoSQL() {
		try {
			return CompanyWorkingScheduleModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
