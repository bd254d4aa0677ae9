/*
 * Data access contract for company types. Each method returns an int status and takes as
 * parameters the object or list to work on, instead of returning data.
 */
package com.zalsalix.company_service;

import com.zalsalix.common.PagingInfo;

import java.util.List;

public interface CompanyTypeModel {
	public int insert(CompanyType companytype);
	/**
	 * Reads and updates take a language_id, but insert and delete do not.
	 */
	public int updateByID(String language_id, CompanyType companytype);
	public int deleteByID(String company_type_id);
	public int selectByID(String language_id, String company_type_id, CompanyType companytype);
	public int selectAll(String language_id, CompanyType obj, List<CompanyType> listCompanyType);
	/**
	 * Paged variant: page size and index arrive as strings, and a PagingInfo is passed alongside
	 * the result list.
	 */
	public int selectAll(String language_id, CompanyType obj, String page_size, String page_index, List<CompanyType> list, PagingInfo page);
}
