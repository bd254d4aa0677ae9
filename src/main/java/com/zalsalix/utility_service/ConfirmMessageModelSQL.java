/*
 * Stores and reads rows of the confirm_message table through one shared instance created on first
 * use. Each method takes its own connection from SQLConnFactory and checks it for null. It then
 * runs a single batch that starts with SET NOCOUNT ON, so the first result the driver returns is
 * the SELECT, and closes the result set, the statement and the connection in finally. SQLException
 * is logged rather than thrown, which leaves the return value at its starting -1. The two public
 * listings share the private select and differ only in whether a phone number reaches it.
 */
package com.zalsalix.utility_service;

import com.wahsis.common.ConfirmMessage;
import com.zalsalix.common.PagingInfo;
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

public class ConfirmMessageModelSQL implements ConfirmMessageModel {
	/**
	 * Stays null until the first getInstance call; it is only assigned while createLock_ is held.
	 */
	private static ConfirmMessageModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * The outer null check skips the lock once the instance exists. The inner check stops two
	 * threads that both saw null from building two instances.
	 */
	public static ConfirmMessageModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ConfirmMessageModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	@Override
	public int insert(ConfirmMessage obj) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
				// A null created or expired date falls back to the server's current time, or to
				// five minutes after it, and return_code starts at -1. SCOPE_IDENTITY then hands
				// back the confirm_id of the new row.
				cs = connection.prepareStatement("SET NOCOUNT ON; "
						+ " insert into confirm_message ([phone_number] ,[area_code] ,[confirm_number] ,[app_id] ,[message] ,[vendors] ,[created_date] ,[expired_date], [return_code]) "
						+ " values (?,?,?,?,?,?,isnull(?, getdate()),isnull(?, dateadd(minute, 5, getdate())), -1); "
						+ " SELECT SCOPE_IDENTITY() as result;");
				// Binds must follow the column order of the values list, so adding a column means
				// adding a placeholder and a bind at the same position.
				int count = 1;
				cs.setString(count++, obj.getPhoneNumber());
				cs.setString(count++, obj.getAreaCode());
				cs.setString(count++, obj.getConfirmNumber());
				cs.setInt(count++, obj.getAppId());
				cs.setString(count++, obj.getMessage());
				cs.setString(count++, obj.getVendors());
				cs.setString(count++, obj.getCreatedDate());
				cs.setString(count++, obj.getExpiredDate());
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}
		} catch (SQLException ex) {
			logger.error("ConfirmMessageModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		// The new confirm_id, or -1 when there is no connection, no identity row, or an
		// SQLException.
		return uid;
	}

	@Override
	public int updateReturnCode(ConfirmMessage obj) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
				// The batch selects 1 whether or not any row matched confirm_id, so a successful
				// run returns 1 even for an unknown id.
				cs = connection.prepareStatement("SET NOCOUNT ON; "
						+ " update confirm_message set [return_code] = 0 where [confirm_id] = ? ; "
						+ " select 1 as result;");
				cs.setLong(1, obj.getConfirmId());
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}
		} catch (SQLException ex) {
			logger.error("ConfirmMessageModelSQL.updateReturnCode : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/** The latest confirmation number sent to the phone: 1 when it is the one given and not expired, -2 no number sent to the phone, -3 another number, -4 expired. */
	@Override
	public int selectByID(String confirm_number, String phone_number, String app_id, String app_type_id, ConfirmMessage objConfirm) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
				// Only phone_number is bound. Ordering by confirm_id descending with top 1 keeps
				// only the newest non-empty number, and expiry is judged against the database
				// clock. A stored NULL number is also excluded, because NULL <> '' is not true in
				// SQL.
				cs = connection.prepareStatement("SET NOCOUNT ON; "
						+ " select top 1 [confirm_id], [area_code], [confirm_number], "
						+ " case when [expired_date] < getdate() then 1 else 0 end as expired "
						+ " from confirm_message where [phone_number] = ? and [confirm_number] <> '' order by [confirm_id] desc");
				cs.setString(1, phone_number);
				rs = cs.executeQuery();
				if (!rs.next()) {
					uid = -2;
				} else if (!rs.getString("confirm_number").equals(confirm_number)) {
					uid = -3;
				} else if (rs.getInt("expired") == 1) {
					uid = -4;
				} else {
					// Only on a match is objConfirm filled, which requires a non-null objConfirm.
					// The caller can then pass it to updateReturnCode through its confirm_id.
					objConfirm.setConfirmId(rs.getLong("confirm_id"));
					objConfirm.setAreaCode(rs.getString("area_code"));
					uid = 1;
				}
			}
		} catch (SQLException ex) {
			logger.error("ConfirmMessageModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectAll(String language_id, ConfirmMessage obj, String from_date, String to_date, String page_size,
			String page_index, List<ConfirmMessage> list, PagingInfo page) {
		// Passing no phone number lists every message in the date range.
		return select(null, from_date, to_date, page_size, page_index, list, page);
	}

	@Override
	public int selectAllByCustomerInfo(String language_id, ConfirmMessage obj, String from_date, String to_date,
			String page_size, String page_index, List<ConfirmMessage> list, PagingInfo page) {
		// A null obj, or an empty phone number, also gives the unfiltered listing.
		return select(obj == null ? null : obj.getPhoneNumber(), from_date, to_date, page_size, page_index, list, page);
	}

	/** One page of the messages sent between the dates (to one phone number when it is given), newest first. */
	private int select(String phone_number, String from_date, String to_date, String page_size, String page_index,
			List<ConfirmMessage> list, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Non-numeric or null page arguments throw NumberFormatException, which the
			// SQLException handler does not catch. For example, page_size "20" with page_index "3"
			// gives lower 40.
			int size = Integer.parseInt(page_size);
			int lower = (Integer.parseInt(page_index) - 1) * size;
			// An empty phone number counts as no filter, the same as null.
			boolean by_phone = phone_number != null && !phone_number.equals("");
			// The same condition text goes into both queries, so its placeholders appear twice in
			// the batch.
			String condition = " where [created_date] between ? and ? " + (by_phone ? " and [phone_number] = ? " : "");
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
				// ROW_NUMBER numbers every matching row newest first, and the page keeps rows
				// lower+1 to lower+size (41 to 60 in the example). The second query counts all
				// matching rows.
				cs = connection.prepareStatement("SET NOCOUNT ON; "
						+ " select t.* from (select ROW_NUMBER() OVER (ORDER BY [confirm_id] desc) as stt, * from confirm_message "
						+ condition + ") as t where t.stt > " + lower + " and t.stt <= " + (lower + size) + " order by t.stt; "
						+ " select count(*) as total_rows from confirm_message " + condition);
				int count = 1;
				// The loop binds the condition's parameters once per query: four parameters
				// without a phone, six with one.
				for (int i = 0; i < 2; i++) {
					cs.setString(count++, from_date);
					cs.setString(count++, to_date);
					if (by_phone) {
						cs.setString(count++, phone_number);
					}
				}
				rs = cs.executeQuery();
				while (rs.next()) {
					ConfirmMessage message = new ConfirmMessage("");
					message.setConfirmId(rs.getLong("confirm_id"));
					message.setPhoneNumber(rs.getString("phone_number"));
					message.setAreaCode(rs.getString("area_code"));
					message.setConfirmNumber(rs.getString("confirm_number"));
					message.setMessage(rs.getString("message"));
					message.setVendors(rs.getString("vendors"));
					message.setCreatedDate(rs.getString("created_date"));
					message.setExpiredDate(rs.getString("expired_date"));
					list.add(message);
				}
				// getMoreResults moves to the count result and closes the page's result set.
				if (cs.getMoreResults()) {
					rs = cs.getResultSet();
					if (rs.next()) {
						page.setTotalRow(rs.getInt("total_rows"));
						// Total pages is a ceiling division: 45 rows with size 20 gives (45+19)/20
						// = 3. A page_size of 0 throws ArithmeticException here.
						page.setTotalPage((page.getTotalRow() + size - 1) / size);
					}
				}
				// The result is 1 whenever the batch ran, even if the page came back empty.
				uid = 1;
			}
		} catch (SQLException ex) {
			logger.error("ConfirmMessageModelSQL.select : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
