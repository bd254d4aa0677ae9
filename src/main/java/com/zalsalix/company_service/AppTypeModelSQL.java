/*
 * Stores and reads rows of the app_type table through a single shared instance that uses JDBC
 * connections from SQLConnFactory. Each method opens its own connection, runs one batch, and
 * closes the result set, statement and connection in reverse order of opening, whether or not it
 * failed. An SQL error is logged rather than thrown, and the caller sees it as a return code of
 * -1, which is also returned when no connection is available. The select methods copy columns into
 * AppType objects that the caller passes in or receives through a list.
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

public class AppTypeModelSQL implements AppTypeModel {
	/**
	 * Lazily created shared instance, built on the first call to getInstance.
	 */
	private static AppTypeModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Returns the shared instance. The lock is taken only while the instance is still null, so
	 * later calls skip locking entirely.
	 */
	public static AppTypeModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				// Checked again under the lock so that a thread which waited while another thread
				// created the instance does not create a second one.
				if (_instance == null) {
					_instance = new AppTypeModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Inserts one row and returns the new identity value, or -1 on failure. Only a SQLException is
	 * caught, so a null application throws out of the method.
	 */
	@Override
	public int insert(AppType application) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
				// NOCOUNT stops the insert from producing an update count, which lets executeQuery
				// receive the SELECT's result set as its first result.
				cs = connection.prepareStatement(
						"SET NOCOUNT ON; " 
								+ " insert into app_type(" 
								+ " [app_id]" 
								+ " ,[app_type_id]" 
								+ " ,[app_name]" 
								+ " ,[flat_form]" 
								+ " ,[device_type_id]" 
								+ ")  values (?,?,?,?,?); " 
								+ " SELECT SCOPE_IDENTITY() as result;");
				// Placeholders are bound in the order they appear in the SQL, so adding a column
				// means adding its setter at the matching position.
				int count = 1;
				cs.setInt(count++, application.getAppId());
				cs.setInt(count++, application.getAppTypeId());
				cs.setString(count++, application.getAppName());
				cs.setString(count++, application.getFlatForm());
				cs.setString(count++, application.getDeviceTypeId());
				rs = cs.executeQuery();
				if (rs.next()) {
					// SCOPE_IDENTITY gives the identity generated by this batch's insert, read
					// here as an int.
					uid = rs.getInt(1);
				}
			}
		} catch (SQLException ex) {
			logger.error("AppTypeModelSQL.insert : " + ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Returns 1 from the trailing SELECT once the batch runs without error, whatever number of
	 * rows the where clause matched.
	 */
	@Override
	public int updateByID(AppType application) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
				cs = connection.prepareStatement("SET NOCOUNT ON ;" 
						+ " update app_type set" 
						+ " [app_id] = ?" 
						+ " ,[app_type_id] = ?" 
						+ " ,[app_name] = ?"
						+ " ,[flat_form] = ?" 
						+ " ,[device_type_id] = ?" 
						+ " where application_id = ? ;" 
						+ " SELECT 1 as result;");
				int count = 1;
				cs.setInt(count++, application.getAppId());
				cs.setInt(count++, application.getAppTypeId());
				cs.setString(count++, application.getAppName());
				cs.setString(count++, application.getFlatForm());
				cs.setString(count++, application.getDeviceTypeId());
				// The sixth placeholder is the where clause's application_id, bound as a long.
				cs.setLong(count++, application.getApplicationId());
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}
		} catch (SQLException ex) {
			logger.error("AppTypeModelSQL.updateByID : " + ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Deletes by application_id, bound as a string, and returns 1 when the batch runs without
	 * error, even if no row matched.
	 */
	@Override
	public int deleteByID(String application_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
				cs = connection.prepareStatement(
						"SET NOCOUNT ON; " + "delete app_type where [application_id] = ? ; SELECT 1 as result;");
				cs.setString(1, application_id);
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}
		} catch (SQLException ex) {
			logger.error("AppTypeModelSQL.deleteByID : " + ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Fills the given application from the first matching row and returns 1. A missing row and an
	 * error both leave uid at -1 and the object unchanged.
	 */
	@Override
	public int selectByID(String application_id, AppType application) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
				cs = connection.prepareStatement(
						"SET NOCOUNT ON; " + "select * from app_type where [application_id] = ?");
				cs.setString(1, application_id);
				rs = cs.executeQuery();
				if (rs.next()) {
					application.setApplicationId(rs.getLong("application_id"));
					application.setAppId(rs.getInt("app_id"));
					application.setAppTypeId(rs.getInt("app_type_id"));
					application.setAppName(rs.getString("app_name"));
					application.setFlatForm(rs.getString("flat_form"));
					application.setDeviceTypeId(rs.getString("device_type_id"));
					uid = 1;
				}
			}
		} catch (Exception ex) {
			// Catches every Exception, so a null application passed in is logged here instead of
			// being thrown.
			logger.error("AppTypeModelSQL.selectByID : " + ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Appends rows sorted by app_id, then app_type_id, to the caller's list without clearing it.
	 * It returns 1 even when the table is empty.
	 */
	@Override
	public int selectAll(List<AppType> listAppType) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
				cs = connection.prepareStatement(
						"SET NOCOUNT ON; " + "select * from  app_type order by app_id asc,app_type_id asc ;");
				rs = cs.executeQuery();
				while (rs.next()) {
					AppType application = new AppType();
					application.setApplicationId(rs.getLong("application_id"));
					application.setAppId(rs.getInt("app_id"));
					application.setAppTypeId(rs.getInt("app_type_id"));
					application.setAppName(rs.getString("app_name"));
					application.setFlatForm(rs.getString("flat_form"));
					application.setDeviceTypeId(rs.getString("device_type_id"));
					listAppType.add(application);
				}
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("AppTypeModelSQL.selectAll : " + ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	
	
	/**
	 * Lists app types whose label joins app_name, flat_form and the English master_data_name,
	 * where a missing master data row contributes an empty string.
	 */
	@Override
	public int selectAllAppType(String app_id, List<AppType> listAppType) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
				cs = connection.prepareStatement( "SET NOCOUNT ON; "
					+ " SELECT [app_type_id]"
					+ ",[app_name] + ' ' + flat_form + ' ' + isnull(master_data_name,'') "
					+ " as flat_form "
					+ " FROM   [app_type] app  "
					+ " left join master_data mas on app.device_type_id = mas.master_data_id and mas.language_id = 'en'  "
					+ " where (? = 0 or [app_id] = ?) "
					+ " order by "
					+ " [app_name] + ' ' + flat_form + isnull(master_data_name,'')  ");
				// The same value fills both placeholders. For example, app_id "0" satisfies "? =
				// 0" and returns every row, while "5" keeps only rows with app_id 5.
				cs.setString(1, app_id);
				cs.setString(2, app_id);
				rs = cs.executeQuery();
				while (rs.next()) {
					AppType application = new AppType();
					application.setAppTypeId(rs.getInt("app_type_id"));
					// This flat_form value is the combined label from the query's alias, not the
					// stored column, and only app_type_id and this label are set.
					application.setFlatForm(rs.getString("flat_form"));
					listAppType.add(application);
				}
				uid = 1;
			}
		} catch (Exception ex) {
				logger.error("AppTypeModelSQL.selectAllAppType : " + ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
			return uid;
		 }




}
