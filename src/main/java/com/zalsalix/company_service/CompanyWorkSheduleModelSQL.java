/*
 * SQL Server store for company work schedules, where each row holds a company id, a full-day flag,
 * and a working flag plus start and end text for each day prefix. Each public method opens its own
 * connection from SQLConnFactory and runs one batch starting with SET NOCOUNT ON, so the first
 * result the driver sees is the select that carries the outcome. It closes the result set,
 * statement and connection in finally. The private bind writes the 22 day-related parameters in
 * one fixed order shared by insert and update, and read maps a row back by column name. Every
 * method returns -1 when there is no connection, an SQL error, or no matching row.
 */
package com.zalsalix.company_service;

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

public class CompanyWorkSheduleModelSQL implements CompanyWorkSheduleModel {
	/**
	 * Created once, under createLock_, by getInstance.
	 */
	private static CompanyWorkSheduleModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Checks _instance outside the lock as a fast path, then again inside it, so two first callers
	 * racing each other still create only one instance.
	 */
	public static CompanyWorkSheduleModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new CompanyWorkSheduleModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	@Override
	public int insert(CompanyWorkShedule obj) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Stays -1 when no connection is obtained, the statement fails, or no row comes back.
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
				// The batch inserts the row, then selects SCOPE_IDENTITY(), the identity value
				// generated in this scope. That gives the new row's id as the query's single
				// result.
				cs = connection.prepareStatement("SET NOCOUNT ON; "
						+ " insert into company_work_shedule ([company_id] ,[is_full_day_working] ,[is_mon_working] ,[mon_start] ,[mon_end] ,[is_tue_working] ,[tue_start] ,[tue_end] ,[is_web_working] ,[web_start] ,[web_end] ,[is_thu_working] ,[thu_start] ,[thu_end] "
						+ " ,[is_fri_working] ,[fri_start] ,[fri_end] ,[is_sat_working] ,[sat_start] ,[sat_end] ,[is_sun_working] ,[sun_start] ,[sun_end]) "
						+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
						+ " SELECT SCOPE_IDENTITY() as result;");
				// Parameter 1 is company_id. bind then fills parameters 2 to 23 with the day
				// fields and returns 24, which is not used here.
				int count = 1;
				cs.setLong(count++, obj.getCompanyId());
				count = bind(cs, count, obj);
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}
		} catch (SQLException ex) {
			// Errors are logged and not rethrown, so the caller only sees -1.
			logger.error("CompanyWorkSheduleModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			// Closed in reverse order of opening, on both the success and the failure path.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int deleteByID(String company_work_shedule_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
				// The existence check lets the batch report 1 for a delete and -1 for an unknown
				// id. It does this without relying on row counts, which NOCOUNT suppresses.
				cs = connection.prepareStatement("SET NOCOUNT ON; "
						+ " IF EXISTS (select 1 from company_work_shedule where [company_work_shedule_id] = ?) "
						+ " BEGIN delete company_work_shedule where [company_work_shedule_id] = ? ; select 1 as result; END "
						+ " ELSE select -1 as result;");
				// The same id is bound twice because it appears in both the IF EXISTS test and the
				// delete.
				cs.setString(1, company_work_shedule_id);
				cs.setString(2, company_work_shedule_id);
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}
		} catch (SQLException ex) {
			logger.error("CompanyWorkSheduleModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int updateByID(CompanyWorkShedule obj) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
				// Same exists-then-act pattern as deleteByID: it returns 1 when the row was
				// updated and -1 when the id is unknown.
				cs = connection.prepareStatement("SET NOCOUNT ON; "
						+ " IF EXISTS (select 1 from company_work_shedule where [company_work_shedule_id] = ?) "
						+ " BEGIN update company_work_shedule set [company_id] = ? ,[is_full_day_working] = ? ,[is_mon_working] = ? ,[mon_start] = ? ,[mon_end] = ? ,[is_tue_working] = ? ,[tue_start] = ? ,[tue_end] = ? ,[is_web_working] = ? ,[web_start] = ? ,[web_end] = ? ,[is_thu_working] = ? "
						+ " ,[thu_start] = ? ,[thu_end] = ? ,[is_fri_working] = ? ,[fri_start] = ? ,[fri_end] = ? ,[is_sat_working] = ? ,[sat_start] = ? ,[sat_end] = ? ,[is_sun_working] = ? ,[sun_start] = ? ,[sun_end] = ? "
						+ " where [company_work_shedule_id] = ? ; select 1 as result; END "
						+ " ELSE select -1 as result;");
				// Parameter order: 1 is the id for IF EXISTS and 2 is company_id. bind fills 3 to
				// 24 with the day fields and returns 25, and position 25 takes the id for the
				// where clause, giving 25 placeholders in all.
				int count = 1;
				cs.setLong(count++, obj.getCompanyWorkSheduleId());
				cs.setLong(count++, obj.getCompanyId());
				count = bind(cs, count, obj);
				cs.setLong(count++, obj.getCompanyWorkSheduleId());
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}
		} catch (SQLException ex) {
			logger.error("CompanyWorkSheduleModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Copies each listed column of the current row into obj by column name, so it works with
	 * select * whatever the column order. The caller must already have moved the cursor onto a
	 * row.
	 */
	private void read(ResultSet rs, CompanyWorkShedule obj) throws SQLException {
		obj.setCompanyWorkSheduleId(rs.getLong("company_work_shedule_id"));
		obj.setCompanyId(rs.getLong("company_id"));
		// Working flags are read as ints, and start and end values as text.
		obj.setIsFullDayWorking(rs.getInt("is_full_day_working"));
		obj.setIsMonWorking(rs.getInt("is_mon_working"));
		obj.setMonStart(rs.getString("mon_start"));
		obj.setMonEnd(rs.getString("mon_end"));
		obj.setIsTueWorking(rs.getInt("is_tue_working"));
		obj.setTueStart(rs.getString("tue_start"));
		obj.setTueEnd(rs.getString("tue_end"));
		obj.setIsWebWorking(rs.getInt("is_web_working"));
		obj.setWebStart(rs.getString("web_start"));
		obj.setWebEnd(rs.getString("web_end"));
		obj.setIsThuWorking(rs.getInt("is_thu_working"));
		obj.setThuStart(rs.getString("thu_start"));
		obj.setThuEnd(rs.getString("thu_end"));
		obj.setIsFriWorking(rs.getInt("is_fri_working"));
		obj.setFriStart(rs.getString("fri_start"));
		obj.setFriEnd(rs.getString("fri_end"));
		obj.setIsSatWorking(rs.getInt("is_sat_working"));
		obj.setSatStart(rs.getString("sat_start"));
		obj.setSatEnd(rs.getString("sat_end"));
		obj.setIsSunWorking(rs.getInt("is_sun_working"));
		obj.setSunStart(rs.getString("sun_start"));
		obj.setSunEnd(rs.getString("sun_end"));
	}

	@Override
	public int selectByID(String company_work_shedule_id, CompanyWorkShedule obj) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
				// Fills obj and returns 1 only when a row matches. Otherwise obj is left untouched
				// and -1 is returned.
				cs = connection.prepareStatement("SET NOCOUNT ON; select * from company_work_shedule where [company_work_shedule_id] = ?");
				cs.setString(1, company_work_shedule_id);
				rs = cs.executeQuery();
				if (rs.next()) {
					read(rs, obj);
					uid = 1;
				}
			}
		} catch (SQLException ex) {
			logger.error("CompanyWorkSheduleModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectAll(List<CompanyWorkShedule> list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
				// Appends one new object per row, in id order, to the caller's list without
				// clearing it. It returns 1 even for an empty table. If an SQL error happens
				// midway, rows already appended stay in the list and -1 is returned.
				cs = connection.prepareStatement("SET NOCOUNT ON; select * from company_work_shedule order by [company_work_shedule_id]");
				rs = cs.executeQuery();
				while (rs.next()) {
					CompanyWorkShedule obj = new CompanyWorkShedule();
					read(rs, obj);
					list.add(obj);
				}
				uid = 1;
			}
		} catch (SQLException ex) {
			logger.error("CompanyWorkSheduleModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Starting at position count, writes the full-day flag, then the working flag, start and end
	 * for each day prefix in the order mon, tue, web, thu, fri, sat, sun. It returns the next free
	 * position. This order must match the column lists in both the insert and the update SQL.
	 * Example: called with count 2, it fills 2 to 23 and returns 24.
	 */
	private int bind(PreparedStatement cs, int count, CompanyWorkShedule obj) throws SQLException {
		cs.setInt(count++, obj.getIsFullDayWorking());
		cs.setInt(count++, obj.getIsMonWorking());
		cs.setString(count++, obj.getMonStart());
		cs.setString(count++, obj.getMonEnd());
		cs.setInt(count++, obj.getIsTueWorking());
		cs.setString(count++, obj.getTueStart());
		cs.setString(count++, obj.getTueEnd());
		cs.setInt(count++, obj.getIsWebWorking());
		cs.setString(count++, obj.getWebStart());
		cs.setString(count++, obj.getWebEnd());
		cs.setInt(count++, obj.getIsThuWorking());
		cs.setString(count++, obj.getThuStart());
		cs.setString(count++, obj.getThuEnd());
		cs.setInt(count++, obj.getIsFriWorking());
		cs.setString(count++, obj.getFriStart());
		cs.setString(count++, obj.getFriEnd());
		cs.setInt(count++, obj.getIsSatWorking());
		cs.setString(count++, obj.getSatStart());
		cs.setString(count++, obj.getSatEnd());
		cs.setInt(count++, obj.getIsSunWorking());
		cs.setString(count++, obj.getSunStart());
		cs.setString(count++, obj.getSunEnd());
		return count;
	}
}
