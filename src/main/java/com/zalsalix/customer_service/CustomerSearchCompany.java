/*
 * Holds one customer search record: its own id, the customer id, a cell phone, the search text, an
 * int suggestion flag and a company id. Fields are snake_case while accessors are camel case, so a
 * serializer that reads fields writes and expects the snake_case keys. Numeric fields start at
 * zero and strings at null.
 */
package com.zalsalix.customer_service;

public class CustomerSearchCompany {
	private long customer_search_company_id;
	private long customer_id;
	private String cell_phone;
	private String key_search;
	private int is_suggest;
	private long company_id;

	public CustomerSearchCompany() {
	}

	public long getCustomerSearchCompanyId() {
		return customer_search_company_id;
	}

	public void setCustomerSearchCompanyId(long _customer_search_company_id) {
		this.customer_search_company_id = _customer_search_company_id;
	}

	public long getCustomerId() {
		return customer_id;
	}

	public void setCustomerId(long _customer_id) {
		this.customer_id = _customer_id;
	}

	public String getCellPhone() {
		return cell_phone;
	}

	public void setCellPhone(String _cell_phone) {
		this.cell_phone = _cell_phone;
	}

	public String getKeySearch() {
		return key_search;
	}

	public void setKeySearch(String _key_search) {
		this.key_search = _key_search;
	}

	public int getIsSuggest() {
		return is_suggest;
	}

	/**
	 * Takes any int without checking it, so callers decide which values the flag may hold.
	 */
	public void setIsSuggest(int is_suggest) {
		this.is_suggest = is_suggest;
	}

	public long getCompanyId() {
		return company_id;
	}

	public void setCompanyId(long company_id) {
		this.company_id = company_id;
	}

}
