/*
 * Supplies BuildingsModel implementations: the SQL one comes from BuildingsModelSQL, with an
 * IOException turned into null; the Redis getter returns null.
 */
package com.zalsalix.building_service;

import java.io.IOException;

public class BuildingsModelFactory {

    public static BuildingsModel getDaoRedis()
    {
        return null;
    }
    public static BuildingsModel getDaoSQL()
    {
        try
        {
            return BuildingsModelSQL.getInstance();
        }
        catch (IOException e)
        {
            return null;
        }
    }
}
