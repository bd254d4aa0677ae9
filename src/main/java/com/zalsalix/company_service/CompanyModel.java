/*
 * Declares operations that read and change company records, each returning an int. Because the
 * select methods return only an int, their results reach the caller through the Company, List,
 * StringBuilder or PagingInfo objects the caller passes in, so those objects must exist before the
 * call. Paged listings come in web and mobile forms, and page size and index are passed as
 * strings.
 */
package com.zalsalix.company_service;

import com.zalsalix.common.PagingInfo;
import com.zalsalix.customer_service.Customers;
import com.zalsalix.user_service.Users;

import java.util.List;

public interface CompanyModel {
	public int updateDefaultCompanyData(Company data);
	public int updateCompanyUnitPrice(String company_id, double unit_price);
	public int updateCompanyCommentStarRate(String company_id, double star_rate);
	public int updateCompanyReviewStarRate(String company_id, double star_rate);
	public int updateCompanyCode(String valid_key);
	/**
	 * Insert takes a Users object alongside the new Company.
	 */
	public int insert(Company obj, Users user);
	/**
	 * Deletion is keyed by both a company id and a parent company id.
	 */
	public int deleteByID(String company_id, String parent_company_id);
	public int updateByID(String language_id, Company obj);
	public int selectByID(String language_id, String company_id, Company obj);
	public int selectByCompanyCode(String language_id, String company_code, Company obj);
	public int selectAllByBusinessModel(String language_id, Company obj, List<Company> listCompany);
	public int selectAllByCompanyId(String language_id, String company_id, List<Company> listCompany);
	/**
	 * Unlike the web form, the mobile listing also takes a Customers object and a screen height.
	 */
	public int selectAllMobile(String language_id, Company obj, Customers cus, String screen_height, String page_size, String page_index, List<Company> listCompany, PagingInfo page);
	public int selectAllWeb(String language_id, Company obj, String page_size, String page_index, List<Company> listCompany, PagingInfo page);
	public int selectAllCompany(Company obj, List<Company> listCompany);
	public int selectAllCompanyByStatus(Company obj, List<Company> listCompany);
	public int updateCompanyStatus(Company obj);
	public int selectBranchMobile(String language_id, String company_id, Company obj, Customers cus, String screen_height, String page_size, String page_index, List<Company> listCompany, PagingInfo page);
	public int selectBranchWeb(String language_id, String company_id, Company obj, String page_size, String page_index, List<Company> listCompany, PagingInfo page);
	public int selectByCellPhone(String language_id, String cell_phone, Company obj);
	/**
	 * Report variants write into a StringBuilder instead of filling a List of Company.
	 */
	public int selectAllWebReport(String language_id, Company obj, String page_size, String page_index, StringBuilder list, PagingInfo page);;
	public int selectBranchWebReport(String language_id, String company_id, Company obj, String page_size, String page_index, StringBuilder list, PagingInfo page);
}
