/*
 * Hands out the configuration DAO: getDaoSQL returns the SQL model, or null if obtaining it throws
 * IOException, and getDaoRedis always returns null.
 */
package com.zalsalix.core_service;

import java.io.IOException;

public class CoreConfigDataModelFactory {

	public CoreConfigDataModelFactory() {
	}

	public static CoreConfigDataModel getDaoRedis() {
		return null;
	}

	public static CoreConfigDataModel getDaoSQL() {
		CoreConfigDataModel dao = null;
		try {
			dao = CoreConfigDataModelSQL.getInstance();
		} catch (IOException e) {
			dao = null;
		}

		return dao;
	}
}
