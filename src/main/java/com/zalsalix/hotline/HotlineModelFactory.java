/*
 * Returns the shared SQL hotline data-access object, or null when obtaining it throws IOException;
 * getDaoRedis always returns null.
 */
package com.zalsalix.hotline;

import java.io.IOException;

public class HotlineModelFactory {
	public static HotlineModel getDaoRedis() {
        return null;
	}
	public static HotlineModel getDaoSQL() {
		//use SQL
			try {
				return HotlineModelSQL.getInstance();
			} catch (IOException e) {				
			}
			
		return null;
		
	}
}
