/*
 * Gson target for request bodies: the top-level customer_address_books JSON object maps to the
 * field, which stays null when that key is absent.
 */
package com.zalsalix.customer_service;

public class CustomerAddressBooksReqInfo {

	private CustomerAddressBooks customer_address_books= null;
	
		
	public CustomerAddressBooks getCustomerAddressBooks() {
		return customer_address_books;
	}
	
	public void setCustomerAddressBooks(CustomerAddressBooks customer_address_books) {
		this.customer_address_books = customer_address_books;
	}
}
