/*
 * Hands out CompanyBossAccountModel implementations; the SQL route returns the shared singleton,
 * or null when building it throws IOException.
 */
package com.zalsalix.company_service;

import java.io.IOException;

public class CompanyBossAccountModelFactory {

    public static CompanyBossAccountModel getDaoRedis() {
        return null;
    }

    public static CompanyBossAccountModel getDaoSQL() {
        try {
            return CompanyBossAccountModelSQL.getInstance();
        } catch (IOException ioe) {
            return null;
        }
    }
}
