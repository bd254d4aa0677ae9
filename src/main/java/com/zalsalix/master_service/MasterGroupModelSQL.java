/*
 * Stores and reads master_group rows in SQL Server through JDBC, as a lazily created singleton.
 * Each method borrows a connection from SQLConnFactory and runs one prepared batch. It maps
 * columns to or from MasterGroup, then closes the result set, statement and connection in finally.
 * Failures are logged, not thrown, so callers learn the outcome only from the returned int: -1 on
 * error, or on no match for selectByID; otherwise 1 or the new identity value.
 */
package com.zalsalix.master_service;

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

public class MasterGroupModelSQL implements MasterGroupModel
{
	/**
	 * Shared instance; null until the first getInstance call creates it.
	 */
	private static MasterGroupModelSQL _instance = null;
	/**
	 * Taken only while _instance is still null; later calls return without locking.
	 */
	private static final Lock createLock_= new ReentrantLock();
	/**
	 * Built from getClass(), so a subclass logs under its own class name.
	 */
	protected final Logger logger = Logger.getLogger(getClass());
	
	/**
	 * The null check is repeated under the lock so two threads that both pass the first check
	 * still create one instance. The unlock sits in finally so a throwing constructor cannot leave
	 * the lock held.
	 */
	public static MasterGroupModelSQL getInstance() throws IOException {
        if (_instance == null) {        	
        	createLock_.lock();
            try {
                if (_instance == null)
                	_instance = new MasterGroupModelSQL();
            } finally {
            	createLock_.unlock();
            }            
        }        
        return _instance;
    }
	
