/*
 * Holds one customer's profile as a mutable bean: identity, address, phones, identity documents,
 * audit fields, company and branch, device details, app install data and preferences. Two
 * constructors give different starting states. The no-arg one leaves most text fields as empty
 * strings and sets ids and audit users to 0 with the type at -1. The five-argument one keeps only
 * id, name and phones and nulls most of the rest. Nearly every accessor reads or writes its field
 * directly; getMyDistance and getPassword substitute defaults, and getCustomerId unboxes the Long
 * id.
 */
package com.zalsalix.customer_service;

public class Customers {
	/*****************************************************************************
	 * 1.Member and  Constructor and property 
	 *****************************************************************************/ 
	private Long customer_id;
	private String customer_name;
	/**
	 * Text fields start as empty strings, not null, so a no-arg instance returns "" from their
	 * getters until they are set.
	 */
	private String imei = "";
	private String address = "";
	private String address2 = "";
	private String country_id = "";
	private String state = "";
	private String city = "";
	private String country_name = "";
	private String state_name = "";
	private String city_name = "";

	private String zip_code = "";
	private String cell_phone = "";
	private String area_code = "";
	private String home_phone = "";

	private String email = "";
	private String date_of_birth = "";
	private String date_of_birth1 = "";
	private Integer gender = 0;
	private String passport_number = "";
	private String identify_number = "";
	private String visa_number = "";
	private String driving_license_number = "";

	private String personal_image_path  = "";

	/**
	 * -1 comes from both this initializer and the no-arg constructor; the five-argument
	 * constructor sets it to null instead.
	 */
	private Integer customer_type_id = -1;
	/**
	 * Dates are kept as plain strings with no parsing or format check in this class; created and
	 * last-modified dates are null after either constructor.
	 */
	private String created_date;
	private String to_date = null;
	private String last_modified_date;
	/**
	 * created_by starts at 0, but last_modified_by has no initializer and relies on the no-arg
	 * constructor to become 0.
	 */
	private Long created_by = 0L;
	private Long last_modified_by;
	/**
	 * is_active defaults to true for no-arg instances; the five-argument constructor sets it to
	 * null.
	 */
	private Boolean is_active = true;

	private Long company_id = 0L;
	private Long branch_id = 0L;
	private String company_name= "";
	private String branch_name= "";
	private String device_id= "";
	private String dev_model= "";
	private String dev_serial= "";
	private String dev_manufacturer= "";
	private String my_category= "";
	/**
	 * Both constructors leave this at 50, and getMyDistance turns a stored 0 back into 50.
	 */
	private int my_distance= 50;

	private String nick_name= "";
	private String card_number= "";
	/**
	 * Read and written through getCurrencyId and setCurrencyId; starts as "VND" but the
	 * five-argument constructor sets it to null.
	 */
	private String currency_code= "VND";
	private String language_id= "en";
	/**
	 * No initializer, so it is null until set; getPassword reports that as an empty string.
	 */
	private String password;

	private Boolean installed_application= false;
	private Long app_id= 0L;
	private String app_name= "";
	private Long app_type_id= 0L;
	
	/**
	 * customer_id and last_modified_by have no initializers, so without these calls they would
	 * stay null and getCustomerId would throw NullPointerException when unboxing.
	 */
	public Customers(){
		this.setCustomerId(0L);
		this.setCompanyId(0L);
		this.setBranchId(0L);
		this.setCustomerTypeId(-1);
		this.setCreatedBy(0L);
		this.setLastModifiedBy(0L);
 
	}

	/**
	 * Builds a customer with only id, name and phone fields set; all other
	 * fields are cleared to null.
	 */
	public Customers(
			Long _customer_id, String _customer_name,  
			String _area_code, String _cell_phone, String _home_phone
			){
		this.customer_id = _customer_id;
		this.customer_name = _customer_name; 
		this.imei = null; 
		this.address = null; 
		this.address2 = null; 
		this.country_id = null; 
		this.state = null; 
		this.city = null;
		this.country_name = null; 
		this.state_name = null; 
		this.city_name = null;
		this.zip_code = null; 
		this.cell_phone = _cell_phone;
		this.area_code = _area_code;
		this.home_phone = _home_phone;
		this.email = null; 
		this.date_of_birth = null; 
		this.date_of_birth1 = null; 
		// gender and the Integer, Long and Boolean fields below become null here, so getGender,
		// getCompanyId, getIsActive and similar getters return null rather than the no-arg values
		// of 0, -1 or true.
		this.gender = null; 
		this.passport_number = null; 
		this.identify_number = null; 
		this.visa_number = null; 
		this.driving_license_number = null;
		this.personal_image_path  = null;
		this.customer_type_id = null; 
		this.created_date = null; 
		this.last_modified_date = null;
		this.created_by = null; 
		this.last_modified_by = null;

		this.is_active = null; 
		this.company_id = null;  
		this.branch_id = null;
		this.company_name = null; 
		this.branch_name = null; 
		this.device_id = null; 
		this.dev_model = null; 
		this.dev_serial = null; 
		this.dev_manufacturer = null;
		this.my_category = null;
		// my_distance is a primitive int and cannot be null, so it is set back to 50.
		this.my_distance = 50;
		this.currency_code = null;
		this.nick_name = null;
		// language_id, to_date, password and the installed_application and app fields are not
		// touched, so they keep their initial values ("en", null, null, false, 0, "", 0).
		this.card_number = null;
	}

