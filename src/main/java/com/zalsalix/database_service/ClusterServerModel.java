/*
 * Declares storage operations for cluster server records. They mirror the hosting config ones, but
 * the selects take no language or company filter.
 */
package com.zalsalix.database_service;

import java.util.List;

public interface ClusterServerModel {
    
    public long insert(ClusterServer clusterserver);
    
    public int deleteByID(String id);
    
    public long updateByID(ClusterServer clusterserver);
    
    public int selectByID(String id, ClusterServer clusterserver);
    
    public int selectAll(List<ClusterServer> listclusterserver);
}
