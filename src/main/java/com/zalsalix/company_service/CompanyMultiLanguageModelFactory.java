/*
 * getDaoRedis always returns null. getDaoSQL returns the shared CompanyMultiLanguageModelSQL
 * instance, or null when creating it throws IOException.
 */
package com.zalsalix.company_service;

import java.io.IOException;

public class CompanyMultiLanguageModelFactory {
    public static CompanyMultiLanguageModel getDaoRedis() {
        return null;
    }
    
    public static CompanyMultiLanguageModel getDaoSQL() {
        try {
            return CompanyMultiLanguageModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
    
}
