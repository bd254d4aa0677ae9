/*
 * Data holder for a user account: login name and password, linked employee id, full name, email
 * and phone, audit fields, active and first-login flags, and an avatar path.
 */
package com.zalsalix.user_service;

public class Users {
	/**
	 * The id fields are longs and read 0 until set.
	 */
	private long users_id;
	private String users_name;
	/**
	 * Returned exactly as it was set; this class does nothing else with it.
	 */
	private String password;
	private long employee_id;
	private String full_name;
	private String email_address;
	private String phone;
	/**
	 * The created and last-modified dates can be set but not read back through this class.
	 */
	private String created_date;
	/**
	 * The audit user fields are strings here, while CompanyType keeps the same fields as long ids.
	 */
	private String created_by;
	private String last_modified_date;
	private String last_modified_by;
	/**
	 * Both flags are primitives and read false until set.
	 */
	private boolean is_active;
	private boolean cp_first_login;
	private String avatar_path;

	public long getUsersId() {
		return users_id;
	}

	public void setUsersId(long _users_id) {
		this.users_id = _users_id;
	}

	public String getUsersName() {
		return users_name;
	}

	public void setUsersName(String _users_name) {
		this.users_name = _users_name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String _password) {
		this.password = _password;
	}

	public long getEmployeeId() {
		return employee_id;
	}

	public void setEmployeeId(long _employee_id) {
		this.employee_id = _employee_id;
	}

	public String getFullName() {
		return full_name;
	}

	public void setFullName(String _full_name) {
		this.full_name = _full_name;
	}

	public String getEmailAddress() {
		return email_address;
	}

	public void setEmailAddress(String _email_address) {
		this.email_address = _email_address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String _phone) {
		this.phone = _phone;
	}

	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}

	public String getCreatedBy() {
		return created_by;
	}

	public void setCreatedBy(String _created_by) {
		this.created_by = _created_by;
	}

	public void setLastModifiedDate(String _last_modified_date) {
		this.last_modified_date = _last_modified_date;
	}

	public String getLastModifiedBy() {
		return last_modified_by;
	}

	public void setLastModifiedBy(String _last_modified_by) {
		this.last_modified_by = _last_modified_by;
	}

	public boolean getIsActive() {
		return is_active;
	}

	public void setIsActive(boolean _is_active) {
		this.is_active = _is_active;
	}

	public boolean getCpFirstLogin() {
		return cp_first_login;
	}

	public void setCpFirstLogin(boolean _cp_first_login) {
		this.cp_first_login = _cp_first_login;
	}

	public String getAvatarPath() {
		return avatar_path;
	}

	public void setAvatarPath(String _avatar_path) {
		this.avatar_path = _avatar_path;
	}
}
