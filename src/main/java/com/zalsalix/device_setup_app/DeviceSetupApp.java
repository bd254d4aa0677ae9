/*
 * Holds one device registration as a plain mutable record: a no-argument constructor, one private
 * field per value and a getter/setter pair for each, with no checks or logic of its own. Gson
 * reads and writes it by field name, so JSON keys are the snake_case field names such as
 * device_setup_app_id, not the accessor names, and renaming a field changes the wire format.
 */
package com.zalsalix.device_setup_app;

public class DeviceSetupApp {
	
    /**
     * The request usually leaves this at 0 on add; the handler then sets it from the positive
     * value the DAO returns before sending the object back.
     */
    private long	   		    device_setup_app_id;
    /**
     * Add and update reject zero or below with code -3.
     */
    private long	   		    app_id;
    private String  		    app_info;
    /**
     * Area code, cell phone, model, serial, OS and FCM token must each be non-null and non-empty
     * for add and update; app_info, device_name and both dates are never checked.
     */
    private String	   		    device_model;
    private String  		    device_name;
    private String	   		    device_os;
    private String  		    device_serial;
    private String	   		    token_fcm;
    /**
     * Add and update reject zero or below with code -4.
     */
    private long  	   		    customer_id;
    private String	   		    cell_phone;
    private String	   		    area_code;
    /**
     * Both dates stay plain strings and are never parsed here, so any format that arrives is kept
     * as is.
     */
    private String  		    created_date;
    private String  		    last_active_date;
    
	public DeviceSetupApp(){
	}
	public long getDeviceSetupAppId() {
		return device_setup_app_id;
	}
	public void setDeviceSetupAppId(long _device_setup_app_id) {
		this.device_setup_app_id = _device_setup_app_id;
	}
	public long getAppId() {
		return app_id;
	}
	public void setAppId(long _app_id) {
		this.app_id = _app_id;
	}
	public String getAppInfo() {
		return app_info;
	}
	public void setAppInfo(String _app_info) {
		this.app_info = _app_info;
	}
	public String getDeviceModel() {
		return device_model;
	}
	public void setDeviceModel(String _device_model) {
		this.device_model = _device_model;
	}
	public String getDeviceName() {
		return device_name;
	}
	public void setDeviceName(String _device_name) {
		this.device_name = _device_name;
	}
	public String getDeviceOs() {
		return device_os;
	}
	public void setDeviceOs(String _device_os) {
		this.device_os = _device_os;
	}
	public String getDeviceSerial() {
		return device_serial;
	}
	public void setDeviceSerial(String _device_serial) {
		this.device_serial = _device_serial;
	}
	public String getTokenFcm() {
		return token_fcm;
	}
	public void setTokenFcm(String _token_fcm) {
		this.token_fcm = _token_fcm;
	}
	public long getCustomerId() {
		return customer_id;
	}
	public void setCustomerId(long _customer_id) {
		this.customer_id = _customer_id;
	}
	public String getCellPhone() {
		return cell_phone;
	}
	public void setCellPhone(String _cell_phone) {
		this.cell_phone = _cell_phone;
	}
	public String getAreaCode() {
		return area_code;
	}
	public void setAreaCode(String _area_code) {
		this.area_code = _area_code;
	}
	public String getCreatedDate() {
		return created_date;
	}
	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}
	public String getLastActiveDate() {
		return last_active_date;
	}
	public void setLastActiveDate(String _last_active) {
		this.last_active_date = _last_active;
	}
    
    
    
}