	/**
	 * Inserts one row and returns the identity value the batch selects afterwards. It returns -1
	 * if a SQLException is logged or no row comes back; only SQLException is caught.
	 */
	public int insert(MasterGroup mastergroup)
	{
		Connection connection = null;
		ResultSet rs	= null;
		PreparedStatement cs	= null;
		int uid = -1;
		
		try {
			connection 	= SQLConnFactory.getConnection();
			// SET NOCOUNT ON stops the insert from reporting a row count, so the first result
			// executeQuery sees is the trailing SELECT of the new identity.
			cs 			= connection.prepareStatement("SET NOCOUNT ON; "+
					" insert into [master_group]("+
								"[master_group_id]"+									
								",[master_group_name]"+								
								",[prefix]"+								
								",[parent_id]"+							
								",[remark]"+															          
								",[priority]"+															          
								",[created_id]"+															          					
								")"+
							" values"+
								" (?,?,"+
								" ?,?,"+							
								" ?,?,"+							
								" ?);"+							 
								" SELECT SCOPE_IDENTITY() as result;");
			// JDBC parameters are 1-based; i walks 1 to 7 in the order of the column list.
			// Reordering one without the other shifts values into the wrong columns.
			int i = 1;
				cs.setString(i++, mastergroup.getMasterGroupId());                 
				cs.setString(i++, mastergroup.getMasterGroupName());                 
				cs.setString(i++, mastergroup.getPrefix());                 
				cs.setString(i++, mastergroup.getParentId());                 
				cs.setString(i++, mastergroup.getRemark());                 
				cs.setInt(i++, mastergroup.getPriority());                 
				cs.setBoolean(i++, mastergroup.getCreatedId());                 
										
			rs	= cs.executeQuery();			
			if (rs.next()) {
				// getInt reads a SQL NULL as 0, so 0 here means the SELECT returned NULL, not that
				// an error occurred.
				uid = rs.getInt(1);
			}			
		} catch (SQLException ex) {
			logger.error("MasterGroupModelSQL.insert : " + ex.getMessage(), ex);
		}
		finally {
			// Closed in reverse order of opening, whether or not the query succeeded.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		
		return uid;
    }
    
	/**
	 * Overwrites every column except master_group_id, which serves only as the WHERE key and is
	 * bound last. The trailing SELECT 1 runs whether or not a row matched, so any update without a
	 * SQLException returns 1, even one that changed nothing.
	 */
	public int updateByID(MasterGroup mastergroup)
	{
		Connection connection = null;
		ResultSet rs	= null;
		PreparedStatement cs	= null;
		int uid = -1;
		try {
			connection 	= SQLConnFactory.getConnection();
			cs 			= connection.prepareStatement("SET NOCOUNT ON ; "+
							" update [master_group] set"+									
								" [master_group_name]               = ? "+                 
								",[prefix]                          = ? "+                 
								",[parent_id]                       = ? "+                 
								",[remark]                          = ? "+                 
								",[priority]                        = ? "+                 
								",[created_id]                      = ? "+                 
																			       
							  " where master_group_id = ? ;"+
							  " SELECT 1 as result;");
			int i = 1;
			cs.setString(i++, mastergroup.getMasterGroupName());                 
			cs.setString(i++, mastergroup.getPrefix());                 
			cs.setString(i++, mastergroup.getParentId());                 
			cs.setString(i++, mastergroup.getRemark());                 
			cs.setInt(i++, mastergroup.getPriority());                 
			cs.setBoolean(i++, mastergroup.getCreatedId());                 
			cs.setString(i++, mastergroup.getMasterGroupId());                 
						
				    rs    = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("MasterGroupModelSQL.updateByID : " + ex.getMessage(), ex);
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		
		return uid;
    }
    
	/**
	 * Returns 1 whenever the batch runs, even if no row had that id, and -1 after a logged
	 * SQLException.
	 */
	public int deleteByID(String master_group_id)
	{
		Connection connection   = null;
        ResultSet rs            = null;
        PreparedStatement cs     = null;       
        int uid = -1;
        
        try {
                connection         = SQLConnFactory.getConnection();
                cs                  = connection.prepareStatement("SET NOCOUNT ON; "+
                        " delete [master_group] where [master_group_id] = ?; "+
                        " SELECT 1 as result;");         
 
                int i = 1;
                cs.setString(i++, master_group_id);
 
		        rs    = cs.executeQuery();
                if (rs.next()) {
               		 uid = rs.getInt(1);
            }

        } catch (SQLException ex) {
        	logger.error("MasterGroupModelSQL.deleteByID : " + ex.getMessage(), ex);
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
       
		return uid;
     }

	
	/**
	 * Copies the first matching row into the caller's object and returns 1; with no match the
	 * object is untouched and -1 is returned. This method catches any Exception, so a null
	 * mastergroup with a matching row also ends as a logged -1.
	 */
	public int selectByID(String master_group_id, MasterGroup mastergroup)
	{		
		Connection connection  = null;
        ResultSet rs           = null;
        PreparedStatement cs   = null;		
        int uid = -1;
        
        try { 
                connection = SQLConnFactory.getConnection();
                // Columns from select * are read by name below, so table column order does not
                // matter, but each named column must exist.
                cs = connection.prepareStatement("SET NOCOUNT ON; select * from "
                					+ "[master_group] where [master_group_id] = ?");
 
                int i = 1;
                cs.setString(i++, master_group_id);
		        rs = cs.executeQuery();
		        
		        if (rs.next()) {
	            	mastergroup.setMasterGroupId(rs.getString("master_group_id"));                 
					mastergroup.setMasterGroupName(rs.getString("master_group_name"));                 
					mastergroup.setPrefix(rs.getString("prefix"));                 
					mastergroup.setParentId(rs.getString("parent_id"));                 
					mastergroup.setRemark(rs.getString("remark"));                 
					mastergroup.setPriority(rs.getInt("priority"));                 
					mastergroup.setCreatedId(rs.getBoolean("created_id"));                 
	              	uid = 1;
	            }  
		            
        } catch (Exception ex) {
        	logger.error("MasterGroupModelSQL.selectByID : " + ex.getMessage(), ex);
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		} 
        
		return uid;
     }

	/**
	 * Appends one MasterGroup per row, ordered by master_group_name, to the caller's list without
	 * clearing it. An empty table still returns 1 with nothing added. An exception partway through
	 * returns -1 and leaves already-added rows in the list.
	 */
	public int selectAll(List<MasterGroup> listMasterGroup) { 
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from [master_group] order by master_group_name");
			rs = cs.executeQuery();
			while (rs.next()) {
				MasterGroup mastergroup = new MasterGroup();				
				mastergroup.setMasterGroupId(rs.getString("master_group_id"));                 
				mastergroup.setMasterGroupName(rs.getString("master_group_name"));                 
				mastergroup.setPrefix(rs.getString("prefix"));                 
				mastergroup.setParentId(rs.getString("parent_id"));                 
				mastergroup.setRemark(rs.getString("remark"));                 
				mastergroup.setPriority(rs.getInt("priority"));                 
				mastergroup.setCreatedId(rs.getBoolean("created_id")); 
				listMasterGroup.add(mastergroup);
			}
			// Set only after the loop ends, so 1 means every row was read.
			uid = 1;
		} catch (Exception ex) {logger.error("MasterGroupModelSQL.selectAll : " + ex.getMessage(), ex);}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
