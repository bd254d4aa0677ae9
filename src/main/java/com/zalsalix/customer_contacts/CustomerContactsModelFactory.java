/*
 * Supplies the model: the Redis getter returns null, and the SQL getter returns the shared SQL
 * instance, or null if getInstance throws IOException.
 */
package com.zalsalix.customer_contacts;

import java.io.IOException;

public class CustomerContactsModelFactory {

    public static CustomerContactsModel getDaoRedis() {
        return null;
    }

    public static CustomerContactsModel getDaoSQL() {
        try {
            return CustomerContactsModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }

}
