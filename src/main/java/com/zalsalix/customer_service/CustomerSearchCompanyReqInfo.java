/*
 * Request wrapper that Gson fills from JSON; the record must sit under a customer_search_company
 * key, else the getter returns null.
 */
package com.zalsalix.customer_service;

public class CustomerSearchCompanyReqInfo {
	private CustomerSearchCompany customer_search_company = null;
	
	public CustomerSearchCompany  getCustomerSearchCompany () {
        return this.customer_search_company;
    }

    public void setCustomerSearchCompany(CustomerSearchCompany _customer_search_company) {
    	customer_search_company = _customer_search_company;
    }
}
