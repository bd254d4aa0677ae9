/*
 * Contract for storing company multi-language records. insert and update take the language
 * separately from the object, lookups fill a list or object the caller supplies, and every method
 * returns an int status.
 */
package com.zalsalix.company_service;

import java.util.List;

public interface CompanyMultiLanguageModel {
	public int insert(String language_id, CompanyMultiLanguage obj);
	public int deleteByID(String company_id);
	public int updateByID(String language_id, CompanyMultiLanguage obj);
	public int selectByID(String company_id, String language_id, CompanyMultiLanguage obj);
	public int selectAll(String language_id, List<CompanyMultiLanguage> listObj);

}
