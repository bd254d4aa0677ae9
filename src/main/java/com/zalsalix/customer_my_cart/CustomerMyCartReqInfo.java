/*
 * Carries one CustomerMyCart reference, null until set, through a plain getter and setter.
 */
package com.zalsalix.customer_my_cart;

public class CustomerMyCartReqInfo {

	private CustomerMyCart customer_my_cart = null;

	public CustomerMyCart getCustomerMyCart() {
		return customer_my_cart;
	}

	public void setCustomerMyCart(CustomerMyCart _customer_cart) {
		customer_my_cart = _customer_cart;
	}

}
