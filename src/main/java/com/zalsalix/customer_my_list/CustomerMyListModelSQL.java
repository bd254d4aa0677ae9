/*
 * Reads and writes rows of the customer_my_list table in SQL Server (the batches use SET NOCOUNT
 * ON, TOP and SCOPE_IDENTITY). Each call takes its own connection from SQLConnFactory and closes
 * the result set, statement and connection in finally. Each call builds a PreparedStatement and
 * binds values by position from a CustomerMyList or Customers object. Result columns are copied
 * onto CustomerMyList or CompanyMyList objects, which fill a caller-supplied object or are
 * appended to a caller-supplied list. SQL errors are logged rather than thrown, and a return of -1
 * means failure or nothing found. The search methods build a WHERE clause only from the filter
 * fields that are set, adding bind values to a list in the same order as their placeholders.
 */
package com.zalsalix.customer_my_list;

import com.zalsalix.common.PagingInfo;
import com.zalsalix.customer_service.Customers;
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

/**
 * Holds no per-call state: everything a query needs lives in local variables, so one shared
 * instance can serve every caller.
 */
public class CustomerMyListModelSQL implements CustomerMyListModel {

	/**
	 * Created lazily by getInstance and then reused for the life of the class.
	 */
	private static CustomerMyListModelSQL _instance = null;
	/**
	 * Guards only the creation of the shared instance, not the queries.
	 */
	private final static Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Public, so callers may also build separate instances besides the shared one from
	 * getInstance.
	 */
	public CustomerMyListModelSQL() {
	}

	/**
	 * Checks for null without the lock first, so later calls avoid locking. It checks again under
	 * the lock so that two threads that both saw null create only one instance. The finally
	 * releases the lock even if construction throws.
	 */
	public static CustomerMyListModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new CustomerMyListModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

        /**
         * Adds a row only when no row yet has this company_id and customer_id. Returns the new
         * identity value, or 1 when the pair already exists (the else branch). Returns -1 when the
         * batch fails or yields no row.
         */
        @Override
	public long insert(CustomerMyList customerlist) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection();