	/*****************************************************************************
	 * 3.Now we setting Customers property 
	 *****************************************************************************/
	public long getCustomerId() {
		// Unboxes customer_id to a primitive long; if the five-argument constructor received a
		// null id, this throws NullPointerException.
		return this.customer_id;
	}
	/**
	 * Takes a primitive long, so this setter cannot clear the id to null.
	 */
	public void setCustomerId(long _customer_id) {
		this.customer_id = _customer_id;
	}

	public String getCustomerName() {
		return this.customer_name;
	}
	public void setCustomerName(String _customer_name) {
		this.customer_name = _customer_name;
	}

	public String getAddress() {
		return this.address;
	}
	public void setAddress(String _address) {
		this.address = _address;
	}	

	public String getAddress2() {
		return this.address2;
	}
	public void setAddress2(String _address2) {
		this.address2 = _address2;
	}

	public String getZipCode() {
		return this.zip_code;
	}
	public void setZipCode(String _zip_code) {
		this.zip_code = _zip_code;
	}

	public String getCellPhone() {
		return this.cell_phone;
	}
	public void setCellPhone(String _cell_phone) {
		this.cell_phone = _cell_phone; 
	}
	
	public String getAreaCode() {
		return area_code;
	}
	public void setAreaCode(String value) {
		this.area_code = value;
	}

	public String getHomePhone() {
		return this.home_phone;
	}
	public void setHomePhone(String _home_phone) {
		this.home_phone = _home_phone;
	}


	public String getEmail() {
		return this.email;
	}
	public void setEmail(String _email) {
		this.email = _email;
	}	

	public String getDateOfBirth1() {
		return this.date_of_birth1;
	}

	public void setDateOfBirth1(String _date_of_birth1) {
		this.date_of_birth1 = _date_of_birth1; 
	}

	public String getDateOfBirth() {
		return this.date_of_birth;
	}

	public void setDateOfBirth(String _date_of_birth) {
		this.date_of_birth = _date_of_birth; 
	}

	public String getCountryId() {
		return this.country_id;
	}

	public void setCountryId(String _country_id) {
		this.country_id = _country_id; 
	}

	public String getState() {
		return this.state;
	}

	public void setState(String _state) {
		this.state = _state; 
	}

	public String getCity() {
		return this.city;
	}

	public void setCity(String _city) {
		this.city = _city; 
	}

	public String getCountryName() {
		return this.country_name;
	}

	public void setCountryName(String _country_name) {
		this.country_name = _country_name; 
	}

	public String getStateName() {
		return this.state_name;
	}

	public void setStateName(String _state_name) {
		this.state_name = _state_name; 
	}

	public String getCityName() {
		return this.city_name;
	}

	/**
	 * Writes city_name, not city, even though the parameter is called _city.
	 */
	public void setCityName(String _city) {
		this.city_name = _city; 
	}

	public Integer getGender() {
		return this.gender;
	}

	public void setGender(Integer _gender) {
		this.gender = _gender; 
	}

	public String getPassportNumber() {
		return this.passport_number;
	}

	public void setPassportNumber(String _passport_number) {
		this.passport_number = _passport_number; 
	}

	public String getIdentifyNumber() {
		return this.identify_number;
	}

	public void setIdentifyNumber(String _identify_number) {
		this.identify_number = _identify_number; 
	}

	public String getVisaNumber() {
		return this.visa_number;
	}

	public void setVisaNumber(String _visa_number) {
		this.visa_number = _visa_number; 
	}

	public String getDrivingLicenseNumber() {
		return this.driving_license_number;
	}

