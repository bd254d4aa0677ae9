/*
 * Holds one pairing between a company and a provider: the id, code, name and address of each side,
 * coordinates, an active flag, the creator and a date range kept as strings, and a favorite
 * marker. The class only stores values through plain getters and setters. The eight company and
 * provider strings start as empty strings, while the creator name and the two dates start as null.
 * Coordinates are kept as nullable objects, so an unset coordinate reads as 0 through its getter.
 */
package com.zalsalix.company_provide_service;

public class CompanyProvideServicePartner {
	private long company_id; 
	private String company_code="";
	private String company_name="";
	private String company_address="";
	private long provider_id;
	private String provider_code="";
	private String provider_name="";
	private String provider_address="";
	/**
	 * Boxed so that "never set" can be told apart internally; getLongitude and getLatitude turn
	 * null into 0.
	 */
	private Double longitude=null;
	private Double latitude=null;
	/**
	 * Returned and stored as given; no value range is enforced here.
	 */
	private int is_active;
	private long created_by_id;
	private String created_by_name;
	/**
	 * Dates are kept as raw strings, with no parsing or format check in this class.
	 */
	private String effective_date;
	private String to_date;
	/**
	 * Starts at 0 unless a setter or deserialization supplies another value.
	 */
	private int favorite = 0;
	
	public long getCompanyId() {
		return company_id;
	}
	public void setCompanyId(long _company_id) {
		this.company_id = _company_id;
	}	
	public String getCompanyCode() {
		return company_code;
	}
	public void setCompanyCode(String value) {
		this.company_code = value;
	}	
	public String getCompanyName() {
		return company_name;
	}
	public void setCompanyName(String value) {
		this.company_name = value;
	}	
	public String getCompanyAddress() {
		return company_address;
	}
	public void setCompanyAddress(String value) {
		this.company_address = value;
	}		
	public long getProviderId() {
		return provider_id;
	}
	public void setProviderId(long _provider_id) {
		this.provider_id = _provider_id;
	}	
	public String getProviderCode() {
		return provider_code;
	}
	public void setProviderCode(String value) {
		this.provider_code = value;
	}	
	public String getProviderName() {
		return provider_name;
	}
	public void setProviderName(String value) {
		this.provider_name = value;
	}	
	public String getProviderAddress() {
		return provider_address;
	}
	public void setProviderAddress(String value) {
		this.provider_address = value;
	}	
	/**
	 * @return the longitude
	 */
	public double getLongitude() {
		// Unboxes with a null check, so a record with no stored longitude reports 0 rather than
		// throwing.
		return longitude == null ? 0 : longitude;
	}
	/**
	 * @param _longitude the longitude to set
	 */
	public void setLongitude(double _longitude) {
		this.longitude = _longitude;
	}
	/**
	 * @return the latitude
	 */
	public double getLatitude() {
		// Same null-to-0 rule as getLongitude.
		return latitude == null ? 0 : latitude;
	}
	/**
	 * @param _latitude the latitude to set
	 */
	public void setLatitude(double _latitude) {
		this.latitude = _latitude;
	}
	public int getIsActive() {
		return is_active;
	}
	public void setIsActive(int _is_active) {
		this.is_active = _is_active;
	}
	public long getCreatedById() {
		return created_by_id;
	}
	public void setCreatedById(long _created_by_id) {
		this.created_by_id = _created_by_id;
	}	
	public String getCreatedByName() {
		return created_by_name;
	}
	public void setCreatedByName(String _created_by_name) {
		this.created_by_name = _created_by_name;
	}	
	public String getEffectiveDate() {
		return effective_date;
	}
	public void setEffectiveDate(String _effective_date) {
		this.effective_date = _effective_date;
	}	
	public String getToDate() {
		return to_date;
	}
	public void setToDate(String _to_date) {
		this.to_date = _to_date;
	}	
	
	/**
	 * @return the favorite
	 */
	public int getFavorite() {
		return favorite;
	}
	/**
	 * @param value the favorite to set
	 */
	public void setFavorite(int value) {
		this.favorite = value;
	}
}
