/*
 * Declares a contract for customer record operations: inserting, registering, deleting, updating
 * and looking up customers by ID, phone number or paging criteria. Every method except
 * updateCustomerCellPhone returns an int. Lookups take a caller-supplied Customers object or
 * List<Customers> along with their keys. Paged queries take page size and index as strings plus a
 * PagingInfo.
 */
package com.zalsalix.customer_service;

import com.zalsalix.common.PagingInfo;

import java.util.List;

public interface CustomersModel {
	public int insert(Customers customers);
	/**
	 * app_id and app_type_id are ints here, but updateCustomerCellPhone takes them as Strings.
	 */
	public int register(Customers customers, int app_id,int app_type_id, long confirm_id);
 
	public int deleteByID(String customer_id);
	/**
	 * deleteByID, selectByID and selectAllByPhone each have an overload that adds a company_id
	 * argument.
	 */
	public int deleteByID(String company_id, String customer_id);
	public int updateByID(Customers customers);
	public int updateMyFilterByID(Customers customers);
	public int updateProfileByID(Customers customers);
	public int selectByID(String language_id, String customer_id, Customers customers);
	/**
	 * Unlike every other method, this returns a long.
	 */
	public long updateCustomerCellPhone(
			String language_id, String customer_id, String area_code,
			String cell_phone, String app_id, String app_type_id	,
			Customers customers, long confirm_id);
	public int selectByID(String language_id, String company_id, String customer_id,
			Customers customers);
	public int selectAllByPhone(String language_id, String phone,List<Customers> list);
	public int selectAllByPhone(String language_id, String company_id, String phone,List<Customers> list);
	public int selectAll(String language_id, List<Customers> listCustomers);
	/**
	 * new_max_last_update_time is a mutable StringBuilder, so an implementation can hand a value
	 * back to the caller through it.
	 */
	public int getSynchronyzeCustomerMobile(String company_id, String last_update_time, StringBuilder new_max_last_update_time, List<Customers> listCustomers);
	public int selectAll(String language_id, Customers obj, String page_size, String page_index,
			List<Customers> listCustomers, PagingInfo page);

	public int selectAllAvatar(String customer_id_list, List<Customers> listCustomers);
	public int checkValidPhoneNumber(String customer_id, String cell_phone);
	public int changePassword(Customers customers);

	public int getCustomersLogin(String language_id, String cell_phone, String password, Customers customers);
	public int selectByCellPhone(String language_id, String cell_phone, Customers customers);
	/**
	 * The cell phone numbers arrive as one String, not as a collection.
	 */
	public int selectAllByListCellPhone(String language_id, String list_cell_phone, List<Customers> list);
	public int checkInstalledAppByPhone(String language_id, String cell_phone, String app_id, Customers customers);
	public int selectSearchCustomerInstalledApp(String language_id, Customers obj, String page_size, String page_index,
			List<Customers> listCustomers, PagingInfo page);
	public int selectAllCustomerInstalledAppReport(String language_id, Customers obj, String page_size, String page_index,
			List<Customers> listCustomers, PagingInfo page);
}
