/*
 * Gson fills this from request JSON; company_customers holds the record and stays null when that
 * key is absent.
 */
package com.zalsalix.customer_service;

public class CompanyCustomersReqInfo {
   private CompanyCustomers company_customers = null;
	
   public CompanyCustomers getCompanyCustomers() {
      return company_customers;
   }
   public void setCompanyCustomers(CompanyCustomers _company_customers) {
      this.company_customers = _company_customers;
   }
}
