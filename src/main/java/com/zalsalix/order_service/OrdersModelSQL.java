/*
 * Reads and writes order rows in a SQL Server database over plain JDBC, behind the OrdersModel
 * interface, using one shared instance handed out by getInstance. Each method borrows a connection
 * from SQLConnFactory, binds its parameters by position and runs one statement or batch. It then
 * releases the result set, statement and connection in a finally block. The listing method fills a
 * list and a PagingInfo that the caller passes in, and the write methods return a status code. The
 * methods return -1 when they catch and log an SQLException; the listing method also catches and
 * logs every other Exception, so none of these reach the caller.
 */
package com.zalsalix.order_service;

import com.zalsalix.common.PagingInfo;
import com.zalsalix.common.UtilityConvert;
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

/**
 * Holds no per-call state, because every method opens and closes its own connection, so one
 * instance can serve concurrent callers; the only shared fields are the lazily created instance
 * and the logger.
 */
public class OrdersModelSQL implements OrdersModel {

    /**
     * Lazily created single instance; stays null until the first getInstance call, and is never
     * reset once set.
     */
    private static OrdersModelSQL _instance = null;
    /**
     * Guards creation of _instance so that two threads racing through the first null check cannot
     * each build their own object.
     */
    private static final Lock createLock_ = new ReentrantLock();

