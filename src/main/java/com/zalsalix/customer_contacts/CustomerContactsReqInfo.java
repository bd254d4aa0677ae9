/*
 * Gson target for request JSON. The object under the "customer_contacts" key becomes the contact,
 * which stays null when that key is absent.
 */
package com.zalsalix.customer_contacts;

public class CustomerContactsReqInfo {
	private CustomerContacts customer_contacts = null;

	public CustomerContacts getCustomerContacts() {
		return customer_contacts;
	}
	
	public void setCustomerContacts(CustomerContacts _customer_contacts) {
		this.customer_contacts = _customer_contacts;
	}
	
}
