/*
 * getDaoRedis always returns null. getDaoSQL returns the shared CompanyModelSQL instance, or null
 * when creating it throws IOException.
 */
package com.zalsalix.company_service;

import java.io.IOException;

public class CompanyModelFactory {
    public static CompanyModel getDaoRedis() {
        return null;
    }
    
    public static CompanyModel getDaoSQL() {
        try {
            return CompanyModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