    /**
     * Returns the shared instance, creating it on first use with a check, lock, re-check sequence
     * so that later calls return without taking the lock. The declared IOException comes from no
     * statement shown here.
     */
    public static OrdersModelSQL getInstance() throws IOException {
        // Fast path: once the instance exists, callers skip the lock entirely.
        if (_instance == null) {
            createLock_.lock();
            try {
                // Second check inside the lock, because another thread may have created the
                // instance between the first check and acquiring the lock.
                if (_instance == null) {
                    _instance = new OrdersModelSQL();
                }
            } finally {
                // Unlocking in finally keeps the lock from being held forever if the constructor
                // throws.
                createLock_.unlock();
            }
        }
        return _instance;
    }
    /**
     * Logger named after the runtime class; every catch block below logs through it and then
     * swallows the exception.
     */
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Lists one page of orders for a user by calling the sp_orders_search procedure, appending one
     * Orders per row to the caller's list and writing the page totals into the caller's page
     * object. Both list and page must be non-null, and the list is not cleared first. Returns 1
     * when the procedure's first result is a result set and -1 otherwise, including when no
     * connection is obtained or any exception occurs. The language_id argument is not bound to any
     * parameter.
     */
    @Override
    public int selectAllByUserId(String language_id, Orders obj, String page_size, String page_index, List<Orders> list, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // If getConnection yields null, the whole query is skipped and the method returns -1
            // without logging anything.
            connection = SQLConnFactory.getConnection();
            if (connection != null) {
                // The procedure takes four positional arguments: an empty first argument, page
                // size, page index and user id, all bound as strings in that order.
                String qry = "exec sp_orders_search ?,?,?,?";
                cs = connection.prepareCall(qry);
                // The first procedure argument is always the empty string here; only the later
                // three vary with the call.
                cs.setString(1, "");
                cs.setString(2, page_size);
                cs.setString(3, page_index);
                // A null filter object sends a null user id instead of throwing, so the procedure
                // receives no user filter value.
                cs.setString(4, obj == null ? null : obj.getUserId());

                // execute returns true only when the first result is a result set; an update count
                // or no result leaves uid at -1 and the list untouched.
                boolean results = cs.execute();
                if (results == true) {
                    rs = cs.getResultSet();
                    // Each row becomes a fresh Orders object; column names must match what the
                    // procedure returns, or getLong/getString throws and the whole call returns -1
                    // with a partly filled list.
                    while (rs.next()) {
                        Orders orders = new Orders();
                        orders.setOrderId(rs.getLong("order_id"));
                        orders.setOrderCode(rs.getString("order_code"));
                        orders.setOrderStatus(rs.getString("status"));
                        orders.setOrderState(rs.getString("state"));
                        orders.setCompanyBranchId(rs.getLong("company_branch_id"));
                        orders.setCompanyBranchName(rs.getString("company_branch_name"));
                        orders.setOrderDate(rs.getString("order_date"));
                        orders.setCustomerId(rs.getLong("customer_id"));
                        orders.setCustomerName(rs.getString("customer_name"));
                        orders.setOrderAmount(rs.getDouble("order_amount"));
                        orders.setPromotionId(rs.getLong("promotion_id"));
                        orders.setCouponCode(rs.getString("coupon_code"));
                        // Several setters read columns under other names: discount_code feeds the
                        // discount type, and discount_percentage feeds the discount value.
                        orders.setDiscountType(rs.getString("discount_code"));
                        orders.setDiscount(rs.getDouble("discount_percentage"));
                        orders.setDiscountAmount(rs.getDouble("discount_amount"));
                        orders.setOrderAmountAfterDiscount(rs.getDouble("order_amount_after_discount"));
                        orders.setTaxRate(rs.getDouble("tax_rate"));
                        orders.setTaxAmount(rs.getDouble("tax_amount"));
                        orders.setOrderAmountIncludedTax(rs.getDouble("order_amount_included_tax"));
                        orders.setCreatedBy(rs.getLong("created_by"));
                        orders.setConfirmedBy(rs.getLong("confirmed_by"));
                        orders.setCreatedByName(rs.getString("created_by_name"));
                        orders.setConfirmedByName(rs.getString("confirmed_by_name"));
                        //shipping info.
                        orders.setCustomerShipping(rs.getString("customer_shipping"));
                        orders.setCustomerShippingEmail(rs.getString("customer_shipping_email"));
                        orders.setShippingMethodId(rs.getString("shipping_method_id"));
                        orders.setShippingMethodName(rs.getString("shipping_method_name"));
                        orders.setShippingAddress(rs.getString("shipping_address"));
                        // The shipping_address2 column is stored through setShippingNameAddress,
                        // as payment_address2 is below through setPaymentNameAddress.
                        orders.setShippingNameAddress(rs.getString("shipping_address2"));
                        orders.setShippingUnitAddress(rs.getString("shipping_unit_address"));
                        orders.setShippingState(rs.getString("shipping_state"));
                        orders.setShippingCity(rs.getString("shipping_city"));
                        orders.setShippingDistrict(rs.getString("shipping_district"));
                        orders.setShippingCountryId(rs.getString("shipping_country_id"));
                        orders.setShippingZipCode(rs.getString("shipping_zip_code"));
                        orders.setShippingCellPhone(rs.getString("shipping_cell_phone"));
                        orders.setShippingHomePhone(rs.getString("shipping_home_phone"));
                        //Payment info.
                        orders.setCustomerPayment(rs.getString("customer_payment"));
                        orders.setCustomerPaymentEmail(rs.getString("customer_payment_email"));
                        orders.setPaymentMethodId(rs.getString("payment_method_id"));
                        orders.setPaymentMethodName(rs.getString("payment_method_name"));
                        orders.setPaymentAddress(rs.getString("payment_address"));
                        orders.setPaymentNameAddress(rs.getString("payment_address2"));
                        orders.setPaymentUnitAddress(rs.getString("payment_unit_address"));
                        orders.setPaymentState(rs.getString("payment_state"));
                        orders.setPaymentCity(rs.getString("payment_city"));
                        orders.setPaymentDistrict(rs.getString("payment_district"));
                        orders.setPaymentCountryId(rs.getString("payment_country_id"));
                        orders.setPaymentZipCode(rs.getString("payment_zip_code"));
                        orders.setPaymentCellPhone(rs.getString("payment_cell_phone"));
                        orders.setPaymentHomePhone(rs.getString("payment_home_phone"));
                        orders.setShippingFee(rs.getDouble("shipping_fee"));
                        orders.setGrandTotal(rs.getDouble("grand_total"));
                        orders.setUserId(rs.getString("user_id"));
                        orders.setSource(rs.getInt("source"));
                        orders.setOrderStatusLabel(rs.getString("status_label"));
                        orders.setOrderStatusName(rs.getString("status_name"));
                        orders.setStoreId(rs.getLong("store_id"));
                        orders.setDeliveryMethodKey(rs.getString("delivery_method_key"));
                        orders.setDeliveryDate(rs.getString("delivery_date"));
                        orders.setDeliveryFromTime(rs.getString("delivery_from_time"));
                        orders.setDeliveryToTime(rs.getString("delivery_to_time"));
                        // Rows are appended to the list the caller supplied, so orders already in
                        // it are kept ahead of the new ones.
                        list.add(orders);
                    }
                    // Moves to the procedure's second result, which carries the paging totals;
                    // under standard JDBC this also closes the first result set, and rs is
                    // reassigned so the finally block closes the current one.
                    results = cs.getMoreResults();
                    if (results == true) {
                        rs = cs.getResultSet();
                        while (rs.next()) {
                            // If the second result holds several rows, the last row wins, since
                            // each iteration overwrites the totals; with no rows the page object
                            // keeps whatever values it had.
                            page.setTotalPage(rs.getInt("total_pages"));
                            page.setTotalRow(rs.getInt("total_rows"));
                        }
                    }
                    // Success is set whether or not the paging result was present, so a return of
                    // 1 does not guarantee that page was updated.
                    uid = 1;
                }
            }
        } catch (Exception ex) {
            // Any exception, including mapping errors on a single row, ends the loop; rows read
            // before the failure stay in the list.
            logger.error("OrdersModelSQL.selectAllByUserId : " + ex.getMessage(), ex);
        } finally {
            // Closes in reverse order of acquisition: result set, statement, connection; each
            // close goes through safeClose so one failure does not skip the rest.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        // 1 on a successful read, -1 on no connection, no result set or any caught exception.
        return uid;
    }

