/*
 * Wraps one CustomerMyList, null until set, behind a plain getter and setter.
 */
package com.zalsalix.customer_my_list;

public class CustomerMyListReqInfo {

	private CustomerMyList customer_my_list = null;

	public CustomerMyList getCustomerMyList() {
		return customer_my_list;
	}

	public void setCustomerMyList(CustomerMyList _customer_list) {
		this.customer_my_list = _customer_list;
	}
}
