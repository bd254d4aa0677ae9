/*
 * JDBC implementation of the customer contact model against a SQL Server table, written in T-SQL
 * (SET NOCOUNT, SCOPE_IDENTITY, ROW_NUMBER). Each method takes its own connection from
 * SQLConnFactory and runs one batch that ends in a SELECT, so a result set carries the outcome.
 * The finally block closes the result set, the statement and the connection, in that order. Errors
 * are logged and returned as -1. No method here reads language_id, and only the paged selectAll
 * uses the filter object.
 */
package com.zalsalix.customer_contacts;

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

public class CustomerContactsModelSQL implements CustomerContactsModel {

    private static CustomerContactsModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    public CustomerContactsModelSQL() {

    }

    /**
     * Lazily creates one shared instance, locking only while _instance is still null.
     */
    public static CustomerContactsModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new CustomerContactsModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    @Override
    public long insert(CustomerContacts customercontacts) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;

        try {
            // Stamped before binding so the date is saved and, because the handler returns this
            // same object, also appears in the add response.
            customercontacts.setCreatedDate(CommonService.getCurrentDate());
            connection = SQLConnFactory.getConnection();
            // SET NOCOUNT ON suppresses the insert's row count, so the first result the driver
            // sees is the SCOPE_IDENTITY row that executeQuery needs.
            cs = connection.prepareStatement("SET NOCOUNT ON; " + " insert into  customer_contacts (" + "[last_name]"
                    + " ,[first_name]" + " ,[full_name]" + " ,[email_address]" + " ,[cell_phone]" + " ,[area_code]"
                    + " ,[enquiries]" + " ,created_date" + " ) " + " values" + " (?,?,?,?,?,?,?,?); "
                    + " SELECT SCOPE_IDENTITY() as result;");

            // The eight placeholders follow the column list order, so binding order must match it
            // exactly.
            int count = 1;

            cs.setString(count++, customercontacts.getLastName());
            cs.setString(count++, customercontacts.getFirstName());
            cs.setString(count++, customercontacts.getFullName());
            cs.setString(count++, customercontacts.getEmailAddress());
            cs.setString(count++, customercontacts.getCellPhone());
            cs.setString(count++, customercontacts.getAreaCode());
            cs.setString(count++, customercontacts.getEnquiries());
            cs.setString(count++, customercontacts.getCreatedDate());

            rs = cs.executeQuery();
            // SCOPE_IDENTITY gives the key generated by this insert; if no row comes back, uid
            // stays -1.
            if (rs.next()) {
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            logger.error("CustomerContactsModelSQL.insert : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public long updateByID(String language_id, CustomerContacts customercontacts) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareStatement("SET NOCOUNT ON ; " + "update  customer_contacts set " + "[last_name] = ?"
                    + " ,[first_name] = ?" + " ,[full_name] = ?" + " ,[email_address] = ?" + " ,[cell_phone] = ?"
                    + " ,[area_code] = ?" + " ,[enquiries] = ?" + " where customer_contact_id = ? ; "
                    + "SELECT 1 as result;");
            int count = 1;

            cs.setString(count++, customercontacts.getLastName());
            cs.setString(count++, customercontacts.getFirstName());
            cs.setString(count++, customercontacts.getFullName());
            cs.setString(count++, customercontacts.getEmailAddress());
            cs.setString(count++, customercontacts.getCellPhone());
            cs.setString(count++, customercontacts.getAreaCode());
            cs.setString(count++, customercontacts.getEnquiries());
            // Bound with setLong from the object, so a request without an id matches id 0.
            cs.setLong(count++, customercontacts.getCustomerContactId());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            logger.error("CustomerContactsModelSQL.updateByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int deleteByID(String customer_contact_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareStatement("SET NOCOUNT ON; " + "delete  customer_contacts where [customer_contact_id] = ? ; "
                    + "SELECT 1 as result;");
            cs.setString(1, customer_contact_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("CustomerContactsModelSQL.deleteByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectByID(String language_id, String customer_contact_id, CustomerContacts customercontacts) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection();
            cs = connection
                    .prepareStatement("SET NOCOUNT ON; " + "select * from  customer_contacts " + " where [customer_contact_id] = ?");
            cs.setString(1, customer_contact_id);

            rs = cs.executeQuery();

            if (rs.next()) {

                customercontacts.setCustomerContactId(rs.getLong("customer_contact_id"));
                customercontacts.setLastName(rs.getString("last_name"));
                customercontacts.setFirstName(rs.getString("first_name"));
                customercontacts.setFullName(rs.getString("full_name"));
                customercontacts.setEmailAddress(rs.getString("email_address"));
                customercontacts.setCellPhone(rs.getString("cell_phone"));
                customercontacts.setAreaCode(rs.getString("area_code"));
                customercontacts.setEnquiries(rs.getString("enquiries"));
                customercontacts.setCreatedDate(rs.getString("created_date"));

                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("CustomerContactsModelSQL.selectByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectAll(String language_id, CustomerContacts obj, List<CustomerContacts> listCustomerContacts) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            try {
                connection = SQLConnFactory.getConnection();
                cs = connection
                        .prepareStatement("SET NOCOUNT ON; " + "select * from  customer_contacts order by created_date desc ");

                rs = cs.executeQuery();
                while (rs.next()) {
                    CustomerContacts customercontacts = new CustomerContacts();
                    customercontacts.setCustomerContactId(rs.getLong("customer_contact_id"));
                    customercontacts.setLastName(rs.getString("last_name"));
                    customercontacts.setFirstName(rs.getString("first_name"));
                    customercontacts.setFullName(rs.getString("full_name"));
                    customercontacts.setEmailAddress(rs.getString("email_address"));
                    customercontacts.setCellPhone(rs.getString("cell_phone"));
                    customercontacts.setAreaCode(rs.getString("area_code"));
                    customercontacts.setEnquiries(rs.getString("enquiries"));
                    customercontacts.setCreatedDate(rs.getString("created_date"));
                    listCustomerContacts.add(customercontacts);
                }
            } catch (Exception ex) {
                logger.error("CustomerContactsModelSQL.selectAll : " + ex.getMessage(), ex);
                return uid;
            }
            // Reached only when the query and loop succeed, so zero rows still give 1.
            uid = 1;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Returns one page of rows matching the non-empty text fields of obj, plus totals in page. For
     * example, page_index 3 and page_size 10 give Lower 20 and Upper 31, which keeps row numbers
     * 21 to 30. Non-numeric page values throw NumberFormatException, which is caught and gives -1.
     */
    @Override
    public int selectAll(String language_id, CustomerContacts obj, String page_size, String page_index,
                         List<CustomerContacts> listCustomerContacts, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;

            // Each non-empty field adds one LIKE clause, joined with "and", and its %-wrapped
            // value is added to parameter in the same order. For example, last_name "an" and email
            // "x" produce "c.last_name like ? and c.email_address like ?" with "%an%" and "%x%". %
            // or _ inside a value also act as LIKE wildcards.
            String condition = "";
            ArrayList parameter = new ArrayList();

            if (obj != null) {

                if (obj.getLastName() != null && !obj.getLastName().equals("")) {
                    condition = condition + (parameter.size() > 0 ? " and c.last_name like ? " : " c.last_name like ? ");
                    parameter.add("%" + obj.getLastName() + "%");
                }

                if (obj.getFirstName() != null && !obj.getFirstName().equals("")) {
                    condition = condition + (parameter.size() > 0 ? " and c.first_name like ? " : " c.first_name like ? ");
                    parameter.add("%" + obj.getFirstName() + "%");
                }

                if (obj.getFullName() != null && !obj.getFullName().equals("")) {
                    condition = condition + (parameter.size() > 0 ? " and c.full_name like ? " : " c.full_name like ? ");
                    parameter.add("%" + obj.getFullName() + "%");
                }

                if (obj.getEmailAddress() != null && !obj.getEmailAddress().equals("")) {
                    condition = condition + (parameter.size() > 0 ? " and c.email_address like ? " : " c.email_address like ? ");
                    parameter.add("%" + obj.getEmailAddress() + "%");
                }

                if (obj.getCellPhone() != null && !obj.getCellPhone().equals("")) {
                    condition = condition + (parameter.size() > 0 ? " and c.cell_phone like ? " : " c.cell_phone like ? ");
                    parameter.add("%" + obj.getCellPhone() + "%");
                }

                if (obj.getAreaCode() != null && !obj.getAreaCode().equals("")) {
                    condition = condition + (parameter.size() > 0 ? " and c.area_code like ? " : " c.area_code like ? ");
                    parameter.add("%" + obj.getAreaCode() + "%");
                }

                if (obj.getEnquiries() != null && !obj.getEnquiries().equals("")) {
                    condition = condition + (parameter.size() > 0 ? " and c.enquiries like ? " : " c.enquiries like ? ");
                    parameter.add("%" + obj.getEnquiries() + "%");
                }
            }

            // Lower, Upper and page_size are written into the SQL text rather than bound;
            // page_size has already passed Integer.parseInt. The same condition is used in both
            // queries. total_pages is the row count divided by page_size and rounded up, so 45
            // matches at size 10 gives 5.
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareStatement(
                    " SET NOCOUNT ON; " + " select t.* " + "  from ( " + "        select  ROW_NUMBER() OVER (ORDER BY created_date desc ) as stt, "
                            + "             c.* " + "        from  customer_contacts as c " + (condition.equals("") ? " " : "       where " + condition) + " ) as t "
                            + "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; "
                            + "  select ceiling(cast(count(c.customer_contact_id) AS DECIMAL(18,2))/cast(" + page_size
                            + " AS DECIMAL(18,2))) as  total_pages,count(c.customer_contact_id) as total_rows  from customer_contacts as c "
                            + (condition.equals("") ? " " : " where " + condition));

            // the filter parameters are bound once for the page query and once for the count query
            int count = 1;
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }

            // execute returns true when the first result is a row set, which SET NOCOUNT ON makes
            // possible. If it returns false, uid stays -1 and the list stays empty.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    CustomerContacts customercontacts = new CustomerContacts();
                    customercontacts.setCustomerContactId(rs.getLong("customer_contact_id"));
                    customercontacts.setLastName(rs.getString("last_name"));
                    customercontacts.setFirstName(rs.getString("first_name"));
                    customercontacts.setFullName(rs.getString("full_name"));
                    customercontacts.setEmailAddress(rs.getString("email_address"));
                    customercontacts.setCellPhone(rs.getString("cell_phone"));
                    customercontacts.setAreaCode(rs.getString("area_code"));
                    customercontacts.setEnquiries(rs.getString("enquiries"));
                    customercontacts.setCreatedDate(rs.getString("created_date"));
                    listCustomerContacts.add(customercontacts);
                }
                // Under JDBC, getMoreResults closes the current result set and moves on to the
                // count query. Only that last result set is left for finally to close.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {

                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));

                    }
                }
                // Set even when no rows matched, so the handler returns an empty list with zero
                // totals as success.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("CustomerContactsModelSQL.selectAll : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

}
