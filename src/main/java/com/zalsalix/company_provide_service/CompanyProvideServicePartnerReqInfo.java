/*
 * Holds one CompanyProvideServicePartner for a request through a plain getter and setter; the
 * field starts as null, so the getter returns null until the setter has run.
 */
package com.zalsalix.company_provide_service;

public class CompanyProvideServicePartnerReqInfo {
	private CompanyProvideServicePartner company_provide_service_partner = null;

	public CompanyProvideServicePartner getCompanyProvideServicePartner() {
		return company_provide_service_partner;
	}

	public void setCompanyProvideServicePartner(CompanyProvideServicePartner _company_provide_service_partner) {
		this.company_provide_service_partner = _company_provide_service_partner;
	}

}
