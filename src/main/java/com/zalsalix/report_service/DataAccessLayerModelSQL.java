/*
 * Runs a stored procedure over JDBC and returns its output as JSON text. One lazily created
 * singleton serves all callers. Each getExecuteStoreProcedure call opens its own connection, binds
 * the arguments by their runtime type, appends the first result set to the caller's buffer as
 * JSON, and copies paging totals from an optional second result set into page.
 */
package com.zalsalix.report_service;

import com.zalsalix.common.CommonService;
import com.zalsalix.common.JsonParserUtil;
import com.zalsalix.common.PagingInfo;
import com.zalsalix.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class DataAccessLayerModelSQL implements DataAccessLayerModel 
{
    private static DataAccessLayerModelSQL _instance  = null;		
    private static final Lock createLock_ = new ReentrantLock();	
    protected final Logger logger = Logger.getLogger(this.getClass());		
    /**
     * The first check skips locking once the instance exists; the second check, made while holding
     * the lock, stops a thread that waited for the lock from constructing a second instance.
     */
    public static DataAccessLayerModelSQL getInstance() throws IOException 
    {
        if (_instance == null) 
        {
            createLock_.lock();
            try 
            {
                if (_instance == null) 
                {
                    _instance = new DataAccessLayerModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }	

    @Override
    public int getExecuteStoreProcedure( String company_id, String store, ArrayList args, StringBuilder result, PagingInfo page ) 
    {
        // Stays -1 unless the statement ran and its first result was a result set; a null
        // connection, an update count first, or any exception all yield -1.
        int ret = -1;		
        Connection 	connection = null;
        ResultSet	rs = null;
        PreparedStatement 	cs = null;
        
        try
        {
            int parameter_number = 0;
            
            // A null or empty args list binds nothing and asks for a zero-parameter call.
            if( args != null && args.size() > 0 )
            {
                parameter_number = args.size();
            }

            // The SQL text comes from the company, store and argument count, and the loop below
            // binds exactly parameter_number values, so the text must hold that many placeholders.
            String sql = CommonService.getStoreName( company_id, store, parameter_number );		
            
            connection = SQLConnFactory.getConnection();
            
            if (connection != null) 
            {
                cs = connection.prepareStatement( sql );
                
                if (cs != null) 
                {	                    
                    // JDBC indexes start at 1, hence i+1. Example: args [5, 7L, 2.5, "abc"] bind
                    // as setInt(1), setLong(2), setDouble(3) and setString(4); any other type,
                    // such as a Date, is bound as its toString(). A null element makes getClass()
                    // throw, and the call returns -1.
                    for( int i=0; i<parameter_number; i++ )
                    {
                        Object parameter = args.get(i);
                        if( parameter.getClass().equals(Integer.class) || parameter.getClass().equals(int.class) )
                        {
                            cs.setInt( i+1, (int)parameter );
                        }
                        else if( parameter.getClass().equals(Long.class) || parameter.getClass().equals(long.class) )
                        {
                            cs.setLong( i+1, (Long)parameter );
                        }
                        else if( parameter.getClass().equals(Double.class) || parameter.getClass().equals(double.class) )
                        {
                            cs.setDouble( i+1, (Double)parameter );
                        }
                        else
                        {
                            cs.setString( i+1, parameter.toString() );
                        }
                    }
                    
                    //execute the statement and get the result
		    boolean kq = cs.execute();
                    
                    if(kq)
                    {
                        rs = cs.getResultSet();

                        if(rs != null)
                        {
                            result.append(JsonParserUtil.resultSet2Json(rs));
                        }

                        // getMoreResults moves to the next result and by default closes the first
                        // result set; true means a second result set follows, whose first row must
                        // carry total_pages and total_rows, and page must then be non-null.
                        kq = cs.getMoreResults();

                        if(kq)
                        {
                            rs = cs.getResultSet();
                            if(rs!=null)
                            {
                                if (rs.next()) 
                                {
                                    page.setTotalPage( rs.getInt("total_pages") );
                                    page.setTotalRow( rs.getInt("total_rows") );
                                }
                            }
                        }

                        // Success is reported once the first result set is handled, whether or not
                        // paging totals were found.
                        ret = 1;
                    }
                } 
            }			
        } 
        catch (Exception ex) 
        {					
            logger.error("DataAccessLayer.getExecuteStoreProcedure : " + ex.getMessage() + " : " + store, ex );			
        } finally {
            // Closed in reverse order of opening, whether the call succeeded or failed.
            SQLConnFactory.safeClose( rs );
            SQLConnFactory.safeClose( cs );
            SQLConnFactory.safeClose( connection );
        }		
        return ret;
    }
}
