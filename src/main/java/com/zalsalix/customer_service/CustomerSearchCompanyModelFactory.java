/*
 * Supplies data access objects: the SQL singleton, or null when its creation throws IOException;
 * the Redis accessor returns null.
 */
package com.zalsalix.customer_service;

import java.io.IOException;

public class CustomerSearchCompanyModelFactory {
	public static CustomerSearchCompanyModel getDaoRedis() {
	    return null;
	}
	
	public static CustomerSearchCompanyModel getDaoSQL() {
	    try {
	      return CustomerSearchCompanyModelSQL.getInstance();
	    } catch (IOException ex) {
	      return null;
	    }
	}
}
