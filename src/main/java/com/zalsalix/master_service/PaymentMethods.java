/*
 * Holds one payment method's fields behind plain getters and setters. The setters store values as
 * given, with no checks, so any validation has to happen in the calling code.
 */
package com.zalsalix.master_service;

public class PaymentMethods {

    private String payment_method_id;
    private String payment_method_name;
    /**
     * Numeric status code; this class gives its values no meaning.
     */
    private int status;
    private String description;
    /**
     * Both dates are kept as strings, so their format is whatever the caller stores.
     */
    private String created_date;
    private String last_modified_date;
    /**
     * Creator and last modifier are long ids, unlike the String payment_method_id.
     */
    private long created_by;
    private long last_modified_by;
    /**
     * Stored as given; nothing here checks that the path exists.
     */
    private String logo_path;


    public String getPaymentMethodId() {
        return payment_method_id;
    }
 
    public void setPaymentMethodId(String _payment_method_id) {
    	this.payment_method_id = _payment_method_id;
    }
    
    public String getPaymentMethodName() {
        return payment_method_name;
    }
 
    public void setPaymentMethodName(String _payment_method_name) {
    	this.payment_method_name = _payment_method_name;
    }
    
    public int getStatus() {
        return status;
    }
 
    public void setStatus(int _status) {
    	this.status = _status;
    }
    
    public String getDescription() {
        return description;
    }
 
    public void setDescription(String _description) {
    	this.description = _description;
    }
    
    public String getCreatedDate() {
        return created_date;
    }
 
    public void setCreatedDate(String _created_date) {
    	this.created_date = _created_date;
    }
    
    public String getLastModifiedDate() {
        return last_modified_date;
    }
 
    public void setLastModifiedDate(String _last_modified_date) {
    	this.last_modified_date = _last_modified_date;
    }
    
    public long getCreatedBy() {
        return created_by;
    }
 
    public void setCreatedBy(long _created_by) {
    	this.created_by = _created_by;
    }
    
    public long getLastModifiedBy() {
        return last_modified_by;
    }
 
    public void setLastModifiedBy(long _last_modified_by) {
    	this.last_modified_by = _last_modified_by;
    }
    
    public String getLogoPath() {
        return logo_path;
    }
 
    public void setLogoPath(String _logo_path) {
    	this.logo_path = _logo_path;
    }
    
}
