package com.zalsalix.customer_service;

import com.zalsalix.common.PagingInfo;

import java.util.List;

public interface CustomersModel {
	public int insert(Customers customerDao);
	public int register(Customers customers, int platFormType,int appType, long distance);
 
	public int deleteByID(String customerID);
	public int deleteByID(String companyID, String customerID);
	public int updateByID(Customers customers);
	public int updateMyFilterByID(Customers customers);
	public int updateProfileByID(Customers customers);
	public int selectByID(String companyId, String branchId, Customers customer);
	public long updateCustomerCellPhone(
			String companyId, String branchId, String customerId,
			String cellPhone, String areaCode, String homePhone	,
			Customers customer, long status);
	public int selectByID(String getCustomerID, String getCompanyID, String getBranchID,
			Customers customer);
	public int selectAllByPhone(String areaCode, String fromCellPhone,List<Customers> list);
	public int selectAllByPhone(String cellPhone, String email, String companyId,List<Customers> list);
	public int selectAll(String strSelect, List<Customers> customers);
	public int getSynchronyzeCustomerMobile(String companyId, String strSelect, StringBuilder resultState, List<Customers> listCustomers);
	public int selectAll(String cellPhone, Customers searchCustomers, String data_role, String providers,
			List<Customers> listCustomers, PagingInfo pagingInfo);

	public int selectAllAvatar(String strSelect, List<Customers> customers);
	public int checkValidPhoneNumber(String cellPhone, String strCheckUpdate);
	public int changePassword(Customers customer);

	public int getCustomersLogin(String customerId, String filter, String cellPhone, Customers customer);
	public int selectByCellPhone(String strSelect, String outKeys, Customers customer);
	public int selectAllByListCellPhone(String cellPhone, String areaCode, List<Customers> customers);
	public int checkInstalledAppByPhone(String id, String filter, String keyword, Customers customer);
	public int selectSearchCustomerInstalledApp(String strSelect, Customers searchAppCustomer, String fromDate, String toDate,
			List<Customers> listCustomers, PagingInfo pagingInfo);
	public int selectAllCustomerInstalledAppReport(String strSelect, Customers searchAppCustomer, String fromDate, String toDate,
			List<Customers> listCustomers, PagingInfo pagingInfo);
}
