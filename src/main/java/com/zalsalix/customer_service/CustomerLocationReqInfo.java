/*
 * Holds one CustomerLocation in a mutable wrapper whose field stays null until the setter is
 * called.
 */
package com.zalsalix.customer_service;

public class CustomerLocationReqInfo {
	private CustomerLocation customer_location = null;
	public CustomerLocation getCustomerLocation() {
		return customer_location;
	}

	public void setCustomerLocation(CustomerLocation _customer_location) {
		this.customer_location = _customer_location;
	}
}
