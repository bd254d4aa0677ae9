/*
 * SQL Server store for the partner_server table. Insert, update and delete share one private
 * execute, which opens a connection, binds an optional company id and then an optional id, and
 * returns the int in the first row. The two selects map rows by column name. The lazily created
 * singleton holds no state besides its logger, so each call opens and closes its own connection.
 * On a missing connection or an error, every method returns -1.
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

public class PartnerServerModelSQL implements PartnerServerModel {
    private static PartnerServerModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(this.getClass());

    public static PartnerServerModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new PartnerServerModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Binding order depends on which arguments are non-null: the company id from partnerserver
     * comes first, then partner_server_id, matching the placeholder order in each SQL string.
     * Example: updateByID passes both, putting company_id at 1 and the id at 2. deleteByID passes
     * only the id, which lands at 1.
     */
    private int execute(String sql, PartnerServer partnerserver, String partner_server_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement(sql);
                int count = 1;
                if (partnerserver != null) {
                    cs.setLong(count++, partnerserver.getCompanyId());
                }
                if (partner_server_id != null) {
                    cs.setString(count++, partner_server_id);
                }
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("PartnerServerModelSQL.execute : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int insert(PartnerServer partnerserver) {
        // SCOPE_IDENTITY() makes the new partner_server_id the return value.
        return execute("SET NOCOUNT ON; insert into partner_server ([company_id]) values (?); SELECT SCOPE_IDENTITY() as result;",
                partnerserver, null);
    }

    @Override
    public int updateByID(PartnerServer partnerserver) {
        // Returns 1 whether or not a row matched, because the trailing select does not depend on
        // the update.
        return execute("SET NOCOUNT ON; update partner_server set [company_id] = ? where partner_server_id = ? ; SELECT 1 as result;",
                partnerserver, String.valueOf(partnerserver.getPartnerServerId()));
    }

    @Override
    public int deleteByID(String partner_server_id) {
        // Also reports 1 for an id with no row. Only an SQL error or a missing connection gives
        // -1.
        return execute("SET NOCOUNT ON; delete partner_server where [partner_server_id] = ? ; SELECT 1 as result;",
                null, partner_server_id);
    }

    @Override
    public int selectByID(String partner_server_id, PartnerServer partnerserver) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement("SET NOCOUNT ON; select * from partner_server where [partner_server_id] = ?");
                cs.setString(1, partner_server_id);
                rs = cs.executeQuery();
                if (rs.next()) {
                    partnerserver.setPartnerServerId(rs.getLong("partner_server_id"));
                    partnerserver.setCompanyId(rs.getLong("company_id"));
                    uid = 1;
                }
            }
        } catch (Exception ex) {
            logger.error("PartnerServerModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectAll(List<PartnerServer> listPartnerServer) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                // Appends to the caller's list without clearing it, and returns 1 even for an
                // empty table.
                cs = connection.prepareStatement("SET NOCOUNT ON; select * from partner_server order by partner_server_id ; ");
                rs = cs.executeQuery();
                while (rs.next()) {
                    PartnerServer partnerserver = new PartnerServer();
                    partnerserver.setPartnerServerId(rs.getLong("partner_server_id"));
                    partnerserver.setCompanyId(rs.getLong("company_id"));
                    listPartnerServer.add(partnerserver);
                }
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("PartnerServerModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectAllPartnerServer(List<PartnerServer> listPartnerServer, List<PartnerServerCompany> listPartnerServerCompany) {
        int uid = selectAll(listPartnerServer);
        for (PartnerServer partnerserver : listPartnerServer) {
            PartnerServerCompany partnerservercompany = new PartnerServerCompany();
            partnerservercompany.setPartnerServerId(partnerserver.getPartnerServerId());
            partnerservercompany.setCompanyId(partnerserver.getCompanyId());
            listPartnerServerCompany.add(partnerservercompany);
        }
        return uid;
    }
}
