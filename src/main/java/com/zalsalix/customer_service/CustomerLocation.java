/*
 * Holds one saved location of a customer as a mutable bean: contact details, address lines, region
 * codes with their display names, phones, a default flag and coordinates. Fields pass straight
 * through getters and setters with no checks, and CustomerLocationModel reads and writes
 * instances. Unlike CustomerAddressBooks, the id is a primitive long and the region codes start
 * null.
 */
package com.zalsalix.customer_service;

public class CustomerLocation {
	/**
	 * Primitive, so an unsaved location reports 0 instead of null.
	 */
	private long customer_location_id;
	
	private long customer_id;
	private String customer_name;
	private String email_address;
	private String address;
	private String address2;
	
    // 都道府県、市区町村(地区)
    // state,city,district,ward
    private String state;    // 都道府県ID
    private String city;      // 市区町村ID
    private String district;    // 地区ID
    private String ward;
    
	private String country_id;    // 国名ID
	private String state_name= "";   // 都道府県（コントロールの文字列）
	private String city_name= "";     // 市区町村（コントロールの文字列）
	private String district_name= "";   // 地区（コントロールの文字列）
	
	private String country_name= "";

    private String zip_code;
	private String cell_phone;
	private String home_phone;
	/**
	 * Plain int flag that is 0 until set. No range is enforced.
	 */
	private int is_default;

	/**
	 * These are private here and start null, unlike the public empty-string fields of
	 * CustomerAddressBooks.
	 */
	private String name_address;
	private String unit_address;

	/**
	 * The constructor leaves both of these null. The getters turn null into 0, so a fresh object
	 * reports 0.0 without throwing, and because the setters take a primitive, null never returns
	 * once a value is set.
	 */
	private Double longitude; // 経度
	private Double latitude; // 緯度
	
	/**
	 * Sets nothing, so every field keeps its declared default: null for most strings and both
	 * coordinates, empty strings for the *_name fields, and 0 for the numeric ids and the flag.
	 */
	public CustomerLocation() {
	}
	
	public long getCustomerLocationId() {
		return customer_location_id;
	}
	public void setCustomerLocationId(long _customer_location_id) {
		customer_location_id = _customer_location_id;
	}
	
	public long getCustomerId() {
		return customer_id;
	}
	public void setCustomerId(long _customer_id) {
		customer_id = _customer_id;
	}
	
	public String getCustomerName() {
		return customer_name;
	}
	public void setCustomerName(String _customer_name) {
		customer_name = _customer_name;
	}
	
	public String getEmailAddress() {
		return email_address;
	}
	public void setEmailAddress(String _email_address) {
		email_address = _email_address;
	}
	
	public String getAddress() {
		return address;
	}
	public void setAddress(String _address) {
		address = _address;
	}
	
	public String getAddress2() {
		return address2;
	}
	public void setAddress2(String _address2) {
		address2 = _address2;
	}
	
	public String getState() {
		return state;
	}
	public void setState(String _state) {
		state = _state;
	}

    public String getCity() {
        return city;
    }
    public void setCity(String _city) {
        city = _city;
    }

    public String getDistrict() {
        return district;
    }
    public void setDistrict(String _district) {
        district = _district;
    }

    public String getWard() {
        return ward;
    }
    public void setWard(String _ward) {
        ward = _ward;
    }

	public String getCountryId() {
		return country_id;
	}
	public void setCountryId(String _country_id) {
		country_id = _country_id;
	}
	
	public String getStateName() {
		return state_name;
	}
	public void setStateName(String _state) {
	    state_name = _state;
	}

    public String getCityName() {
        return city_name;
    }
    public void setCityName(String value) {
        city_name= value;
    }

    public String getDistrictName() {
        return district_name;
    }
    public void setDistrictName(String value) {
        district_name= value;
    }
    
	public String getCountryName() {
		return country_name;
	}
	public void setCountryName(String _value) {
		country_name = _value;
	}
	
	public String getZipCode() {
		return zip_code;
	}
	public void setZipCode(String _zip_code) {
		zip_code = _zip_code;
	}
	
	public String getCellPhone() {
		return cell_phone;
	}
	public void setCellPhone(String _cell_phone) {
		cell_phone = _cell_phone;
	}

	public String getHomePhone() {
		return home_phone;
	}
	public void setHomePhone(String _home_phone) {
		home_phone = _home_phone;
	}

	
	public int getIsDefault() {
		return is_default;
	}
	public void setIsDefault(int _is_default) {
		is_default = _is_default;
	}

	public String getNameAddress() {
		return name_address;
	}
	public void setNameAddress(String _name_address) {
		name_address= _name_address;
	}
	
	public String getUnitAddress() {
		return unit_address;
	}
	public void setUnitAddress(String _unit_address) {
		unit_address = _unit_address;
	}
	
	public double getLongitude() {
		// Maps an unset coordinate to 0, so callers cannot tell an unset value from a real 0.0.
		return longitude == null ? 0 : longitude;
	}
	public void setLongitude(double _longitude) {
		longitude = _longitude;
	}

	public double getLatitude() {
		return latitude == null ? 0 : latitude;
	}
	public void setLatitude(double _latitude) {
		latitude = _latitude;
	}
}
