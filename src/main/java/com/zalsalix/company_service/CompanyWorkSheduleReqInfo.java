/*
 * Request wrapper with one CompanyWorkShedule. It is read-only and stays null unless filled
 * reflectively.
 */
package com.zalsalix.company_service;

public class CompanyWorkSheduleReqInfo {
	private CompanyWorkShedule company_work_shedule = null;

	public CompanyWorkShedule getCompanyWorkShedule() {
		return company_work_shedule;
	}
}
