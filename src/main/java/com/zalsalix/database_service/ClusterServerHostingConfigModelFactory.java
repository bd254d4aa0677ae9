/*
 * Hands out the storage object for hosting configs: getDaoRedis always returns null, and getDaoSQL
 * returns the shared SQL instance, or null if getInstance throws IOException.
 */
package com.zalsalix.database_service;

import java.io.IOException;

public class ClusterServerHostingConfigModelFactory {

    public static ClusterServerHostingConfigModel getDaoRedis() {
        return null;
    }

    public static ClusterServerHostingConfigModel getDaoSQL() {
        try {
            return ClusterServerHostingConfigModelSQL.getInstance();
        } catch (IOException ex) {
            return null;
        }
    }
}
