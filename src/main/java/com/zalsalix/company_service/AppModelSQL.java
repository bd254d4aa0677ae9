/*
 * Loads one row of the app table into a caller-supplied App through SQLConnFactory. It returns 1
 * when a row was found and -1 otherwise, using the same lazy singleton pattern as the other
 * models.
 */
package com.zalsalix.company_service;

import com.zalsalix.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class AppModelSQL implements AppModel {
	private static AppModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	public static AppModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new AppModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	@Override
	public int selectByID(String app_id, App app) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Stays -1 when no connection is available, when no row matches or when a SQLException is
		// logged, so callers cannot tell those cases apart from the return value.
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
				// SET NOCOUNT ON stops SQL Server from sending row-count messages, so executeQuery
				// sees the select's result set first.
				cs = connection.prepareStatement("SET NOCOUNT ON; select * from app where [app_id] = ?");
				cs.setString(1, app_id);
				rs = cs.executeQuery();
				// Only the first matching row is read, and the App is left untouched when nothing
				// matches.
				if (rs.next()) {
					app.setAppId(rs.getInt("app_id"));
					app.setBrandCode(rs.getString("brand_code"));
					app.setBrandName(rs.getString("brand_code"));
					app.setSmsTemplateId(rs.getString("sms_template_id"));
					app.setApiKey(rs.getString("api_key"));
					app.setSecrectKey(rs.getString("secrect_key"));
					app.setUrlKey(rs.getString("url_key"));
					app.setApiKeyQt(rs.getString("api_key_qt"));
					app.setSecrectKeyQt(rs.getString("secrect_key_qt"));
					app.setUrlKeyQt(rs.getString("url_key_qt"));
					uid = 1;
				}
			}
		} catch (SQLException ex) {
			logger.error("AppModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			// Closed in reverse order of opening on every path, including when the query fails.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
