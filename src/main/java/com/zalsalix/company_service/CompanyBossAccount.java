/*
 * Carries one boss account linked to a company. It holds the account's own id, the owning
 * company's id and name, an area code and phone number, an account name, a creation stamp and
 * creator, and an integer account type. Every field has a plain getter and setter with no checks.
 * The handler reads it from request JSON and returns it in responses.
 */
package com.zalsalix.company_service;

public class CompanyBossAccount {
	
	/**
	 * Both ids are primitive longs, so a missing value reads as 0. The handler rejects a
	 * company_id of 0 or less before any insert or update.
	 */
	private long company_boss_account_id;
	private long company_id;
	private String company_name;
	private String area_code;
	private String phone_number;
	private String account_name;
	private String created_date;
	private long created_by_id;
	private String created_by_name;

    /**
     * A primitive int that defaults to 0. The lookup by phone does not use this field; it reads
     * account_type from the request as a string.
     */
    private int account_type;

	public long getCompanyBossAccountId()
	{
		return this.company_boss_account_id;
	}

	public void setCompanyBossAccountId(long _company_boss_account_id)
	{
		this.company_boss_account_id = _company_boss_account_id;
	}
	
	public long getCompanyId()
	{
		return this.company_id;
	}
	
	public void setCompanyId(long _company_id)
	{
		this.company_id = _company_id;
	}
	
	public String getCompanyName()
	{
		return this.company_name;
	}
	
	public void setCompanyName(String value)
	{
		this.company_name = value;
	}

	
	public String getAreaCode()
	{
		return this.area_code;
	}
	
	public void setAreaCode(String _area_code)
	{
		this.area_code = _area_code;
	}
	
	public String getPhoneNumber()
	{
		return this.phone_number;
	}
	
	public void setPhoneNumber(String _phone_number)
	{
		this.phone_number = _phone_number;
	}
	
	public String getAccountName()
	{
		return this.account_name;
	}
	
	public void setAccountName(String _account_name)
	{
		this.account_name = _account_name;
	}
	
	public String getCreatedDate()
	{
		return this.created_date;
	}
	
	public void setCreatedDate(String _created_date)
	{
		this.created_date = _created_date;
	}
	
	public long getCreatedById() {
		return this.created_by_id;
	}

	public void setCreatedById(long _created_by_id)
	{
		this.created_by_id = _created_by_id;
	}

	public String getCreatedByName() {
		return this.created_by_name;
	}

	public void setCreatedByName(String _created_by_name)
	{
		this.created_by_name = _created_by_name;
	}

	public int getAccountType() {
		return this.account_type;
	}

	public void setAccountType(int _account_type)
	{
		this.account_type = _account_type;
	}

}
