/*
 * Persists device registrations in the SQL Server table device_setup_app through plain JDBC. Each
 * method takes a fresh connection from SQLConnFactory, runs one prepared batch and closes the
 * result set, statement and connection in finally. SQLExceptions are caught, not thrown, and
 * reported through the returned code. Insert upserts on the customer, app, model and serial key,
 * while the reads copy every column onto DeviceSetupApp objects. The paged search builds its
 * filter from the example object's non-empty fields and returns page totals through PagingInfo.
 */
package com.zalsalix.device_setup_app;

import com.zalsalix.common.CommonService;
import com.zalsalix.common.PagingInfo;
import com.zalsalix.database_service.SQLConnFactory;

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

public class DeviceSetupAppModelSQL implements DeviceSetupAppModel {
    /**
     * Lazily created shared instance, set once by getInstance and read without the lock
     * afterwards.
     */
    private static DeviceSetupAppModelSQL _instance = null;

    /**
     * Guards the creation step in getInstance so that two threads that both see a null instance
     * still build only one.
     */
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * Logger for the runtime class; each method logs the SQL error here before returning its
     * failure code.
     */
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * This method creates a new instance of this class if it hasn't been already
     * created. It ensures that only one instance of this class will exist
     * (Singleton pattern).
     * 
     * @return the singleton instance of this class.
     */
    public static DeviceSetupAppModelSQL getInstance() throws IOException {

        // First check runs without the lock, so calls after creation never contend on createLock_.
        if (_instance == null) {
            createLock_.lock();
            try {
                // Checked again under the lock because another thread may have created the
                // instance after the outer check.
                if (_instance == null) {
                    _instance = new DeviceSetupAppModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }

        return _instance;
    }

    /**
     * No setup is needed, since every method gets its own connection per call.
     */
    public DeviceSetupAppModelSQL() {
    } 
    /**
     * Upsert keyed on customer_id, app_id, device_model and device_serial. It returns the new
     * identity for an inserted row, 1 when an existing row was updated, and -1 when no row comes
     * back or an SQLException occurs. The caller's object gets both date fields set to the current
     * date as a side effect.
     */
    @Override
    public long insert(DeviceSetupApp devicesetupapp) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // Stays -1 unless the batch yields a row to read.
        long uid = -1;
        try {
            // One timestamp is used for both the created and last-active fields, so a new row
            // starts with equal dates.
            String current_date = CommonService.getCurrentDate();
            devicesetupapp.setCreatedDate(current_date);
            devicesetupapp.setLastActiveDate(current_date);

            connection = SQLConnFactory.getConnection();
            // SET NOCOUNT ON suppresses update counts, so the first result the driver sees is the
            // SELECT's result set and executeQuery can read it. The insert branch yields
            // SCOPE_IDENTITY(), and the update branch yields a constant 1.
            cs = connection.prepareStatement(
                  "SET NOCOUNT ON; \n"
                    +" if(not exists(select * from device_setup_app where customer_id = ? and [app_id] = ? and [device_model] = ? and [device_serial] = ? )) \n"
                    +" begin \n"
                    + "     insert into device_setup_app( \n"
                    + " 		[app_id] \n"
                    + " 		,[app_info] \n"
                    + " 		,[device_model] \n"
                    + " 		,[device_name] \n"
                    + " 		,[device_os] \n"
                    + " 		,[device_serial] \n"
                    + " 		,[token_fcm] \n"
                    + " 		,[customer_id] \n"
                    + " 		,[cell_phone] \n"
                    + " 		,[area_code] \n"
                    + " 		,[created_date] \n"
                    + " 		,[last_active_date] \n"
                    + " 		) \n"
                    + " 		values (?,?,?,?,?,?,?,?,?,?,?,?); \n"
                    + " 		SELECT SCOPE_IDENTITY() as result; \n"
                    +" end \n"
                    +" else \n"
                    +" 	begin \n"
                    +" 		update device_setup_app \n"
                    +" 		set \n"
                    + " 		[app_info] = ? \n"
                    + " 		,[device_name] = ? \n"
                    + " 		,[device_os] = ? \n"
                    + " 		,[token_fcm] = ? \n"
                    + " 		,[cell_phone] = ? \n"
                    + " 		,[area_code] = ? \n"
                    + " 		,[last_active_date] = ? \n"
                    +" 			where customer_id = ? and [app_id] = ? and [device_model] = ? and [device_serial] = ? \n"
                    +" 		select 1 as result; \n"
                    +"     end \n"
            );
            // The 27 placeholders are bound strictly in the order they appear in the SQL text: 4
            // for the existence check, 12 for the insert values, 7 for the update SET and 4 for
            // the update WHERE. Adding a column means inserting a binding at the matching
            // position.
            int count = 1;
            cs.setLong(count++, devicesetupapp.getCustomerId());
            cs.setLong(count++, devicesetupapp.getAppId() );
            cs.setString(count++, devicesetupapp.getDeviceModel() );
            cs.setString(count++, devicesetupapp.getDeviceSerial());
            
            // Values for the twelve insert columns, in the same order as the column list.
            cs.setLong(count++, devicesetupapp.getAppId() );
            cs.setString(count++, devicesetupapp.getAppInfo() );
            cs.setString(count++, devicesetupapp.getDeviceModel() );
            cs.setString(count++, devicesetupapp.getDeviceName());
            cs.setString(count++, devicesetupapp.getDeviceOs());
            cs.setString(count++, devicesetupapp.getDeviceSerial());
            cs.setString(count++, devicesetupapp.getTokenFcm());
            cs.setLong(count++, devicesetupapp.getCustomerId() );
            cs.setString(count++, devicesetupapp.getCellPhone() );
 
            cs.setString(count++, devicesetupapp.getAreaCode() );
            // created_date and last_active_date both hold the timestamp taken above.
            cs.setString(count++, devicesetupapp.getCreatedDate() );
            cs.setString(count++, devicesetupapp.getLastActiveDate() );

            // The update branch overwrites the mutable fields but leaves app_id, device_model,
            // device_serial, customer_id and created_date unchanged.
            cs.setString(count++, devicesetupapp.getAppInfo());
            cs.setString(count++, devicesetupapp.getDeviceName());
            cs.setString(count++, devicesetupapp.getDeviceOs());
            cs.setString(count++, devicesetupapp.getTokenFcm());
            cs.setString(count++, devicesetupapp.getCellPhone() );
            cs.setString(count++, devicesetupapp.getAreaCode() );
            // Fills the last_active_date placeholder with getCreatedDate(), which holds the same
            // timestamp set at the top of the method.
            cs.setString(count++, devicesetupapp.getCreatedDate() );

            // The same key as the existence check, so the update touches the row that made the
            // check fail.
            cs.setLong(count++, devicesetupapp.getCustomerId() );
            cs.setLong(count++, devicesetupapp.getAppId() );
            cs.setString(count++, devicesetupapp.getDeviceModel() );
            cs.setString(count++, devicesetupapp.getDeviceSerial() );
            
            // Only the first row is read: the identity or the constant 1.
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getLong(1);
            }

        } catch (SQLException ex) {
            // The error is swallowed, and the caller sees only the -1 return value.
            logger.error("DeviceSetupAppModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            // Closed in reverse order of opening; safeClose is used so that a null left by an
            // earlier failure does not stop the other closes.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;

    }

    /**
     * Overwrites every column except created_date on the row whose device_setup_app_id matches the
     * object's id. It sets last_active_date to now and returns 1 when the batch completes or -1 on
     * SQLException.
     */
    @Override
    public long updateByID(String language_id, DeviceSetupApp devicesetupapp) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            // The object's last-active date is updated in memory as well as in the row.
            String current_date = CommonService.getCurrentDate();
            devicesetupapp.setLastActiveDate(current_date);

            connection = SQLConnFactory.getConnection();
            // The trailing SELECT 1 makes the batch produce a result set for executeQuery. It
            // returns 1 even if the WHERE matched no row.
            cs = connection.prepareStatement(
                " SET NOCOUNT ON ; "
                +" update device_setup_app " 
                + " set [app_id] = ? "
                + " ,[app_info] = ? "
                + " ,[device_model] = ? "
                + " ,[device_name] = ? "
                + " ,[device_os] = ? "
                + " ,[device_serial] = ? "
                + " ,[token_fcm] = ? "
                + " ,[customer_id] = ? "
                + " ,[cell_phone] = ? "
                + " ,[area_code] = ? "
                + " ,[last_active_date] = ? "
                + " where device_setup_app_id = ? "
                + " ; SELECT 1 as result;  "
            );

            int count = 1;
            cs.setLong(count++, devicesetupapp.getAppId());
            cs.setString(count++, devicesetupapp.getAppInfo());
            cs.setString(count++, devicesetupapp.getDeviceModel());
            cs.setString(count++, devicesetupapp.getDeviceName());
            cs.setString(count++, devicesetupapp.getDeviceOs());
            cs.setString(count++, devicesetupapp.getDeviceSerial());
            cs.setString(count++, devicesetupapp.getTokenFcm());
            cs.setLong(count++, devicesetupapp.getCustomerId());
            cs.setString(count++, devicesetupapp.getCellPhone());
            cs.setString(count++, devicesetupapp.getAreaCode());
            cs.setString(count++, devicesetupapp.getLastActiveDate());		
            // The key comes from the object itself, not from a separate argument.
            cs.setLong(count++, devicesetupapp.getDeviceSetupAppId());		
            
            // With NOCOUNT on, the update count is suppressed, so this first result is the
            // constant SELECT.
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getLong(1);
            }

        } catch (SQLException ex) {
            logger.error("DeviceSetupAppModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;

    }
        
    /**
     * Deletes by id passed as a string and returns 1 once the batch completes, whether or not a
     * row matched, or -1 on SQLException.
     */
    @Override
    public int deleteByID(String device_setup_app_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            // The constant SELECT gives executeQuery a result set to return after the DELETE.
            cs = connection.prepareStatement("SET NOCOUNT ON; delete device_setup_app where [device_setup_app_id] = ? ; SELECT 1 as result;");
            cs.setString(1, device_setup_app_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }

        } catch (SQLException ex) {
           logger.error("DeviceSetupAppModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
           SQLConnFactory.safeClose(rs);
           SQLConnFactory.safeClose(cs);
           SQLConnFactory.safeClose(connection);
        }
        return uid;

    }

    /**
     * Copies the row with the given id onto the caller's object. It returns 1 if the row exists,
     * and -1 if it is absent or any exception is thrown, in which case the object is left as it
     * was or partly filled.
     */
    @Override
    public int selectByID(String language_id, String device_setup_app_id  , DeviceSetupApp devicesetupapp) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareStatement("SET NOCOUNT ON; select * from device_setup_app where [device_setup_app_id] = ?");
            cs.setString(1, device_setup_app_id);
            rs = cs.executeQuery();
            // The id is the table's key, so at most the first row is read.
            if (rs.next()) {
                devicesetupapp.setDeviceSetupAppId(rs.getLong("device_setup_app_id"));
                devicesetupapp.setAppId(rs.getLong("app_id"));
                devicesetupapp.setAppInfo(rs.getString("app_info"));
                devicesetupapp.setDeviceModel(rs.getString("device_model"));
                devicesetupapp.setDeviceName(rs.getString("device_name"));
                devicesetupapp.setDeviceOs(rs.getString("device_os"));
                devicesetupapp.setDeviceSerial(rs.getString("device_serial"));
                devicesetupapp.setTokenFcm(rs.getString("token_fcm"));
                devicesetupapp.setCustomerId(rs.getLong("customer_id"));
                devicesetupapp.setCellPhone(rs.getString("cell_phone"));
                devicesetupapp.setAreaCode(rs.getString("area_code"));
                devicesetupapp.setCreatedDate(rs.getString("created_date"));
                devicesetupapp.setLastActiveDate(rs.getString("last_active_date"));
                // Success is marked only after every column has been copied.
                uid = 1;
            }

        } catch (Exception ex) {
            logger.error("DeviceSetupAppModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends every row for the object's customer_id and app_id to the caller's list, without
     * clearing it first. It returns 1 even when no rows match, and -1 on any exception, after
     * which the list may hold some rows.
     */
    @Override
    public int selectAll(String language_id,DeviceSetupApp obj, List<DeviceSetupApp> listDeviceSetupApp) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareStatement("SET NOCOUNT ON;  select * from device_setup_app  where customer_id = ? and app_id = ? " );
            cs.setLong(1,obj.getCustomerId());

            cs.setLong(2,obj.getAppId());

            rs = cs.executeQuery();
            // Each row gets its own DeviceSetupApp, so list entries never share state.
            while (rs.next()) {
                DeviceSetupApp devicesetupapp = new DeviceSetupApp();
                devicesetupapp.setDeviceSetupAppId(rs.getLong("device_setup_app_id"));
                devicesetupapp.setAppId(rs.getLong("app_id"));
                devicesetupapp.setAppInfo(rs.getString("app_info"));
                devicesetupapp.setDeviceModel(rs.getString("device_model"));
                devicesetupapp.setDeviceName(rs.getString("device_name"));
                devicesetupapp.setDeviceOs(rs.getString("device_os"));
                devicesetupapp.setDeviceSerial(rs.getString("device_serial"));
                devicesetupapp.setTokenFcm(rs.getString("token_fcm"));
                devicesetupapp.setCustomerId(rs.getLong("customer_id"));
                devicesetupapp.setCellPhone(rs.getString("cell_phone"));
                devicesetupapp.setAreaCode(rs.getString("area_code"));
                devicesetupapp.setCreatedDate(rs.getString("created_date"));
                devicesetupapp.setLastActiveDate(rs.getString("last_active_date"));

                listDeviceSetupApp.add(devicesetupapp);
            }
            // Reached only after the whole result set has been read.
            uid = 1;
        } catch (Exception ex) {
            logger.error("DeviceSetupAppModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Same query and mapping as the overload above, but the ids arrive as strings and are bound
     * with setString, leaving the server to convert them to the column type.
     */
    @Override
    public int selectAll(String language_id,String customer_id,String app_id , List<DeviceSetupApp> listDeviceSetupApp) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareStatement("SET NOCOUNT ON;  select * from device_setup_app  where customer_id = ? and app_id = ? " );
            // Bound as text; a value the server cannot convert fails the query and the method
            // returns -1.
            cs.setString(1,customer_id);

            cs.setString(2,app_id);

            rs = cs.executeQuery();
            while (rs.next()) {
                DeviceSetupApp devicesetupapp = new DeviceSetupApp();
                devicesetupapp.setDeviceSetupAppId(rs.getLong("device_setup_app_id"));
                devicesetupapp.setAppId(rs.getLong("app_id"));
                devicesetupapp.setAppInfo(rs.getString("app_info"));
                devicesetupapp.setDeviceModel(rs.getString("device_model"));
                devicesetupapp.setDeviceName(rs.getString("device_name"));
                devicesetupapp.setDeviceOs(rs.getString("device_os"));
                devicesetupapp.setDeviceSerial(rs.getString("device_serial"));
                devicesetupapp.setTokenFcm(rs.getString("token_fcm"));
                devicesetupapp.setCustomerId(rs.getLong("customer_id"));
                devicesetupapp.setCellPhone(rs.getString("cell_phone"));
                devicesetupapp.setAreaCode(rs.getString("area_code"));
                devicesetupapp.setCreatedDate(rs.getString("created_date"));
                devicesetupapp.setLastActiveDate(rs.getString("last_active_date"));

                listDeviceSetupApp.add(devicesetupapp);
            }
            uid = 1;
        } catch (Exception ex) {
            logger.error("DeviceSetupAppModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Paged search using the non-empty fields of obj as AND-ed filters. Matching rows are added to
     * the list for the requested page, and total pages and rows are written to page. It returns 1
     * when the first result is a result set, or -1 on any exception, including a page_size or
     * page_index that is not an integer.
     */
    @Override
    public int selectAll(String language_id, DeviceSetupApp obj,String page_size,String page_index, List<DeviceSetupApp> listDeviceSetupApp,PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Row numbers run from 1, so page n covers numbers Lower+1 to Upper-1. For example,
            // page_index 2 with page_size 10 gives Lower 10 and Upper 21, which selects rows 11
            // through 20.
            int Lower = (Integer.parseInt(page_index)-1)*Integer.parseInt(page_size);
            // Upper is one past the last row of the page because the filter uses a strict
            // less-than.
            int Upper = Integer.parseInt(page_index)*Integer.parseInt(page_size)+1;

            // Each clause starts with "and" only when an earlier filter exists, which
            // parameter.size() tracks. A null obj gives an empty condition, and no WHERE is
            // emitted.
            String condition = "";
            // Filter values in the order their placeholders appear in condition.
            ArrayList parameter = new ArrayList();

            if(obj != null){
                // Numeric ids filter by exact match only when positive, so 0 means no filter.
                if(obj.getAppId() > 0){
                    condition += (parameter.size() > 0 ? " and c.app_id = ? " : " c.app_id = ? ");
                    parameter.add(obj.getAppId());
                }
                // Text fields are matched as substrings by wrapping the value in %, and null or
                // empty strings are skipped.
                if(obj.getAppInfo() != null && !obj.getAppInfo().equals("")){
                    condition += (parameter.size() > 0 ? " and c.app_info like ? " : " c.app_info like ? ");
                    parameter.add("%"+obj.getAppInfo()+"%");
                }
                if(obj.getDeviceModel() != null && !obj.getDeviceModel().equals("")){
                    condition += (parameter.size() > 0 ? " and c.device_model like ? " : " c.device_model like ? ");
                    parameter.add("%"+obj.getDeviceModel()+"%");
                }
                if(obj.getDeviceName() != null && !obj.getDeviceName().equals("")){
                    condition += (parameter.size() > 0 ? " and c.device_name like ? " : " c.device_name like ? ");
                    parameter.add("%"+obj.getDeviceName()+"%");
                }
                if(obj.getDeviceOs() != null && !obj.getDeviceOs().equals("")){
                    condition += (parameter.size() > 0 ? " and c.device_os like ? " : " c.device_os like ? ");
                    parameter.add("%"+obj.getDeviceOs()+"%");
                }
                if(obj.getDeviceSerial() != null && !obj.getDeviceSerial().equals("")){
                    condition += (parameter.size() > 0 ? " and c.device_serial like ? " : " c.device_serial like ? ");
                    parameter.add("%"+obj.getDeviceSerial()+"%");
                }
                if(obj.getTokenFcm() != null && !obj.getTokenFcm().equals("")){
                    condition += (parameter.size() > 0 ? " and c.token_fcm like ? " : " c.token_fcm like ? ");
                    parameter.add("%"+obj.getTokenFcm()+"%");
                }
                if(obj.getCustomerId() > 0){
                    condition += (parameter.size() > 0 ? " and c.customer_id = ? " : " c.customer_id = ? ");
                    parameter.add(obj.getCustomerId());
                }
                if(obj.getCellPhone() != null && !obj.getCellPhone().equals("")){
                    condition += (parameter.size() > 0 ? " and c.cell_phone like ? " : " c.cell_phone like ? ");
                    parameter.add("%"+obj.getCellPhone()+"%");
                }
                if(obj.getAreaCode() != null && !obj.getAreaCode().equals("")){
                    condition += (parameter.size() > 0 ? " and c.area_code like ? " : " c.area_code like ? ");
                    parameter.add("%"+obj.getAreaCode()+"%");
                }
            }

            connection = SQLConnFactory.getConnection();
            // The batch yields two result sets: the page rows, numbered by ascending
            // device_setup_app_id, and then one row of totals computed over the same filter. With
            // 25 matches and page_size 10, total_pages is ceiling(25/10) = 3 and total_rows is 25.
            cs = connection.prepareStatement(
                    " SET NOCOUNT ON; "
                    +" select t.* "
                    +"  from (         select  "
                    +"     ROW_NUMBER() OVER (ORDER BY device_setup_app_id asc ) as stt, "
                    +"          c.* "
                    +"     from device_setup_app as c " +(condition.equals("") ? " " : "       where " +condition)+" ) as t  "
                    +"  where t.stt > "+String.valueOf(Lower)+" and t.stt < "+String.valueOf(Upper)+" ;  "

                    + " select ceiling(cast(count(c.device_setup_app_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,"
                    +"     count(c.device_setup_app_id) as total_rows " +
                    " from device_setup_app as c "+(condition.equals("") ? " " : " where "+condition));

                // the condition appears in both queries, so its parameters are bound twice
                int count = 1;
                // Every value, numeric ids included, is bound as text through toString.
                for (int i = 0;  i < parameter.size(); i++) {
                    cs.setString(count++, parameter.get(i).toString());
                }
                for (int i = 0;  i < parameter.size(); i++) {
                    cs.setString(count++, parameter.get(i).toString());
                }

            // execute returns true when the first result is a result set, which NOCOUNT makes the
            // page rows.
            boolean kq = cs.execute();
            if(kq) {
                // Columns are read by name from t.*, which carries c.* plus the stt row number.
                rs = cs.getResultSet();
                while (rs.next()) {
                    DeviceSetupApp devicesetupapp = new DeviceSetupApp();
                    devicesetupapp.setDeviceSetupAppId(rs.getLong("device_setup_app_id"));
                    devicesetupapp.setAppId(rs.getLong("app_id"));
                    devicesetupapp.setAppInfo(rs.getString("app_info"));
                    devicesetupapp.setDeviceModel(rs.getString("device_model"));
                    devicesetupapp.setDeviceName(rs.getString("device_name"));
                    devicesetupapp.setDeviceOs(rs.getString("device_os"));
                    devicesetupapp.setDeviceSerial(rs.getString("device_serial"));
                    devicesetupapp.setTokenFcm(rs.getString("token_fcm"));
                    devicesetupapp.setCustomerId(rs.getLong("customer_id"));
                    devicesetupapp.setCellPhone(rs.getString("cell_phone"));
                    devicesetupapp.setAreaCode(rs.getString("area_code"));
                    devicesetupapp.setCreatedDate(rs.getString("created_date"));
                    devicesetupapp.setLastActiveDate(rs.getString("last_active_date"));

                    listDeviceSetupApp.add(devicesetupapp);
                }

                // Advancing to the totals closes the page result set, and rs is then pointed at
                // the new one.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        // The totals query returns a single row, so these setters run once.
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Set whenever page rows were read, even if the totals result was missing.
                uid = 1;
           }
        } catch (Exception ex) {
            logger.error("DeviceSetupAppModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }


}
