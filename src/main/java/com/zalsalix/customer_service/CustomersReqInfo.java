/*
 * Bundles a Customers record with a CustomerSetupApp so both travel in one request object; each
 * stays null until its setter is called.
 */
package com.zalsalix.customer_service;

public class CustomersReqInfo {
	private Customers customers = null;
	private CustomerSetupApp customer_setup_app = null;
	public Customers getCustomers() {
		return customers;
	}
	public void setCustomers(Customers customers) {
		this.customers = customers;
	}
	public CustomerSetupApp getCustomerSetupApp() {
		return customer_setup_app;
	}
	public void setCustomerSetupApp(CustomerSetupApp customers) {
		this.customer_setup_app = customers;
	}
	
}
