/*
 * Hands out data-access implementations: getDaoSQL returns the shared SQL singleton, or null if
 * creating it throws IOException, and getDaoRedis returns null.
 */
package com.zalsalix.report_service;

import java.io.IOException;

public class DataAccessLayerModelFactory 
{
    public static DataAccessLayerModel getDaoRedis() 
    {
        return null;
    }		
    public static DataAccessLayerModel getDaoSQL() 
    {
        try 
        {
            return DataAccessLayerModelSQL.getInstance();
        } 
        catch( IOException e ) 
        {
            return null;
        }
    }	
}
