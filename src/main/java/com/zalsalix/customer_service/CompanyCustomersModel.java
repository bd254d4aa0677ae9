/*
 * Data operations on company-customer links; results are ints where a positive value means
 * success, and the select methods fill the record or list the caller passes in.
 */
package com.zalsalix.customer_service;

import java.util.List;

public interface CompanyCustomersModel
{
	public int insert(CompanyCustomers companycustomers);
	public int customerFavorite(CompanyCustomers companycustomers);
	public int deleteByID(String company_customer_id);
	public int updateByID(CompanyCustomers companycustomers);
	public int selectByID(String language_id, String company_customer_id, CompanyCustomers companycustomers);
	public int selectByID(String language_id, String company_id, String customer_id, CompanyCustomers companycustomers);
	public int selectAll(String language_id, List<CompanyCustomers> listCompanyCustomers);
}
