/*
 * Stores hosting config records in a SQL Server table through JDBC. Each method borrows a
 * connection from SQLConnFactory, runs one parameterized batch that begins with SET NOCOUNT ON,
 * and reads a single-column result or the joined rows. It closes the result set, the statement and
 * the connection in a finally block. Results come back as int codes: -1 when no connection was
 * obtained or SQL failed, and positive values for success. insert returns the new id, and -2 when
 * the hosting value is already taken. The two selects join cluster server, server detail and
 * per-language company tables so that records carry display names.
 */
package com.zalsalix.database_service;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ClusterServerHostingConfigModelSQL implements ClusterServerHostingConfigModel {

    /**
     * One shared instance, created lazily under createLock_ by the same double-checked pattern the
     * handler uses; the constructor is public, so other instances can still be built directly.
     */
    private static ClusterServerHostingConfigModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();

    protected final Logger logger = Logger.getLogger(this.getClass());

    public ClusterServerHostingConfigModelSQL() {
    }

    public static ClusterServerHostingConfigModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ClusterServerHostingConfigModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * The batch checks for an existing row with the same hosting and, only when none exists,
     * inserts and selects SCOPE_IDENTITY(); otherwise it selects -2. The caller reads the first
     * column of the first row either way. Only SQLException is caught here, so a null record makes
     * the call throw out to the caller, although the finally block still closes the resources.
     */
    @Override
    public long insert(ClusterServerHostingConfig clusterserverhostingconfig) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            // A null connection skips the query, and uid stays -1.
            if (connection != null) {
                // returns the new id, or -2 when the hosting already exists
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON; \n "
                        + " if(not exists(select * from cluster_server_hosting_config where hosting = ?)) \n "
                        + " begin \n "
                        + " insert into cluster_server_hosting_config"
                        + "( [cluster_server_id] "
                        + ",[cluster_server_detail_id] "
                        + ",[company_id] "
                        + ",[hosting]) "
                        + " values (?,?,?,?); "
                        + " SELECT SCOPE_IDENTITY() as result;"
                        + " \n  end \n "
                        + " else select -2 as result ; "
                );
                // Five markers in textual order: the first is the hosting value in the existence
                // check, and the next four are the insert values. That is why getHosting is bound
                // twice, at position 1 and again at position 5.
                int count = 1;
                cs.setString(count++, clusterserverhostingconfig.getHosting());
                cs.setLong(count++, clusterserverhostingconfig.getClusterServerId());
                cs.setLong(count++, clusterserverhostingconfig.getClusterServerDetailId());
                cs.setLong(count++, clusterserverhostingconfig.getCompanyId());
                cs.setString(count++, clusterserverhostingconfig.getHosting());
                // SET NOCOUNT ON stops SQL Server from sending row-count messages, so the first
                // result executeQuery sees is the final SELECT.
                rs = cs.executeQuery();
                
                if (rs.next()) {
                    // SCOPE_IDENTITY() comes back as a numeric value and is read through getInt,
                    // giving for example 37 for a new row or -2 for a duplicate hosting.
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("ClusterServerHostingConfigModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            // Closing runs in the reverse order of opening and also on failure paths; at that
            // point any of the three may still be null.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Overwrites all four data columns of the row whose id is on the record. Unlike insert, it
     * does not check for a duplicate hosting value.
     */
    @Override
    public long updateByID(ClusterServerHostingConfig clusterserverhostingconfig) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                // The trailing SELECT 1 makes the batch return a row once the update has run, so
                // the result is 1 whether zero or one rows matched, and -1 only on a failed
                // connection or SQL error.
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON ; "
                        + "update cluster_server_hosting_config "
                        + "set [cluster_server_id] = ? "
                        + ",[cluster_server_detail_id] = ? "
                        + ",[company_id] = ? "
                        + ",[hosting] = ? "
                        + "where cluster_server_hosting_config_id = ? ; "
                        + "SELECT 1 as result;");
                int count = 1;                
                cs.setLong(count++, clusterserverhostingconfig.getClusterServerId());
                cs.setLong(count++, clusterserverhostingconfig.getClusterServerDetailId());
                cs.setLong(count++, clusterserverhostingconfig.getCompanyId());
                cs.setString(count++, clusterserverhostingconfig.getHosting());
                // The id is bound last because its marker sits in the WHERE clause after the four
                // SET markers.
                cs.setLong(count++, clusterserverhostingconfig.getClusterServerHostingConfigId());
                rs = cs.executeQuery();                
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("ClusterServerHostingConfigModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Removes the row with the given id, which is bound as a string. The trailing SELECT 1 yields
     * 1 after the delete runs even if no row matched, and -1 comes back on a failed connection or
     * SQL error.
     */
    @Override
    public int deleteByID(String cluster_server_hosting_config_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement("SET NOCOUNT ON; "
                        + "delete cluster_server_hosting_config"
                        + " where [cluster_server_hosting_config_id] = ? ; "
                        + "SELECT 1 as result;");
                cs.setString(1, cluster_server_hosting_config_id);
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("ClusterServerHostingConfigModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Fills the caller's object from the first matching row and returns 1; with no row the object
     * is left unchanged and -1 comes back. Any Exception is caught here, not only SQLException.
     */
    @Override
    public int selectByID(String language_id, String cluster_server_hosting_config_id, ClusterServerHostingConfig clusterserverhostingconfig) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                // Left joins keep the config row even when its cluster, detail or company row is
                // missing; the cluster and server fields then read as null, while isnull turns the
                // company name and address into empty strings.
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON; \n"
                        + " select \n"
                        + "      c.* \n"
                        + "      ,cluster.cluster_server_name \n"
                        + "      ,d.[server_name] \n"
                        + "      ,d.[ip_address] \n"
                        + "      ,isnull(com_multi.company_name,'') as company_name \n"
                        + "      ,isnull(com_multi.[address],'') as  address \n"
                        + " from cluster_server_hosting_config as c \n"
                        + " left join company_multi_language com_multi on com_multi.company_id = c.company_id and com_multi.language_id = ? \n"
                        + " left join cluster_server cluster on cluster.cluster_server_id = c.cluster_server_id \n"
                        + " left join cluster_server_detail d on d.cluster_server_detail_id = c.cluster_server_detail_id \n"
                        + " where [cluster_server_hosting_config_id] = ? \n ");
                // The language id is applied inside the company join rather than in WHERE, so a
                // missing translation blanks the company fields instead of dropping the record.
                cs.setString(1, language_id);
                cs.setString(2, cluster_server_hosting_config_id);
                rs = cs.executeQuery();
                if (rs.next()) {
                    clusterserverhostingconfig.setClusterServerHostingConfigId(rs.getLong("cluster_server_hosting_config_id"));
                    clusterserverhostingconfig.setClusterServerId(rs.getLong("cluster_server_id"));                    
                    clusterserverhostingconfig.setClusterServerName(rs.getString("cluster_server_name"));
                    clusterserverhostingconfig.setClusterServerDetailId(rs.getLong("cluster_server_detail_id")); 
                    clusterserverhostingconfig.setServerName(rs.getString("server_name"));
                    clusterserverhostingconfig.setIpAddress(rs.getString("ip_address"));
                    clusterserverhostingconfig.setCompanyId(rs.getLong("company_id"));
                    clusterserverhostingconfig.setCompanyName(rs.getString("company_name"));
                    clusterserverhostingconfig.setAddress(rs.getString("address"));
                    clusterserverhostingconfig.setHosting(rs.getString("hosting")); 
                    // Only the first row is read, and 1 marks that the object was filled.
                    uid = 1;
                }
            }
        } catch (Exception ex) {
            logger.error("ClusterServerHostingConfigModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends one object per row to the caller's list without clearing it first. It returns 1 once
     * the query has run, even for zero rows, and -1 on a failed connection or any exception; if a
     * row fails partway through, rows added before the failure stay in the list.
     */
    @Override
    public int selectAll(String language_id, String company_id, List<ClusterServerHostingConfig> listClusterServerHostingConfig) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                // The same joins as selectByID, filtered on company_id instead of the record id,
                // so each record carries the same display fields.
                cs = connection.prepareStatement("SET NOCOUNT ON; \n "
                        + " select \n"
                        + "      c.* \n"                        
                        + "      ,cluster.cluster_server_name \n"
                        + "      ,d.[server_name] \n"
                        + "      ,d.[ip_address] \n"
                        + "      ,isnull(com_multi.company_name,'') as company_name \n"
                        + "      ,isnull(com_multi.[address],'') as  address \n"
                        + "  from cluster_server_hosting_config as c \n"
                        + "  left join company_multi_language com_multi on com_multi.company_id = c.company_id and com_multi.language_id = ? \n"
                        + "  left join cluster_server cluster on cluster.cluster_server_id = c.cluster_server_id \n"
                        + "  left join cluster_server_detail d on d.cluster_server_detail_id = c.cluster_server_detail_id \n"
                        + "  where c.company_id = ? \n ");
                // Both values are bound as strings, so the driver and server handle converting
                // company_id for the comparison.
                cs.setString(1, language_id);
                cs.setString(2, company_id);
                rs = cs.executeQuery();                
                while (rs.next()) {
                    ClusterServerHostingConfig clusterserverhostingconfig = new ClusterServerHostingConfig();
                    clusterserverhostingconfig.setClusterServerHostingConfigId(rs.getLong("cluster_server_hosting_config_id"));
                    clusterserverhostingconfig.setClusterServerId(rs.getLong("cluster_server_id"));
                    clusterserverhostingconfig.setClusterServerName(rs.getString("cluster_server_name"));
                    clusterserverhostingconfig.setClusterServerDetailId(rs.getLong("cluster_server_detail_id"));
                    clusterserverhostingconfig.setServerName(rs.getString("server_name"));
                    clusterserverhostingconfig.setIpAddress(rs.getString("ip_address"));
                    clusterserverhostingconfig.setCompanyId(rs.getLong("company_id"));
                    clusterserverhostingconfig.setCompanyName(rs.getString("company_name"));
                    clusterserverhostingconfig.setAddress(rs.getString("address"));
                    clusterserverhostingconfig.setHosting(rs.getString("hosting")); 
                    listClusterServerHostingConfig.add(clusterserverhostingconfig);
                }
                // Set after the loop, so an empty result still reports success.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ClusterServerHostingConfigModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
