/*
 * Returns the SQL-backed mailing queue model, or null when its getInstance throws IOException;
 * getDaoRedis always returns null.
 */
package com.zalsalix.utility_service;

import java.io.IOException;

public class MailingQueueModelFactory {
	public static MailingQueueModel getDaoRedis() {
		return null;
	}

	public static MailingQueueModel getDaoSQL() {
		try {
			return MailingQueueModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
