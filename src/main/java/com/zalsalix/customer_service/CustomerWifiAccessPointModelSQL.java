/*
 * Stores and reads customer Wi-Fi access point rows over JDBC, using T-SQL batches and stored
 * procedures. Every method takes a connection from SQLConnFactory, binds parameters in placeholder
 * order and runs executeQuery. It then reads the first row or all rows and closes the result set,
 * statement and connection in finally on every path. A null connection, an empty result or a
 * caught exception leaves the status at -1. Callers read the single shared instance through
 * getInstance.
 */
package com.zalsalix.customer_service;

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

public class CustomerWifiAccessPointModelSQL implements CustomerWifiAccessPointModel {
    /**
     * Created lazily under createLock_ and then shared. The class keeps no per-call fields, so one
     * instance serves all threads.
     */
    private static CustomerWifiAccessPointModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * Uses the same double-checked creation as the handler: the unlocked check skips the lock once
     * the instance exists, and the locked check stops a duplicate.
     */
    public static CustomerWifiAccessPointModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new CustomerWifiAccessPointModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    @Override
    public int insert(String company_id, String customer_id, CustomerWifiAccessPoint customerwifiaccesspoint) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement("exec sp_register_customer_wifi_access_point ?,?,?,?,?,?,?");
                // count++ walks the seven placeholders in order, so customer_id is bound first and
                // company_id second. Reordering these lines changes what the procedure receives.
                int count = 1;
                cs.setString(count++,customer_id);
                cs.setString(count++,company_id);
                cs.setString(count++,customerwifiaccesspoint.getNodeId());
                cs.setString(count++,customerwifiaccesspoint.getNodeMac());
                cs.setString(count++,customerwifiaccesspoint.getGatewayId());
                cs.setString(count++,customerwifiaccesspoint.getClientIp());
                cs.setString(count++,customerwifiaccesspoint.getClientMac());

                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }

        } catch (SQLException ex) {
            logger.error("CustomerWifiAccessPointModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            // Closing the result set, then the statement, then the connection releases the
            // dependents before their owner, and happens on both the success and exception paths.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int continue_access(String company_id, CustomerWifiAccessPoint customerwifiaccesspoint) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement("exec sp_customer_wifi_access_point_check_continue ?,?,?,?,?,?");
                int count = 1;
                cs.setString(count++,company_id);
                cs.setString(count++,customerwifiaccesspoint.getNodeId());
                cs.setString(count++,customerwifiaccesspoint.getNodeMac());
                cs.setString(count++,customerwifiaccesspoint.getGatewayId());
                cs.setString(count++,customerwifiaccesspoint.getClientIp());
                cs.setString(count++,customerwifiaccesspoint.getClientMac());

                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                    long customer_id = rs.getLong(2);
                    long auto_id = rs.getLong(3);
                    String phone_number = rs.getString(4);
                    if(uid>=0){
                        customerwifiaccesspoint.setCustomerWifiAccessPointId(auto_id);
                        customerwifiaccesspoint.setCustomerId(customer_id);
                        customerwifiaccesspoint.setPhoneNumber(phone_number);
                    }
                }
            }

        } catch (SQLException ex) {
            logger.error("CustomerWifiAccessPointModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int updateByID(CustomerWifiAccessPoint customerwifiaccesspoint) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement("SET NOCOUNT ON ; update customer_wifi_access_point set [customer_id] = ? ,[company_id] = ? ,[node_id] = ? ,[node_mac] = ? ,[gateway_id] = ? ,[client_ip] = ? ,[client_mac] = ? ,[access_time] = ? ,[expired_time] = ? where customer_wifi_access_point_id = ? ; SELECT 1 as result;");
                int count = 1;
                cs.setLong(count++,customerwifiaccesspoint.getCustomerId());
                cs.setLong(count++,customerwifiaccesspoint.getCompanyId());
                cs.setString(count++,customerwifiaccesspoint.getNodeId());
                cs.setString(count++,customerwifiaccesspoint.getNodeMac());
                cs.setString(count++,customerwifiaccesspoint.getGatewayId());
                cs.setString(count++,customerwifiaccesspoint.getClientIp());
                cs.setString(count++,customerwifiaccesspoint.getClientMac());
                // Access and expiry times are bound as strings, so their text format must be one
                // the database can convert to the column type.
                cs.setString(count++,customerwifiaccesspoint.getAccessTime());
                cs.setString(count++,customerwifiaccesspoint.getExpiredTime());
                // The id is bound last because it fills the placeholder in the WHERE clause, after
                // the nine SET values.
                cs.setLong(count++,customerwifiaccesspoint.getCustomerWifiAccessPointId());
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }

        } catch (SQLException ex) {
            logger.error("CustomerWifiAccessPointModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int deleteByID(String customer_wifi_access_point_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement("SET NOCOUNT ON; delete customer_wifi_access_point where [customer_wifi_access_point_id] = ? ; SELECT 1 as result;");
                cs.setString(1,customer_wifi_access_point_id);
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }

        } catch (SQLException ex) {
            logger.error("CustomerWifiAccessPointModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectByID(String customer_wifi_access_point_id, CustomerWifiAccessPoint customerwifiaccesspoint) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement("SET NOCOUNT ON; select * from customer_wifi_access_point where [customer_wifi_access_point_id] = ?");
                cs.setString(1,customer_wifi_access_point_id);
                rs = cs.executeQuery();
                if (rs.next()) {
                    customerwifiaccesspoint.setCustomerWifiAccessPointId(rs.getLong("customer_wifi_access_point_id"));
                    customerwifiaccesspoint.setCustomerId(rs.getLong("customer_id"));
                    customerwifiaccesspoint.setCompanyId(rs.getLong("company_id"));
                    customerwifiaccesspoint.setNodeId(rs.getString("node_id"));
                    customerwifiaccesspoint.setNodeMac(rs.getString("node_mac"));
                    customerwifiaccesspoint.setGatewayId(rs.getString("gateway_id"));
                    customerwifiaccesspoint.setClientIp(rs.getString("client_ip"));
                    customerwifiaccesspoint.setClientMac(rs.getString("client_mac"));
                    customerwifiaccesspoint.setAccessTime(rs.getString("access_time"));
                    customerwifiaccesspoint.setExpiredTime(rs.getString("expired_time"));
                    uid = 1;
                }
            }

        } catch (Exception ex) {
            logger.error("CustomerWifiAccessPointModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectAll(List<CustomerWifiAccessPoint> listCustomerWifiAccessPoint) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement("SET NOCOUNT ON; select * from  customer_wifi_access_point ; ");
                rs = cs.executeQuery();
                while (rs.next()) {
                    CustomerWifiAccessPoint customerwifiaccesspoint = new CustomerWifiAccessPoint();
                    customerwifiaccesspoint.setCustomerWifiAccessPointId(rs.getLong("customer_wifi_access_point_id"));
                    customerwifiaccesspoint.setCustomerId(rs.getLong("customer_id"));
                    customerwifiaccesspoint.setCompanyId(rs.getLong("company_id"));
                    customerwifiaccesspoint.setNodeId(rs.getString("node_id"));
                    customerwifiaccesspoint.setNodeMac(rs.getString("node_mac"));
                    customerwifiaccesspoint.setGatewayId(rs.getString("gateway_id"));
                    customerwifiaccesspoint.setClientIp(rs.getString("client_ip"));
                    customerwifiaccesspoint.setClientMac(rs.getString("client_mac"));
                    customerwifiaccesspoint.setAccessTime(rs.getString("access_time"));
                    customerwifiaccesspoint.setExpiredTime(rs.getString("expired_time"));
                    listCustomerWifiAccessPoint.add(customerwifiaccesspoint);
                }
                uid = 1;
            }

        } catch (Exception ex) {
            logger.error("CustomerWifiAccessPointModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
