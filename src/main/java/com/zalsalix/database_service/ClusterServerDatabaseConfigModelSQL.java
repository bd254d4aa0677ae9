/*
 * Stores and reads rows of the SQL Server table cluster_server_database_config, each tying a
 * company to one cluster server and one of its detail servers. Callers get one shared instance
 * from getInstance. Every method then takes a connection from SQLConnFactory, runs one prepared
 * batch, and closes the result set, statement and connection in finally. Insert replaces a
 * company's earlier rows. The query methods add rows to a list the caller passes in and return 1
 * for success or -1 for failure instead of throwing.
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

public class ClusterServerDatabaseConfigModelSQL implements ClusterServerDatabaseConfigModel {
    /**
     * Created on first use and read once without the lock, so calls after creation skip locking.
     */
    private static ClusterServerDatabaseConfigModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(this.getClass());

    public static ClusterServerDatabaseConfigModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();

            try {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and taking the lock.
                if (_instance == null) {
                    _instance = new ClusterServerDatabaseConfigModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }

        return _instance;
    }

    /**
     * Writes every entry in one transaction; on SQLException the catch asks SQLConnFactory to roll
     * back. Returns 1 once any entry has run, and -1 for an empty list, a null connection or an
     * SQLException. Entries sharing a company id overwrite each other in list order, so the last
     * one wins.
     */
    @Override
    public long insert(List<ClusterServerDatabaseConfig> list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                // Auto-commit is off so the delete and insert of every entry commit together after
                // the loop.
                connection.setAutoCommit(false);
                // Placeholders in order: company id for the exists check, company id for the
                // delete, then cluster server id, detail id and company id for the insert. SET
                // NOCOUNT ON suppresses row-count messages, so the trailing SELECT 1 is the first
                // result executeQuery sees.
                cs = connection.prepareStatement("SET NOCOUNT ON; " +
                        " if(exists(select company_id from cluster_server_database_config where company_id = ?)) \n" +
                        "  begin \n" +
                        "  delete cluster_server_database_config where company_id = ? \n" +
                        "  end \n" +
                        "  insert into cluster_server_database_config(" +
                        "[cluster_server_id]," +
                        "[cluster_server_detail_id]," +
                        "[company_id] ) " +
                        " values (?,?,?);" +
                        "  SELECT  1 as result;");

                for (int i = 0; i < list.size(); i++) {
                    // The parameter index restarts at 1 for each entry because the same statement
                    // is reused with new values.
                    int count = 1;
                    ClusterServerDatabaseConfig clusterserverdatabaseconfig = list.get(i);

                    cs.setLong(count++, clusterserverdatabaseconfig.getCompanyId());

                    cs.setLong(count++, clusterserverdatabaseconfig.getCompanyId());

                    // Example: an entry with cluster server 3, detail 7 and company 12 binds 12,
                    // 12, 3, 7, 12. That removes any older row for company 12 and then inserts (3,
                    // 7, 12).
                    cs.setLong(count++, clusterserverdatabaseconfig.getClusterServerId());
                    cs.setLong(count++, clusterserverdatabaseconfig.getClusterServerDetailId());
                    cs.setLong(count++, clusterserverdatabaseconfig.getCompanyId());
                    rs = cs.executeQuery();

                    // The batch always ends with SELECT 1, so uid becomes 1 after any entry that
                    // gets here.
                    if (rs.next()) {
                        uid = rs.getInt(1);
                    }
                }
                connection.commit();
            }
        } catch (SQLException ex) {
            logger.error("ClusterServerDatabaseConfigModelSQL.insert : " + ex.getMessage(), ex);
            // Reset because earlier entries may have set uid to 1 before the failing one.
            uid = -1;
            SQLConnFactory.safeRollback(connection);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return (uid);
    }

    /**
     * Deletes the row matching all three ids. Returns 1 whenever the batch runs, even if no row
     * matched, and -1 on a null connection or SQLException. No explicit transaction is opened
     * here.
     */
    @Override
    public int deleteByID(ClusterServerDatabaseConfig obj) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement("SET NOCOUNT ON;" +
                        " delete cluster_server_database_config where [cluster_server_id] = ? and cluster_server_detail_id = ? and company_id = ? ; " +
                        "SELECT 1 as result;");

                cs.setLong(1, obj.getClusterServerId());
                cs.setLong(2, obj.getClusterServerDetailId());
                cs.setLong(3, obj.getCompanyId());

                rs = cs.executeQuery();

                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("ClusterServerDatabaseConfigModelSQL.deleteByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }


    /**
     * Adds the rows of one cluster server and detail server to the given list without clearing it
     * first. Ids arrive as strings and go through setString, leaving conversion to the database.
     * Returns 1 after a successful query, even one with no rows, and -1 otherwise. Any Exception
     * is caught, not only SQLException.
     */
    @Override
    public int selectAll(String language_id, String cluster_server_id, String cluster_server_detail_id, List<ClusterServerDatabaseConfig> listClusterServerDatabaseConfig) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                // The left joins keep a config row even when its company, cluster or detail record
                // is missing. company_name and address fall back to empty strings, while
                // cluster_server_name, server_name and ip_address can come back null. The language
                // id picks which company translation is joined.
                cs = connection.prepareStatement("SET NOCOUNT ON; \n" +
                        " select \n" +
                        "      c.* \n" +
                        "      ,cluster.cluster_server_name \n" +
                        "      ,d.[server_name]" +
                        "      ,d.[ip_address]" +
                        "      ,isnull(com_multi.company_name,'') as company_name \n" +
                        "      ,isnull(com_multi.[address],'') as  address \n" +
                        " from  cluster_server_database_config as c \n" +
                        " left join company_multi_language com_multi on com_multi.company_id = c.company_id and com_multi.language_id = ? \n" +
                        " left join cluster_server cluster on cluster.cluster_server_id = c.cluster_server_id \n" +
                        " left join cluster_server_detail d on d.cluster_server_detail_id = c.cluster_server_detail_id \n" +
                        " where c.cluster_server_id = ? and c.cluster_server_detail_id = ? ; ");

                cs.setString(1, language_id);
                cs.setString(2, cluster_server_id);
                cs.setString(3, cluster_server_detail_id);

                rs = cs.executeQuery();

                while (rs.next()) {
                    ClusterServerDatabaseConfig clusterserverdatabaseconfig = new ClusterServerDatabaseConfig();
                    clusterserverdatabaseconfig.setClusterServerId(rs.getLong("cluster_server_id"));
                    clusterserverdatabaseconfig.setClusterServerName(rs.getString("cluster_server_name"));

                    clusterserverdatabaseconfig.setClusterServerDetailId(rs.getLong("cluster_server_detail_id"));
                    clusterserverdatabaseconfig.setServerName(rs.getString("server_name"));
                    clusterserverdatabaseconfig.setIpAddress(rs.getString("ip_address"));

                    clusterserverdatabaseconfig.setCompanyId(rs.getLong("company_id"));
                    clusterserverdatabaseconfig.setCompanyName(rs.getString("company_name"));
                    clusterserverdatabaseconfig.setAddress(rs.getString("address"));

                    listClusterServerDatabaseConfig.add(clusterserverdatabaseconfig);
                }
                // Set only after the whole result set is read, so a failure midway returns -1 even
                // though some rows may already be in the list.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ClusterServerDatabaseConfigModelSQL.selectAll : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Lists companies attached to the given cluster server in cluster_server_company that have no
     * cluster_server_database_config row under any cluster. They are added to the caller's list,
     * with the same 1 or -1 result as selectAll.
     */
    @Override
    public int selectAllConpanyUnAssign(String language_id, String cluster_server_id, List<ClusterServerDatabaseConfig> listClusterServerDatabaseConfig) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                // The left join plus the c.company_id is null filter keeps only companies without
                // a config row. For those rows c.cluster_server_detail_id is null, so the detail
                // join matches nothing and server_name and ip_address come back null.
                cs = connection.prepareStatement("SET NOCOUNT ON; \n" +
                        " select \n" +
                        "      ass.cluster_server_id, c.cluster_server_detail_id, ass.company_id \n" +
                        "      ,cluster.cluster_server_name \n" +
                        "      ,d.[server_name]" +
                        "      ,d.[ip_address]" +
                        "      ,isnull(com_multi.company_name,'') as company_name \n" +
                        "      ,isnull(com_multi.[address],'') as  address \n" +
                        " from  cluster_server_company ass \n" +
                        " left join cluster_server_database_config as c on ass.company_id = c.company_id \n" +
                        " left join company_multi_language com_multi on com_multi.company_id = ass.company_id and com_multi.language_id = ? \n" +
                        " left join cluster_server cluster on cluster.cluster_server_id = ass.cluster_server_id \n" +
                        " left join cluster_server_detail d on d.cluster_server_detail_id = c.cluster_server_detail_id \n" +
                        " where ass.cluster_server_id = ? and c.company_id is null ; ");
                cs.setString(1, language_id);
                cs.setString(2, cluster_server_id);

                rs = cs.executeQuery();

                while (rs.next()) {
                    ClusterServerDatabaseConfig clusterserverdatabaseconfig = new ClusterServerDatabaseConfig();
                    clusterserverdatabaseconfig.setClusterServerId(rs.getLong("cluster_server_id"));
                    clusterserverdatabaseconfig.setClusterServerName(rs.getString("cluster_server_name"));

                    // getLong turns the null detail id into 0, so every unassigned entry carries
                    // detail id 0.
                    clusterserverdatabaseconfig.setClusterServerDetailId(rs.getLong("cluster_server_detail_id"));
                    clusterserverdatabaseconfig.setServerName(rs.getString("server_name"));
                    clusterserverdatabaseconfig.setIpAddress(rs.getString("ip_address"));

                    clusterserverdatabaseconfig.setCompanyId(rs.getLong("company_id"));
                    clusterserverdatabaseconfig.setCompanyName(rs.getString("company_name"));
                    clusterserverdatabaseconfig.setAddress(rs.getString("address"));

                    listClusterServerDatabaseConfig.add(clusterserverdatabaseconfig);
                }
                // As in selectAll, success is marked only after all rows are read, including when
                // none matched.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ClusterServerCompanyModelSQL.selectAll : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

}
