/*
 * Carries the single CompanyType payload of a request; the field is null until set.
 */
package com.zalsalix.company_service;

public class CompanyTypeReqInfo {
	private CompanyType company_type = null;

	public CompanyType getCompanyType() {
		return this.company_type;
	}

	public void setCompanyType(CompanyType company_type) {
		this.company_type = company_type;
	}
}
