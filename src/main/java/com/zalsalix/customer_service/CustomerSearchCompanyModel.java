/*
 * Data access contract for customer search company records. Callers treat a positive return as
 * success; the select methods fill the record or list passed in instead of returning data.
 */
package com.zalsalix.customer_service;

import java.util.List;

public interface CustomerSearchCompanyModel {
	public int insert(CustomerSearchCompany customersearchcompany);
	public int deleteByID(String customer_search_company_id);
	public int updateByID(CustomerSearchCompany customersearchcompany);
	public int selectByID(String customer_search_company_id,CustomerSearchCompany customersearchcompany);
	public int selectAll(List<CustomerSearchCompany> listCustomerSearchCompany);
	public int selectAll(CustomerSearchCompany customersearchcompany,List<CustomerSearchCompany> listCustomerSearchCompany);
	public int selectAllSuggest(CustomerSearchCompany customersearchcompany,List<CustomerSearchCompany> listCustomerSearchCompany);
}
