/*
 * Reads and writes rows of the report_info table over JDBC for ReportInfo objects. One lazily
 * created singleton serves all callers. Every method opens its own connection, runs one SQL Server
 * batch and closes result set, statement and connection in its finally block. Each batch starts
 * with SET NOCOUNT ON so row-count messages don't come ahead of the trailing SELECT, letting
 * executeQuery return that SELECT's rows. Methods return -1 when no connection is obtained, the
 * batch throws an SQLException, or (except in selectAll) no row comes back; otherwise they return
 * 1, or the new id for insert.
 */
package com.zalsalix.report_service;

import com.zalsalix.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ReportInfoModelSQL implements ReportInfoModel 
{
    private static ReportInfoModelSQL _instance  = null;		
    private static final Lock createLock_ = new ReentrantLock();	
    protected final Logger logger = Logger.getLogger(this.getClass());		
    /**
     * The unlocked check avoids the lock after the first call, and the check inside the lock keeps
     * threads that queued on it from each building an instance.
     */
    public static ReportInfoModelSQL getInstance() throws IOException 
    {
        if (_instance == null) 
        {
            createLock_.lock();
            try 
            {
                if (_instance == null) 
                {
                    _instance = new ReportInfoModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }	
    
    @Override
    public int insert( ReportInfo reportinfo )
    {
        Connection 	connection = null;
        ResultSet	rs = null;
        PreparedStatement 	cs = null;
        int uid = -1;	
        try 
        {			
            connection = SQLConnFactory.getConnection();
            if (connection != null) 
            {
                // SCOPE_IDENTITY() gives the identity value generated in this batch's own scope,
                // so inserts made elsewhere at the same moment don't change it; report_id is not
                // in the column list, so the table must supply it.
                cs = connection.prepareStatement("SET NOCOUNT ON;"
                                + "  insert into report_info ( [report_name] ,[store_name] ,[json_parameter] ,[json_request] ,[json_response] ,[priority])"
                                + "  values (?,?,?,?,?,?);"
                                + "  SELECT SCOPE_IDENTITY() as result;");

                // Placeholders are filled in column order, so adding a column means adding its
                // setter at the matching position.
                int count = 1;
                cs.setString( count++, reportinfo.getReportName() );
                cs.setString( count++, reportinfo.getStoreName() );
                cs.setString( count++, reportinfo.getJsonParameter() );
                cs.setString( count++, reportinfo.getJsonRequest() );
                cs.setString( count++, reportinfo.getJsonResponse() );
                cs.setInt( count++, reportinfo.getPriority() );
                rs = cs.executeQuery();
                if (rs.next()) 
                {
                    // The identity is read as an int and becomes the return value; for example, a
                    // new row with id 42 returns 42.
                    uid = rs.getInt(1);
                }
            }			
        } 
        catch (SQLException ex) 
        {					
            // Only SQLException is caught here, so a null reportinfo throws NullPointerException
            // out of the method after the finally block closes what was opened.
            logger.error("ReportInfoModelSQL.insert : " + ex.getMessage(), ex );			
        } finally {
            SQLConnFactory.safeClose( rs );
            SQLConnFactory.safeClose( cs );
            SQLConnFactory.safeClose( connection );
        }		
        return uid;
    }	
    
    @Override
    public int updateByID( ReportInfo reportinfo ) 
    {
        Connection 	connection = null;
        ResultSet	rs = null;
        PreparedStatement 	cs = null;
        int uid = -1;	
        try 
        {			
            connection = SQLConnFactory.getConnection();
            if (connection != null) 
            {
                // The trailing SELECT 1 yields 1 once the batch runs, whether or not any row
                // matched report_id, so 1 does not prove a row changed.
                cs = connection.prepareStatement("SET NOCOUNT ON ;"
                                + " update report_info set [report_name] = ? ,[store_name] = ? ,[json_parameter] = ? ,[json_request] = ? ,[json_response] = ? ,[priority] = ?"
                                + " where report_id = ? ;"
                                + " SELECT 1 as result;");			
                int count = 1;
                cs.setString( count++, reportinfo.getReportName() );
                cs.setString( count++, reportinfo.getStoreName() );
                cs.setString( count++, reportinfo.getJsonParameter() );
                cs.setString( count++, reportinfo.getJsonRequest() );
                cs.setString( count++, reportinfo.getJsonResponse() );
                cs.setInt( count++, reportinfo.getPriority() );
                // The seventh placeholder is the where clause's report_id, bound last to match its
                // position in the text.
                cs.setString( count++, reportinfo.getReportId() );
                rs = cs.executeQuery();
                if (rs.next()) 
                {
                    uid = rs.getInt(1);
                }
            }			
        } 
        catch (SQLException ex) 
        {					
            logger.error("ReportInfoModelSQL.updateByID : " + ex.getMessage(), ex );			
        } finally {
            SQLConnFactory.safeClose( rs );
            SQLConnFactory.safeClose( cs );
            SQLConnFactory.safeClose( connection );
        }		
        return uid;
    }	
    
    @Override
    public int deleteByID( String report_id ) 
    {
        Connection 	connection = null;
        ResultSet	rs = null;
        PreparedStatement 	cs = null;
        int uid = -1;	
        try 
        {			
            connection = SQLConnFactory.getConnection();
            if (connection != null) 
            {
                // As in updateByID, the constant SELECT makes the return value 1 even when no row
                // had this report_id.
                cs = connection.prepareStatement("SET NOCOUNT ON;"
                                + " delete report_info where [report_id] = ? ;"
                                + " SELECT 1 as result;");				
                cs.setString( 1, report_id );
                rs = cs.executeQuery();
                if (rs.next()) 
                {
                    uid = rs.getInt(1);
                }
            }			
        } 
        catch (SQLException ex) 
        {					
            logger.error("ReportInfoModelSQL.deleteByID : " + ex.getMessage(), ex );			
        } finally {
            SQLConnFactory.safeClose( rs );
            SQLConnFactory.safeClose( cs );
            SQLConnFactory.safeClose( connection );
        }		
        return uid;
    }		
    
    @Override
    public int selectByID( String report_id, ReportInfo reportinfo ) 
    {
        Connection 	connection = null;
        ResultSet	rs = null;
        PreparedStatement 	cs = null;
        int uid = -1;	
        try 
        {			
            connection = SQLConnFactory.getConnection();
            if (connection != null) 
            {
                // A missing report_id yields no row, leaves reportinfo untouched and returns -1.
                cs = connection.prepareStatement("SET NOCOUNT ON; select * from report_info where [report_id] = ?");				
                cs.setString( 1, report_id );
                rs = cs.executeQuery();
                // Only the first matching row is copied into the caller's object.
                if (rs.next()) 
                {
                    reportinfo.setReportId( rs.getString("report_id") );
                    reportinfo.setReportName( rs.getString("report_name") );
                    reportinfo.setStoreName( rs.getString("store_name") );
                    reportinfo.setJsonParameter( rs.getString("json_parameter") );
                    reportinfo.setJsonRequest( rs.getString("json_request") );
                    reportinfo.setJsonResponse( rs.getString("json_response") );
                    reportinfo.setPriority( rs.getInt("priority") );
                    
                    uid = 1;
                }
            }			
        } 
        catch (Exception ex) 
        {					
            // Unlike insert, update and delete, any Exception is caught here, so a null reportinfo
            // with a matching row is logged and returns -1.
            logger.error("ReportInfoModelSQL.selectByID : " + ex.getMessage(), ex );			
        } finally {
            SQLConnFactory.safeClose( rs );
            SQLConnFactory.safeClose( cs );
            SQLConnFactory.safeClose( connection );
        }		
        return uid;
    }	

    @Override
    public int selectAll( List<ReportInfo> listReportInfo ) 
    {
        Connection 	connection = null;
        ResultSet	rs = null;
        PreparedStatement 	cs = null;
        int uid = -1;	
        try 
        {			
            connection = SQLConnFactory.getConnection();
            if (connection != null) 
            {
                cs = connection.prepareStatement("SET NOCOUNT ON; select * from report_info ; ");
                rs = cs.executeQuery();
                // Rows are appended to the caller's list without clearing it first, so repeated
                // calls add to the same entries.
                while (rs.next()) 
                {
                    ReportInfo reportinfo = new ReportInfo();
                    reportinfo.setReportId( rs.getString("report_id") );
                    reportinfo.setReportName( rs.getString("report_name") );
                    reportinfo.setStoreName( rs.getString("store_name") );
                    reportinfo.setJsonParameter( rs.getString("json_parameter") );
                    reportinfo.setJsonRequest( rs.getString("json_request") );
                    reportinfo.setJsonResponse( rs.getString("json_response") );
                    reportinfo.setPriority( rs.getInt("priority") );
                    
                    listReportInfo.add(reportinfo);
                }
                
                // Set after the loop, so an empty table still returns 1 with nothing added; a
                // failure part way returns -1, though rows read before it stay in the list.
                uid = 1;
            }			
        } 
        catch (Exception ex) 
        {					
            logger.error("ReportInfoModelSQL.selectAll : " + ex.getMessage(), ex );			
        } finally {
            SQLConnFactory.safeClose( rs );
            SQLConnFactory.safeClose( cs );
            SQLConnFactory.safeClose( connection );
        }		
        return uid;
    }	
    
}
