/*
 * Supplies CustomersModel access objects: the SQL singleton, or null when getting it throws
 * IOException; the Redis one is always null.
 */
package com.zalsalix.customer_service;

import java.io.IOException;

public class CustomersModelFactory {
	
	public static CustomersModel getDaoRedis()
	{
        return null;
	}
	public static CustomersModel getDaoSQL()
	{
		try {
			return CustomersModelSQL.getInstance();

		} catch (IOException e) {
			 return null;
		}
	}
	
}
