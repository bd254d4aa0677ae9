/*
 * getDaoSQL returns the UserGuidModelSQL singleton, or null if getInstance throws IOException.
 * getDaoRedis always returns null, so a caller can receive a null model.
 */
package com.zalsalix.user_guid;

import java.io.IOException;

public class UserGuidModelFactory {
	public static UserGuidModel getDaoRedis() {
		return null;
	}
	public static UserGuidModel getDaoSQL() {
		try{
			return UserGuidModelSQL.getInstance();
		}catch(IOException ex)
		{
		}
		return null;
	}
}
