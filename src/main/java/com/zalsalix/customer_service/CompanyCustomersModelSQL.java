/*
 * Runs company_customers reads and writes against SQL Server through a lazily created singleton.
 * Each method takes a connection from SQLConnFactory, runs one T-SQL batch and closes result set,
 * statement and connection in finally, so nothing is held between calls. Batches start with SET
 * NOCOUNT ON so a write's row count is not returned as a result, leaving the trailing SELECT as
 * the result set executeQuery reads. Each method returns -1 when it catches an exception.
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

public class CompanyCustomersModelSQL implements CompanyCustomersModel {
	private static CompanyCustomersModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Same double-checked creation as the handler: the second null test under the lock keeps
	 * racing first calls from building two models.
	 */
	public static CompanyCustomersModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new CompanyCustomersModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Binds the five columns in placeholder order and returns the identity SCOPE_IDENTITY reports
	 * for this insert, the new row's company_customer_id. favorite is not written, and a batch
	 * that yields no row leaves -1.
	 */
	@Override
	public int insert(CompanyCustomers companycustomers) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			cs = connection.prepareStatement("SET NOCOUNT ON;" +
					 " insert into company_customers( " +
					 " [customer_id] " +
					 " ,[company_id] " +
					 " ,[branch_id] " +
					 " ,[customer_type_id],card_number) " +
					 " values (?,?,?,?,?); " +
					 " SELECT SCOPE_IDENTITY() as result;");

			// count advances after each bind, so adding a column means adding its placeholder at
			// the same position in both the column list and these calls.
			int count = 1;
			cs.setLong(count++, companycustomers.getCustomerId());
			cs.setLong(count++, companycustomers.getCompanyId());
			cs.setLong(count++, companycustomers.getBranchId());
			cs.setInt(count++, companycustomers.getCustomerTypeId());
			cs.setString(count++, companycustomers.getCardNumber());

	
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}

		} catch (SQLException ex) {
			logger.error("CompanyCustomersModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Upserts the favorite flag for a customer-company pair: with no row yet it inserts
	 * customer_id, company_id and favorite and returns the new identity; otherwise it sets
	 * favorite on every matching row and returns 1.
	 */
	@Override
	public int customerFavorite(CompanyCustomers companycustomers) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			cs = connection.prepareStatement("SET NOCOUNT ON; " +
				" if(not exists(select top 1 * from company_customers where customer_id = ? and company_id = ? )) " +
                " begin " +
				"    insert into company_customers( " +
				"    [customer_id] " +
				"    ,[company_id] " +
				"    ,[favorite]) " +
				"    values (?,?,?); " +
				"    SELECT SCOPE_IDENTITY() as result; " +
                " end " +
                " else " +
                " begin " +
				"    update company_customers " +
				"    set [favorite] = ? " +
				"    where customer_id = ? and company_id = ?; " +
				"    select 1 as result; " +
                " end " );

			// Placeholders are numbered across the whole batch, so both branches are bound even
			// though only one runs: customer 7, company 3, favorite 1 binds 7, 3 for the exists
			// test, 7, 3, 1 for the insert and 1, 7, 3 for the update.
			int count = 1;
                        cs.setLong(count++, companycustomers.getCustomerId());
                        cs.setLong(count++, companycustomers.getCompanyId());
			cs.setLong(count++, companycustomers.getCustomerId());
			cs.setLong(count++, companycustomers.getCompanyId());
			cs.setInt(count++, companycustomers.getFavorite());
			cs.setInt(count++, companycustomers.getFavorite());
                        cs.setLong(count++, companycustomers.getCustomerId());
                        cs.setLong(count++, companycustomers.getCompanyId());

	
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}

		} catch (SQLException ex) {
			logger.error("CompanyCustomersModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Overwrites all five columns of the row named by company_customer_id with the record's
	 * values, so fields a request omitted become 0 or an empty string. The trailing SELECT 1 makes
	 * it return 1 whenever the batch runs, matched row or not.
	 */
	@Override
	public int updateByID(CompanyCustomers companycustomers) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			cs = connection.prepareStatement("SET NOCOUNT ON ; " +
					 " update company_customers set " +
					 " [customer_id] = ? " +
					 " ,[company_id] = ? " +
					 " ,[branch_id] = ? " +
					 " ,[customer_type_id] = ? " +
					 " ,[card_number] = ? " +
					 " where company_customer_id = ? ; " +
					 " SELECT 1 as result;");

			int count = 1;
			cs.setLong(count++, companycustomers.getCustomerId());
			cs.setLong(count++, companycustomers.getCompanyId());
			cs.setLong(count++, companycustomers.getBranchId());
			cs.setInt(count++, companycustomers.getCustomerTypeId());
			cs.setString(count++, companycustomers.getCardNumber());


			// The key is the last placeholder because the where clause follows the set list.
			cs.setLong(count++, companycustomers.getCompanyCustomerId());




			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}

		} catch (SQLException ex) {
			logger.error("CompanyCustomersModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Deletes by company_customer_id and, through SELECT 1, returns 1 whether or not a row was
	 * removed; the id is bound as a string exactly as the request gave it.
	 */
	@Override
	public int deleteByID(String company_customer_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			cs = connection.prepareStatement("SET NOCOUNT ON;" + 
				 " delete company_customers" + 
				 " where [company_customer_id] = ? ; " + 
				 " SELECT 1 as result;");

			cs.setString(1, company_customer_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}

		} catch (SQLException ex) {
			logger.error("CompanyCustomersModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Finds a customer's link within one company. The left joins keep the row when the company or
	 * a translation is missing, leaving those names null; the language test sits in the join, so a
	 * missing translation drops only the name. top 1 with no order by takes any one row if the
	 * pair repeats. Returns 1 when found, -2 when not, -1 on error.
	 */
	@Override
	public int selectByID(String language_id,String company_id,String customer_id, CompanyCustomers companycustomers) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			cs = connection.prepareStatement("SET NOCOUNT ON; select top 1 " + "c.*,m.master_name_01 as customer_type_name,com.company_name" + " from company_customers as c " + " left join company com on com.company_id = c.company_id " + " left join master_multi_language m on m.master_id = c.customer_type_id and m.language_id = ? " + " and m.master_table='customer_types' " + " where c.[company_id] = ? and [customer_id] = ?");

			// language_id is parameter 1 because its placeholder appears in the join, before the
			// two in the where clause.
			cs.setString(1, language_id);
			cs.setString(2,company_id);
			cs.setString(3, customer_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				companycustomers.setCompanyCustomerId(rs.getLong("company_customer_id"));
				companycustomers.setCustomerId(rs.getLong("customer_id"));
				companycustomers.setCompanyId(rs.getLong("company_id"));
				companycustomers.setCompanyName(rs.getString("company_name"));
				companycustomers.setBranchId(rs.getLong("branch_id"));
				companycustomers.setCustomerTypeId(rs.getInt("customer_type_id"));
				companycustomers.setCustomerTypeName(rs.getString("customer_type_name"));
				// favorite is not read, so the record keeps whatever favorite it had before the
				// call.
				companycustomers.setCardNumber(rs.getString("card_number"));
				uid = 1;
			}
			else
				uid = -2;
		} catch (Exception ex) {
			logger.error("CompanyCustomersModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Loads one link by company_customer_id with the same joins and mapping as the other overload,
	 * but leaves -1 when no row matches, so not-found and failure look alike.
	 */
	@Override
	public int selectByID(String language_id, String company_customer_id, CompanyCustomers companycustomers) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					 + "select "
					 + "c.*,m.master_name_01 as customer_type_name,com.company_name"
					 + " from company_customers as c "
					 + " left join company com on com.company_id = c.company_id "
					 + " left join master_multi_language m on m.master_id = c.customer_type_id "
					 + "and m.language_id = ? "
					 + "and m.master_table='customer_types' "
					 + "where c.[company_customer_id] = ?");
			cs.setString(1, language_id);
			cs.setString(2, company_customer_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				companycustomers.setCompanyCustomerId(rs.getLong("company_customer_id"));
				companycustomers.setCustomerId(rs.getLong("customer_id"));
				companycustomers.setCompanyId(rs.getLong("company_id"));
				companycustomers.setCompanyName(rs.getString("company_name"));
				companycustomers.setBranchId(rs.getLong("branch_id"));
				companycustomers.setCustomerTypeId(rs.getInt("customer_type_id"));
				companycustomers.setCustomerTypeName(rs.getString("customer_type_name"));
				companycustomers.setCardNumber(rs.getString("card_number"));
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("CompanyCustomersModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/**
	 * Loads every link, sorted by company name then type name, appending to the caller's list
	 * without clearing it. It returns 1 even for zero rows; after an error it returns -1, and rows
	 * already read stay in the list.
	 */
	@Override
	public int selectAll(String language_id, List<CompanyCustomers> listCompanyCustomers) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			cs = connection.prepareStatement("SET NOCOUNT ON; " + " select " + "     c.*, " + "    m.master_name_01 as customer_type_name, " + "    com.company_name " + " from " + "    company_customers as c " + "    left join company com on com.company_id = c.company_id " + "    left join master_multi_language m on m.master_id = c.customer_type_id and m.language_id = ? " + " and m.master_table='customer_types' " + " order by " + "    com.company_name , m.master_name_01 ");

			cs.setString(1, language_id);
			rs = cs.executeQuery();
			while (rs.next()) {
				CompanyCustomers companycustomers = new CompanyCustomers();
				companycustomers.setCompanyCustomerId(rs.getLong("company_customer_id"));
				companycustomers.setCustomerId(rs.getLong("customer_id"));
				companycustomers.setCompanyId(rs.getLong("company_id"));
				companycustomers.setCompanyName(rs.getString("company_name"));
				companycustomers.setBranchId(rs.getLong("branch_id"));
				companycustomers.setCustomerTypeId(rs.getInt("customer_type_id"));
				companycustomers.setCustomerTypeName(rs.getString("customer_type_name"));
				companycustomers.setCardNumber(rs.getString("card_number"));
				listCompanyCustomers.add(companycustomers);
			}

			uid = 1;
		} catch (Exception ex) {
			logger.error("CompanyCustomersModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

}