			// SET NOCOUNT ON suppresses the row-count updates, so the first result the driver sees
			// is the SELECT, which executeQuery needs.
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; "
                                                + " if(not exists(select top 1 * from customer_my_list where company_id = ? and customer_id = ? )) "
                                                + "  begin "
                                                + "      insert into customer_my_list ("
                                                + "      [company_id]"
                                                + "      ,[user_id]"
                                                + "      ,[customer_id]"
                                                + "      ,[customer_name])"
                                                + "      values (?,?,?,?);"
                                                + "      SELECT SCOPE_IDENTITY() as result;"
                                                + "  end "
                                                + "  else select 1 as result; ");
			// The first two placeholders belong to the exists check and the next four to the
			// insert values, so the company and customer ids are bound twice. Reordering the SQL
			// means reordering these calls.
			int count = 1;
                        cs.setLong(count++, customerlist.getCompanyId());
                        cs.setLong(count++, customerlist.getCustomerId());
			cs.setLong(count++, customerlist.getCompanyId());
			cs.setString(count++, customerlist.getUserId());
			cs.setLong(count++, customerlist.getCustomerId());
			cs.setString(count++, customerlist.getCustomerName());
			rs = cs.executeQuery();
			if (rs.next()) {
				// For example, if the new row receives identity 57, SCOPE_IDENTITY yields 57 and
				// getLong converts the numeric value to 57L.
				uid = rs.getLong(1);
			}
		} catch (SQLException ex) {
			logger.error("CustomerMyListModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
        
        /**
         * Overwrites every listed column of the row whose customer_my_cart_id equals
         * getCustomerCartId(), and ignores language_id. The trailing SELECT makes it return 1
         * whenever the batch runs, even if no row matched. Returns -1 on an SQL error.
         */
        @Override
	public long updateByID(String language_id,CustomerMyList customerlist) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {

			connection = SQLConnFactory.getConnection();
			cs = connection.prepareStatement(
					"SET NOCOUNT ON ; "
                                                + "update " 
                                                + " customer_my_list " 
                                                + " set "
                                                + "[package_cart_id] = ? "
                                                + ",[user_id] = ? "
                                                + ",[branch_id] = ? "
                                                + ",[package_id] = ? "
                                                + ",[item_id] = ? "
                                                + ",[item_name] = ? "
                                                + ",[price] = ? "
                                                + ",[qty_item] = ? "
                                                + ",[sub_amount] = ? "
                                                + ",[qty_package] = ? "
                                                + ",[quantity] = ? "
                                                + ",[amount] = ? "
                                                + ",[special_price] = ? "
                                                + ",[company_id] = ? "
                                                + ",[customer_id] = ? "
                                                + ",[customer_name] = ? "
					+ "where customer_my_cart_id = ? ; "
                                                + "SELECT 1 as result;");
			// There are seventeen placeholders: the sixteen SET values in column order, then the
			// key for the WHERE clause.
			int count = 1;
                        cs.setLong(count++,customerlist.getPackageCartId());
                        cs.setString(count++,customerlist.getUserId());
                        cs.setLong(count++,customerlist.getBranchId());
                        cs.setLong(count++,customerlist.getPackageId());
                        cs.setLong(count++,customerlist.getItemId());
                        cs.setString(count++,customerlist.getItemName());
                        cs.setDouble(count++,customerlist.getPrice());
                        cs.setDouble(count++,customerlist.getQtyItem());
                        cs.setDouble(count++,customerlist.getSubAmount());
                        cs.setDouble(count++,customerlist.getQtyPackage());
                        cs.setDouble(count++,customerlist.getQuantity());
                        cs.setDouble(count++,customerlist.getAmount());
                        cs.setDouble(count++,customerlist.getSpecialPrice());
                        cs.setLong(count++,customerlist.getCompanyId());
                        cs.setLong(count++,customerlist.getCustomerId());
                        cs.setString(count++,customerlist.getCustomerName());
                        // The row key comes last because its placeholder is the last one in the
                        // statement.
                        cs.setLong(count++, customerlist.getCustomerCartId());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getLong(1);
			}

		} catch (SQLException ex) {
			logger.error("CustomerMyListModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

        /**
         * Removes every row matching the company and customer pair, not a single row by its own
         * id. Returns 1 even when nothing was deleted, and -1 on an SQL error.
         */
        @Override
	public int deleteByID(CustomerMyList customerlist) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			int count = 1;

			connection = SQLConnFactory.getConnection();
			cs = connection.prepareStatement("SET NOCOUNT ON; " 
                                                + "delete  customer_my_list "
                                                + "where company_id = ? and customer_id = ? ; "
                                                + "SELECT 1 as result;");
                        cs.setLong(count++, customerlist.getCompanyId());
                        cs.setLong(count++, customerlist.getCustomerId());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("CustomerMyListModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
        
        @Override
	public int selectByID(String language_id, String customer_my_cart_id, CustomerMyList customerlist) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {

			connection = SQLConnFactory.getConnection();

			cs = connection
					.prepareStatement("SET NOCOUNT ON; select * from " 
                                                        + " customer_my_list " 
                                                        + " where [customer_my_cart_id] = ?");

			// The id is bound as the string it arrived as, not parsed to a number here.
			cs.setString(1, customer_my_cart_id);

			rs = cs.executeQuery();

			// Only the first row is read; any further matches are ignored.
			if (rs.next()) {

				customerlist.setCustomerCartId(rs.getLong("customer_my_cart_id"));
                                customerlist.setPackageCartId(rs.getLong("package_cart_id"));
                                customerlist.setUserId(rs.getString("user_id"));
                                customerlist.setBranchId(rs.getLong("branch_id"));
                                customerlist.setPackageId(rs.getLong("package_id"));
                                customerlist.setItemId(rs.getLong("item_id"));
                                customerlist.setItemName(rs.getString("item_name"));
                                customerlist.setPrice(rs.getDouble("price"));
                                customerlist.setQtyItem(rs.getDouble("qty_item"));
                                customerlist.setSubAmount(rs.getDouble("sub_amount"));
                                customerlist.setQtyPackage(rs.getDouble("qty_package"));
                                customerlist.setQuantity(rs.getDouble("quantity"));
                                customerlist.setAmount(rs.getDouble("amount"));
                                customerlist.setSpecialPrice(rs.getDouble("special_price"));
                                customerlist.setCompanyId(rs.getLong("company_id"));
                                customerlist.setCustomerId(rs.getLong("customer_id"));
                                customerlist.setCustomerName(rs.getString("customer_name"));
                                uid = 1;
			}
		} catch (Exception ex) {
			logger.error("CustomerMyListModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
        
        /**
         * Appends every row of the table to the caller's list without clearing it first. obj and
         * language_id are ignored. Returns 1 even for an empty table and -1 on any exception; rows
         * added before the failure stay in the list.
         */
        @Override
	public int selectAll(String language_id, CustomerMyList obj, List<CustomerMyList> listCustomerMyList) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {

			connection = SQLConnFactory.getConnection();
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from " 
                                                        + " customer_my_list");
			rs = cs.executeQuery();

			while (rs.next()) {
                                CustomerMyList customerlist = new CustomerMyList();
                                customerlist.setCustomerCartId(rs.getLong("customer_my_cart_id"));
                                customerlist.setPackageCartId(rs.getLong("package_cart_id"));
                                customerlist.setUserId(rs.getString("user_id"));
                                customerlist.setBranchId(rs.getLong("branch_id"));
                                customerlist.setPackageId(rs.getLong("package_id"));
                                customerlist.setItemId(rs.getLong("item_id"));
                                customerlist.setItemName(rs.getString("item_name"));
                                customerlist.setPrice(rs.getDouble("price"));
                                customerlist.setQtyItem(rs.getDouble("qty_item"));
                                customerlist.setSubAmount(rs.getDouble("sub_amount"));
                                customerlist.setQtyPackage(rs.getDouble("qty_package"));
                                customerlist.setQuantity(rs.getDouble("quantity"));
                                customerlist.setAmount(rs.getDouble("amount"));
                                customerlist.setSpecialPrice(rs.getDouble("special_price"));
                                customerlist.setCompanyId(rs.getLong("company_id"));
                                customerlist.setCustomerId(rs.getLong("customer_id"));
                                customerlist.setCustomerName(rs.getString("customer_name"));
                                listCustomerMyList.add(customerlist);
			}
			// Set after the loop, so success does not depend on finding rows.
			uid = 1;

		} catch (Exception ex) {
			logger.error("CustomerMyListModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
        
        @Override
        public int selectMyListByCustomers(String language_id, Customers obj, List<CompanyMyList> listCustomerMyList) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {

                        String condition = "";
                        // Raw list so that values of any type can be held; their order must match
                        // the order in which placeholders are added to condition.
                        ArrayList parameter = new ArrayList();
                        if (obj != null ) {
                            if (obj.getCustomerId() > 0) {
                                // Adds "and" only after an earlier condition; with this single
                                // filter the first form is always used.
                                condition += (parameter.size() > 0) ? " and c.customer_id = ? " : " c.customer_id = ? ";
                                parameter.add(obj.getCustomerId());
                            }
                            
                        }
			connection = SQLConnFactory.getConnection();
			cs = connection.prepareStatement("SET NOCOUNT ON; "
                            + " select c.company_id,com.business_model  "
                            + " from  customer_my_list as c "
                            + " left join company com on com.company_id = c.company_id and com.parent_company_id = 0 "
                            + " " + (condition.equals("") ? " " : " where " + condition) + " "
                            + " group by c.company_id,com.business_model "
                            + " ");
                        int count = 1;
                        for (int i=0;i < parameter.size(); i++) {
                            // Every value is bound as text via toString, so customer id 42 is sent
                            // as "42".
                            cs.setString(count++, parameter.get(i).toString());
                        }
			rs = cs.executeQuery();

			while (rs.next()) {
                                CompanyMyList customercart = new CompanyMyList();
                                customercart.setCompanyId(rs.getLong("company_id"));
                                customercart.setBusinessModel(rs.getString("business_model"));
                                listCustomerMyList.add(customercart);
			}
			uid = 1;

		} catch (Exception ex) {
			logger.error("CustomerCartModelSQL.selectMyListByCustomers : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
        }
        
        @Override
	public int selectAll(String language_id, CustomerMyList obj, String page_size, String page_index, List<CustomerMyList> listCustomerMyList, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// For page_index "2" and page_size "10", Lower is 10 and Upper is 21, so the strict
			// comparisons keep row numbers 11 through 20. A non-numeric string throws
			// NumberFormatException, which is caught below, and the method returns -1 without
			// querying.
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
			String condition = "";
                        // Collects bind values in exactly the order their placeholders are
                        // appended to condition, which the binding loops below rely on.
                        ArrayList parameter = new ArrayList();
			if (obj != null) {
                            
                                // Zero or negative means the filter is unset, so no numeric field
                                // can be searched for the value 0.
                                if (obj.getPackageCartId()> 0){
                                    condition += (parameter.size()>0)?" and c.package_cart_id = ? ":" c.package_cart_id = ? ";
                                    parameter.add(obj.getPackageCartId());
                                }
                                // Wrapped in % on both sides, so user id "ab" matches any user_id
                                // containing "ab".
                                if (obj.getUserId()!= null && !obj.getUserId().equals("")){
                                    condition += (parameter.size()>0)?" and c.user_id like ? ":" c.user_id like ? ";
                                    parameter.add("%"+obj.getUserId()+"%");
                                }
                                if (obj.getBranchId()> 0){
                                    condition += (parameter.size()>0)?" and c.branch_id = ? ":" c.branch_id = ? ";
                                    parameter.add(obj.getBranchId());
                                }
                                if (obj.getPackageId()> 0){
                                    condition += (parameter.size()>0)?" and c.package_id = ? ":" c.package_id = ? ";
                                    parameter.add(obj.getPackageId());
                                }
                                if (obj.getItemId()> 0){
                                    condition += (parameter.size()>0)?" and c.item_id = ? ":" c.item_id = ? ";
                                    parameter.add(obj.getItemId());
                                }
                                if (obj.getItemName()!= null && !obj.getItemName().equals("")){
                                    condition += (parameter.size()>0)?" and c.item_name like ? ":" c.item_name like ? ";
                                    parameter.add("%"+obj.getItemName()+"%");
                                }
                                // Compares doubles for exact equality, so only a stored price
                                // equal to the given one matches.
                                if (obj.getPrice()> 0){
                                    condition += (parameter.size()>0)?" and c.price = ? ":" c.price = ? ";
                                    parameter.add(obj.getPrice());
                                }
                                if (obj.getQtyItem()> 0){
                                    condition += (parameter.size()>0)?" and c.qty_item = ? ":" c.qty_item = ? ";
                                    parameter.add(obj.getQtyItem());
                                }
                                if (obj.getSubAmount()> 0){
                                    condition += (parameter.size()>0)?" and c.sub_amount = ? ":" c.sub_amount = ? ";
                                    parameter.add(obj.getSubAmount());
                                }
                                if (obj.getQtyPackage()> 0){
                                    condition += (parameter.size()>0)?" and c.qty_package = ? ":" c.qty_package = ? ";
                                    parameter.add(obj.getQtyPackage());
                                }
                                if (obj.getQuantity()> 0){
                                    condition += (parameter.size()>0)?" and c.quantity = ? ":" c.quantity = ? ";
                                    parameter.add(obj.getQuantity());
                                }
                                if (obj.getAmount()> 0){
                                    condition += (parameter.size()>0)?" and c.amount = ? ":" c.amount = ? ";
                                    parameter.add(obj.getAmount());
                                }
                                if (obj.getSpecialPrice()> 0){
                                    condition += (parameter.size()>0)?" and c.special_price = ? ":" c.special_price = ? ";
                                    parameter.add(obj.getSpecialPrice());
                                }
                                if (obj.getCompanyId()> 0){
                                    condition += (parameter.size()>0)?" and c.company_id = ? ":" c.company_id = ? ";
                                    parameter.add(obj.getCompanyId());
                                }
                                if (obj.getCustomerId()> 0){
                                    condition += (parameter.size()>0)?" and c.customer_id = ? ":" c.customer_id = ? ";
                                    parameter.add(obj.getCustomerId());
                                }
                                // Same contains match as user_id and item_name, applied to the
                                // customer name.
                                if (obj.getCustomerName()!= null && !obj.getCustomerName().equals("")){
                                    condition += (parameter.size()>0)?" and c.customer_name like ? ":" c.customer_name like ? ";
                                    parameter.add("%"+obj.getCustomerName()+"%");
                                }
			}
			connection = SQLConnFactory.getConnection();

			// first result set: the requested page; second: page and row totals
			cs = connection.prepareStatement(" SET NOCOUNT ON; "
                                                 + " select t.* "
                                                 + "  from ( "
                                                 + "         select  ROW_NUMBER() OVER (ORDER BY customer_my_cart_id asc ) as stt, "
                                                 + "             c.* "
                                                 + "         from  customer_my_list as c "
                                                 + ((condition.equals("")) ? " " : "       where " + condition) + " )"
                                                 + "    as t where t.stt > " + String.valueOf(Lower) + " and t.stt < "
                                                 + String.valueOf(Upper) + "; "
                                                 + "   select ceiling(cast(count(c.customer_my_cart_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as "
                                                 + " total_pages,count(c.customer_my_cart_id) as total_rows "
                                                 + " from customer_my_list as c "
                                                 + ((condition.equals("")) ? " " : " where " + condition));
                        // condition appears in both the page query and the count query, so the
                        // whole list is bound twice. With three filters, placeholders 1 to 3 feed
                        // the page query and 4 to 6 feed the count query.
                        int count=1;
                        for (int i=0;i < parameter.size(); i++) {
                            // Numeric filters are bound as text too, for example package id 7 as
                            // "7".
                            cs.setString(count++, parameter.get(i).toString());
                        }
                        for (int i=0;i < parameter.size(); i++) {
                            cs.setString(count++, parameter.get(i).toString());
                        }
			// Returns true when the first result is a result set, which SET NOCOUNT ON makes the
			// page query's rows.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {
					CustomerMyList customerlist = new CustomerMyList();
                                customerlist.setCustomerCartId(rs.getLong("customer_my_cart_id"));
                                customerlist.setPackageCartId(rs.getLong("package_cart_id"));
                                customerlist.setUserId(rs.getString("user_id"));
                                customerlist.setBranchId(rs.getLong("branch_id"));
                                customerlist.setPackageId(rs.getLong("package_id"));
                                customerlist.setItemId(rs.getLong("item_id"));
                                customerlist.setItemName(rs.getString("item_name"));
                                customerlist.setPrice(rs.getDouble("price"));
                                customerlist.setQtyItem(rs.getDouble("qty_item"));
                                customerlist.setSubAmount(rs.getDouble("sub_amount"));
                                customerlist.setQtyPackage(rs.getDouble("qty_package"));
                                customerlist.setQuantity(rs.getDouble("quantity"));
                                customerlist.setAmount(rs.getDouble("amount"));
                                customerlist.setSpecialPrice(rs.getDouble("special_price"));
                                customerlist.setCompanyId(rs.getLong("company_id"));
                                customerlist.setCustomerId(rs.getLong("customer_id"));
                                customerlist.setCustomerName(rs.getString("customer_name"));
					listCustomerMyList.add(customerlist);
				}
				// Moving on closes the page result set and advances to the totals from the second
				// statement.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						// For 25 matching rows and page_size 10, 25.00 / 10.00 is 2.5, and ceiling
						// gives 3 total pages.
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Success is recorded even if the totals result was missing, in which case page
				// keeps its previous values.
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("CustomerMyListModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			// rs refers to whichever result set was opened last.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
