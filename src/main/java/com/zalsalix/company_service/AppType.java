/*
 * Mutable bean holding one app type row: a numeric application_id of its own, the app_id it
 * belongs to, a type id, a name, a platform text and a device type text. Each field has a plain
 * getter and setter.
 */
package com.zalsalix.company_service;

public class AppType {
	/**
	 * This is the row's own key, while app_id can be shared by several rows.
	 */
	private long application_id;
	private int app_id;
	private int app_type_id;
	private String app_name;
	private String flat_form;
	private String device_type_id;

	public long getApplicationId() {
		return application_id;
	}

	public void setApplicationId(long _application_id) {
		this.application_id = _application_id;
	}

	public int getAppId() {
		return app_id;
	}

	public void setAppId(int _app_id) {
		this.app_id = _app_id;
	}

	public int getAppTypeId() {
		return app_type_id;
	}

	public void setAppTypeId(int _app_type_id) {
		this.app_type_id = _app_type_id;
	}

	public String getAppName() {
		return app_name;
	}

	public void setAppName(String _app_name) {
		this.app_name = _app_name;
	}

	public String getFlatForm() {
		return flat_form;
	}

	public void setFlatForm(String _flat_form) {
		this.flat_form = _flat_form;
	}

	public String getDeviceTypeId() {
		return device_type_id;
	}

	public void setDeviceTypeId(String _device_type_id) {
		this.device_type_id = _device_type_id;
	}
}
