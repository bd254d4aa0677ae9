/*
 * Stores and reads a company's registered devices in a SQL Server database, through one shared
 * instance created when first requested. Each method takes a connection from SQLConnFactory and
 * runs one T-SQL batch or one stored procedure. It copies rows into objects, lists or builders
 * supplied by the caller, then closes the result set, statement and connection in its finally
 * block. The int result is -1 when an exception was caught and logged and 1 for success; insert
 * and update may instead return a row id or a negative code chosen by the SQL itself. Insert
 * enforces a per-company limit on active devices and, when an app is given, links the device to
 * the customer's app setup.
 */
package com.zalsalix.company_service;

import com.zalsalix.common.PagingInfo;
import com.zalsalix.customer_service.Customers;
import com.zalsalix.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CompanyDevicesModelSQL implements CompanyDevicesModel
{
    /**
     * The only instance, created by the first getInstance call; the class holds no other per-call
     * state, so each method opens and releases its own connection.
     */
    private static CompanyDevicesModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * The check before taking the lock is the fast path once the instance exists; the second check
     * under createLock_ makes two threads arriving together build only one instance.
     */
    public static CompanyDevicesModelSQL getInstance() throws IOException
    {
        if (null == _instance) {
            createLock_.lock();
           

            try {
                if (null == _instance) {
                    _instance = new CompanyDevicesModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }

        return _instance;
    }
    
    /**
     * Returns the existing company_device_id when this device_id is already registered to the
     * company, -3 when the company's active-device count has reached number_of_devices_allowed,
     * the new identity otherwise, and -1 on SQL error. A NumberFormatException from a non-numeric
     * company_id is not caught here and reaches the caller.
     */
    @Override
    public int insert(String company_id, CompanyDevices companydevices, Customers obj) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String current_date = dateFormat.format(new Date());
            // The company_id argument replaces any company id already on the device object, and
            // that value is what gets bound below.
            companydevices.setCompanyId(Integer.parseInt(company_id));
            connection = SQLConnFactory.getConnection();
            // SET NOCOUNT ON keeps the insert's row count out of the results, so the final SELECT
            // is the first result executeQuery reads. The existing-device test runs before the
            // limit test, so re-registering a known device returns its id even when the company is
            // full. With 5 allowed and 5 active rows the check is 5 >= 5 and -3 is selected.
            // isnull turns a null limit into 0, so such a company gets -3 for every new device.
            cs = connection.prepareStatement("SET NOCOUNT ON;  "+ 
                            "if(exists(select top 1 * from company_devices where [device_id] = ? and [company_id] = ?))"+
                            "     select top 1 company_device_id as result from company_devices where [device_id] = ? and [company_id] = ? "+ 
                            " else if((select count(company_device_id) as number_of_devices from dbo.company_devices where company_id = ? and is_active = 1) >= (select isnull(number_of_devices_allowed,0) as number_of_devices_allowed from company where company_id = ? ))"+ 
                            "     select -3 as result "+ 
                            " else "+ 
                            " begin " +
                            " insert into company_devices(" +
                            "     [device_id] " +
                            "     ,[device_name] " +
                            "     ,[device_type] " +
                            "     ,[created_date] " +
                            "     ,[last_modified_date] " +
                            "     ,[company_id] " +
                            "     ,is_active) " +
                            "     values (?,?,?,?,?,?,?);     " +
                            "     SELECT SCOPE_IDENTITY() as result; " +
                            "end "); 
          // Placeholders are bound strictly in statement order, 13 in all: device and company for
          // the exists test, device and company for the select, company twice for the limit check,
          // then the seven insert values.
          int count = 1; 
            cs.setString(count++, companydevices.getDeviceId());
            cs.setLong(count++, companydevices.getCompanyId());
            cs.setString(count++, companydevices.getDeviceId());
            cs.setLong(count++, companydevices.getCompanyId());
            cs.setLong(count++, companydevices.getCompanyId());
            cs.setLong(count++, companydevices.getCompanyId());
            cs.setString(count++, companydevices.getDeviceId());
            cs.setString(count++, companydevices.getDeviceName());
            cs.setString(count++, companydevices.getDeviceType());
            cs.setString(count++, current_date);
            cs.setString(count++, current_date);
            cs.setLong(count++, companydevices.getCompanyId());
            // New devices are always stored active, so each one counts against the limit on later
            // inserts.
            cs.setBoolean(count++, true);
            rs = cs.executeQuery();
            if (rs.next()) {
                // SCOPE_IDENTITY yields a numeric value, and getInt narrows it to the int id
                // returned to the caller.
                uid = rs.getInt(1);
                // The setup row is added only for a positive id, so a -3 result skips it. An
                // already registered device is still linked, since its existing id is positive.
                if(uid > 0 && obj .getAppId() >0 && obj.getAppTypeId() >= 0){
                    // The not-exists guard on customer, device and app means repeated
                    // registrations add no duplicate setup row.
                    cs = connection.prepareStatement("SET NOCOUNT ON; " +
                        " if(not exists(select customer_id from customer_setup_app "+
                        " where customer_id = ? and company_device_id = ? and app_id = ? )) \n"+
                        " begin \n"+
                        "     insert into customer_setup_app(customer_id,company_device_id,app_id,app_type_id,created_date,currency_code,language_id) "+
                        "     values(?,?,?,?,?,?,?) "+
                        " end \n "); 
                    // The counter restarts for the second statement: three guard values, then
                    // seven insert values.
                    count = 1;
                    cs.setLong(count++, obj.getCustomerId());
                    cs.setLong(count++, uid);
                    cs.setLong(count++, obj.getAppId());
                    cs.setLong(count++, obj.getCustomerId());
                    cs.setLong(count++, uid);
                    cs.setLong(count++, obj.getAppId());
                    cs.setLong(count++, obj.getAppTypeId());
                    cs.setString(count++, current_date);
                    cs.setString(count++, obj.getCurrencyId());
                    cs.setString(count++, obj.getLanguageId());
                    cs.execute();
                }
            }
        } catch (SQLException ex) {
            // The error is logged and swallowed. If the first query already set uid, that id is
            // still returned even when the setup insert failed.
            logger.error("CompanyDevicesModelSQL.insert : "+ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Returns -2 when another row of the same company already uses the new device_id, 1 once the
     * update runs (also when no row has that company_device_id), and -1 on SQL error. The row is
     * matched by company_device_id alone, and its company_id is rewritten to the given one.
     */
    @Override
    public int updateByID(String company_id, CompanyDevices companydevices) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String current_date = dateFormat.format(new Date());
            companydevices.setCompanyId(Integer.parseInt(company_id));
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareStatement("SET NOCOUNT ON ; "+ 
                            " if(exists(select top 1 * from company_devices where [device_id] = ? and [company_id] = ? and company_device_id <> ?)) "+ 
                            " select -2 as result "+ 
                            " else begin "+
                            " update company_devices "+ 
                            " set [device_id] = ? "+ 
                            " ,[device_name] = ? "+ 
                            " ,[device_type] = ? "+ 
                            " ,[last_modified_date] = ? "+ 
                            " ,[company_id] = ? "+ 
                            " ,is_active = ? "+ 
                            " where company_device_id = ? ;     SELECT 1 as result; end "); 
            // Ten placeholders: device, company and the row's own id for the duplicate check, then
            // the six set values, then the id for the where clause.
            int count = 1;
            cs.setString(count++, companydevices.getDeviceId());
            cs.setLong(count++, companydevices.getCompanyId());
            cs.setInt(count++, companydevices.getCompanyDeviceId());
            cs.setString(count++, companydevices.getDeviceId());
            cs.setString(count++, companydevices.getDeviceName());
            cs.setString(count++, companydevices.getDeviceType());
            cs.setString(count++, current_date);
            cs.setLong(count++, companydevices.getCompanyId());
            // Unlike insert, the active flag comes from the object, so an update can deactivate a
            // device and free a slot under the insert limit.
            cs.setBoolean(count++, companydevices.getIsActive());
            cs.setInt(count++, companydevices.getCompanyDeviceId());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("CompanyDevicesModelSQL.updateByID : "+ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Returns 1 whenever the batch runs, whether or not a row matched. Because both ids must
     * match, a device is removed only from the company that owns it. Both ids are bound as strings
     * and converted by the server.
     */
    @Override
    public int deleteByID(String company_id, String company_device_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareStatement("SET NOCOUNT ON; delete company_devices where [company_device_id] = ? and [company_id] = ? ;     SELECT 1 as result;");
            cs.setString(1, company_device_id);
            cs.setString(2, company_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("CompanyDevicesModelSQL.deleteByID : "+ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }


    /**
     * Fills the given object from the first row with this device_id in the company. It returns 1
     * even when no row matches and leaves the object unchanged, so the return value alone does not
     * show whether a device was found.
     */
    @Override
    public int selectByDeviceID(String company_id, String device_id, CompanyDevices companydevices) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            // The group_id filter sits in the join condition, not the where clause, so a device
            // whose type has no master_data entry still comes back, with device_type_name null.
            cs = connection.prepareStatement("SET NOCOUNT ON; select d.*,m.master_data_name as device_type_name "+
                            "from company_devices as d "+
                            "left join dbo.master_data as m on m.master_data_id = d.device_type and group_id = 'COMPANY_DEVICE_TYPE' "+
                            "where [company_id] = ? and device_id = ? ");
            cs.setString(1, company_id);
            cs.setString(2, device_id);

            rs = cs.executeQuery();
            if (rs.next()) {
                companydevices.setCompanyDeviceId(rs.getInt("company_device_id"));
                companydevices.setDeviceId(rs.getString("device_id"));
                companydevices.setDeviceName(rs.getString("device_name"));
                companydevices.setDeviceType(rs.getString("device_type"));
                companydevices.setDeviceTypeName(rs.getString("device_type_name"));
                companydevices.setCreatedDate(rs.getString("created_date"));
                companydevices.setLastModifiedDate(rs.getString("last_modified_date"));
                companydevices.setCompanyId(rs.getLong("company_id"));
                companydevices.setIsActive(rs.getBoolean("is_active"));
            }

            uid = 1;
        } catch (Exception ex) {
           logger.error("CompanyDevicesModelSQL.selectByID : "+ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Unlike selectByDeviceID, this returns 1 only when a row is found; -1 covers both no match
     * and any exception.
     */
    @Override
    public int selectByID(String company_id, String company_device_id, CompanyDevices companydevices) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareStatement("SET NOCOUNT ON; select d.*,m.master_data_name as device_type_name "+
                            "from company_devices as d "+
                            "left join dbo.master_data as m on m.master_data_id = d.device_type and group_id = 'COMPANY_DEVICE_TYPE' "+
                            "where [company_device_id] = ? and d.[company_id] = ? ");
            cs.setString(1, company_device_id);
            cs.setString(2, company_id);

            rs = cs.executeQuery();
            if (rs.next()) {
                companydevices.setCompanyDeviceId(rs.getInt("company_device_id"));
                companydevices.setDeviceId(rs.getString("device_id"));
                companydevices.setDeviceName(rs.getString("device_name"));
                companydevices.setDeviceType(rs.getString("device_type"));
                companydevices.setDeviceTypeName(rs.getString("device_type_name"));
                companydevices.setCreatedDate(rs.getString("created_date"));
                companydevices.setLastModifiedDate(rs.getString("last_modified_date"));
                companydevices.setCompanyId(rs.getLong("company_id"));
                companydevices.setIsActive(rs.getBoolean("is_active"));
                uid = 1;
            }
        } catch (Exception ex) {
           logger.error("CompanyDevicesModelSQL.selectByID : "+ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Appends every device of the company, ordered by name, to the caller's list without clearing
     * it first. An empty result still returns 1.
     */
    @Override
    public int selectAll(String company_id, List<CompanyDevices> listCompanyDevices) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareStatement("SET NOCOUNT ON; select d.*,m.master_data_name as device_type_name "+
                            "from company_devices as d "+
                            "left join dbo.master_data as m on m.master_data_id = d.device_type and group_id = 'COMPANY_DEVICE_TYPE' where d.[company_id] = ? order by d.device_name ;");
            cs.setString(1, company_id);
            rs = cs.executeQuery();
            while (rs.next()) {
                CompanyDevices companydevices = new CompanyDevices();
                companydevices.setCompanyDeviceId(rs.getInt("company_device_id"));
                companydevices.setDeviceId(rs.getString("device_id"));
                companydevices.setDeviceName(rs.getString("device_name"));
                companydevices.setDeviceType(rs.getString("device_type"));
                companydevices.setDeviceTypeName(rs.getString("device_type_name"));
                companydevices.setCreatedDate(rs.getString("created_date"));
                companydevices.setLastModifiedDate(rs.getString("last_modified_date"));
                companydevices.setCompanyId(rs.getLong("company_id"));
                companydevices.setIsActive(rs.getBoolean("is_active"));
                listCompanyDevices.add(companydevices);
            }
            uid = 1;
        } catch (Exception ex) {
           logger.error("CompanyDevicesModelSQL.selectAll : "+ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

   /**
    * Leaves filtering and paging to the sp_company_devices_search procedure, passing page size and
    * index as strings; obj is not read. The procedure's first result set supplies device rows and
    * its second the totals written into page.
    */
   @Override
    public int selectAll(String company_id, CompanyDevices obj, String page_size, String page_index, List<CompanyDevices> listCompanyDevices,PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            
            // prepareCall returns a CallableStatement, which is a PreparedStatement, so the same
            // variable and close helper serve here.
            cs = connection.prepareCall( "{call sp_company_devices_search(?,?,?)}" );
            cs.setString(1, company_id);
            cs.setString(2, page_size);
            cs.setString(3, page_index);

            boolean results = cs.execute();
            if (results) {
                rs = cs.getResultSet();
                while(rs.next()){
                    CompanyDevices companydevices = new CompanyDevices();
                    companydevices.setCompanyDeviceId(rs.getInt("company_device_id"));
                    companydevices.setDeviceId(rs.getString("device_id"));
                    companydevices.setDeviceName(rs.getString("device_name"));
                    companydevices.setDeviceType(rs.getString("device_type"));
                    companydevices.setDeviceTypeName(rs.getString("device_type_name"));
                    companydevices.setCreatedDate(rs.getString("created_date"));
                    companydevices.setLastModifiedDate(rs.getString("last_modified_date"));
                    companydevices.setCompanyId(rs.getLong("company_id"));
                    companydevices.setIsActive(rs.getBoolean("is_active"));
                    listCompanyDevices.add(companydevices);
                }  
            }
            // second result set holds the paging totals
            results = cs.getMoreResults();
            // If the totals set has several rows, page keeps the values from the last one.
            if (results) {
                rs = cs.getResultSet();
                while(rs.next()){
                    page.setTotalPage(rs.getInt("total_pages"));
                    page.setTotalRow(rs.getInt("total_rows"));
                }  
            }
            // Success is reported even when the procedure returned no result sets, in which case
            // the list and page are left as they were.
            uid = 1;
        } catch (Exception ex) {
           logger.error("CompanyDevicesModelSQL.selectAll : "+ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
   
   /**
    * Counts only active devices, the same figure insert compares with the limit. The count is
    * appended as decimal digits after any text the builder already holds; with 4 active devices it
    * appends "4".
    */
   @Override
    public int countRegisterDevice(String company_id, StringBuilder number_of_devices) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            
            cs = connection.prepareStatement("SET NOCOUNT ON; \n" +
                                "select count(company_device_id) as number_of_devices \n" +
                                "from dbo.company_devices \n" +
                                "where company_id = ? and is_active = 1 \n ");
            cs.setString(1, company_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                number_of_devices.append(rs.getInt(1));
            }
            uid = 1;
        } catch (Exception ex) {
           logger.error("CompanyDevicesModelSQL.selectAll : "+ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
