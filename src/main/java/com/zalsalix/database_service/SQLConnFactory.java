package com.zalsalix.database_service;

import com.zalsalix.common.Config;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

/**
 * Connections to the service's own database, as the [database] section of config.ini names it.
 */
public class SQLConnFactory {
	private static final Logger logger = Logger.getLogger(SQLConnFactory.class);

	public static Connection getConnection() {
		return getConnection(Config.getConfigParam("database", "url"), Config.getConfigParam("database", "user"),
				Config.getConfigParam("database", "password"));
	}

	/**
	 * A failed connection is logged and returned as null, not thrown. Callers must check for null
	 * before using it.
	 */
	static Connection getConnection(String url, String user, String password) {
		try {
			return DriverManager.getConnection(url, user, password);
		} catch (SQLException ex) {
			logger.error("SQLConnFactory.getConnection : " + ex.getMessage(), ex);
			return null;
		}
	}

	/**
	 * This accepts null and swallows close errors, so it can run in a finally block without
	 * checks.
	 */
	public static void safeClose(Connection connection) {
		try {
			if (connection != null) {
				connection.close();
			}
		} catch (SQLException ex) {
			// nothing left to do with a connection that fails to close
		}
	}

	/** Undoes the connection's open transaction; a failure to do so is logged. */
	public static void safeRollback(Connection connection) {
		// A rollback failure is logged, not thrown, so a finally block can still go on to close
		// the connection.
		try {
			if (connection != null) {
				connection.rollback();
			}
		} catch (SQLException ex) {
			logger.error("SQLConnFactory.safeRollback : " + ex.getMessage(), ex);
		}
	}

	public static void safeClose(PreparedStatement statement) {
		try {
			if (statement != null) {
				statement.close();
			}
		} catch (SQLException ex) {
			// nothing left to do with a statement that fails to close
		}
	}

	public static void safeClose(ResultSet rs) {
		try {
			if (rs != null) {
				rs.close();
			}
		} catch (SQLException ex) {
			// nothing left to do with a result set that fails to close
		}
	}
}
