/*
 * Data holder linking a company to a cluster server and to one detail row of it, with the server
 * name, IP address, company name and address kept as text.
 */
package com.zalsalix.database_service;

public class ClusterServerDatabaseConfig {
    private long cluster_server_id;
    private String cluster_server_name;
    /**
     * This is the detail id that PartnerConnFactory joins on when it looks for a company's
     * database server.
     */
    private long cluster_server_detail_id;
    /**
     * Only the three ids have getters; the text fields can be set but not read back here.
     */
    private String server_name;
    private String ip_address;
    private long company_id;
    private String company_name;
    private String address;

    public long getClusterServerId() {
        return cluster_server_id;
    }

    public void setClusterServerId(long _cluster_server_id) {
        cluster_server_id = _cluster_server_id;
    }

    public void setClusterServerName(String _cluster_server_name) {
        cluster_server_name = _cluster_server_name;
    }

    public long getClusterServerDetailId() {
        return cluster_server_detail_id;
    }

    public void setClusterServerDetailId(long _cluster_server_detail_id) {
        cluster_server_detail_id = _cluster_server_detail_id;
    }

    public void setServerName(String _server_name) {
        server_name = _server_name;
    }

    public void setIpAddress(String _ip_address) {
        ip_address = _ip_address;
    }

    public long getCompanyId() {
        return company_id;
    }

    public void setCompanyId(long _company_id) {
        company_id = _company_id;
    }

    public void setCompanyName(String _company_name) {
        company_name = _company_name;
    }

    public void setAddress(String _address) {
        address = _address;
    }
}
