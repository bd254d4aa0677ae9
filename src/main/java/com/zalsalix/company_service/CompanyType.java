/*
 * Plain data holder for a company type: an int id, a name, and audit fields for creation and the
 * last change.
 */
package com.zalsalix.company_service;

public class CompanyType {
	private int company_type_id;
	private String company_type_name;
	/**
	 * The created and last-modified dates are kept as text. They can be set but not read back
	 * through this class.
	 */
	private String created_date;
	private String last_modified_date;
	/**
	 * The audit user fields are numeric ids here, while Users keeps its created_by and
	 * last_modified_by as strings.
	 */
	private long created_by;
	private long last_modified_by;

	public int getCompanyTypeId() {
		return company_type_id;
	}

	public void setCompanyTypeId(int _company_type_id) {
		this.company_type_id = _company_type_id;
	}

	public String getCompanyTypeName() {
		return company_type_name;
	}

	public void setCompanyTypeName(String _company_type_name) {
		this.company_type_name = _company_type_name;
	}

	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}

	public void setLastModifiedDate(String _last_modified_date) {
		this.last_modified_date = _last_modified_date;
	}

	public long getCreatedBy() {
		return created_by;
	}

	public void setCreatedBy(long _created_by) {
		this.created_by = _created_by;
	}

	public long getLastModifiedBy() {
		return last_modified_by;
	}

	public void setLastModifiedBy(long _last_modified_by) {
		this.last_modified_by = _last_modified_by;
	}
}
