/*
 * Hands out partner server models: getDaoSQL returns the shared SQL instance, or null if creating
 * it throws IOException.
 */
package com.zalsalix.database_service;

import java.io.IOException;

public class PartnerServerModelFactory {

    public static PartnerServerModel getDaoRedis() {
        return null;
    }

    public static PartnerServerModel getDaoSQL() {
        try {
            return PartnerServerModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
    
}
