/*
 * Stores, changes, deletes and reads rows of the customer_my_cart table through JDBC, using one
 * shared instance handed out by getInstance. Each method takes a connection from SQLConnFactory,
 * runs a T-SQL batch that starts with SET NOCOUNT ON, maps columns to or from CustomerMyCart
 * fields, and closes the result set, statement and connection in a finally block. Errors are
 * logged and never rethrown, so callers learn the outcome only from the return value, which stays
 * -1 unless the method reaches its success point. The list methods append to a list the caller
 * supplies, and the paged selectAll also fills a PagingInfo with totals.
 */
package com.zalsalix.customer_my_cart;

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

public class CustomerMyCartModelSQL implements CustomerMyCartModel{
	
	/**
	 * Created lazily on the first getInstance call and then returned to every caller.
	 */
	private static CustomerMyCartModelSQL _instance = null;
	/**
	 * Guards the creation of _instance so that concurrent first calls build only one object.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	
	public static CustomerMyCartModelSQL getInstance() throws IOException{
		
		// The outer null check skips locking once the instance exists. The inner check stops a
		// thread that waited on the lock from building a second instance after another thread has
		// already built one.
		if(_instance == null) {
			createLock_.lock();
			try {
				if(_instance == null)
					_instance = new CustomerMyCartModelSQL();
			} finally {
				// Unlocking in finally releases the lock even if the constructor throws.
				createLock_.unlock();
			}
		}
		
		return _instance;
	}
	
	/**
	 * Returns the identity generated for the new row, or -1 if a SQLException occurs or no
	 * identity row comes back.
	 */
	public long insert(CustomerMyCart customercart)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try
		{
			connection = SQLConnFactory.getConnection();
			// SET NOCOUNT ON suppresses the insert's update count, so the first result the driver
			// sees is the SCOPE_IDENTITY select, which executeQuery requires.
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ " insert into  customer_my_cart ([package_cart_id]"
					+ " ,[user_id]"
					+ " ,[branch_id]"
					+ " ,[package_id]"
					+ " ,[item_id]"
					+ " ,[item_name]"
					+ " ,[price]"
					+ " ,[qty_item]"
					+ " ,[sub_amount]"
					+ " ,[qty_package]"
					+ " ,[quantity]"
					+ " ,[amount]"
					+ " ,[special_price]"
					+ " ,[company_id]"
					+ " ,[customer_id]"
					+ " ,[customer_name]) "
					+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
					+ " SELECT SCOPE_IDENTITY() as result;");
					// Placeholders are bound in the order of the column list, indexes 1 to 16.
					// Adding or moving a column means changing both lists together.
					int count = 1;
						cs.setLong(count ++, customercart.getPackageCartId());
						cs.setString(count ++, customercart.getUserId());
						cs.setLong(count ++, customercart.getBranchId());
						cs.setLong(count ++, customercart.getPackageId());
						cs.setLong(count ++, customercart.getItemId());
						cs.setString(count ++, customercart.getItemName());
						cs.setDouble(count ++, customercart.getPrice());
						cs.setDouble(count ++, customercart.getQtyItem());
						cs.setDouble(count ++, customercart.getSubAmount());
						cs.setDouble(count ++, customercart.getQtyPackage());
						cs.setDouble(count ++, customercart.getQuantity());
						cs.setDouble(count ++, customercart.getAmount());
						cs.setDouble(count ++, customercart.getSpecialPrice());
						cs.setLong(count ++, customercart.getCompanyId());
						cs.setLong(count ++, customercart.getCustomerId());
						cs.setString(count ++, customercart.getCustomerName());
			rs = cs.executeQuery();

