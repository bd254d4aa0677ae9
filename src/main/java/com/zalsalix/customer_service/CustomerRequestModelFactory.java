/*
 * Supplies customer request DAOs. The SQL one comes from its shared getInstance, and null is
 * returned when that lookup throws IOException.
 */
package com.zalsalix.customer_service;

import java.io.IOException;

public class CustomerRequestModelFactory {
	public static CustomerRequestModel getDaoRedis(){
		return null;
	}	
	
	public static CustomerRequestModel getDaoSQL(){
		CustomerRequestModel dao = null;
		try {
			dao = CustomerRequestModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
		
		return dao;
	}
}
