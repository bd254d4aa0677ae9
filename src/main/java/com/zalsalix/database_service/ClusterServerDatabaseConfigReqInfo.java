/*
 * Gson target for request bodies. Its fields match the JSON keys by name, so
 * cluster_server_database_config_list feeds the add operation and the single
 * cluster_server_database_config object feeds delete. A key missing from the JSON leaves its field
 * null.
 */
package com.zalsalix.database_service;

import java.util.List;

public class ClusterServerDatabaseConfigReqInfo {
    private List<ClusterServerDatabaseConfig> cluster_server_database_config_list = null;
    private ClusterServerDatabaseConfig cluster_server_database_config;

    public List<ClusterServerDatabaseConfig> getClusterServerDatabaseConfigList() {
        return cluster_server_database_config_list;
    }

    public void setClusterServerDatabaseConfigList(List<ClusterServerDatabaseConfig> _cluster_server_database_config) {
        cluster_server_database_config_list = _cluster_server_database_config;
    }

    public ClusterServerDatabaseConfig getClusterServerDatabaseConfig() {
        return cluster_server_database_config;
    }

    public void setClusterServerDatabaseConfig(ClusterServerDatabaseConfig _cluster_server_database_config) {
        cluster_server_database_config = _cluster_server_database_config;
    }
}
