/*
 * Declares data-access operations for devices scoped to a company id. Each returns an int status
 * and hands its results back through the list, device or builder argument it receives.
 */
package com.zalsalix.company_service;

import com.zalsalix.common.PagingInfo;
import com.zalsalix.customer_service.Customers;

import java.util.List;

public interface CompanyDevicesModel {
	  
	  // ------------- SQL DB -------------------
	  public int insert(String companyId, CompanyDevices obj, Customers customer);	  
	  public int deleteByID(String companyId, String company_device_id);
	  public int updateByID(String companyId, CompanyDevices obj);
	  public int selectByID(String companyId, String company_device_id, CompanyDevices obj);
	  public int selectByDeviceID(String companyId, String device_id, CompanyDevices obj);
	  public int selectAll(String companyId, List<CompanyDevices> infoList);
	  /**
	   * Paged search: the page size and index arrive as strings, and page receives the paging
	   * details.
	   */
	  public int selectAll(String companyId,  CompanyDevices obj, String page_size, String page_index, List<CompanyDevices> infoList, PagingInfo page); 
	  public int countRegisterDevice(String companyId, StringBuilder number_of_devices);
}
