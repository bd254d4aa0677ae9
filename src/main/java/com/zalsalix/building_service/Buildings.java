/*
 * Holds one building record as plain mutable fields, read and written through getter and setter
 * pairs that only store and return values. Location is kept two ways: as code and display-name
 * fields for country, state, city and district, and as coordinates. Audit fields record who
 * created and last modified the record and when. Nothing links related fields, so callers must
 * fill each pair themselves.
 */
package com.zalsalix.building_service;

public class Buildings {
    /**
     * Primitive id and user fields start at 0 until set, so a 0 read back cannot be told apart
     * from a value that was never assigned.
     */
    private long building_id;
    /**
     * Most String fields start as an empty string, so their getters return "" rather than null
     * before any setter runs; setters accept null and will replace that default.
     */
    private String name_address = "";
    private String unit_name = "";
    private String address = "";
    private String address2 = "";
    /**
     * Unlike most fields around them, longitude and latitude have no initializer and stay null
     * until set; they are held as text, separately from the numeric default coordinates below.
     */
    private String longitude;
    private String latitude;
    private String zip_code = "";
    /**
     * Country, state, city and district each have this field and a separate name field below; no
     * setter writes both, so one can change without the other.
     */
    private String country_id = "";
    private String state = "";
    private String city = "";
    private String district = "";
    private String country_name = "";
    private String state_name = "";
    private String city_name = "";
    private String district_name = "";
    /**
     * Dates are plain strings with no parsing or checking, so their format is whatever the caller
     * supplies.
     */
    private String created_date;
    private String last_modified_date;
    private long created_by;
    private long last_modified_by;
    /**
     * Boxed Double, so these read null until set rather than 0.0, and unboxing an unset value
     * throws NullPointerException.
     */
    private Double default_longitude;
    private Double default_latitude;
    private long company_id;
    private String company_code = "";
    /**
     * company_name has no initializer, so getCompanyName returns null until set, while
     * company_code starts as "".
     */
    private String company_name;

    public long getBuildingId() {
        return building_id;
    }

    public void setBuildingId(long _building_id) {
        this.building_id = _building_id;
    }

    public String getNameAddress() {
        return name_address;
    }

    /**
     * Stores the argument in name_address, whatever the parameter is called.
     */
    public void setNameAddress(String _building_name) {
        name_address  = _building_name;
    }

    public String getUnitName() {
        return unit_name;
    }

    public void setUnitName(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String _latitude) {
        this.latitude = _latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String _longitude) {
        this.longitude = _longitude;
    }

    public Double getDefaultLongitude() {
        return default_longitude;
    }

    public void setDefaultLongitude(Double default_longitude) {
        this.default_longitude = default_longitude;
    }

    public Double getDefaultLatitude() {
        return default_latitude;
    }

    public void setDefaultLatitude(Double default_latitude) {
        this.default_latitude = default_latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String _address) {
        this.address = _address;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String _address2) {
        this.address2 = _address2;
    }

    public String getZipCode() {
        return zip_code;
    }

    public void setZipCode(String _zip_code) {
        this.zip_code = _zip_code;
    }

    public String getCountryId() {
        return country_id;
    }

    public void setCountryId(String _country_id) {
        this.country_id = _country_id;
    }

    public String getState() {
        return state;
    }

    public void setState(String _state) {
        this.state = _state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String _city) {
        this.city = _city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String _district) {
        this.district = _district;
    }

    public String getCountryName() {
        return country_name;
    }

    public void setCountryName(String _country_name) {
        this.country_name = _country_name;
    }

    public String getStateName() {
        return state_name;
    }

    /**
     * Writes only state_name; the state field set by setState is left unchanged, and the city and
     * district name setters below work the same way.
     */
    public void setStateName(String _state) {
        this.state_name = _state;
    }

    public String getCityName() {
        return city_name;
    }

    public void setCityName(String _city) {
        this.city_name = _city;
    }

    public String getDistrictName() {
        return district_name;
    }

    public void setDistrictName(String _district) {
        this.district_name = _district;
    }

    public long getCreatedBy() {
        return created_by;
    }

    public void setCreatedBy(long created_by) {
        this.created_by = created_by;
    }

    public long getLastModifiedBy() {
        return last_modified_by;
    }

    public void setLastModifiedBy(long last_modified_by) {
        this.last_modified_by = last_modified_by;
    }

    public String getCreatedDate() {
        return created_date;
    }

    public void setCreatedDate(String created_date) {
        this.created_date = created_date;
    }

    public String getLastModifiedDate() {
        return last_modified_date;
    }

    public void setLastModifiedDate(String last_modified_date) {
        this.last_modified_date = last_modified_date;
    }

    public long getCompanyId() {
        return company_id;
    }

    public void setCompanyId(long _company_id) {
        this.company_id = _company_id;
    }

    public String getCompanyCode() {
        return company_code;
    }

    public void setCompanyCode(String _company_code) {
        this.company_code = _company_code;
    }

    public String getCompanyName() {
        return company_name;
    }

    /**
     * Like every setter here, stores the value as given, with no trimming, validation or null
     * check.
     */
    public void setCompanyName(String _company_name) {
        this.company_name = _company_name;
    }
}
