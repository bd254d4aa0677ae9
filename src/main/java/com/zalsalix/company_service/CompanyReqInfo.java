/*
 * Request wrapper carrying a Company with its Users and Customers. Each field starts null and has
 * only a getter, so a key missing from the parsed body leaves it null.
 */
package com.zalsalix.company_service;

import com.zalsalix.customer_service.Customers;
import com.zalsalix.user_service.Users;

public class CompanyReqInfo {
	private Company company = null;
	private Users users = null;
	private Customers customers = null;

	public Company getCompany() {
		return company;
	}

	public Users getUsers() {
		return users;
	}

	public Customers getCustomers() {
		return customers;
	}
}
