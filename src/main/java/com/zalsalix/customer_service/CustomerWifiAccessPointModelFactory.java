/*
 * Supplies model implementations. getDaoSQL returns the shared SQL singleton, or null when its
 * creation throws IOException.
 */
package com.zalsalix.customer_service;

import java.io.IOException;

public class CustomerWifiAccessPointModelFactory {
    public static CustomerWifiAccessPointModel getDaoRedis() {
        return null;
    }

    public static CustomerWifiAccessPointModel getDaoSQL() {
        try {
           return CustomerWifiAccessPointModelSQL.getInstance();
        } catch (IOException ex) {
            return null;

        }
    }
}
