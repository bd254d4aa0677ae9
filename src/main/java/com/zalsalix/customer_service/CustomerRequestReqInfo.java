/*
 * Wrapper for one CustomerRequest, held in the field customer_request. The field is null until it
 * is set.
 */
package com.zalsalix.customer_service;

public class CustomerRequestReqInfo {
	private CustomerRequest customer_request =  null;

	public CustomerRequestReqInfo() {
		
	}

	public CustomerRequest getCustomerRequest() {
		return customer_request;
	}

	public void setCustomerRequest(CustomerRequest _customer_request) {
		this.customer_request = _customer_request;
	}

}