	public void setDrivingLicenseNumber(String _driving_license_number) {
		this.driving_license_number = _driving_license_number; 
	}

	public String getPersonalImagePath() {
		return this.personal_image_path;
	}

	public void setPersonalImagePath(String _personal_image_path) {
		this.personal_image_path = _personal_image_path; 
	}

	public Integer getCustomerTypeId() {
		return this.customer_type_id;
	}

	public void setCustomerTypeId(Integer _customer_type_id) {
		this.customer_type_id = _customer_type_id; 
	}

	public String getCreatedDate() {
		return this.created_date;
	}

	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}

	public String getToDate() {
		return this.to_date;
	}

	public void setToDate(String value) {
		this.to_date = value;
	}

	public String getLastModifiedDate() {
		return this.last_modified_date;
	}

	public void setLastModifiedDate(String _last_modified_date) {
		this.last_modified_date = _last_modified_date;
	}

	public Long getCreatedBy() {
		return this.created_by;
	}

	public void setCreatedBy(Long _created_by) {
		this.created_by = _created_by;
	}

	public Long getLastModifiedBy() {
		return this.last_modified_by;
	}

	public void setLastModifiedBy(Long _last_modified_by) {
		this.last_modified_by = _last_modified_by;
	}

	public Boolean getIsActive() {
		return this.is_active;
	}

	public void setIsActive(Boolean is_active) {
		this.is_active = is_active;
	}

	public String getImei() {
		return this.imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public Long getCompanyId() {
		return this.company_id;
	}

	public void setCompanyId(Long _company_id) {
		this.company_id = _company_id;
	}
	
	public Long getBranchId() {
		return this.branch_id;
	}

	public void setBranchId(Long _branch_id) {
		this.branch_id = _branch_id;
	}

	public String getCompanyName() {
		return this.company_name;
	}

	public void setCompanyName(String _company_name) {
		this.company_name = _company_name;
	}

	public String getBranchName() {
		return this.branch_name;
	}

	public void setBranchName(String _branch_name) {
		this.branch_name = _branch_name;
	}

	public String getDeviceId() {
		return device_id;
	}

	public void setDeviceId(String value) {
		this.device_id = value;
	}

	public String getDevModel() {
		return dev_model;
	}

	public void setDevModel(String value) {
		this.dev_model = value;
	}

	public String getDevSerial() {
		return dev_serial;
	}

	public void setDevSerial(String value) {
		this.dev_serial = value;
	}
	
	public String getDevManufacturer() {
		return dev_manufacturer;
	}

	public void setDevManufacturer(String value) {
		this.dev_manufacturer = value;
	}

	public String getMyCategory() {
		return my_category;
	}

	public void setMyCategory(String value) {
		this.my_category = value;
	}
	
	// A distance of 0 falls back to the default of 50
	public int getMyDistance() {
		// The fallback is written back into my_distance, so after setMyDistance(0) the first read
		// stores 50; negative values are returned unchanged.
		if(my_distance==0){
			my_distance = 50;
		}
		return my_distance;
	}

	public void setMyDistance(int value) {
		this.my_distance = value;
	}

	/**
	 * Returns currency_code: "VND" for a new Customers(), null for one built with the
	 * five-argument constructor.
	 */
	public String getCurrencyId() {
		return currency_code;
	}

	public void setCurrencyId(String value) {
		this.currency_code = value;
	}

	public String getLanguageId() {
		return language_id;
	}

	public void setLanguageId(String value) {
		this.language_id = value;
	}

	public String getNickName() {
		return nick_name;
	}

	public void setNickName(String value) {
		this.nick_name = value;
	}

	public String getCardNumber() {
		return card_number;
	}

	public void setCardNumber(String value) {
		this.card_number = value;
	}

	public String getPassword() {
		// An unset password or setPassword(null) both read back as "", so this getter does not
		// return null.
		return password == null ? "" : password;
	}

	public void setPassword(String value) {
		this.password = value;
	}

	public Boolean getInstalledApplication() {
		return installed_application;
	}

	public void setInstalledApplication(Boolean value) {
		this.installed_application = value;
	}

	public Long getAppId() {
		return app_id;
	}

	public void setAppId(Long value) {
		this.app_id = value;
	}

	public String getAppName() {
		return app_name;
	}

	public void setAppName(String value) {
		this.app_name = value;
	}
	
	public Long getAppTypeId() {
		return app_type_id;
	}

	public void setAppTypeId(Long value) {
		this.app_type_id = value;
	}
}
