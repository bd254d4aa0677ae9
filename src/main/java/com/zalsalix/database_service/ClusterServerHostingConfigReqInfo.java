/*
 * Wraps the record that Gson reads from a request body: the JSON key cluster_server_hosting_config
 * fills this field by name, and the getter returns null when the key is absent.
 */
package com.zalsalix.database_service;

public class ClusterServerHostingConfigReqInfo {
    private ClusterServerHostingConfig cluster_server_hosting_config = null;

    public ClusterServerHostingConfig getClusterServerHostingConfig() {
        return cluster_server_hosting_config;
    }

    public void setClusterServerHostingConfig(ClusterServerHostingConfig _cluster_server_hosting_config) {
        this.cluster_server_hosting_config = _cluster_server_hosting_config;
    }
}
