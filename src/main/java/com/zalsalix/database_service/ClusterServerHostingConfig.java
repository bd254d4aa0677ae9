/*
 * Carries one record's values for a cluster server, one of its server details and a company, along
 * with address and hosting text. The values are private fields, each exposed through a plain
 * getter and setter, with no other logic.
 */
package com.zalsalix.database_service;

public class ClusterServerHostingConfig {
	/**
	 * Numeric ids are primitive longs, so an unset id reads as 0 rather than null.
	 */
	private long cluster_server_hosting_config_id;
	private long cluster_server_id;
	private String cluster_server_name;
	private long cluster_server_detail_id;
	private String server_name;
	private String ip_address;
	private long company_id;
	/**
	 * Starts as an empty string, unlike the other String fields, which stay null until set, so
	 * getCompanyCode returns null only after a setter passes null.
	 */
	private String company_code = "";
	private String company_name;
	private String address;
	private String hosting;

	public long getClusterServerHostingConfigId() { return cluster_server_hosting_config_id; }
	public void setClusterServerHostingConfigId(long _cluster_server_hosting_config_id) { this.cluster_server_hosting_config_id = _cluster_server_hosting_config_id;}

	public long getClusterServerId() { return cluster_server_id; }
	public void setClusterServerId(long _cluster_server_id) { this.cluster_server_id = _cluster_server_id;}

	public String getClusterServerName() { return cluster_server_name; }
	public void setClusterServerName(String _cluster_server_name) { this.cluster_server_name = _cluster_server_name;}

	public long getClusterServerDetailId() { return cluster_server_detail_id; }
	public void setClusterServerDetailId(long _cluster_server_detail_id) { this.cluster_server_detail_id = _cluster_server_detail_id;}

	public String getServerName() { return server_name; }
	public void setServerName(String _server_name) { this.server_name = _server_name;}

	public String getIpAddress() { return ip_address; }
	public void setIpAddress(String _ip_address) { this.ip_address = _ip_address;}

	public long getCompanyId() { return company_id; }
	public void setCompanyId(long _company_id) { this.company_id = _company_id;}

	public String getCompanyCode() { return company_code; }
	public void setCompanyCode(String _company_code) { this.company_code = _company_code;}

	public String getCompanyName() { return company_name; }
	public void setCompanyName(String _company_name) { this.company_name = _company_name;}

	public String getAddress() { return address; }
	public void setAddress(String _address) { this.address = _address;}

	public String getHosting() { return hosting; }
	public void setHosting(String _hosting) { this.hosting = _hosting;}
}
