/*
 * Hands out a CoordinatorModel; only the SQL variant returns an instance, the other returns null.
 */
package com.zalsalix.coordinator;

import java.io.IOException;

public class CoordinatorModelFactory {

    public static CoordinatorModel getDaoRedis() {
        return null;
    }

    public static CoordinatorModel getDaoSQL() {
        try {
            return CoordinatorModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
