/*
 * Stores and reads customer requests and their replies in a SQL Server database, using
 * SQLConnFactory connections and one shared instance handed out by getInstance. Each query method
 * opens its own connection and runs a single batch that begins with SET NOCOUNT ON. It returns an
 * int that starts at -1 and stays there when the batch fails and the exception is logged. The read
 * methods fill objects and lists the caller supplies, close the database resources, and then ask
 * CustomersModel.selectAllAvatar for requester avatars. Each image path is copied onto the request
 * whose requester id matches. The order of the setter calls in each method must follow the order
 * of the placeholders in its SQL text.
 */
package com.zalsalix.customer_service;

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

public class CustomerRequestModelSQL implements CustomerRequestModel {

    /**
     * Created lazily by getInstance and stays null until the first call.
     */
    private static CustomerRequestModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();

    /**
     * Checks for null once without the lock and again while holding it, so threads that race on
     * the first call end up sharing one instance, and later calls skip the lock entirely.
     */
    public static CustomerRequestModelSQL getInstance() throws IOException {
        if(_instance == null) {
            createLock_.lock();
            try {
                if(_instance == null) {
                    _instance = new CustomerRequestModelSQL();
                }
            }
            finally {
                // Released in finally so that a constructor that throws cannot leave the lock
                // held.
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * getClass() names the runtime class, so a subclass logs under its own name.
     */
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Inserts one row and returns its new identity value from SCOPE_IDENTITY(), read as an int;
     * returns -1 if the batch fails or yields no row.
     */
    @Override
    public int insert(CustomerRequest customerrequest) {
        Connection connection=null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            // SET NOCOUNT ON stops the insert from reporting a row count, so the first result
            // executeQuery sees is the identity select rather than an update count.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " insert into customer_request( "
                    + " [request_by_id] "
                    + " ,[request_by_name] "
                    + " ,[company_id] "
                    + " ,[star_rate] "
                    + " ,[subject] "
                    + " ,[comment] "
                    + " ,[request_date] "
                    + " ,[is_show_listing] "
                    + " ,[is_approved] "
                    + " ,[approved_by] "
                    + " ,[position]) "
                    + " values (?,?,?,?,?,?,?,?,?,?,?); "
                    + " SELECT SCOPE_IDENTITY() as result;");
            // count advances with each bind, so the eleven setters must stay in the same order as
            // the column list above.
            int count = 1;
            cs.setLong(count++, customerrequest.getRequestById());
            cs.setString(count++, customerrequest.getRequestByName());
            cs.setLong(count++, customerrequest.getCompanyId());
            cs.setDouble(count++, customerrequest.getStarRate());
            cs.setString(count++, customerrequest.getSubject());
            cs.setString(count++, customerrequest.getComment());
            cs.setString(count++, customerrequest.getRequestDate());
            cs.setInt(count++, customerrequest.getIsShowListing());
            cs.setInt(count++, customerrequest.getIsApproved());
            cs.setLong(count++, customerrequest.getApprovedBy());
            cs.setInt(count++, customerrequest.getPosition());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("CustomerRequestModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Overwrites all eleven data columns of the row whose customer_request_id matches. The
     * trailing SELECT 1 makes the result 1 whenever the batch runs, whether or not any row had
     * that id.
     */
    @Override
    public int updateByID(CustomerRequest customerrequest) {
        Connection connection=null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareStatement("SET NOCOUNT ON ; "
                    + " update customer_request "
                    + " set "
                    + " [request_by_id] = ? "
                    + " ,[request_by_name] = ? "
                    + " ,[company_id] = ? "
                    + " ,[star_rate] = ? "
                    + " ,[subject] = ? "
                    + " ,[comment] = ? "
                    + " ,[request_date] = ? "
                    + " ,[is_show_listing] = ? "
                    + " ,[is_approved] = ? "
                    + " ,[approved_by] = ? "
                    + " ,[position] = ? "
                    + " where customer_request_id = ? ; "
                    + " SELECT 1 as result;");
            int count = 1;
            cs.setLong(count++, customerrequest.getRequestById());
            cs.setString(count++, customerrequest.getRequestByName());
            cs.setLong(count++, customerrequest.getCompanyId());
            cs.setDouble(count++, customerrequest.getStarRate());
            cs.setString(count++, customerrequest.getSubject());
            cs.setString(count++, customerrequest.getComment());
            cs.setString(count++, customerrequest.getRequestDate());
            cs.setInt(count++, customerrequest.getIsShowListing());
            cs.setInt(count++, customerrequest.getIsApproved());
            cs.setLong(count++, customerrequest.getApprovedBy());
            cs.setInt(count++, customerrequest.getPosition());
            // The twelfth placeholder is the id in the where clause, bound after the column
            // values.
            cs.setLong(count++, customerrequest.getCustomerRequestId());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("CustomerRequestModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Removes a request and its replies in one batch and returns 1 when the batch runs, even for
     * an id that matches nothing, or -1 on failure.
     */
    @Override
    public int deleteByID(String customer_request_id) {
        Connection connection=null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            // Replies are deleted before the request so that no reply rows remain pointing at a
            // removed request.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " delete customer_request_reply where [customer_request_id] = ? ; "
                    + " delete customer_request where [customer_request_id] = ? ; "
                    + " SELECT 1 as result;");
            // The same id fills both placeholders, one for each delete.
            cs.setString(1, customer_request_id);
            cs.setString(2, customer_request_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("CustomerRequestModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Fills the given request from its row and attaches its replies and the requester's avatar
     * path. Returns 1 once the first result set is read, even when no row matched and the request
     * is left unchanged.
     */
    @Override
    public int selectByID(String customer_request_id, CustomerRequest customerrequest) {
        Connection connection=null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            // The two selects in one batch give two result sets: the request row first, then its
            // replies with the highest reply id first.
            cs = connection.prepareStatement("SET NOCOUNT ON; " +
                    "select * from customer_request where [customer_request_id] = ? " +
                    "select * from customer_request_reply where [customer_request_id] = ? order by customer_request_reply_id desc ;");
            cs.setString(1, customer_request_id);
            cs.setString(2, customer_request_id);
            // execute is used because the batch yields more than one result set; if the first
            // result is not a result set, nothing is filled and -1 is returned.
            boolean kq = cs.execute();
            if(kq) {
                rs = cs.getResultSet();
                if (rs.next()) {
                    customerrequest.setCustomerRequestId(rs.getLong("customer_request_id"));
                    customerrequest.setRequestById(rs.getLong("request_by_id"));
                    customerrequest.setRequestByName(rs.getString("request_by_name"));
                    customerrequest.setCompanyId(rs.getLong("company_id"));
                    customerrequest.setStarRate(rs.getDouble("star_rate"));
                    customerrequest.setSubject(rs.getString("subject"));
                    customerrequest.setComment(rs.getString("comment"));
                    customerrequest.setRequestDate(rs.getString("request_date"));
                    customerrequest.setIsShowListing(rs.getInt("is_show_listing"));
                    customerrequest.setIsApproved(rs.getInt("is_approved"));
                    customerrequest.setApprovedBy(rs.getLong("approved_by"));
                    customerrequest.setPosition(rs.getInt("position"));
                }
                // getMoreResults closes the request result set and moves to the replies select.
                kq = cs.getMoreResults();
                if(kq) {
                    rs = cs.getResultSet();
                    List<CustomerRequestReply> reply_list = new ArrayList<>();
                    while (rs.next()) {
                        CustomerRequestReply customerrequestreply = new CustomerRequestReply();
                        customerrequestreply.setCustomerRequestReplyId(rs.getLong("customer_request_reply_id"));
                        customerrequestreply.setCustomerRequestId(rs.getLong("customer_request_id"));
                        customerrequestreply.setReplyById(rs.getLong("reply_by_id"));
                        customerrequestreply.setReplyByName(rs.getString("reply_by_name"));
                        customerrequestreply.setStarRate(rs.getDouble("star_rate"));
                        customerrequestreply.setSubject(rs.getString("subject"));
                        customerrequestreply.setComment(rs.getString("comment"));
                        customerrequestreply.setReplyDate(rs.getString("reply_date"));
                        customerrequestreply.setIsApproved(rs.getInt("is_approved"));
                        customerrequestreply.setApprovedBy(rs.getLong("approved_by"));
                        customerrequestreply.setAnswerBy(rs.getInt("answer_by"));
                        reply_list.add(customerrequestreply);
                    }
                    // The list is set only when at least one reply exists, so a request with no
                    // replies keeps whatever list it already held.
                    if(reply_list.size() > 0) {
                        customerrequest.setListCustomerRequestReply(reply_list);
                    }
                }
                // Set before the avatar lookup, so if that lookup throws, the exception is logged
                // and the method still returns 1.
                uid = 1;
                // Closed before the avatar lookup so this connection is not held while
                // CustomersModel runs its own query; the finally block calls safeClose on the same
                // objects again.
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
                // A requester id of 0 or less skips the lookup and leaves the image path as it
                // was.
                if(customerrequest.getRequestById() > 0) {
                    CustomersModel customer_model = CustomersModelFactory.getDaoSQL();
                    List<Customers> list_obj = new ArrayList<>();
                    // The single id is sent as a one-item list in the comma format that
                    // getListCustomerId builds; only the first returned customer's path is used.
                    int valid = customer_model.selectAllAvatar(String.valueOf(customerrequest.getRequestById()), list_obj);
                    if(valid > 0) {
                        if(list_obj.size() > 0) {
                            Customers obj = list_obj.get(0);
                            customerrequest.setPersonalImagePath(obj.getPersonalImagePath());
                        }
                    }
                }
            }
        } catch (Exception ex) {
            logger.error("CustomerRequestModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Joins the items' string forms with commas and no spaces, so [5, 9, 12] gives "5,9,12". An
     * empty list gives an empty string, which callers avoid by checking the size first.
     */
    private String getListCustomerId(ArrayList list_item) {
        String list_id = "";
        for(int i = 0; i < list_item.size(); i++) {
            String id = String.valueOf(list_item.get(i));
            if(i == 0) {
                list_id = id;
            } else {
                list_id = list_id + "," + id;
            }
        }
        return list_id;
    }

    /**
     * Appends every request to the list, newest request_date first, along with each requester's
     * avatar path, and returns 1 unless an exception is caught.
     */
    @Override
    public int selectAll(List<CustomerRequest> list) {
        Connection connection=null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Holds each distinct requester id once, in first-seen order, for the avatar lookup:
            // requests by 5, 9 and 5 give 5, 9.
            ArrayList list_customer_id = new ArrayList();
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                            + " select r.* from  customer_request as r order by r.request_date desc ; ");
            rs = cs.executeQuery();
            while(rs.next()) {
                CustomerRequest customerrequest = new CustomerRequest();
                Long id = rs.getLong("customer_request_id");
                customerrequest.setCustomerRequestId(id);
                Long customer_id = rs.getLong("request_by_id");
                customerrequest.setRequestById(customer_id);
                customerrequest.setRequestByName(rs.getString("request_by_name"));
                customerrequest.setCompanyId(rs.getLong("company_id"));
                customerrequest.setStarRate(rs.getDouble("star_rate"));
                customerrequest.setSubject(rs.getString("subject"));
                customerrequest.setComment(rs.getString("comment"));
                customerrequest.setRequestDate(rs.getString("request_date"));
                customerrequest.setIsShowListing(rs.getInt("is_show_listing"));
                customerrequest.setIsApproved(rs.getInt("is_approved"));
                customerrequest.setApprovedBy(rs.getLong("approved_by"));
                customerrequest.setPosition(rs.getInt("position"));
                // Starts as an empty string so that requests with no matching avatar row keep an
                // empty path instead of null.
                customerrequest.setPersonalImagePath("");
                if(!list_customer_id.contains(customer_id)) {
                    list_customer_id.add(customer_id);
                }
                list.add(customerrequest);
            }
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            // Closed here so the avatar query runs after this connection is released.
            SQLConnFactory.safeClose(connection);
            if(list_customer_id.size() > 0) {
                List<Customers> list_customer = new ArrayList<>();
                CustomersModel customer_model = CustomersModelFactory.getDaoSQL();
                // uid briefly holds the avatar lookup status, which only decides whether paths are
                // copied.
                uid = customer_model.selectAllAvatar(getListCustomerId(list_customer_id), list_customer);
                if(uid > 0) {
                    if(list_customer.size() > 0) {
                        // Every request is compared with every returned customer; if two customers
                        // match one request, the later one's path wins.
                        for(int i = 0; i < list.size(); i++) {
                            for(int j = 0; j < list_customer.size(); j++) {
                                if(list.get(i).getRequestById() == list_customer.get(j).getCustomerId()) {
                                    list.get(i).setPersonalImagePath(list_customer.get(j).getPersonalImagePath());
                                }
                            }
                        }
                    }
                }
            }
            // Reset to 1 so the return value does not depend on the avatar lookup.
            uid = 1;
        } catch (Exception ex) {
            logger.error("CustomerRequestModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Fills one page of requests filtered by the non-empty fields of obj, newest request_date
     * first, and writes the total pages and rows into page.
     */
    @Override
    public int selectSearchAll(CustomerRequest obj, String page_size, String page_index, List<CustomerRequest> list, PagingInfo page) {
        Connection connection=null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // These parse calls run before the try block, so a non-numeric page_size or page_index
        // throws NumberFormatException to the caller. Rows with Lower < stt < Upper are kept:
        // page_index 3 and page_size 10 give Lower 20 and Upper 31, which is rows 21 to 30.
        int Lower = ((Integer.parseInt(page_index))-1) * (Integer.parseInt(page_size));
        int Upper = (Integer.parseInt(page_index)) * (Integer.parseInt(page_size))+1;
        int uid = -1;
        StringBuilder sql_condition = new StringBuilder();
        ArrayList sql_parameter = new ArrayList();
        // Each filter that is present adds one clause and one parameter, joined with "and" when an
        // earlier clause exists; a null obj or all-empty fields means no where clause.
        if(obj != null) {
            if(obj.getSubject() != null && !obj.getSubject().equals("")) {
                // The value is bound as given, so any LIKE wildcards must already be in it.
                sql_condition.append("r.subject like ? ");
                sql_parameter.add(obj.getSubject());
            }
            if(obj.getComment() != null && !obj.getComment().equals("")) {
                if(sql_parameter.size() > 0) {
                    sql_condition.append(" and r.comment like ? ");
                    sql_parameter.add(obj.getComment());
                } else {
                    sql_condition.append("r.comment like ? ");
                    sql_parameter.add(obj.getComment());
                }
            }
            if(obj.getRequestDate() != null && !obj.getRequestDate().equals("")) {
                if(sql_parameter.size() > 0) {
                    sql_condition.append(" and r.request_date >= ? ");
                    sql_parameter.add(obj.getRequestDate());
                } else {
                    sql_condition.append("r.request_date >= ? ");
                    sql_parameter.add(obj.getRequestDate());
                }
            }
            if(obj.getRequestDateTo() != null && !obj.getRequestDateTo().equals("")) {
                if(sql_parameter.size() > 0) {
                    sql_condition.append(" and r.request_date <= ? ");
                    // The time suffix makes the upper bound reach the end of the given day rather
                    // than its start.
                    sql_parameter.add(obj.getRequestDateTo()+ " 23:59:59.999");
                } else {
                    sql_condition.append("r.request_date <= ? ");
                    sql_parameter.add(obj.getRequestDateTo()+ " 23:59:59.999");
                }
            }
        }
        String condition = sql_condition.toString();
        try {
            connection = SQLConnFactory.getConnection();
            // The batch returns the page rows and then one count row, with the same condition text
            // appended to both selects. total_pages divides as DECIMAL so a partial page rounds
            // up: 25 matching rows with page_size 10 give CEILING(2.5) = 3.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " select t.* from (  select"
                    + "      ROW_NUMBER() OVER (order by request_date desc) as stt, "
                    + "     r.*  "
                    + " from "
                    + "  customer_request as r "
                    + (!condition.equals("") ? " where "+" "+ condition +" " : " ")
                    + ") as t "
                    + " where t.stt > "+ String.valueOf(Lower)+ " and t.stt < " + String.valueOf(Upper)+"  "
                    + " SELECT "
                    + "     CEILING(CAST(count(r.customer_request_id) AS DECIMAL(18,2))/CAST("+page_size+" AS DECIMAL(18,2))) as " +
                    " total_pages, "
                    + "     COUNT(r.customer_request_id)  as total_rows "
                    + " FROM "
                    + "     customer_request r "
                    + (!condition.equals("") ? " where "+" "+ condition +" " : " "));
            // Distinct requester ids on this page, used for the avatar lookup.
            ArrayList list_customer_id = new ArrayList();
            int count = 1;
            // With subject and comment filters, placeholders 1 to 4 receive subject, comment,
            // subject, comment.
            if(sql_parameter.size() > 0) {
                // the conditions appear in both the page query and the count query
                for(int i = 0; i < sql_parameter.size(); i++) {
                    String v = sql_parameter.get(i).toString();
                    cs.setString(count++, v);
                }
                for(int i = 0; i < sql_parameter.size(); i++) {
                    String v = sql_parameter.get(i).toString();
                    cs.setString(count++, v);
                }
            }
            // If the first result is not a result set, nothing is read and -1 is returned.
            boolean results = cs.execute();
            if(results) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    CustomerRequest customerrequest = new CustomerRequest();
                    Long id = rs.getLong("customer_request_id");
                    customerrequest.setCustomerRequestId(id);
                    Long customer_id = rs.getLong("request_by_id");
                    customerrequest.setRequestById(customer_id);
                    customerrequest.setRequestByName(rs.getString("request_by_name"));
                    customerrequest.setCompanyId(rs.getLong("company_id"));
                    customerrequest.setStarRate(rs.getDouble("star_rate"));
                    customerrequest.setSubject(rs.getString("subject"));
                    customerrequest.setComment(rs.getString("comment"));
                    customerrequest.setRequestDate(rs.getString("request_date"));
                    customerrequest.setIsShowListing(rs.getInt("is_show_listing"));
                    customerrequest.setIsApproved(rs.getInt("is_approved"));
                    customerrequest.setApprovedBy(rs.getLong("approved_by"));
                    customerrequest.setPosition(rs.getInt("position"));
                    customerrequest.setPersonalImagePath("");
                    list.add(customerrequest);
                    if(!list_customer_id.contains(customer_id))  {
                        list_customer_id.add(customer_id);
                    }
                }
                // Moves to the count select; page keeps its earlier totals if that result is
                // missing.
                results = cs.getMoreResults();
                if(results) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // When the page has rows, this 1 is replaced by the selectAllAvatar status below,
                // and that status is what the method returns.
                uid = 1;
                // Closed before the avatar query so this connection is released first.
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
                if(list_customer_id.size() > 0) {
                    List<Customers> list_customer = new ArrayList<>();
                    CustomersModel customer_model = CustomersModelFactory.getDaoSQL();
                    uid = customer_model.selectAllAvatar(getListCustomerId(list_customer_id), list_customer);
                    if(uid > 0) {
                        if(list_customer.size() > 0) {
                            for(int i = 0; i < list.size(); i++) {
                                for(int j = 0; j < list_customer.size(); j++) {
                                    // Matching is by requester id; requests with no match keep the
                                    // empty path set earlier.
                                    if(list.get(i).getRequestById() == list_customer.get(j).getCustomerId()) {
                                        list.get(i).setPersonalImagePath(list_customer.get(j).getPersonalImagePath());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            logger.error("CustomerRequestModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
