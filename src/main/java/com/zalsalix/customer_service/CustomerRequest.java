/*
 * Holds one customer request as a mutable bean of ids, text, dates, int flags and a list of
 * replies. Every field is reached only through its own getter and setter pair, and no setter
 * checks or converts its value. Numbers start at zero, strings at null, and the reply list starts
 * as an empty ArrayList.
 */
package com.zalsalix.customer_service;

import java.util.ArrayList;
import java.util.List;

public class CustomerRequest {
	private long customer_request_id = 0;
	private long request_by_id = 0;
	private String request_by_name;
	private long company_id = 0;
	/**
	 * No range is enforced, so any double, including negative values, is stored as given.
	 */
	private double star_rate = 0;
	private String subject;
	private String comment;
	/**
	 * Both dates are kept as plain strings, and no format is checked when they are set.
	 */
	private String request_date;
	private String request_date_to;
	/**
	 * These flags are ints rather than booleans, and their setters accept any int, not only 0 or
	 * 1.
	 */
	private int is_show_listing = 0;
	private int is_approved = 0;
	private long approved_by = 0;
	private int position = 0;
	private String personal_image_path;
	/**
	 * Starts as an empty list rather than null, so replies can be added without first setting a
	 * list.
	 */
	private List<CustomerRequestReply> reply_list = new ArrayList<CustomerRequestReply>();
	
	/**
	 * Returns the stored list itself, not a copy, so a caller's changes show up in this request.
	 */
	public List<CustomerRequestReply> getListCustomerRequestReply() {
		return reply_list;
	}

	/**
	 * Stores the given reference as it is, so null or a shared list replaces the default empty
	 * one.
	 */
	public void setListCustomerRequestReply(List<CustomerRequestReply> _reply_list) {
		this.reply_list = _reply_list;
	}
	public long getCustomerRequestId() {
		return customer_request_id;
	}

	public void setCustomerRequestId(long _customer_request_id) {
		this.customer_request_id = _customer_request_id;
	}
	public long getRequestById() {
		return request_by_id;
	}

	public void setRequestById(long _request_by_id) {
		this.request_by_id = _request_by_id;
	}
	public String getRequestByName() {
		return request_by_name;
	}

	public void setRequestByName(String _request_by_name) {
		this.request_by_name = _request_by_name;
	}
	public long getCompanyId() {
		return company_id;
	}

	public void setCompanyId(long _company_id) {
		this.company_id = _company_id;
	}
	public double getStarRate() {
		return star_rate;
	}

	public void setStarRate(double _star_rate) {
		this.star_rate = _star_rate;
	}
	public String getSubject() {
		return subject;
	}

	public void setSubject(String _subject) {
		this.subject = _subject;
	}
	public String getComment() {
		return comment;
	}

	public void setComment(String _comment) {
		this.comment = _comment;
	}
	public String getRequestDate() {
		return request_date;
	}

	public void setRequestDate(String _request_date) {
		this.request_date = _request_date;
	}
	public String getRequestDateTo() {
		return request_date_to;
	}

	/**
	 * The argument is stored in request_date_to and read back by getRequestDateTo.
	 */
	public void setRequestDateTo(String _review_date) {
		this.request_date_to = _review_date;
	}
	public int getIsShowListing() {
		return is_show_listing;
	}

	public void setIsShowListing(int _is_show_listing) {
		this.is_show_listing = _is_show_listing;
	}
	public int getIsApproved() {
		return is_approved;
	}

	public void setIsApproved(int _is_approved) {
		this.is_approved = _is_approved;
	}
	public long getApprovedBy() {
		return approved_by;
	}

	public void setApprovedBy(long _approved_by) {
		this.approved_by = _approved_by;
	}
	public int getPosition() {
		return position;
	}

	public void setPosition(int _position) {
		this.position = _position;
	}
	public String getPersonalImagePath() {
		return personal_image_path;
	}

	public void setPersonalImagePath(String _personal_image_path) {
		this.personal_image_path = _personal_image_path;
	}

}
