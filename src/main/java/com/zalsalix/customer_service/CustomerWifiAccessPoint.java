/*
 * Plain holder for one customer's Wi-Fi access record: the customer and phone, the company, the
 * node and gateway, the client's IP and MAC, and access and expiry times.
 */
package com.zalsalix.customer_service;

public class CustomerWifiAccessPoint {
	/**
	 * Identifier of the access record itself, separate from customer_id and company_id.
	 */
	private long customer_wifi_access_point_id;
	private long customer_id;
	private String phone_number;
	private long company_id;
	private String node_id;
	private String node_mac;
	private String gateway_id;
	/**
	 * Client IP and MAC, like the node and gateway fields, are strings stored as given with no
	 * format check.
	 */
	private String client_ip;
	private String client_mac;
	/**
	 * Access and expiry times are plain strings; nothing here parses them or checks their format
	 * or order.
	 */
	private String access_time;
	private String expired_time;
	
	public long getCustomerWifiAccessPointId() {
		return customer_wifi_access_point_id;
	}

	public void setCustomerWifiAccessPointId(long _customer_wifi_access_point_id) {
		customer_wifi_access_point_id = _customer_wifi_access_point_id;
	}
	
	public long getCustomerId() {
		return customer_id;
	}

	public void setCustomerId(long _customer_id) {
		customer_id = _customer_id;
	}
	
	public String getPhoneNumber() {
		return phone_number;
	}

	public void setPhoneNumber(String phone_number) {
		this.phone_number = phone_number;
	}
	
	public long getCompanyId() {
		return company_id;
	}

	public void setCompanyId(long _company_id) {
		company_id = _company_id;
	}
	
	public String getNodeId() {
		return node_id;
	}

	public void setNodeId(String _note_id) {
		node_id = _note_id;
	}
	
	public String getNodeMac() {
		return node_mac;
	}

	public void setNodeMac(String _note_mac) {
		node_mac = _note_mac;
	}
	
	public String getGatewayId() {
		return gateway_id;
	}

	public void setGatewayId(String _gateway_id) {
		gateway_id = _gateway_id;
	}
	
	public String getClientIp() {
		return client_ip;
	}

	public void setClientIp(String _client_ip) {
		client_ip = _client_ip;
	}
	
	
	public String getClientMac() {
		return client_mac;
	}

	public void setClientMac(String _client_mac) {
		client_mac = _client_mac;
	}
	
	public String getAccessTime() {
		return access_time;
	}

	public void setAccessTime(String _access_time) {
		access_time = _access_time;
	}
	
	public String getExpiredTime() {
		return expired_time;
	}

	public void setExpiredTime(String _expired_time) {
		expired_time = _expired_time;
	}
}
