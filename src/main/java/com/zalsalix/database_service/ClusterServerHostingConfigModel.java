/*
 * Declares the storage operations for hosting config records. Insert and update return a long,
 * delete and both selects an int status, and the selects fill the object or list that the caller
 * passes in.
 */
package com.zalsalix.database_service;

import java.util.List;

public interface ClusterServerHostingConfigModel {
    
    public long insert(ClusterServerHostingConfig clusterserverhostingconfig);
    
    public int deleteByID(String cluster_server_hosting_config_id);
    
    public long updateByID(ClusterServerHostingConfig clusterserverhostingconfig);
    
    public int selectByID(String language_id, String cluster_server_hosting_config_id, ClusterServerHostingConfig clusterserverhostingconfig);
    
    public int selectAll(String language_id, String company_id, List<ClusterServerHostingConfig> listClusterServerHostingConfig);
}
