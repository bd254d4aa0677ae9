package com.zalsalix.database_service;

/**
 * Mutable holder for one cluster server's connection settings: name, address, credentials, port,
 * database name, OS, server type, two int indicators and the owning cluster server id. Each field
 * has a matching camelCase getter and setter while the field itself keeps a snake_case name.
 * Nothing is checked or converted on set, so callers must validate values such as the port
 * themselves.
 */
public class ClusterServerDetail {

    /**
     * Held as a long, like cluster_server_id, so id values beyond int range still fit.
     */
    private long cluster_server_detail_id;
    private String server_name;
    private String ip_address;
    private String user_name;
    private String password;
    private int port_number;
    private String database_name;
    private String os;
    private String server_type;
    /**
     * Stored as an int rather than a boolean, so any integer value is accepted, not only 0 and 1;
     * the same holds for is_wahsis_server.
     */
    private int is_default;
    private int is_wahsis_server;
    private long cluster_server_id;

    public long getClusterServerDetailId() {
        return cluster_server_detail_id;
    }

    public void setClusterServerDetailId(long _cluster_server_detail_id) {
        cluster_server_detail_id = _cluster_server_detail_id;
    }

    public String getServerName() {
        return server_name;
    }

    public void setServerName(String _server_name) {
        server_name = _server_name;
    }

    public String getIpAddress() {
        return ip_address;
    }

    public void setIpAddress(String _ip_address) {
        ip_address = _ip_address;
    }

    public String getUserName() {
        return user_name;
    }

    public void setUserName(String _user_name) {
        user_name = _user_name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String _password) {
        password = _password;
    }

    public int getPortNumber() {
        return port_number;
    }

    public void setPortNumber(int _port_number) {
        port_number = _port_number;
    }

    public String getDatabaseName() {
        return database_name;
    }

    public void setDatabaseName(String _database_name) {
        database_name = _database_name;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String _os) {
        os = _os;
    }

    public String getServerType() {
        return server_type;
    }

    public void setServerType(String _server_type) {
        server_type = _server_type;
    }

    public int getIsDefault() {
        return is_default;
    }

    public void setIsDefault(int _is_default) {
        is_default = _is_default;
    }

    public int getIsWahsisServer() {
        return is_wahsis_server;
    }

    public void setIsWahsisServer(int _is_wahsis_server) {
        is_wahsis_server = _is_wahsis_server;
    }

    public long getClusterServerId() {
        return cluster_server_id;
    }

    public void setClusterServerId(long _cluster_server_id) {
        cluster_server_id = _cluster_server_id;
    }
}
