/*
 * Supplies the SQL-backed DAO singleton. An IOException during its creation is swallowed and null
 * is returned, which callers then hit as an exception.
 */
package com.zalsalix.database_service;

import java.io.IOException;

public class ClusterServerDatabaseConfigModelFactory {
    public static ClusterServerDatabaseConfigModel getDaoRedis() {
        return null;
    }

    public static ClusterServerDatabaseConfigModel getDaoSQL() {
            try {
                return ClusterServerDatabaseConfigModelSQL.getInstance();
            } catch (IOException e) {
                return null;
            }
    }
}
