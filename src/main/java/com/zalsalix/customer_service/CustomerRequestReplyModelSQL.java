/*
 * Implements reply storage with T-SQL batches. Each method borrows a connection from
 * SQLConnFactory, runs one prepared batch, reads at most one result set, and closes the result
 * set, statement and connection in finally. Failures are logged and reported as -1 instead of
 * being thrown. A single instance is created lazily under a lock.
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

public class CustomerRequestReplyModelSQL implements CustomerRequestReplyModel {
	private static CustomerRequestReplyModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * The check inside the lock is repeated so that concurrent first callers share one instance.
	 */
	public static CustomerRequestReplyModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new CustomerRequestReplyModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Returns the new row's identity, or -1 when the batch fails or yields no row. SET NOCOUNT ON
	 * suppresses the insert's row-count result, so executeQuery's first result is the
	 * SCOPE_IDENTITY select, which gives the identity generated by this insert.
	 */
	@Override
	public int insert(CustomerRequestReply customerrequestreply) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection();
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; " 
			+ " insert into customer_request_reply" 
			+ "( [customer_request_id]" 
			+ " ,[reply_by_id]" 
				+ " ,[reply_by_name]"
			+ " ,[star_rate]" 
			+ " ,[subject]" 
			+ " ,[comment]" 
			+ " ,[reply_date]" 
			+ " ,[is_approved]" 
			+ " ,[approved_by]" 
			+ " ,[answer_by]" 
			+ ")" 
			+ "  values (?,?,?,?,?,?,?,?,?,?);"
			+ "  SELECT SCOPE_IDENTITY() as result;");
			
			// Placeholders are bound in the same order as the column list: customer_request_id is
			// 1 and answer_by is 10. Reordering either side without the other stores values in the
			// wrong columns.
			int count = 1;
			cs.setLong(count++, customerrequestreply.getCustomerRequestId());
			cs.setLong(count++, customerrequestreply.getReplyById());
			cs.setString(count++, customerrequestreply.getReplyByName());
			cs.setDouble(count++, customerrequestreply.getStarRate());
			cs.setString(count++, customerrequestreply.getSubject());
			cs.setString(count++, customerrequestreply.getComment());
			cs.setString(count++, customerrequestreply.getReplyDate());
			cs.setInt(count++, customerrequestreply.getIsApproved());
			cs.setLong(count++, customerrequestreply.getApprovedBy());
			cs.setInt(count++, customerrequestreply.getAnswerBy());

			rs = cs.executeQuery();
			// No result row leaves uid at -1, which the handler reads as failure.
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("CustomerRequestReplyModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;

	}

	/**
	 * Overwrites all ten data columns of the row matched by customer_request_reply_id. The
	 * trailing SELECT 1 makes the return value 1 whenever the batch runs, whether or not any row
	 * matched.
	 */
	@Override
	public int updateByID(CustomerRequestReply customerrequestreply) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			cs = connection.prepareStatement("SET NOCOUNT ON ; update customer_request_reply set"
					+ " [customer_request_id] = ?" 
					+ " ,[reply_by_id] = ?" 
							+ " ,[reply_by_name] = ?" 
					+ " ,[star_rate] = ?" 
							+ " ,[subject] = ?" 
					+ " ,[comment] = ?" 
							+ " ,[reply_date] = ?" 
					+ " ,[is_approved] = ?" 
							+ " ,[approved_by] = ?" 
					+ " ,[answer_by] = ?"				
					+ " where customer_request_reply_id = ? ;"
					+ " SELECT 1 as result;");

			int count = 1;
			cs.setLong(count++, customerrequestreply.getCustomerRequestId());
			cs.setLong(count++, customerrequestreply.getReplyById());
			cs.setString(count++, customerrequestreply.getReplyByName());
			cs.setDouble(count++, customerrequestreply.getStarRate());
			cs.setString(count++, customerrequestreply.getSubject());
			cs.setString(count++, customerrequestreply.getComment());
			cs.setString(count++, customerrequestreply.getReplyDate());
			cs.setInt(count++, customerrequestreply.getIsApproved());
			cs.setLong(count++, customerrequestreply.getApprovedBy());
			cs.setInt(count++, customerrequestreply.getAnswerBy());				
			// The id is bound last because its WHERE placeholder follows the ten SET placeholders,
			// making it parameter 11.
			cs.setLong(count++, customerrequestreply.getCustomerRequestReplyId());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error( "CustomerRequestReplyModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * The id is bound as a string. As with update, SELECT 1 returns 1 whenever the delete ran,
	 * even when no row had that id.
	 */
	@Override
	public int deleteByID(String customer_request_reply_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			cs = connection.prepareStatement("SET NOCOUNT ON; delete customer_request_reply where"
					+ " [customer_request_reply_id] = ? ; SELECT 1 as result;");
			cs.setString(1, customer_request_reply_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error( "CustomerRequestReplyModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Copies the first matching row into the caller's object and returns 1, or returns -1 when
	 * nothing matches. Catching Exception rather than only SQLException means a failed column read
	 * also yields -1. In that case the object may already be partly filled.
	 */
	@Override
	public int selectByID(String customer_request_reply_id, CustomerRequestReply customerrequestreply) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; select * from customer_request_reply where"
							+ " [customer_request_reply_id] = ?");
			cs.setString(1, customer_request_reply_id);
			rs = cs.executeQuery();

			if (rs.next()) {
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
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error( "CustomerRequestReplyModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Appends every row to the caller's list without clearing it first. Rows already appended stay
	 * in the list if a later row fails, even though the method then returns -1.
	 */
	@Override
	public int selectAll(List<CustomerRequestReply> listCustomerRequestReply) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			cs = connection
					.prepareStatement("SET NOCOUNT ON; select * from  customer_request_reply ; ");
			rs = cs.executeQuery();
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
				listCustomerRequestReply.add(customerrequestreply);
			}
			// Reached after the loop even when it added no rows, so an empty table still returns
			// 1.
			uid = 1;
		} catch (Exception ex) {
			logger.error( "CustomerRequestReplyModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
