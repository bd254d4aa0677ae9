/*
 * Stores and reads a company's working-schedule rows in a SQL Server table through JDBC, with one
 * shared instance handed out by getInstance. Every method borrows a connection from
 * SQLConnFactory, runs one prepared batch and closes the result set, statement and connection in
 * finally. Each method returns a status integer rather than throwing: -1 means failure or no
 * connection, and a positive value means success or the last generated id. Results flow back
 * through caller-supplied objects and lists, which the methods fill or update in place.
 */
package com.zalsalix.company_service;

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

public class CompanyWorkingScheduleModelSQL implements CompanyWorkingScheduleModel {
	// create singleton instance
	private static CompanyWorkingScheduleModelSQL _instance = null;
	/**
	 * Guards the first construction so that concurrent first callers of getInstance build a single
	 * instance.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	// logger for database errors
	protected final Logger logger = Logger.getLogger(this.getClass());

	/**
	 * Checks once without the lock for the common already-built case, then again under the lock so
	 * that a thread that waited does not build a second instance.
	 */
	public static CompanyWorkingScheduleModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new CompanyWorkingScheduleModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}


	/**
	 * Inserts each list element under the given company id, with no explicit transaction. Rows
	 * inserted before an SQLException are not undone here.
	 */
	@Override
	public int insert(String company_id, List<CompanyWorkingSchedule> list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
					// SET NOCOUNT ON suppresses the insert's row-count result, so executeQuery
					// sees the SCOPE_IDENTITY select as its first result.
					cs = connection.prepareStatement("SET NOCOUNT ON; "
						+ " insert into company_working_schedule( [company_id] ,[weekdays] ,[mon_from] ,[mon_to] ,[night_from] ,[night_to] ,[status]) "
						+ " values (?,?,?,?,?,?,?); "
						+ " SELECT SCOPE_IDENTITY() as result;"				
					);
					// An empty list runs no insert, and uid stays -1.
					for (int i = 0; i < list.size(); i++) {
						CompanyWorkingSchedule companyworkingschedule = list.get(i);
						// Parameter order must match the seven columns listed in the insert.
						int count = 1;
						cs.setString(count++, company_id);
						cs.setString(count++, companyworkingschedule.getWeekdays());
						cs.setString(count++, UtilityConvert.ConvertString(companyworkingschedule.getMorning().getMonFrom()));
						cs.setString(count++, UtilityConvert.ConvertString(companyworkingschedule.getMorning().getMonTo()));
						cs.setString(count++, UtilityConvert.ConvertString(companyworkingschedule.getNight().getNightFrom()));
						cs.setString(count++, UtilityConvert.ConvertString(companyworkingschedule.getNight().getNightTo()));
						cs.setInt(count++, companyworkingschedule.getStatus());

						rs = cs.executeQuery();
						if ( rs.next() ) {
							// SCOPE_IDENTITY returns the id generated by this insert; for three
							// rows given ids 10, 11 and 12, each element gets its own id and the
							// method returns 12.
							uid = rs.getInt(1);
							list.get(i).setCompanyWorkingId(uid);
						}
					}
			}
		} catch (SQLException ex) {
			// A failure midway discards the last id even though earlier rows may already exist.
			uid = -1;
			logger.error("CompanyWorkingScheduleModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Replaces all of a company's schedule rows: it deletes them and reinserts the list inside one
	 * transaction.
	 */
	@Override
	public int updateByID(String company_id, List<CompanyWorkingSchedule>  list) {
		
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
				
				// Turning off auto-commit lets the delete and all inserts commit together, or roll
				// back together on an SQLException.
				connection.setAutoCommit(false);
				// remove the old schedule before inserting the new one
				cs = connection.prepareStatement("SET NOCOUNT ON; "
				+ " delete company_working_schedule where company_id = ?"
				);
				cs.setString(1, company_id);
				cs.execute();

				cs = connection.prepareStatement("SET NOCOUNT ON; "
						+ " insert into company_working_schedule( [company_id] ,[weekdays] ,[mon_from] ,[mon_to] ,[night_from] ,[night_to] ,[status]) "
						+ " values (?,?,?,?,?,?,?); "
					+ " SELECT SCOPE_IDENTITY() as result;"				
				);
				// With an empty list the delete still commits, so the company ends with no rows,
				// and -1 is returned.
				for (int i = 0; i < list.size(); i++) {
					CompanyWorkingSchedule companyworkingschedule = list.get(i);
					int count = 1;
					cs.setString(count++, company_id);
					cs.setString(count++, companyworkingschedule.getWeekdays());
					cs.setString(count++, UtilityConvert.ConvertString(companyworkingschedule.getMorning().getMonFrom()));
					cs.setString(count++, UtilityConvert.ConvertString(companyworkingschedule.getMorning().getMonTo()));
					cs.setString(count++, UtilityConvert.ConvertString(companyworkingschedule.getNight().getNightFrom()));
					cs.setString(count++, UtilityConvert.ConvertString(companyworkingschedule.getNight().getNightTo()));
					cs.setInt(count++, companyworkingschedule.getStatus());
					
					rs = cs.executeQuery();
					if ( rs.next() ) {
						uid = rs.getInt(1);
						list.get(i).setCompanyWorkingId(uid);
					}
				}
				// Nothing is committed until every insert has returned its identity row.
				connection.commit();
			}
		} catch (SQLException ex) {
			uid = -1;
			// Undoes the delete as well as any inserts made before the failure.
			SQLConnFactory.safeRollback(connection);
			logger.error("CompanyWorkingScheduleModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
		
	}

	/**
	 * Removes every schedule row for the company.
	 */
	@Override
	public int deleteByID(String company_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null) {

				cs = connection.prepareStatement("SET NOCOUNT ON; "
					+"delete company_working_schedule where [company_id] = ? ; "
					+ "SELECT 1 as result;");
				cs.setString(1, company_id);

				rs = cs.executeQuery();
				if ( rs.next() ) {
					uid = rs.getInt(1);
				}

			}
		} catch (SQLException ex) {
			// uid stays -1 on error.
			logger.error("CompanyWorkingScheduleModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Loads one row by its own id into the caller's object, writing the time fields through its
	 * morning and night sub-objects.
	 */
	@Override
	public int selectByID(String company_working_id, CompanyWorkingSchedule companyworkingschedule) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null)
			{

				cs = connection.prepareStatement("SET NOCOUNT ON; select *"
					+ " from company_working_schedule"
					+ " where"
					+ " [company_working_id] = ?");

				cs.setString(1, company_working_id);
				rs = cs.executeQuery();
				// Returns 1 only when a row matched; otherwise the object is left untouched and -1
				// is returned.
				if (rs.next())
				{
					companyworkingschedule.setCompanyWorkingId ( rs.getLong("company_working_id") );
					companyworkingschedule.setCompanyId ( rs.getLong("company_id") );
					companyworkingschedule.setWeekdays( rs.getString("weekdays") );
					companyworkingschedule.getMorning().setMonFrom( rs.getString("mon_from") );
					companyworkingschedule.getMorning().setMonTo( rs.getString("mon_to") );
					companyworkingschedule.getNight().setNightFrom( rs.getString("night_from") );
					companyworkingschedule.getNight().setNightTo( rs.getString("night_to") );
					companyworkingschedule.setStatus( rs.getInt("status") );

					uid = 1;
				}
			}

		} catch (Exception ex) {
			logger.error("CompanyWorkingScheduleModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}


	/**
	 * Appends one new object per matching row to the caller's list without clearing it first.
	 */
	@Override
	public int selectAll(String company_id, List<CompanyWorkingSchedule> listCompanyWorkingSchedule) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null)
			{
				cs = connection.prepareStatement("SET NOCOUNT ON; select *"
				+ " from  company_working_schedule where company_id = ? ;");
				cs.setString(1, company_id);
				rs = cs.executeQuery();
				while (rs.next())
				{
					CompanyWorkingSchedule companyworkingschedule = new CompanyWorkingSchedule();
					companyworkingschedule.setCompanyWorkingId ( rs.getLong("company_working_id") );
					companyworkingschedule.setCompanyId ( rs.getLong("company_id") );
					companyworkingschedule.setWeekdays( rs.getString("weekdays") );
					companyworkingschedule.getMorning().setMonFrom( rs.getString("mon_from") );
					companyworkingschedule.getMorning().setMonTo( rs.getString("mon_to") );
					companyworkingschedule.getNight().setNightFrom( rs.getString("night_from") );
					companyworkingschedule.getNight().setNightTo( rs.getString("night_to") );
					companyworkingschedule.setStatus( rs.getInt("status") );

					listCompanyWorkingSchedule.add(companyworkingschedule);
				}
				// Success is 1 even when no rows match; an error part-way leaves the rows already
				// appended in the list and returns -1.
				uid = 1;
			}


		} catch (Exception ex) {
			logger.error("CompanyWorkingScheduleModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
