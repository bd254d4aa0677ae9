/*
 * Writes MailingQueue objects as new rows of mailing_queue through one shared instance created on
 * first use. insert takes a connection from SQLConnFactory and binds every field in column order.
 * It reads back the new identity and closes everything in finally, logging rather than throwing
 * any SQLException.
 */
package com.zalsalix.utility_service;

import com.zalsalix.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class MailingQueueModelSQL implements MailingQueueModel {
	private static MailingQueueModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * The outer null check avoids locking once the instance exists. The inner one keeps two
	 * threads that both saw null from creating two instances.
	 */
	public static MailingQueueModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new MailingQueueModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	@Override
	public int insert(MailingQueue obj) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
				// There are fifteen placeholders, one per listed column. SET NOCOUNT ON keeps the
				// insert's row count out of the results, so executeQuery receives the
				// SCOPE_IDENTITY select first.
				cs = connection.prepareStatement("SET NOCOUNT ON; "
						+ " insert into mailing_queue ([email_from] ,[email_to] ,[cc] ,[bcc] ,[subject] ,[message] ,[attach] ,[date] "
						+ " ,[importance] ,[priority] ,[status] ,[error] ,[type] ,[company_id] ,[state]) "
						+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
						+ " SELECT SCOPE_IDENTITY() as result;");
				// Binds must stay in the same order as the column list, so a new column needs its
				// placeholder and its bind at matching positions.
				int count = 1;
				cs.setString(count++, obj.getEmailFrom());
				cs.setString(count++, obj.getEmailTo());
				cs.setString(count++, obj.getCc());
				cs.setString(count++, obj.getBcc());
				cs.setString(count++, obj.getSubject());
				cs.setString(count++, obj.getMessage());
				cs.setString(count++, obj.getAttach());
				cs.setString(count++, obj.getDate());
				cs.setInt(count++, obj.getImportance());
				cs.setInt(count++, obj.getPriority());
				cs.setInt(count++, obj.getStatus());
				cs.setString(count++, obj.getError());
				cs.setString(count++, obj.getType());
				cs.setLong(count++, obj.getCompanyId());
				cs.setString(count++, obj.getState());
				rs = cs.executeQuery();
				if (rs.next()) {
					// The identity of the inserted row, read as an int.
					uid = rs.getInt(1);
				}
			}
		} catch (SQLException ex) {
			logger.error("MailingQueueModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		// The new row's id, or -1 when there is no connection, no identity row, or an
		// SQLException.
		return uid;
	}
}
