/*
 * Declares the five storage operations for cluster server detail records;
 * ClusterServerDetailModelSQL implements them, and callers treat any return above zero as success.
 */
package com.zalsalix.database_service;

import java.util.List;

public interface ClusterServerDetailModel {	
	public long insert(ClusterServerDetail clusterserverdetail);
	public int deleteByID(String cluster_server_detail_id);
	public long updateByID(ClusterServerDetail clusterserverdetail);
	public int selectByID(String cluster_server_detail_id, ClusterServerDetail clusterserverdetail);
	public int selectAll(List<ClusterServerDetail> listClusterServerDetail);
}
