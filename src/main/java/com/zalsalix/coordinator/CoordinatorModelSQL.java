/*
 * Reads and writes rows of the SQL Server `coordinator` table: insert, full update, status-only
 * update, delete, lookup by id, an oldest-first list filtered by monitor and status, and a paged
 * filtered list with page totals. Each method takes its own connection from SQLConnFactory and
 * runs one prepared batch that starts with SET NOCOUNT ON, so the first result `executeQuery` sees
 * is the rows or the scalar SELECT. Each method closes the result set, statement and connection in
 * `finally`. SQL errors are logged and not rethrown, so callers must check the return value, which
 * stays -1 when no connection is returned or the batch fails. The only shared state is the lazily
 * created singleton.
 */
package com.zalsalix.coordinator;

import com.zalsalix.common.CommonService;
import com.zalsalix.common.PagingInfo;
import com.zalsalix.common.UtilityConvert;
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

public class CoordinatorModelSQL implements CoordinatorModel {

    /**
     * Single shared instance, created on first call to getInstance and returned by every later
     * call.
     */
    private static CoordinatorModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Checks for null without the lock, then rechecks while holding createLock_, so two threads
     * that both see null cannot both construct an instance.
     */
    public static CoordinatorModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new CoordinatorModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Stamps the caller's object with the current date before binding it, so the passed
     * Coordinator is changed even if the insert then fails; returns the new identity value, or -1.
     */
    @Override
    public long insert(Coordinator coordinator) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            coordinator.setCreatedDate(CommonService.getCurrentDate());
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                // SET NOCOUNT ON stops the INSERT from producing an update count, so executeQuery
                // lands directly on the SCOPE_IDENTITY row. The twelve placeholders follow the
                // column list in order.
                cs = connection.prepareStatement("SET NOCOUNT ON; \n "
                        + " insert into coordinator( [created_date] ,[customer_id] ,[customer_name] ,[users_id] ,[users_name] ,[cell_phone] ,[area_code] ,[status] ,[monitor_id],[company_id] ,[auto_id] ,[json] ) \n "
                        + " values (?,?,?,?,?,?,?,?,?,?,?,?); \n "
                        + " SELECT SCOPE_IDENTITY() as result; \n ");
                // JDBC parameter indexes start at 1; each set call below must keep the same order
                // as the column list.
                int count = 1;
                cs.setString(count++, coordinator.getCreatedDate());
                cs.setLong(count++, coordinator.getCustomerId());
                cs.setString(count++, coordinator.getCustomerName());
                cs.setLong(count++, coordinator.getUsersId());
                cs.setString(count++, coordinator.getUsersName());
                cs.setString(count++, coordinator.getCellPhone());
                cs.setString(count++, coordinator.getAreaCode());
                cs.setInt(count++, coordinator.getStatus());
                cs.setString(count++, coordinator.getMonitorId());
                cs.setLong(count++, UtilityConvert.ConvertLong(coordinator.getCompanyId()));
                cs.setLong(count++, UtilityConvert.ConvertLong(coordinator.getAutoId()));
                cs.setString(count++, UtilityConvert.ConvertString(coordinator.getJson()));
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("CoordinatorModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public long updateByID(String language_id, Coordinator coordinator) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement("SET NOCOUNT ON ; \n"
                        + " update coordinator \n"
                        + " set [customer_id] = ? ,[customer_name] = ? ,[users_id] = ? ,[users_name] = ? ,[cell_phone] = ? ,[area_code] = ? ,[status] = ? ,[monitor_id] = ? ,[company_id] = ? ,[auto_id] = ? ,[json] = ?"
                        + " where coordinator_id = ? ; \n"
                        + " SELECT 1 as result; \n ");
                int count = 1;
                cs.setLong(count++, coordinator.getCustomerId());
                cs.setString(count++, coordinator.getCustomerName());
                cs.setLong(count++, coordinator.getUsersId());
                cs.setString(count++, coordinator.getUsersName());
                cs.setString(count++, coordinator.getCellPhone());
                cs.setString(count++, coordinator.getAreaCode());
                cs.setInt(count++, coordinator.getStatus());
                cs.setString(count++, coordinator.getMonitorId());
                cs.setLong(count++, UtilityConvert.ConvertLong(coordinator.getCompanyId()));
                cs.setLong(count++, UtilityConvert.ConvertLong(coordinator.getAutoId()));
                cs.setString(count++, UtilityConvert.ConvertString(coordinator.getJson()));
                // The twelfth placeholder is the WHERE key, so it has to be bound last.
                cs.setLong(count++, coordinator.getCoordinatorId());
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("CoordinatorModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public long updateStatusByID(Coordinator coordinator) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement("SET NOCOUNT ON ; \n"
                        + " update coordinator \n"
                        + " set [status] = ?"
                        + " where coordinator_id = ? ; \n"
                        + " SELECT 1 as result; \n ");
                int count = 1;
                cs.setInt(count++, coordinator.getStatus());
                cs.setLong(count++,coordinator.getCoordinatorId());
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("CoordinatorModelSQL.updateStatusByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    @Override
    public int deleteByID(String id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement("SET NOCOUNT ON; \n "
                        + " delete coordinator where [coordinator_id] = ? ; \n "
                        + " SELECT 1 as result; \n ");
                cs.setString(1, id);
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            }
        } catch (SQLException ex) {
            logger.error("CoordinatorModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectByID(String language_id, String coordinator_id, Coordinator coordinator) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                cs = connection.prepareStatement("SET NOCOUNT ON; \n "
                        + " select * \n "
                        + " from coordinator \n "
                        + " where [coordinator_id] = ? \n ");
                cs.setString(1, coordinator_id);
                rs = cs.executeQuery();
                if (rs.next()) {
                   coordinator.setCoordinatorId(rs.getLong("coordinator_id"));
                    coordinator.setCreatedDate(rs.getString("created_date"));
                    coordinator.setCustomerId(rs.getLong("customer_id"));
                    coordinator.setCustomerName(rs.getString("customer_name"));
                    coordinator.setUsersId(rs.getLong("users_id"));
                    coordinator.setUsersName(rs.getString("users_name"));
                    coordinator.setCellPhone(rs.getString("cell_phone"));
                    coordinator.setAreaCode(rs.getString("area_code"));
                    coordinator.setStatus(rs.getInt("status"));
                    coordinator.setMonitorId(rs.getString("monitor_id"));
                    coordinator.setCompanyId(rs.getLong("company_id"));
                    coordinator.setAutoId(rs.getLong("auto_id"));
                    coordinator.setJson(rs.getString("json"));

                    // Set only after every column was copied, so a column read that throws leaves
                    // the result at -1 with a partly filled object.
                    uid = 1;
                }
            }
        } catch (Exception ex) {
            logger.error("CoordinatorModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**

     Lay ra danh sach Coordinator theo monitor_id va status, xep theo created_date
     */
   
    @Override
    public int selectWaitingExecute(String language_id, Coordinator obj, List<Coordinator> listCoordinator) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Builds the WHERE clause and its parameter list together so placeholder order always
            // matches bind order. For example, monitorId "M1" and status 0 give "c.monitor_id = ?
            // and c.status = ?" with parameters "M1", 0.
            String condition = "";
            ArrayList parameter = new ArrayList();
            if (obj.getMonitorId() != null && !obj.getMonitorId().equals("")) {
                condition += (parameter.size() > 0 ? " and c.monitor_id = ?  \n " : " c.monitor_id = ? \n ");
                parameter.add(obj.getMonitorId());
            }
            // A negative status turns off the status filter; zero is a real filter value.
            if (obj.getStatus() >= 0) {
                condition += (parameter.size() > 0 ? " and c.status = ?  \n " : " c.status = ? \n ");
                parameter.add(obj.getStatus());
            }

            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                // getTop() is an int inlined as TOP n when positive, otherwise every matching row
                // is returned; rows come back oldest first by created_date.
                cs = connection.prepareStatement("SET NOCOUNT ON; \n "
                        + " select " + (obj.getTop() > 0 ? " top " + String.valueOf(obj.getTop()) : " ") + " c.* \n "
                        + " from coordinator as c \n "
                        + " " + (condition.equals("") ? " " : " where " + condition) + " \n "
                        + " order by created_date asc \n "
                        + " ;");
                int count = 1;
                for (int i = 0; i < parameter.size(); i++) {
                    // Every parameter, including the integer status, is bound as its string form
                    // and left to SQL Server to convert.
                    cs.setString(count++, parameter.get(i).toString());
                }
                rs = cs.executeQuery();
                while (rs.next()) {
                    Coordinator coordinator = new Coordinator();
                    coordinator.setCoordinatorId(rs.getLong("coordinator_id"));
                    coordinator.setCreatedDate(rs.getString("created_date"));
                    coordinator.setCustomerId(rs.getLong("customer_id"));
                    coordinator.setCustomerName(rs.getString("customer_name"));
                    coordinator.setUsersId(rs.getLong("users_id"));
                    coordinator.setUsersName(rs.getString("users_name"));
                    coordinator.setCellPhone(rs.getString("cell_phone"));
                    coordinator.setAreaCode(rs.getString("area_code"));
                    coordinator.setStatus(rs.getInt("status"));
                    coordinator.setMonitorId(rs.getString("monitor_id"));
                    coordinator.setCompanyId(rs.getLong("company_id"));
                    coordinator.setAutoId(rs.getLong("auto_id"));
                    coordinator.setJson(rs.getString("json"));

                    listCoordinator.add(coordinator);
                }
                // Reached even when no rows matched, so 1 with an empty list is success; rows are
                // appended to the caller's list, which is not cleared first.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("CoordinatorModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectAll(String language_id, Coordinator obj, String page_size, String page_index, List<Coordinator> listCoordinator, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            /**
             * phan trang
             */
            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            // page_index is 1-based and the bounds are exclusive on both ends. For page 2 with
            // size 10, Lower is 10 and Upper is 21, which selects stt 11 to 20. A non-numeric page
            // string throws NumberFormatException, which is caught below, and the method returns
            // -1.
            int Upper = (Integer.parseInt(page_index)) * Integer.parseInt(page_size) + 1;

            String condition = "";
            ArrayList parameter = new ArrayList();
            // Each filter is added only when set: positive customer, users or company id, or a
            // non-empty phone or monitor id. Zero or empty means "do not filter".
            if (obj.getCustomerId()>0) {
                condition += (parameter.size() > 0 ? " and c.customer_id = ?  \n " : " c.customer_id = ? \n ");
                parameter.add(obj.getCustomerId());
            }
            if (obj.getUsersId()>0) {
                condition += (parameter.size() > 0 ? " and c.users_id = ?  \n " : " c.users_id = ? \n ");
                parameter.add(obj.getUsersId());
            }
            if (obj.getCellPhone() != null && !obj.getCellPhone().equals("")) {
                condition += (parameter.size() > 0 ? " and c.cell_phone like ?  \n " : " c.cell_phone like ? \n ");
                // The phone filter is a substring match, because the value is wrapped in % on both
                // sides before binding.
                parameter.add("%" + obj.getCellPhone() + "%");
            }
            if (obj.getMonitorId() != null && !obj.getMonitorId().equals("")) {
                condition += (parameter.size() > 0 ? " and c.monitor_id = ?  \n " : " c.monitor_id = ? \n ");
                parameter.add(obj.getMonitorId());
            }
             if (obj.getCompanyId() > 0) {
                condition += (parameter.size() > 0 ? " and c.company_id = ?  \n " : " c.company_id = ? \n ");
                parameter.add(obj.getCompanyId());
            }

            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                // A batch of two queries that share the same WHERE. The first numbers the filtered
                // rows by created_date and keeps one page. The second counts the filtered rows and
                // divides by page_size, rounding up; for example, 25 rows with size 10 gives
                // total_pages 3. page_size goes into the SQL text directly, while the row bounds
                // come from the parsed ints.
                cs = connection.prepareStatement("SET NOCOUNT ON; \n "
                        + " select t.* \n "
                        + " from ( \n "
                        + "     select \n "
                        + "         ROW_NUMBER() OVER (ORDER BY c.created_date asc ) as stt, \n "
                        + "         c.* \n "
                        + "     from  coordinator as c \n "
                        + "     " + (condition.equals("") ? " " : " where " + condition) + " \n "
                        + " ) as t \n "
                        + " where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + " ; \n "
                        + " select ceiling(cast(count(c.coordinator_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.coordinator_id)  as total_rows \n "
                        + " from coordinator as c \n "
                        + " " + (condition.equals("") ? " " : " where " + condition) + " \n"
                        + " ; ");
                // The filter text appears twice in the batch, so the same parameter list is bound
                // twice. This first pass fills the paged query's placeholders.
                int count = 1;
                for (int i = 0; i < parameter.size(); i++) {
                    cs.setString(count++, parameter.get(i).toString());
                }

                // The second pass continues the index from where the first stopped and fills the
                // count query's placeholders.
                for (int i = 0; i < parameter.size(); i++) {
                    cs.setString(count++, parameter.get(i).toString());
                }

                rs = cs.executeQuery();
                while (rs.next()) {
                    Coordinator coordinator = new Coordinator();
                    coordinator.setCoordinatorId(rs.getLong("coordinator_id"));
                    coordinator.setCreatedDate(rs.getString("created_date"));
                    coordinator.setCustomerId(rs.getLong("customer_id"));
                    coordinator.setCustomerName(rs.getString("customer_name"));
                    coordinator.setUsersId(rs.getLong("users_id"));
                    coordinator.setUsersName(rs.getString("users_name"));
                    coordinator.setCellPhone(rs.getString("cell_phone"));
                    coordinator.setAreaCode(rs.getString("area_code"));
                    coordinator.setStatus(rs.getInt("status"));
                    coordinator.setMonitorId(rs.getString("monitor_id"));
                    coordinator.setCompanyId(rs.getLong("company_id"));
                    coordinator.setAutoId(rs.getLong("auto_id"));
                    coordinator.setJson(rs.getString("json"));

                    listCoordinator.add(coordinator);
                }
                // getMoreResults moves to the count query's result. Under the JDBC default this
                // closes the page result set, and rs is reassigned so that `finally` closes the
                // second one.
                if (cs.getMoreResults()) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Set whenever both queries run, even for an empty page; if no second result
                // arrives, page keeps whatever totals it already had.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("CoordinatorModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
