/*
 * Plain holder for one device registered to a company: its ids, name, type and type name, creation
 * and last-modified dates, owning company id and active flag. Each getter and setter reads or
 * writes one field with no checks, so any value, including null strings, is stored as given.
 */
package com.zalsalix.company_service;

public class CompanyDevices {
    /**
     * An int, while company_id below is a long.
     */
    private int company_device_id;
    private String device_id;
    private String device_name;
    private String device_type;
    private String device_type_name;
    /**
     * Dates are kept as strings; nothing here parses or checks their format.
     */
    private String created_date,last_modified_date;
    private long company_id;
    /**
     * Primitive, so it defaults to false and can never hold null.
     */
    private boolean is_active;
    
    /**
     * Leaves every field at its default: null strings, zero ids, and false for the active flag.
     */
    public CompanyDevices(){
        
    }

    /**
     * @return the company_device_id
     */
    public int getCompanyDeviceId() {
        return this.company_device_id;
    }

    /**
     * @param _company_device_id
     */
    public void setCompanyDeviceId(int _company_device_id) {
        this.company_device_id = _company_device_id;
    }

    /**
     * @return the device_id
     */
    public String getDeviceId() {
        return this.device_id;
    }

    /**
     * @param _device_id
     */
    public void setDeviceId(String _device_id) {
        this.device_id = _device_id;
    }

    /**
     * @return the device_name
     */
    public String getDeviceName() {
        return this.device_name;
    }

    /**
     * @param _device_name
     */
    public void setDeviceName(String _device_name) {
        this.device_name = _device_name;
    }

    /**
     * @return the device_type
     */
    public String getDeviceType() {
        return this.device_type;
    }

    /**
     * @param _device_type
     */
    public void setDeviceType(String _device_type) {
        this.device_type = _device_type;
    }
    
    /**
     * @return the device_type_name
     */
    public String getDeviceTypeName() {
        return this.device_type_name;
    }
    /**
     * @param _device_type_name
     */
    public void setDeviceTypeName(String _device_type_name) {
        this.device_type_name = _device_type_name;
    }

    /**
     * @return the created_date
     */
    public String getCreatedDate() {
        return this.created_date;
    }

    /**
     * @param _created_date
     */
    public void setCreatedDate(String _created_date) {
        this.created_date = _created_date;
    }
    
    /**
     * @return the last_modified_date
     */
    public String getLastModifiedDate() {
        return this.last_modified_date;
    }
    /**
     * @param _last_modified_date
     */
    public void setLastModifiedDate(String _last_modified_date) {
        this.last_modified_date = _last_modified_date;
    }

    /**
     * @return the company_id
     */
    public long getCompanyId() {
        return this.company_id;
    }
    /**
     * @param _company_id
     */
    public void setCompanyId(long _company_id) {
        this.company_id = _company_id;
    }
    
    /**
     * @return the is_active
     */
    public Boolean getIsActive() {
        // Autoboxes the primitive field, so the returned Boolean is never null.
        return this.is_active;
    }
    /**
     * @param is_active
     */
    public void setIsActive(boolean is_active) {
        this.is_active = is_active;
    }
}
