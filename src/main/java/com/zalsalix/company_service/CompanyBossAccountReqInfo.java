package com.zalsalix.company_service;

public class CompanyBossAccountReqInfo {
	private CompanyBossAccount company_boss_account =null;

	/**
	 * @return the company_boss_account
	 */
	public CompanyBossAccount getCompanyBossAccount() {
		return company_boss_account;
	}

	/**
	 * @param _company_boss_account the company_boss_account to set
	 */
	public void setCompanyBossAccount(CompanyBossAccount _company_boss_account) {
		this.company_boss_account = _company_boss_account;
	}
}
