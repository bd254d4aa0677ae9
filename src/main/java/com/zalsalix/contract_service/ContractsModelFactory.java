/*
 * Supplies the SQL-backed model singleton and returns null in place of an IOException thrown while
 * creating it.
 */
package com.zalsalix.contract_service;

import java.io.IOException;

public class ContractsModelFactory {
    public static ContractsModel getDaoRedis()
    {
        return null;
    }

    public static ContractsModel getDaoSQL()
    {
        try {
            return ContractsModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