    /**
     * Inserts a new order in one batch. If no company_customers row links this customer to the
     * company yet, the batch first inserts one with customer type -1. It then inserts the orders
     * row and ends with SELECT SCOPE_IDENTITY(). The identity value is never read; the method
     * returns 1 once executeQuery completes and -1 on SQLException. Only SQLException is caught,
     * so a null orders argument or a null connection throws out of the method after the finally
     * block has closed what was opened.
     */
    @Override
    public int addOrderWahSis(String company_id, String branch_id, Orders orders) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            connection = SQLConnFactory.getConnection();
            // SET NOCOUNT ON stops SQL Server from sending row counts for the if/insert
            // statements, so the first result the driver returns is the final SELECT's result set,
            // which executeQuery requires. The orders insert lists 56 columns against 56
            // placeholders, and the bindings below must follow the column order exactly.
            cs = connection.prepareStatement(""
                    + "SET NOCOUNT ON; "
                    + " if(not exists(select company_customer_id from company_customers where customer_id = ? and company_id = ?)) "
                    + " begin "
                    + " insert into company_customers(customer_id,company_id,branch_id,customer_type_id) values(?,?,?,?); "
                    + " end "
                    + " insert into orders(" +
                            "[order_id] " +
                            ",[company_id] " +
                            ",[order_code] " +
                            ",[status] " +
                            ",[state] " +
                            ",[company_branch_id] " +
                            ",[company_branch_name] " +
                            ",[order_date] " +
                            ",[customer_id] " +
                            ",[customer_name] " +
                            ",[order_amount] " +
                            ",[promotion_id] " +
                            ",[discount_code] " +
                            ",[discount_percentage] " +
                            ",[discount_amount] " +
                            ",[order_amount_after_discount] " +
                            ",[tax_rate] " +
                            ",[tax_amount] " +
                            ",[order_amount_included_tax] " +
                            ",[created_by] " +
                            ",[confirmed_by] " +
                            ",[created_by_name] " +
                            ",[confirmed_by_name] " +
                            ",[customer_shipping] " +
                            ",[customer_shipping_email] " +
                            ",[shipping_method_id] " +
                            ",[shipping_method_name] " +
                            ",[shipping_address] " +
                            ",[shipping_address2] " +
                            ",[shipping_unit_address] " +
                            ",[shipping_state] " +
                            ",[shipping_city] " +
                            ",[shipping_district] " +
                            ",[shipping_country_id] " +
                            ",[shipping_zip_code] " +
                            ",[shipping_cell_phone] " +
                            ",[shipping_home_phone] " +
                            ",[customer_payment] " +
                            ",[customer_payment_email] " +
                            ",[payment_method_id] " +
                            ",[payment_method_name] " +
                            ",[payment_address] " +
                            ",[payment_address2] " +
                            ",[payment_unit_address] " +
                            ",[payment_state] " +
                            ",[payment_city] " +
                            ",[payment_district] " +
                            ",[payment_country_id] " +
                            ",[payment_zip_code] " +
                            ",[payment_cell_phone] " +
                            ",[payment_home_phone] " +
                            ",[shipping_fee] " +
                            ",[grand_total] " +
                            ",[user_id] " +
                            ",[source],delivery_date) " +
                        " values (" +
                            "?,?,?,?,?," +
                            "?,?,?,?,?," +
                            "?,?,?,?,?," +
                            "?,?,?,?,?," +
                            "?,?,?,?,?," +
                            "?,?,?,?,?," +
                            "?,?,?,?,?," +
                            "?,?,?,?,?," +
                            "?,?,?,?,?," +
                            "?,?,?,?,?," +
                            "?,?,?,?,?," +
                            "?)" +
                    ";  "
                    + "SELECT SCOPE_IDENTITY() as result;");
            // One running index across both statements of the batch: six customer-link parameters
            // come first, so the orders columns start at position 7.
            int count = 1;
            //check company_customers
            cs.setLong(count++, orders.getCustomerId());
            // Positions 1 and 2 feed the not-exists check on customer and company; positions 3 to
            // 6 repeat the customer and company values for the conditional insert into
            // company_customers.
            cs.setString(count++, company_id);
            cs.setLong(count++, orders.getCustomerId());
            cs.setString(count++, company_id);
            cs.setString(count++, branch_id);
            // Every customer link created here gets customer_type_id -1.
            cs.setLong(count++, -1);
            //orders
            cs.setLong(count++, orders.getOrderId());
            // order_id at position 7 is supplied by the caller, so the orders insert does not rely
            // on the database to generate it.
            cs.setString(count++, company_id);
            cs.setString(count++, orders.getOrderCode());
            cs.setString(count++, orders.getOrderStatus());
            cs.setString(count++, orders.getOrderState());
            // company_branch_id is filled from the branch_id argument, not from the order object's
            // own branch id.
            cs.setString(count++, branch_id);
            cs.setString(count++, orders.getCompanyBranchName());
            cs.setString(count++, orders.getOrderDate());
            cs.setLong(count++, orders.getCustomerId());
            cs.setString(count++, orders.getCustomerName());
            cs.setDouble(count++, orders.getOrderAmount());
            // From here on most values pass through UtilityConvert before binding, while the
            // earlier order fields are bound directly from their getters.
            cs.setLong(count++, UtilityConvert.ConvertLong(orders.getPromotionId()));
            cs.setString(count++, UtilityConvert.ConvertString(orders.getDiscountType()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(orders.getDiscount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(orders.getDiscountAmount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(orders.getOrderAmountAfterDiscount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(orders.getTaxRate()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(orders.getTaxAmount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(orders.getOrderAmountIncludedTax()));
            cs.setLong(count++, UtilityConvert.ConvertLong(orders.getCreatedBy()));
            cs.setLong(count++, UtilityConvert.ConvertLong(orders.getConfirmedBy()));
            cs.setString(count++, UtilityConvert.ConvertString(orders.getCreatedByName()));
            cs.setString(count++, UtilityConvert.ConvertString(orders.getConfirmedByName()));
            cs.setString(count++, UtilityConvert.ConvertString(orders.getCustomerShipping()));
            cs.setString(count++, UtilityConvert.ConvertString(orders.getCustomerShippingEmail()));
            cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingMethodId()));
            cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingMethodName()));
            cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingAddress()));
            cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingNameAddress()));
            cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingUnitAddress()));
            cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingState()));
            cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingCity()));
            cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingDistrict()));
            cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingCountryId()));
            cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingZipCode()));
            cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingCellPhone()));
            cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingHomePhone()));
            cs.setString(count++, UtilityConvert.ConvertString(orders.getCustomerPayment()));
            cs.setString(count++, UtilityConvert.ConvertString(orders.getCustomerPaymentEmail()));
            cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentMethodId()));
            cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentMethodName()));
            cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentAddress()));
            cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentNameAddress()));
            cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentUnitAddress()));
            cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentState()));
            cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentCity()));
            cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentDistrict()));
            cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentCountryId()));
            cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentZipCode()));
            cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentCellPhone()));
            cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentHomePhone()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(orders.getShippingFee()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(orders.getGrandTotal()));
            cs.setString(count++, UtilityConvert.ConvertString(orders.getUserId()));
            cs.setInt(count++, orders.getSource());
            //delivery_date   
            String deliveryDate = (orders.getDeliveryDate()!=null && !orders.getDeliveryDate().equals(""))? orders.getDeliveryDate(): null;               
            // A null or empty delivery date is sent as SQL NULL rather than an empty string; for
            // example "" becomes null, while "2020-01-01" is passed unchanged.
            cs.setString(count++, deliveryDate);
            // executeQuery runs the whole batch; if the customer check, either insert or the final
            // select fails, an SQLException lands in the catch below.
            rs = cs.executeQuery();
            // Success does not depend on the returned identity value; reaching this line is enough
            // to return 1.
            uid = 1;
        } catch (SQLException ex) {
            // The batch runs as one statement without an explicit transaction here, so an error in
            // the orders insert can follow an already committed customer link.
            logger.error("OrdersModelSQL.addOrderWahSis : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Overwrites 52 columns of the order matching both company_id and order_id, then runs SELECT
     * 1. The return value is 1 whenever the batch executes without SQLException, even when no row
     * matched, so callers cannot tell a missing order from an updated one. order_id, company_id,
     * order_code and company_branch_id are not changed by this update.
     */
    @Override
    public int updateOrderWahSis(String company_id, String branch_id, Orders orders) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection();
            // The SET clause lists 52 columns followed by two WHERE parameters, 54 placeholders in
            // all; the binding order below must match this column order.
            cs = connection.prepareStatement(""
                    + "SET NOCOUNT ON ; "
                    + "update orders set "
                    + "[status] = ? "
                    + ",[state] = ? "
                    + ",[company_branch_name] = ? "
                    + ",[order_date] = ? "
                    + ",[customer_id] = ? "
                    + ",[customer_name] = ? "
                    + ",[order_amount] = ? "
                    + ",[promotion_id] = ? "
                    + ",[discount_code] = ? "
                    + ",[discount_percentage] = ? "
                    + ",[discount_amount] = ? "
                    + ",[order_amount_after_discount] = ? "
                    + ",[tax_rate] = ? "
                    + ",[tax_amount] = ? "
                    + ",[order_amount_included_tax] = ? "
                    + ",[created_by] = ? "
                    + ",[confirmed_by] = ? "
                    + ",[created_by_name] = ? "
                    + ",[confirmed_by_name] = ? "
                    + ",[customer_shipping] = ? "
                    + ",[customer_shipping_email]=? "
                    + ",[shipping_method_id] = ? "
                    + ",[shipping_method_name] = ? "
                    + ",[shipping_address] = ? "
                    + ",[shipping_address2] = ? "
                    + ",[shipping_unit_address] = ? "
                    + ",[shipping_state] = ? "
                    + ",[shipping_city] = ? "
                    + ",[shipping_district] = ? "
                    + ",[shipping_country_id] = ? "
                    + ",[shipping_zip_code] = ? "
                    + ",[shipping_cell_phone] = ? "
                    + ",[shipping_home_phone] = ? "
                    + ",[customer_payment] = ? "
                    + ",[customer_payment_email] = ? "
                    + ",[payment_method_id] = ? "
                    + ",[payment_method_name] = ? "
                    + ",[payment_address] = ? "
                    + ",[payment_address2] = ? "
                    + ",[payment_unit_address] = ? "
                    + ",[payment_state] = ? "
                    + ",[payment_city] = ? "
                    + ",[payment_district] = ? "
                    + ",[payment_country_id] = ? "
                    + ",[payment_zip_code] = ? "
                    + ",[payment_cell_phone] = ? "
                    + ",[payment_home_phone] = ? "
                    + ",[shipping_fee] = ? "
                    + ",[grand_total] = ? "
                    + ",[user_id] = ? "
                    + ",[source] = ? "
                    + ",[delivery_date] = ? "
                    + "where [company_id] = ? and  order_id = ? ; "
                    + "SELECT 1 as result;");
            // Parameters 1 to 52 fill the SET list in order; 53 and 54 are the WHERE company_id
            // and order_id.
            int count = 1;
            cs.setString(count++, orders.getOrderStatus());
            cs.setString(count++, orders.getOrderState());
            cs.setString(count++, orders.getCompanyBranchName());
            cs.setString(count++, orders.getOrderDate());
            cs.setLong(count++, orders.getCustomerId());
            cs.setString(count++, orders.getCustomerName());
            cs.setDouble(count++, orders.getOrderAmount());
            cs.setLong(count++, UtilityConvert.ConvertLong(orders.getPromotionId()));
            cs.setString(count++, UtilityConvert.ConvertString(orders.getDiscountType()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(orders.getDiscount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(orders.getDiscountAmount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(orders.getOrderAmountAfterDiscount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(orders.getTaxRate()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(orders.getTaxAmount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(orders.getOrderAmountIncludedTax()));
            cs.setLong(count++, UtilityConvert.ConvertLong(orders.getCreatedBy()));
            cs.setLong(count++, UtilityConvert.ConvertLong(orders.getConfirmedBy()));
            // Unlike the insert path, the string fields from here on are bound exactly as their
            // getters return them, without UtilityConvert.
            cs.setString(count++, orders.getCreatedByName());
            cs.setString(count++, orders.getConfirmedByName());
            cs.setString(count++, orders.getCustomerShipping());
            cs.setString(count++, orders.getCustomerShippingEmail());
            cs.setString(count++, orders.getShippingMethodId());
            cs.setString(count++, orders.getShippingMethodName());
            cs.setString(count++, orders.getShippingAddress());
            cs.setString(count++, orders.getShippingNameAddress());
            cs.setString(count++, orders.getShippingUnitAddress());
            cs.setString(count++, orders.getShippingState());
            cs.setString(count++, orders.getShippingCity());
            cs.setString(count++, orders.getShippingDistrict());
            cs.setString(count++, orders.getShippingCountryId());
            cs.setString(count++, orders.getShippingZipCode());
            cs.setString(count++, orders.getShippingCellPhone());
            cs.setString(count++, orders.getShippingHomePhone());
            cs.setString(count++, orders.getCustomerPayment());
            cs.setString(count++, orders.getCustomerPaymentEmail());
            cs.setString(count++, orders.getPaymentMethodId());
            cs.setString(count++, orders.getPaymentMethodName());
            cs.setString(count++, orders.getPaymentAddress());
            cs.setString(count++, orders.getPaymentNameAddress());
            cs.setString(count++, orders.getPaymentUnitAddress());
            cs.setString(count++, orders.getPaymentState());
            cs.setString(count++, orders.getPaymentCity());
            cs.setString(count++, orders.getPaymentDistrict());
            cs.setString(count++, orders.getPaymentCountryId());
            cs.setString(count++, orders.getPaymentZipCode());
            cs.setString(count++, orders.getPaymentCellPhone());
            cs.setString(count++, orders.getPaymentHomePhone());
            cs.setDouble(count++, orders.getShippingFee());
            cs.setDouble(count++, orders.getGrandTotal());
            cs.setString(count++, orders.getUserId());
            cs.setInt(count++, orders.getSource());
            //delivery_date  
            String deliveryDate = (orders.getDeliveryDate()!=null && !orders.getDeliveryDate().equals(""))? orders.getDeliveryDate(): null;      
            // Same delivery-date rule as on insert: null or empty is written as SQL NULL, which
            // clears any stored date.
            cs.setString(count++, deliveryDate);
            // The company filter comes from the argument, so an order belonging to another company
            // is left unchanged even with a matching order_id.
            cs.setString(count++, company_id);
            cs.setLong(count++, orders.getOrderId());
            // The SELECT 1 result is not read; reaching the next line sets success.
            rs = cs.executeQuery();
            uid = 1;
        } catch (SQLException ex) {
            // The log tag reads updateByID rather than the method name, so log searches for this
            // method need that tag.
            logger.error("OrdersModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Updates only the status, only the state, or both on the order matching order_id, chosen by
     * the column argument, then reads the 1 from SELECT 1 as its return value. Example: column
     * "status" runs the status-only update; "state" runs the state-only update; any other text,
     * such as "all", updates both. No company filter applies here. A null column makes the String
     * switch throw NullPointerException, which is not an SQLException and so leaves the method.
     */
    @Override
    public int updateOrderWahSisStatusById(String column, Orders orders) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            int count = 1;
            connection = SQLConnFactory.getConnection();
            // Each branch prepares its own statement and binds its parameters starting at index 1;
            // only the default branch binds three values.
            switch (column) {
                case "status": {
                    cs = connection.prepareStatement(""
                            + "SET NOCOUNT ON ; "
                            + "update orders set [status] = ? where order_id = ? ; "
                            + "SELECT 1 as result; ");
                    cs.setString(count++, orders.getOrderStatus());
                    cs.setLong(count++, orders.getOrderId());
                }
                break;
                case "state": {
                    cs = connection.prepareStatement(""
                            + "SET NOCOUNT ON ; "
                            + "update orders set [state] = ? where order_id = ? ; "
                            + "SELECT 1 as result;");
                    cs.setString(count++, orders.getOrderState());
                    cs.setLong(count++, orders.getOrderId());
                }
                break;
                // The fallback binds state before status, matching the SET order state then
                // status.
                default: {
                    cs = connection.prepareStatement(""
                            + "SET NOCOUNT ON ; "
                            + "update orders set [state] = ? ,[status] = ? where order_id = ? ; "
                            + "SELECT 1 as result;");
                    cs.setString(count++, orders.getOrderState());
                    cs.setString(count++, orders.getOrderStatus());
                    cs.setLong(count++, orders.getOrderId());
                }
                break;
            }
            // With SET NOCOUNT ON the update count is suppressed, so the first result is the
            // SELECT 1 row; uid becomes 1 whether or not any order matched, and stays -1 only if
            // no row comes back.
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("OrdersModelSQL.updateStatusById : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Deletes the order matching both company and order id, binding the order id as a string, then
     * returns the 1 from SELECT 1. The result is the same whether a row was deleted or none
     * matched; -1 means an SQLException was caught or the select returned no row.
     */
    @Override
    public int deleteOrderWahSis(String company_id, String order_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            int count = 1;
            connection = SQLConnFactory.getConnection();
            // NOCOUNT again keeps the delete's row count from being returned ahead of the SELECT
            // result that executeQuery reads.
            cs = connection.prepareStatement(""
                    + "SET NOCOUNT ON ; "
                    + "delete orders where company_id = ? and order_id = ? ; "
                    + "SELECT 1 as result; ");
            cs.setString(count++, company_id);
            // order_id is sent as text here, while the insert and update paths bind it with
            // setLong.
            cs.setString(count++, order_id);
            rs = cs.executeQuery();
            // uid takes the literal 1 from the trailing select, so this method shows only that the
            // batch ran, not that an order existed.
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("OrdersModelSQL.deleteOrderWahSis : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

}