			if (rs.next()) {
				// SCOPE_IDENTITY comes back as a numeric value, and getLong converts it to the id.
				uid = rs.getLong(1);
				}
			}
			catch (SQLException ex) {
				logger.error("CustomerMyCartModelSQL.insert : " + ex.getMessage(), ex);
		    }
			finally {
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			return uid;
		}

	/**
	 * Updates the row whose id is customercart.getCustomerMyCartId(). The trailing SELECT 1 runs
	 * whether or not any row matched, so the method returns 1 for a missing id too, and -1 only
	 * when a SQLException occurs.
	 */
	public long updateByID(String language_id ,CustomerMyCart customercart){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try
		{
			connection = SQLConnFactory.getConnection();
			cs = connection.prepareStatement("SET NOCOUNT ON ; update  customer_my_cart "
					+ " set [package_cart_id] = ? "
					+ " ,[user_id] = ? "
					+ " ,[branch_id] = ? "
					+ " ,[package_id] = ? "
					+ " ,[item_id] = ? "
					+ " ,[item_name] = ? "
					+ " ,[price] = ? "
					+ " ,[qty_item] = ? "
					+ " ,[sub_amount] = ? "
					+ " ,[qty_package] = ? "
					+ " ,[quantity] = ? "
					+ " ,[amount] = ? "
					+ " ,[special_price] = ? "
					+ " ,[company_id] = ? "
					+ " ,[customer_id] = ? "
					+ " ,[customer_name] = ? "
					+ " where customer_my_cart_id = ? ; "
					+ " SELECT 1 as result;");
			// There are 17 parameters: the 16 column values in set-clause order, then the id for
			// the where clause.
			int count = 1;
						cs.setLong(count ++, customercart.getPackageCartId());
						cs.setString(count ++, customercart.getUserId());
						cs.setLong(count ++, customercart.getBranchId());
						cs.setLong(count ++, customercart.getPackageId());
						cs.setLong(count ++, customercart.getItemId());
						cs.setString(count ++, customercart.getItemName());
						cs.setDouble(count ++, customercart.getPrice());
						cs.setDouble(count ++, customercart.getQtyItem());
						cs.setDouble(count ++, customercart.getSubAmount());
						cs.setDouble(count ++, customercart.getQtyPackage());
						cs.setDouble(count ++, customercart.getQuantity());
						cs.setDouble(count ++, customercart.getAmount());
						cs.setDouble(count ++, customercart.getSpecialPrice());
						cs.setLong(count ++, customercart.getCompanyId());
						cs.setLong(count ++, customercart.getCustomerId());
						cs.setString(count ++, customercart.getCustomerName());
						cs.setLong(count ++, customercart.getCustomerMyCartId());
			rs = cs.executeQuery();

			if (rs.next()) {
				uid = rs.getLong(1);
				}
			}
			catch (SQLException ex) {
				logger.error("CustomerMyCartModelSQL.updateByID : " + ex.getMessage(), ex);
		    }
			finally {
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			return uid;
		}

	/**
	 * The trailing SELECT 1 does not depend on the delete, so the method returns 1 even when no
	 * row had that id, and -1 only on a SQLException. The id is bound as a string and compared to
	 * the column by the server.
	 */
	public int deleteByID(String customer_my_cart_id){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			connection = SQLConnFactory.getConnection();
			cs = connection.prepareStatement("SET NOCOUNT ON; delete  customer_my_cart where [customer_my_cart_id] = ? "
					+ " ; SELECT 1 as result;");
			cs.setString(1, customer_my_cart_id);
			rs = cs.executeQuery();

			if (rs.next()) {
				uid = rs.getInt(1);
				}
			}
			catch (SQLException ex) {
				logger.error("CustomerMyCartModelSQL.deleteByID : " + ex.getMessage(), ex);
		    }
			finally {
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			return uid;
		}

	/**
	 * Fills the caller's customercart with the matching row and returns 1. It returns -1 if no row
	 * matches or any exception occurs, and in the no-match case the object is left unchanged.
	 */
	public int selectByID(String language_id, String customer_my_cart_id, CustomerMyCart customercart){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			connection = SQLConnFactory.getConnection();
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from  customer_my_cart where [customer_my_cart_id] = ?");
			cs.setString(1, customer_my_cart_id);
			rs = cs.executeQuery();

			// Only the first row is read, so a duplicate id would still fill a single object.
			if (rs.next()) {
						customercart.setCustomerMyCartId(rs.getLong("customer_my_cart_id"));
						customercart.setPackageCartId(rs.getLong("package_cart_id"));
						customercart.setUserId(rs.getString("user_id"));
						customercart.setBranchId(rs.getLong("branch_id"));
						customercart.setPackageId(rs.getLong("package_id"));
						customercart.setItemId(rs.getLong("item_id"));
						customercart.setItemName(rs.getString("item_name"));
						customercart.setPrice(rs.getDouble("price"));
						customercart.setQtyItem(rs.getDouble("qty_item"));
						customercart.setSubAmount(rs.getDouble("sub_amount"));
						customercart.setQtyPackage(rs.getDouble("qty_package"));
						customercart.setQuantity(rs.getDouble("quantity"));
						customercart.setAmount(rs.getDouble("amount"));
						customercart.setSpecialPrice(rs.getDouble("special_price"));
						customercart.setCompanyId(rs.getLong("company_id"));
						customercart.setCustomerId(rs.getLong("customer_id"));
						customercart.setCustomerName(rs.getString("customer_name"));
					uid = 1;
				}
			}
			catch (Exception ex) {
				logger.error("CustomerMyCartModelSQL.selectByID : " + ex.getMessage(), ex);
		    }
			finally {
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			return uid;
		}

	/**
	 * Filters only by company and customer, and only when each id is above zero, so a null or
	 * zero-filled obj lists every row. Rows are appended without clearing the list first.
	 */
	public int selectAll(String language_id, CustomerMyCart obj, List<CustomerMyCart> listCustomerMyCart){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			String condition = "";
			ArrayList<Object> parameter = new ArrayList<>();
			if(obj!=null){
				if(obj.getCompanyId()>0){
					// The " and " prefix depends on whether a parameter was already added. For
					// example, company 5 and customer 9 give " c.company_id = ?  and c.customer_id
					// = ? " with parameters [5, 9].
					condition += parameter.size() > 0 ? " and c.company_id = ? " : " c.company_id = ? ";
					parameter.add(obj.getCompanyId());
				}
				if(obj.getCustomerId()>0){
					condition += parameter.size() > 0 ? " and c.customer_id = ? " : " c.customer_id = ? ";
					parameter.add(obj.getCustomerId());
				}
			}
			connection = SQLConnFactory.getConnection();
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ " select c.* "
					+ " from  customer_my_cart as c "
					+ "  " + (condition.equals("") ? " " : " where " + condition) + " "
					);
			int count = 1;
			// Each value is bound as a string through toString in the same order the placeholders
			// were appended, and the server converts it to the column type.
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			rs = cs.executeQuery();
			while (rs.next()) {
				CustomerMyCart customercart = new CustomerMyCart();
						customercart.setCustomerMyCartId(rs.getLong("customer_my_cart_id"));
						customercart.setPackageCartId(rs.getLong("package_cart_id"));
						customercart.setUserId(rs.getString("user_id"));
						customercart.setBranchId(rs.getLong("branch_id"));
						customercart.setPackageId(rs.getLong("package_id"));
						customercart.setItemId(rs.getLong("item_id"));
						customercart.setItemName(rs.getString("item_name"));
						customercart.setPrice(rs.getDouble("price"));
						customercart.setQtyItem(rs.getDouble("qty_item"));
						customercart.setSubAmount(rs.getDouble("sub_amount"));
						customercart.setQtyPackage(rs.getDouble("qty_package"));
						customercart.setQuantity(rs.getDouble("quantity"));
						customercart.setAmount(rs.getDouble("amount"));
						customercart.setSpecialPrice(rs.getDouble("special_price"));
						customercart.setCompanyId(rs.getLong("company_id"));
						customercart.setCustomerId(rs.getLong("customer_id"));
						customercart.setCustomerName(rs.getString("customer_name"));

				listCustomerMyCart.add(customercart);				
			}
			// Set after the loop, so an empty result still returns 1.
			uid = 1;
			}
			catch (Exception ex) {
				logger.error("CustomerMyCartModelSQL.selectAll : " + ex.getMessage(), ex);
		    }
			finally {
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			return uid;
		}
	
	/**
	 * Returns one CompanyMyCart per distinct company_id among the filtered cart rows, with only
	 * companyId set. The filters are the same company and customer rules as in the unpaged
	 * selectAll.
	 */
	public int selectMyCart(String language_id, CustomerMyCart obj, List<CompanyMyCart> listCustomerMyCart){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			String condition = "";
			ArrayList<Object> parameter = new ArrayList<>();
			if(obj!=null){
				if(obj.getCompanyId()>0){
					condition += parameter.size() > 0 ? " and c.company_id = ? " : " c.company_id = ? ";
					parameter.add(obj.getCompanyId());
				}
				if(obj.getCustomerId()>0){
					condition += parameter.size() > 0 ? " and c.customer_id = ? " : " c.customer_id = ? ";
					parameter.add(obj.getCustomerId());
				}
			}
			connection = SQLConnFactory.getConnection();
			// One row per company that has items in the cart
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ " select c.company_id "
					+ " from  customer_my_cart as c "
					+ "  " + (condition.equals("") ? " " : " where " + condition) + " "
					+ " group by company_id "
					);
			int count = 1;
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			rs = cs.executeQuery();
			while (rs.next()) {
				CompanyMyCart customercart = new CompanyMyCart();
						customercart.setCompanyId(rs.getLong("company_id"));

				listCustomerMyCart.add(customercart);				
			}
			uid = 1;
			}
			catch (Exception ex) {
				logger.error("CustomerMyCartModelSQL.selectAll : " + ex.getMessage(), ex);
		    }
			finally {
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			return uid;
		}

	/**
	 * Fills listCustomerMyCart with one page of filtered rows ordered by customer_my_cart_id, and
	 * fills page with the total page and row counts. Returns 1 once the first result set has been
	 * read, and -1 otherwise.
	 */
	public int selectAll(String language_id,CustomerMyCart obj,String page_size, String page_index, List<CustomerMyCart> listCustomerMyCart,PagingInfo page){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			// page_index counts from 1, and rows are kept when Lower < stt < Upper. For example,
			// page_index 3 and page_size 10 give Lower 20 and Upper 31, which keeps rows 21 to 30.
			// A non-numeric value throws NumberFormatException, which the catch below turns into
			// -1.
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
			String condition = "";
			ArrayList<Object> parameter = new ArrayList<>();
			if(obj!=null){
				// Numeric fields filter by equality only when greater than zero, so a zero value
				// cannot be used as a filter.
				if(obj.getPackageCartId()>0){
					condition += parameter.size() > 0 ? " and c.package_cart_id = ? " : " c.package_cart_id = ? ";
					parameter.add(obj.getPackageCartId());
				}
				// Text fields use LIKE with the value wrapped in %, which matches any row
				// containing it. For example, "ann" becomes "%ann%".
				if(obj.getUserId() != null && !obj.getUserId().equals("") ){
					condition += parameter.size() > 0 ? " and c.user_id like ? " : " c.user_id like ? ";
					parameter.add("%" + obj.getUserId() + "%");
				}
				if(obj.getBranchId()>0){
					condition += parameter.size() > 0 ? " and c.branch_id = ? " : " c.branch_id = ? ";
					parameter.add(obj.getBranchId());
				}
				if(obj.getPackageId()>0){
					condition += parameter.size() > 0 ? " and c.package_id = ? " : " c.package_id = ? ";
					parameter.add(obj.getPackageId());
				}
				if(obj.getItemId()>0){
					condition += parameter.size() > 0 ? " and c.item_id = ? " : " c.item_id = ? ";
					parameter.add(obj.getItemId());
				}
				if(obj.getItemName() != null && !obj.getItemName().equals("") ){
					condition += parameter.size() > 0 ? " and c.item_name like ? " : " c.item_name like ? ";
					parameter.add("%" + obj.getItemName() + "%");
				}
				if(obj.getPrice()>0){
					condition += parameter.size() > 0 ? " and c.price = ? " : " c.price = ? ";
					parameter.add(obj.getPrice());
				}
				if(obj.getQtyItem()>0){
					condition += parameter.size() > 0 ? " and c.qty_item = ? " : " c.qty_item = ? ";
					parameter.add(obj.getQtyItem());
				}
				if(obj.getSubAmount()>0){
					condition += parameter.size() > 0 ? " and c.sub_amount = ? " : " c.sub_amount = ? ";
					parameter.add(obj.getSubAmount());
				}
				if(obj.getQtyPackage()>0){
					condition += parameter.size() > 0 ? " and c.qty_package = ? " : " c.qty_package = ? ";
					parameter.add(obj.getQtyPackage());
				}
				if(obj.getQuantity()>0){
					condition += parameter.size() > 0 ? " and c.quantity = ? " : " c.quantity = ? ";
					parameter.add(obj.getQuantity());
				}
				if(obj.getAmount()>0){
					condition += parameter.size() > 0 ? " and c.amount = ? " : " c.amount = ? ";
					parameter.add(obj.getAmount());
				}
				if(obj.getSpecialPrice()>0){
					condition += parameter.size() > 0 ? " and c.special_price = ? " : " c.special_price = ? ";
					parameter.add(obj.getSpecialPrice());
				}
				if(obj.getCompanyId()>0){
					condition += parameter.size() > 0 ? " and c.company_id = ? " : " c.company_id = ? ";
					parameter.add(obj.getCompanyId());
				}
				if(obj.getCustomerId()>0){
					condition += parameter.size() > 0 ? " and c.customer_id = ? " : " c.customer_id = ? ";
					parameter.add(obj.getCustomerId());
				}
				if(obj.getCustomerName() != null && !obj.getCustomerName().equals("") ){
					condition += parameter.size() > 0 ? " and c.customer_name like ? " : " c.customer_name like ? ";
					parameter.add("%" + obj.getCustomerName() + "%");
				}

			}
			connection = SQLConnFactory.getConnection();
			// The batch holds two queries. The first numbers the filtered rows with ROW_NUMBER as
			// stt and keeps the page window. The second counts the filtered rows and gets total
			// pages as the ceiling of count divided by page_size, so 25 rows with size 10 give 3
			// pages.
			cs = connection.prepareStatement(" SET NOCOUNT ON;  "
					+ " select t.*  "
					+ " from (  "
					+ "        select  ROW_NUMBER() OVER (ORDER BY customer_my_cart_id asc ) as stt,  "
					+ "             c.*  "
					+ "        from  customer_my_cart as c "
					+ (condition.equals("") ? " " : "       where " + condition) + " ) as t  "
					+ "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; "
					+ "  select ceiling(cast(count(c.customer_my_cart_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.customer_my_cart_id) as total_rows "
					+ " from  customer_my_cart as c "
					+ (condition.equals("") ? " " : " where " + condition));

			// The condition appears twice in the batch, once per query, so the parameters are
			// bound twice. With two filters, indexes 1 and 2 feed the page query and 3 and 4 feed
			// the count query.
			int count = 1;
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			// execute returns true only when the first result is a result set, which SET NOCOUNT
			// ON makes the page query.
			boolean kq = cs.execute();
			if(kq == true) {
				rs = cs.getResultSet();
				while (rs.next()) {
					CustomerMyCart customercart = new CustomerMyCart();
						customercart.setCustomerMyCartId(rs.getLong("customer_my_cart_id"));
						customercart.setPackageCartId(rs.getLong("package_cart_id"));
						customercart.setUserId(rs.getString("user_id"));
						customercart.setBranchId(rs.getLong("branch_id"));
						customercart.setPackageId(rs.getLong("package_id"));
						customercart.setItemId(rs.getLong("item_id"));
						customercart.setItemName(rs.getString("item_name"));
						customercart.setPrice(rs.getDouble("price"));
						customercart.setQtyItem(rs.getDouble("qty_item"));
						customercart.setSubAmount(rs.getDouble("sub_amount"));
						customercart.setQtyPackage(rs.getDouble("qty_package"));
						customercart.setQuantity(rs.getDouble("quantity"));
						customercart.setAmount(rs.getDouble("amount"));
						customercart.setSpecialPrice(rs.getDouble("special_price"));
						customercart.setCompanyId(rs.getLong("company_id"));
						customercart.setCustomerId(rs.getLong("customer_id"));
						customercart.setCustomerName(rs.getString("customer_name"));

					listCustomerMyCart.add(customercart);				
				}
				// getMoreResults moves to the count query's result and closes the current
				// ResultSet.
				kq = cs.getMoreResults();
				if (kq == true ) {
					rs = cs.getResultSet();
					// Set total pages and total rows
					while (rs.next()) {
						// The count query yields a single row, so this loop sets the totals once.
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Reached whenever the page result was read, even if the count result is absent
				// and page keeps its earlier values.
				uid = 1;
			}
			
			}
			catch (Exception ex) {
				logger.error("CustomerMyCartModelSQL.selectAll : " + ex.getMessage(), ex);
		    }
			finally {
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			return uid;
		}

}
