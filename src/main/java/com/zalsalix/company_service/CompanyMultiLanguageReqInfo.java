/*
 * Request wrapper exposing one CompanyMultiLanguage. It has no setter, so the field stays null
 * unless something fills it reflectively, as Gson does.
 */
package com.zalsalix.company_service;

public class CompanyMultiLanguageReqInfo {
	private CompanyMultiLanguage company_multi_language = null;

	public CompanyMultiLanguage getCompanyMultiLanguage() {
		return company_multi_language;
	}
}
