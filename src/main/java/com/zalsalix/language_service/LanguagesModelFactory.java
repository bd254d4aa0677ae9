/*
 * Static methods supplying LanguagesModel objects; callers must be ready for a null result.
 */
package com.zalsalix.language_service;

import java.io.IOException;

public class LanguagesModelFactory {
	public static LanguagesModel getDaoRedis() { 
		return null;
	}

	public static LanguagesModel getDaoSQL() {
		try {
			return LanguagesModelSQL.getInstance();
		} catch (IOException e) {
			// An IOException from the SQL model's setup surfaces to callers only as null.
			return null;
		}
	}
}
