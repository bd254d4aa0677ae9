/*
 * Storage contract for customer request records. Every method returns an int that the handler
 * treats as success when positive, and the select methods fill caller-supplied objects.
 */
package com.zalsalix.customer_service;

import com.zalsalix.common.PagingInfo;

import java.util.List;

public interface CustomerRequestModel {
	public int insert(CustomerRequest obj);	
	public int deleteByID(String id);
	public int updateByID(CustomerRequest obj);
	public int selectByID(String id,CustomerRequest obj);
	public int selectAll(List<CustomerRequest> list);
    public int selectSearchAll(CustomerRequest obj, String page_size, String page_index, List<CustomerRequest> list, PagingInfo page);

}
