/*
 * getDaoSQL returns the shared ReportInfoModelSQL singleton, or null if getInstance throws
 * IOException; getDaoRedis returns null.
 */
package com.zalsalix.report_service;

import java.io.IOException;

public class ReportInfoModelFactory 
{
    public static ReportInfoModel getDaoRedis() 
    {
        return null;
    }		
    public static ReportInfoModel getDaoSQL() 
    {
        try 
        {
            return ReportInfoModelSQL.getInstance();
        } 
        catch( IOException e ) 
        {
            return null;
        }
    }	
}
