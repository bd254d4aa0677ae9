/*
 * Declares the storage calls the boss-account handler makes. The select methods fill the object or
 * list passed in, and the handler treats only positive results as success.
 */
package com.zalsalix.company_service;

import com.zalsalix.common.PagingInfo;

import java.util.List;

public interface CompanyBossAccountModel {
	/**
	 * The handler takes a positive return as the new id and answers -2 with a "number already
	 * registered" message.
	 */
	long insert(CompanyBossAccount obj);
	int deleteByID(String id);
	long updateByID(CompanyBossAccount obj);
	int selectByID( String id, CompanyBossAccount obj);
	int selectByCellPhone( String phone_number,String account_type, CompanyBossAccount obj);
	int selectAll(CompanyBossAccount obj, List<CompanyBossAccount> list);
	int selectAll(CompanyBossAccount obj,String page_size, String page_index,  List<CompanyBossAccount> list, PagingInfo page);
}
