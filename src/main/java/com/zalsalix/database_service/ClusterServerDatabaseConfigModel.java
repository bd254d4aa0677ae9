/*
 * Data-access contract for cluster-server database configs. The handler treats a positive return
 * as success, and both select methods fill a caller-supplied list instead of returning rows.
 */
package com.zalsalix.database_service;

import java.util.List;

public interface ClusterServerDatabaseConfigModel {
    long insert(List<ClusterServerDatabaseConfig> list);

    int deleteByID(ClusterServerDatabaseConfig obj);

    int selectAllConpanyUnAssign(String language_id, String cluster_server_id, List<ClusterServerDatabaseConfig> listClusterServerDatabaseConfig);

    int selectAll(String language_id, String cluster_server_id, String cluster_server_detail_id, List<ClusterServerDatabaseConfig> listClusterServerDatabaseConfig);
}
