/*
 * Groups cart rows under one company. It holds the company's id, code, brand, names and addresses
 * next to the list of CustomerMyCart rows that belong to it. In the handler's "my_cart" command,
 * the model fills a list of these, and that list is appended to the response as
 * "customer_my_cart_list".
 */
package com.zalsalix.customer_my_cart;

import java.util.ArrayList;
import java.util.List;

public class CompanyMyCart {
	private long company_id;
	/**
	 * The text fields start as empty strings, so their getters return a non-null value until a
	 * setter stores something else.
	 */
	private String company_code = "";
	private String brand_name = "";
	private String company_name = "";
	private String company_name2 = "";
	private String address = "";
	private String address2 = "";
	/**
	 * This field is public, so callers can reach it directly as well as through
	 * getCustomerMyCartList. The constructor sets it to an empty list, but setCustomerCartList can
	 * replace it with any reference, including null.
	 */
	public List<CustomerMyCart> company_cart_list = null;
	
	public CompanyMyCart() {
		company_cart_list = new ArrayList<CustomerMyCart>();
	}
	
	public List<CustomerMyCart> getCustomerMyCartList() {
		return company_cart_list;
	}
	
	/**
	 * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
	 * that list show up here.
	 */
	public void setCustomerCartList(List<CustomerMyCart> value) {
		this.company_cart_list = value;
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
	
	public String getBrandName() {
		return brand_name;
	}
	
	public void setBrandName(String brand_name) {
		this.brand_name = brand_name;
	}
	
	public String getCompanyName() {
		return company_name;
	}
	
	public void setCompanyName(String _company_name) {
		this.company_name = _company_name;
	}
	
	public String getCompanyName2() {
		return company_name2;
	}
	
	public void setCompanyName2(String _company_name) {
		this.company_name2 = _company_name;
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
	
}
