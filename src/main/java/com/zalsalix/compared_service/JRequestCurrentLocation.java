/*
 * Holds an address-style location as plain strings for unit, street, country, state, city and
 * district. State, city and district each have a field apart from state_name, city_name and
 * district_name. The seven-argument constructor fills the name fields, and the no-argument
 * constructor leaves every field null so setters can fill them.
 */
package com.zalsalix.compared_service;

public class JRequestCurrentLocation {
	private String unit_name;
	private String street_name;
	private String country_code;
	private String country_name;
	private String state;
	private String state_name;
	private String city;
	private String city_name;
	private String district;
	private String district_name;
	
	/**
	 * Sets only unit, street, country code and the name fields; state, city and district stay null
	 * until their own setters run.
	 */
	public JRequestCurrentLocation(String unit_name, String street_name, String country_code,
			String country_name, String state_name, String city_name,
			String district_name) {
		super();
		
		this.unit_name = unit_name;
		this.street_name = street_name;
		this.country_code = country_code;
		this.country_name = country_name;
		this.state_name = state_name;
		this.city_name = city_name;
		this.district_name = district_name;
	}
	
	public JRequestCurrentLocation() {
		// just to make sure an empty constructor is available.
	}

	public String getUnitName() {
		return unit_name;
	}
	
	/**
	 * Writes unit_name, the field that getUnitName returns.
	 */
	public void setUnit(String unit_name) {
		this.unit_name = unit_name;
	}
	
	public String getStreetName() {
		return street_name;
	}
	
	public void setStreetName(String street_name) {
		this.street_name = street_name;
	}
	
	public String getCountryCode() {
		return country_code;
	}
	
	public void setCountryCode(String country_code) {
		this.country_code = country_code;
	}
	
	public String getCountryName() {
		return country_name;
	}
	
	public void setCountryName(String country_name) {
		this.country_name = country_name;
	}
	
	/**
	 * Returns the value stored by setState, which is separate from getStateName; the constructor
	 * never fills it.
	 */
	public String getState() {
		return state;
	}
	
	public void setState(String state) {
		this.state = state;
	}
	
	public String getStateName() {
		return state_name;
	}
	
	public void setStateName(String state_name) {
		this.state_name = state_name;
	}
	
	public String getCity() {
		return city;
	}
	
	public void setCity(String city) {
		this.city = city;
	}
	
	public String getCityName() {
		return city_name;
	}
	
	public void setCityName(String city_name) {
		this.city_name = city_name;
	}
	
	/**
	 * Like state and city, district stays null unless setDistrict is called, whatever
	 * district_name holds.
	 */
	public String getDistrict() {
		return district;
	}
	
	public void setDistrict(String district) {
		this.district = district;
	}
	
	public String getDistrictName() {
		return district_name;
	}
	
	public void setDistrictName(String district_name) {
		this.district_name = district_name;
	}
}
