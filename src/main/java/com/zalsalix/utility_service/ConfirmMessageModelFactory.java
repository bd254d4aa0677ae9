/*
 * Returns the SQL-backed confirmation model, or null when its getInstance throws IOException;
 * getDaoRedis always returns null.
 */
package com.zalsalix.utility_service;

import java.io.IOException;

public class ConfirmMessageModelFactory {
	public static ConfirmMessageModel getDaoRedis() {
		return null;
	}

	public static ConfirmMessageModel getDaoSQL() {
		try {
			return ConfirmMessageModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
