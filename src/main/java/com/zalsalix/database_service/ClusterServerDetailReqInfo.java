/*
 * Gson fills the single field from the request's cluster_server_detail key, giving the add and
 * update handlers the record to store.
 */
package com.zalsalix.database_service;

public class ClusterServerDetailReqInfo {
	private ClusterServerDetail cluster_server_detail = null;
	public ClusterServerDetail getClusterServerDetail() {
		return cluster_server_detail;
	}
	public void setClusterServerDetail(ClusterServerDetail _cluster_server_detail) {
		this.cluster_server_detail = _cluster_server_detail;
	}
}
