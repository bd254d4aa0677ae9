/*
 * Request wrapper holding one ClusterServer in the field cluster_server; it stays null until a
 * value is set.
 */
package com.zalsalix.database_service;

public class ClusterServerReqInfo {
    private ClusterServer cluster_server = null;
    
    public ClusterServer getClusterServer() {
        return cluster_server;
    }

    public void setClusterServer(ClusterServer _cluster_server) {
        cluster_server = _cluster_server;
    }
}
