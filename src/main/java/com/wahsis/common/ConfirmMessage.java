/*
 * Carries one confirmation message between the handlers and the SMS sender: the recipient's phone
 * and area code, the confirmation number, the text, the vendors value that APISendSMS sends as
 * brand name, and created and expiry dates kept as strings.
 */
package com.wahsis.common;

public class ConfirmMessage {
	private long confirm_id;
	private int app_id;
	private String phone_number;
	private String area_code;
	private String confirm_number;
	private String message;
	private String vendors;
	private String created_date;
	private String expired_date;
	private String environment_id;

	/**
	 * The environment id is fixed here and has no setter; every other field starts as null or zero
	 * until its setter is called.
	 */
	public ConfirmMessage(String _environment_id) {
		this.environment_id = _environment_id;
	}

	public long getConfirmId() {
		return confirm_id;
	}

	public void setConfirmId(long _confirm_id) {
		this.confirm_id = _confirm_id;
	}

	public int getAppId() {
		return app_id;
	}

	public String getPhoneNumber() {
		return phone_number;
	}

	public void setPhoneNumber(String _phone_number) {
		this.phone_number = _phone_number;
	}

	public String getAreaCode() {
		return area_code;
	}

	public void setAreaCode(String _area_code) {
		this.area_code = _area_code;
	}

	public String getConfirmNumber() {
		return confirm_number;
	}

	public void setConfirmNumber(String _confirm_number) {
		this.confirm_number = _confirm_number;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String _message) {
		this.message = _message;
	}

	public String getVendors() {
		return vendors;
	}

	public void setVendors(String _vendors) {
		this.vendors = _vendors;
	}

	public String getCreatedDate() {
		return created_date;
	}

	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}

	public String getExpiredDate() {
		return expired_date;
	}

	public void setExpiredDate(String _expired_date) {
		this.expired_date = _expired_date;
	}
}
