/*
 * Data holder for a cluster server: an id, a name, and three lists of database configs, hosting
 * configs and server details. The lists can be set but not read through this class. Nothing here
 * creates them, so each is null until set.
 */
package com.zalsalix.database_service;

import java.util.List;

public class ClusterServer {
    private long cluster_server_id;
    private String cluster_server_name;
    /**
     * Each list setter stores the caller's reference itself, so later changes the caller makes to
     * that list show through.
     */
    private List<ClusterServerDatabaseConfig> cluster_server_database_config_list;
    private List<ClusterServerHostingConfig> cluster_server_hosting_config_list;
    private List<ClusterServerDetail> cluster_server_detail_list;

    public long getClusterServerId() {
        return cluster_server_id;
    }

    public void setClusterServerId(long _cluster_server_id) {
        cluster_server_id = _cluster_server_id;
    }

    public String getClusterServerName() {
        return cluster_server_name;
    }

    public void setClusterServerName(String _cluster_server_name) {
        cluster_server_name = _cluster_server_name;
    }

    public void setClusterServerDatabaseConfigList(List<ClusterServerDatabaseConfig> _cluster_server_database_config_list) {
        cluster_server_database_config_list = _cluster_server_database_config_list;
    }

    public void setClusterServerHostingConfigList(List<ClusterServerHostingConfig> _cluster_server_hosting_config_list) {
        cluster_server_hosting_config_list = _cluster_server_hosting_config_list;
    }

    public void setClusterServerDetailList(List<ClusterServerDetail> _cluster_server_detail_list) {
        cluster_server_detail_list = _cluster_server_detail_list;
    }
}
