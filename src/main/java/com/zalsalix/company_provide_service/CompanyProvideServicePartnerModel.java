/*
 * Declares the storage operations for service-partner records: insert, delete by id, update and
 * several lookups, most of which take a language id. Lookups return an int and write their rows
 * into a list the caller passes in. The paged and mobile variants also take page size and index as
 * strings and fill a PagingInfo the caller supplies.
 */
package com.zalsalix.company_provide_service;

import com.zalsalix.common.PagingInfo;
import com.zalsalix.company_service.Company;
import com.zalsalix.customer_service.Customers;

import java.util.List;

public interface CompanyProvideServicePartnerModel {
	public long insert(CompanyProvideServicePartner obj);
	public int deleteByID(CompanyProvideServicePartner obj);	
	public long updateByID(String language_id, CompanyProvideServicePartner obj);
	public int selectByID(String language_id,String company_id,String provider_id,CompanyProvideServicePartner obj);
	public int selectProviderAvailable(String language_id,CompanyProvideServicePartner obj,List<CompanyProvideServicePartner> list);
	public int selectAll(String language_id,CompanyProvideServicePartner obj, List<CompanyProvideServicePartner> lists);
	/**
	 * The mobile variants filter by a Company, a Customers and a partner object, and they collect
	 * Company rows rather than partner rows.
	 */
	public int selectAllMobile1(String language_id,Company obj, Customers customers, CompanyProvideServicePartner providor,String screen_height, String page_size, String page_index, List<Company> list,PagingInfo page);
	public int selectAllMobile2(String language_id,Company obj, Customers customers, CompanyProvideServicePartner providor, String screen_height,String page_size, String page_index, List<Company> list,PagingInfo page);
	public int selectByIDMobile(String language_id,Company obj, Customers customers, CompanyProvideServicePartner providor, String screen_height,String page_size, String page_index, List<Company> list,PagingInfo page);
	public int selectAll(String language_id,CompanyProvideServicePartner obj, String page_size, String page_index,List<CompanyProvideServicePartner>list, PagingInfo page);
}
