/*
 * Hands out cluster server storage: getDaoRedis always returns null, and getDaoSQL returns the
 * shared SQL instance, or null on IOException.
 */
package com.zalsalix.database_service;

import java.io.IOException;

public class ClusterServerModelFactory {    

    public static ClusterServerModel getDaoRedis() {
        return null;
    }

    public static ClusterServerModel getDaoSQL() {
        try {
            return ClusterServerModelSQL.getInstance();
        } catch (IOException ex) {
            return null;
        }
    }
}
