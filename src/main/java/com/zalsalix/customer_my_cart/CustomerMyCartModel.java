/*
 * Persistence contract the handler calls. insert returns the new id. The other methods return a
 * number that the handler treats as success only when positive. The select methods fill objects
 * and lists the caller supplies, rather than returning them.
 */
package com.zalsalix.customer_my_cart;

import com.zalsalix.common.PagingInfo;

import java.util.List;

public interface CustomerMyCartModel {
	public long insert(CustomerMyCart obj);
	public int deleteByID(String id);
	public long updateByID(String language_id, CustomerMyCart obj);
	public int selectByID(String language_id, String id,  CustomerMyCart obj);
	public int selectAll(String language_id, CustomerMyCart obj, List<CustomerMyCart> list);
	public int selectMyCart(String language_id, CustomerMyCart obj, List<CompanyMyCart> list);
	public int selectAll(String language_id, CustomerMyCart obj, String page_size, String page_index, List<CustomerMyCart> list, PagingInfo page);
}
