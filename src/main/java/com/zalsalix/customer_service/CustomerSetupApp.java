/*
 * Holds one app setup record; app id and type default to 0, currency to VND and language to en
 * until set.
 */
package com.zalsalix.customer_service;

public class CustomerSetupApp {
	private long customer_setup_app_id;
	private long company_id;
	private int app_id = 0;
	private int app_type_id = 0;
	private String customer_device_id;
	
	public CustomerSetupApp() {
		
	}
	/**
	 * Sets only app id and type; the other fields keep their defaults.
	 */
	public CustomerSetupApp(int _app_id, int _app_type_id) {
		app_id = _app_id;
		app_type_id = _app_type_id;
	}
	private String currency_code = "VND";
	private String language_id = "en";
	
	public long getCustomerSetupAppId() {
		return customer_setup_app_id;
	}
	public void setCustomerSetupAppId(long value) {
		customer_setup_app_id = value;
	}
	/**
	 * Customer id accessors read and write the company_id field.
	 */
	public long getCustomerId() {
		return company_id;
	}
	public void setCustomerId(long value) {
		company_id = value;
	}
	public int getAppId() {
		return app_id;
	}
	public void setAppId(int value) {
		app_id = value;
	}
	public int getAppTypeId() {
		return app_type_id;
	}
	public void setAppTypeId(int value) {
		app_type_id = value;
	}
	/**
	 * Currency accessors hold the currency_code value, VND by default.
	 */
	public String getCurrencyId() {
		return currency_code;
	}
	public void setCurrencyId(String value) {
		currency_code = value;
	}
	public String getLanguageId() {
		return language_id;
	}
	public void setLanguageId(String value) {
		language_id = value;
	}
}
