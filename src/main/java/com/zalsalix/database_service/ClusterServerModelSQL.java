/*
 * Stores and reads cluster server records in a SQL Server database through one shared instance.
 * Each method borrows a connection from SQLConnFactory and runs a single prepared batch that
 * starts with SET NOCOUNT ON, so the driver's first result is a result set rather than an update
 * count. It then reads a number or rows from that result and closes the result set, statement and
 * connection in the finally block. Failures are logged and reported as -1 rather than thrown, so
 * callers must check the returned number. selectByID walks four result sets in the same order as
 * the batch's SELECTs.
 */
package com.zalsalix.database_service;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ClusterServerModelSQL implements ClusterServerModel{
    /**
     * Created lazily by getInstance; null until the first call.
     */
    private static ClusterServerModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());
    
	/**
	 * Checks for null once without the lock for the common case, then again under createLock_,
	 * because another thread may have created the instance while this one waited for the lock.
	 */
	public static ClusterServerModelSQL getInstance() throws IOException{
         if(null == _instance ){
              createLock_.lock();
              try {
                   if(null == _instance ){
                        _instance = new ClusterServerModelSQL();
                   }
              } finally {
                   createLock_.unlock();
              }
         }
         return _instance;
    }


    @Override
    public long insert(ClusterServer clusterserver){
    	Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// -1 is the failure value the caller sees when no connection is returned or the query
		// throws.
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			// When getConnection gives null the query is skipped and -1 is returned.
			if (connection != null) {
				// SET NOCOUNT ON suppresses the insert's row-count message, so executeQuery sees
				// the trailing SELECT as its first result.
				cs = connection.prepareStatement("SET NOCOUNT ON;" + "  insert into cluster_server("
                        + " [cluster_server_name])"
                        + "  values"
                        + " (?); "
                        + " SELECT SCOPE_IDENTITY() as result;");
                // count is the next parameter index, starting at 1, so another parameter needs
                // only another count++ line.
                int count = 1;
                cs.setString (count++, clusterserver.getClusterServerName());
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}
		} catch (SQLException ex) {
            logger.error("ClusterServerModelSQL.insert : " + ex.getMessage(),ex);
        }finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
    	return uid;
    }

    @Override
    public long updateByID(ClusterServer clusterserver){
    	Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
				cs = connection.prepareStatement("SET NOCOUNT ON ; update cluster_server"
					+ " set [cluster_server_name] = ?"
					+ " where cluster_server_id = ? ;"
					+" SELECT 1 as result;");
                int count = 1;
                cs.setString (count++, clusterserver.getClusterServerName());
                cs.setLong (count++, clusterserver.getClusterServerId());
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}
		} catch (SQLException ex) {
            logger.error("ClusterServerModelSQL.updateByID : " + ex.getMessage(),ex);
        }finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
    	return uid;
    }

    @Override
    public int deleteByID(String cluster_server_id){
    	Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
            int count = 1;
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
                cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                + " delete cluster_server_database_config"
                + " where [cluster_server_id] = ? ; \n"
                + " delete cluster_server_hosting_config"
                + " where [cluster_server_id] = ? ; \n"
                + " delete cluster_server_detail"
                + " where [cluster_server_id] = ? ; \n"
                + " delete cluster_server"
				+ " where [cluster_server_id] = ? ; \n"
				+  " SELECT 1 as result;");
                // Four placeholders, one per DELETE, all bound to the same id string.
                cs.setString (count++, cluster_server_id);
                cs.setString (count++, cluster_server_id);
                cs.setString (count++, cluster_server_id);
                cs.setString (count++, cluster_server_id);
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}
			
		} catch (SQLException ex) {
            logger.error("ClusterServerModelSQL.deleteByID : " + ex.getMessage(),ex);
            // Returning from the catch still runs the finally block, so resources are closed on
            // this path too.
            return  uid;
        }finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
    	return uid;
    }

    @Override
    public int selectByID(String cluster_server_id, ClusterServer clusterserver){
        Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// The lists are created before the query so the object receives empty lists, not null,
			// when a child SELECT returns no rows.
			List<ClusterServerDatabaseConfig> listClusterServerDatabaseConfig = new ArrayList<ClusterServerDatabaseConfig>();
			List<ClusterServerHostingConfig> listClusterServerHostingConfig = new ArrayList<ClusterServerHostingConfig>();
			List<ClusterServerDetail> listClusterServerDetail = new ArrayList<ClusterServerDetail>();
            int count = 1;
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
                cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                + " select * from cluster_server                    "
                + " where [cluster_server_id] = ? ; \n"
                + " select * from cluster_server_database_config    "
                + " where [cluster_server_id] = ? ; \n"
                + " select * from cluster_server_hosting_config     "
                + " where [cluster_server_id] = ? ; \n"
                + " select * from cluster_server_detail             "
                + " where [cluster_server_id] = ? ; \n"
                + " " );
                cs.setString (count++, cluster_server_id);
                cs.setString (count++, cluster_server_id);
                cs.setString (count++, cluster_server_id);
                cs.setString (count++, cluster_server_id);
				// execute returns true when the first result is a result set; with NOCOUNT on,
				// that is the cluster_server SELECT.
				boolean kq = cs.execute();
                if(kq){
                    rs = cs.getResultSet();
                    // Only the first row is read.
                    if (rs.next()) {
                        clusterserver.setClusterServerId(rs.getLong("cluster_server_id"));
                        clusterserver.setClusterServerName(rs.getString("cluster_server_name"));
					}
        
                    // getMoreResults moves to the next SELECT and closes the current result set;
                    // the reads below must keep the batch's order: database config, then hosting
                    // config, then detail.
                    kq = cs.getMoreResults();
                    if(kq){
                        rs = cs.getResultSet();
                        while(rs.next()){
                            ClusterServerDatabaseConfig clusterserverdatabaseconfig = new ClusterServerDatabaseConfig();
                            clusterserverdatabaseconfig.setClusterServerId(rs.getLong("cluster_server_id"));
                            clusterserverdatabaseconfig.setClusterServerDetailId(rs.getLong("cluster_server_detail_id"));
                            clusterserverdatabaseconfig.setCompanyId(rs.getLong("company_id"));
                            listClusterServerDatabaseConfig.add(clusterserverdatabaseconfig);
                        }
        
                    }
    
                    kq = cs.getMoreResults();
                    if(kq){
                        rs = cs.getResultSet();
                        while(rs.next()){
                            ClusterServerHostingConfig clusterserverhostingconfig = new ClusterServerHostingConfig();
                            clusterserverhostingconfig.setClusterServerHostingConfigId(rs.getLong("cluster_server_hosting_config_id"));
                            clusterserverhostingconfig.setClusterServerId(rs.getLong("cluster_server_id"));
                            clusterserverhostingconfig.setClusterServerDetailId(rs.getLong("cluster_server_detail_id"));
                            clusterserverhostingconfig.setCompanyId(rs.getLong("company_id"));
                            clusterserverhostingconfig.setHosting(rs.getString("hosting"));
                            listClusterServerHostingConfig.add(clusterserverhostingconfig);
                        }
                    }

                    // Fourth result: the cluster_server_detail rows.
                    kq = cs.getMoreResults();
                    if(kq){
                        rs = cs.getResultSet();
                        while(rs.next()){
                            ClusterServerDetail clusterserverdetail = new ClusterServerDetail();
                            clusterserverdetail.setClusterServerDetailId(rs.getLong("cluster_server_detail_id"));
                            clusterserverdetail.setServerName(rs.getString("server_name"));
                            clusterserverdetail.setIpAddress(rs.getString("ip_address"));
                            clusterserverdetail.setUserName(rs.getString("user_name"));
                            clusterserverdetail.setPassword(rs.getString("password"));
                            clusterserverdetail.setPortNumber(rs.getInt("port_number"));
                            clusterserverdetail.setDatabaseName(rs.getString("database_name"));
                            clusterserverdetail.setOs(rs.getString("os"));
                            clusterserverdetail.setServerType(rs.getString("server_type"));
                            clusterserverdetail.setIsDefault(rs.getInt("is_default"));
                            clusterserverdetail.setIsWahsisServer(rs.getInt("is_wahsis_server"));
                            clusterserverdetail.setClusterServerId(rs.getLong("cluster_server_id"));
                            listClusterServerDetail.add(clusterserverdetail);
                        }
                    }
                    // A list is still set if its result was not a result set; it then stays empty.
                    clusterserver.setClusterServerDatabaseConfigList(listClusterServerDatabaseConfig);
                    clusterserver.setClusterServerHostingConfigList(listClusterServerHostingConfig);
                    clusterserver.setClusterServerDetailList(listClusterServerDetail);
					// uid becomes 1 only after all four results are read, so an exception while
					// reading rows leaves it at -1.
					uid = 1;
				}
			}
		
			
		} catch (Exception ex) {
            logger.error("ClusterServerModelSQL.selectByID : " + ex.getMessage(),ex);
            return  uid;
        }finally {
			// rs here is the result set read last; earlier ones were closed by getMoreResults.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
    	return uid;
    }

    @Override
    public int selectAll(List<ClusterServer> listClusterServer){
        Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
				cs = connection.prepareStatement("SET NOCOUNT ON; select * from  cluster_server order by cluster_server_name asc ; ");
				rs = cs.executeQuery();
				while (rs.next()) {
					ClusterServer clusterserver = new ClusterServer();
                    clusterserver.setClusterServerId(rs.getLong("cluster_server_id"));
					clusterserver.setClusterServerName(rs.getString("cluster_server_name"));
                    listClusterServer.add(clusterserver);
				}
				uid = 1;
			}
		} catch (Exception ex) {
            logger.error("ClusterServerModelSQL.selectAll : " + ex.getMessage(),ex);
            return  uid;
        } finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
    	return uid;
    }	
}
