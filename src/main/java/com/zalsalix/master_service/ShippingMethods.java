/*
 * Carries one shipping method's fields as a plain bean, with a getter and setter per field and no
 * checks.
 */
package com.zalsalix.master_service;

public class ShippingMethods {
	/**
	 * The field names are snake_case. The handler's Gson matches JSON keys to these names, so
	 * requests must use keys such as shipping_method_id rather than the getter names.
	 */
	private String		shipping_method_id;
	private String  shipping_method_name;
	/**
	 * Status is an int, so a status key absent from the JSON leaves it at 0.
	 */
	private int     status;
	private String  description;
	/**
	 * Dates are held as plain strings; nothing here parses or validates them.
	 */
	private String  created_date;
	private String  last_modified_date;
	/**
	 * The creator and last editor are long ids, and absent values read as 0.
	 */
	private long  created_by;
	private long  last_modified_by;
	private String  logo_path;

	public String getShippingMethodId() {
	  return shipping_method_id;
	}
	  
	public void setShippingMethodId(String _shipping_method_id) {
	  this.shipping_method_id = _shipping_method_id;
	}

	public String getShippingMethodName() {
	  return shipping_method_name;
	}
	  
	public void setShippingMethodName(String _shipping_method_name) {
	  this.shipping_method_name = _shipping_method_name;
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
