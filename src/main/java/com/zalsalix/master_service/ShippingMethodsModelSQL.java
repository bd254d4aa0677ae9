/*
 * Reads and writes shipping method records in a shipping_methods table, with each write sent as
 * one SQL batch that ends in a single-row status result, so every call is one executeQuery
 * followed by reading at most the first value. Callers go through a lazily created singleton. Each
 * method opens its own connection from SQLConnFactory, binds ShippingMethods fields to
 * placeholders in column order, and closes the result set, statement and connection in finally.
 * Each method starts its return code at -1 and keeps it when a caught exception is logged. The two
 * reads fill a caller-supplied object or list.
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

public class ShippingMethodsModelSQL implements ShippingMethodsModel {

    /**
     * Assigned only inside getInstance and read there without the lock on the fast path.
     */
    private static ShippingMethodsModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * The first null check skips locking once the instance exists, and the second check, made
     * under the lock, stops two threads that both saw null from each building an instance.
     */
    public static ShippingMethodsModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ShippingMethodsModelSQL();
                }
            } finally {
                // Releasing in finally keeps the lock from staying held if the constructor throws.
                createLock_.unlock();
            }
        }
        return _instance;
    }

    @Override
    public int insert(ShippingMethods shippingmethods) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // Stays -1 when a SQLException is caught or the batch yields no row.
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection();
            // result 1: inserted, -2: the id already exists
            String storeProcString = ""
                    + "SET NOCOUNT ON;  if(not exists(select * from shipping_methods where shipping_method_id = ?)) "
                    + " begin "
                    + " insert into shipping_methods ([shipping_method_id] ,[shipping_method_name]"
                    + " ,[status]"
                    + " ,[description]"
                    + " ,[created_date]"
                    + " ,[last_modified_date]"
                    + " ,[created_by]"
                    + " ,[last_modified_by],[logo_path]) "
                    + " values (?,?,?,?,?,?,?,?,?); "
                    + " SELECT 1 as result; end "
                    + " else select -2 as result;";

            // SET NOCOUNT ON suppresses the insert's row-count message, so the first result the
            // driver hands to executeQuery is the SELECT status row.
            cs = connection.prepareStatement(storeProcString);
            int count = 1;
            // The id is bound twice, first for the not-exists check and then as the inserted
            // value, so the ten placeholders shift by one against the nine columns; adding or
            // removing a column means renumbering every later binding.
            cs.setString(count++, shippingmethods.getShippingMethodId());
            cs.setString(count++, shippingmethods.getShippingMethodId());
            cs.setString(count++, shippingmethods.getShippingMethodName());
            cs.setInt(count++, shippingmethods.getStatus());
            cs.setString(count++, shippingmethods.getDescription());
            cs.setString(count++, shippingmethods.getCreatedDate());
            cs.setString(count++, shippingmethods.getLastModifiedDate());
            // The two user columns are bound as long, matching the getLong reads in the select
            // methods.
            cs.setLong(count++, shippingmethods.getCreatedBy());
            cs.setLong(count++, shippingmethods.getLastModifiedBy());            

            cs.setString(count++, shippingmethods.getLogoPath());            

            rs = cs.executeQuery();

            if (rs.next()) {
                // Here uid becomes 1 for a new row or -2 when the id already existed.
                uid = rs.getInt(1);
            }

        } catch (SQLException ex) {
            // Only SQLException is caught here, so a runtime exception from a getter or from the
            // factory propagates instead of producing -1.
            logger.error("ShippingMethodsModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            // Closed in reverse order of opening; any of the three may still be null when
            // getConnection or prepareStatement failed.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    @Override
    public int updateByID(ShippingMethods shippingmethods) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection();

            // The id is both the SET value and the WHERE key, so this statement cannot change a
            // record's id. The trailing SELECT returns 1 whether or not a row matched, so 1 does
            // not prove a record was updated.
            String storeProcString = ""
                    + "SET NOCOUNT ON ;"
                    + " update  shipping_methods  set"
                    + " [shipping_method_id] = ?"
                    + " ,[shipping_method_name] = ?"
                    + " ,[status] = ?"
                    + " ,[description] = ?"
                    + " ,[created_date] = ?"
                    + " ,[last_modified_date] = ?"
                    + " ,[created_by] = ?"
                    + " ,[last_modified_by] = ?"
                    + " ,[logo_path] = ?"
                    + " where shipping_method_id = ? ; SELECT 1 as result;";

            cs = connection.prepareStatement(storeProcString);
            int count = 1;
            cs.setString(count++, shippingmethods.getShippingMethodId());
            cs.setString(count++, shippingmethods.getShippingMethodName());
            cs.setInt(count++, shippingmethods.getStatus());
            cs.setString(count++, shippingmethods.getDescription());
            // created_date and created_by are overwritten from the passed object too, so the
            // caller must carry the stored values to keep them.
            cs.setString(count++, shippingmethods.getCreatedDate());
            cs.setString(count++, shippingmethods.getLastModifiedDate());
            cs.setLong(count++, shippingmethods.getCreatedBy());
            cs.setLong(count++, shippingmethods.getLastModifiedBy());

            cs.setString(count++, shippingmethods.getLogoPath());
            // The tenth placeholder is the WHERE key, bound from the same getter as the first.
            cs.setString(count++, shippingmethods.getShippingMethodId());
            
            rs = cs.executeQuery();

            if (rs.next()) {
                uid = rs.getInt(1);
            }

        } catch (SQLException ex) {
            logger.error("ShippingMethodsModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    @Override
    public int deleteByID(String shipping_method_id) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection();
            // As with the update, 1 comes back even when no row has this id; only a SQLException
            // leaves -1.
            String storeProcString = "SET NOCOUNT ON;"
                    + " delete  shipping_methods where [shipping_method_id] = ? ; SELECT 1 as result;";
            cs = connection.prepareStatement(storeProcString);
            cs.setString(1, shipping_method_id);
            rs = cs.executeQuery();

            if (rs.next()) {
                uid = rs.getInt(1);
            }

        } catch (SQLException ex) {
            logger.error("ShippingMethodsModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    @Override
    public int selectByID(String shipping_method_id,
            ShippingMethods shippingmethods) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection();
            // Columns are read by name below, so the order of columns returned by select * does
            // not matter.
            String storeProcString = "SET NOCOUNT ON;"
                    + " select * from  shipping_methods  where [shipping_method_id] = ?";
            cs = connection.prepareStatement(storeProcString);

            cs.setString(1, shipping_method_id);
            rs = cs.executeQuery();
            // Only the first matching row is copied. With no match the object is left untouched
            // and -1 is returned, the same code as a logged error.
            if (rs.next()) {

                shippingmethods.setShippingMethodId(rs.getString("shipping_method_id"));
                shippingmethods.setShippingMethodName(rs.getString("shipping_method_name"));
                shippingmethods.setStatus(rs.getInt("status"));
                shippingmethods.setDescription(rs.getString("description"));
                shippingmethods.setCreatedDate(rs.getString("created_date"));
                shippingmethods.setLastModifiedDate(rs.getString("last_modified_date"));
                shippingmethods.setCreatedBy(rs.getLong("created_by"));
                shippingmethods.setLastModifiedBy(rs.getLong("last_modified_by"));
                shippingmethods.setLogoPath(rs.getString("logo_path"));
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ShippingMethodsModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    @Override
    public int selectAll(List<ShippingMethods> listShippingMethods) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection();
            String storeProcString = "SET NOCOUNT ON;"
                    + " select * from  shipping_methods order by shipping_method_name";
            cs = connection.prepareStatement(storeProcString);
            rs = cs.executeQuery();

            while (rs.next()) {

                // A fresh object per row, so list entries never share state.
                ShippingMethods shippingmethods = new ShippingMethods();

                shippingmethods.setShippingMethodId(rs.getString("shipping_method_id"));
                shippingmethods.setShippingMethodName(rs.getString("shipping_method_name"));
                shippingmethods.setStatus(rs.getInt("status"));
                shippingmethods.setDescription(rs.getString("description"));
                shippingmethods.setCreatedDate(rs.getString("created_date"));
                shippingmethods.setLastModifiedDate(rs.getString("last_modified_date"));
                shippingmethods.setCreatedBy(rs.getLong("created_by"));
                shippingmethods.setLastModifiedBy(rs.getLong("last_modified_by"));                

                shippingmethods.setLogoPath(rs.getString("logo_path"));                
                

                // The caller's list is appended to, not cleared, so entries already in it stay at
                // the front.
                listShippingMethods.add(shippingmethods);

            }

            // Set only after the loop completes. An empty table still returns 1 with the list
            // unchanged, and an exception partway through returns -1 while keeping the rows
            // already added.
            uid = 1;
        } catch (Exception ex) {
            logger.error("ShippingMethodsModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }
}
