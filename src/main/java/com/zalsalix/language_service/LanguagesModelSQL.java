/*
 * Stores language rows through JDBC in a table whose name CommonService.getTableName derives from
 * company_id. Each method opens its own connection from SQLConnFactory, prepares T-SQL with that
 * table name concatenated in and the values bound as parameters, runs it, then closes result set,
 * statement and connection in finally. Insert, update and delete end with SELECT 1 so executeQuery
 * has a row to read. Each method returns 1 on success and -1 when an exception is caught or, for
 * selectByID, when no row matches. A lazily created single instance is guarded by a lock.
 */
package com.zalsalix.language_service;

import com.zalsalix.common.CommonService;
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

public class LanguagesModelSQL implements LanguagesModel {
	private static LanguagesModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	public static LanguagesModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new LanguagesModelSQL();
				}
			} finally {
				createLock_.unlock();
			}

		}
		return _instance;
	}

	@Override
	public int insert(String company_id, Languages language) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try { 
			connection = SQLConnFactory.getConnection();
			// SET NOCOUNT ON suppresses the insert's row count, so the first result executeQuery
			// sees is the SELECT 1 row; uid is therefore that literal 1, not a count of inserted
			// rows.
			cs = connection.prepareStatement("SET NOCOUNT ON; " +
                    " insert into "+CommonService.getTableName(company_id,"languages")+"(language_id,[language_name]) "
                    +" values (?,?); "
                    + " SELECT 1 as result;");
			int count = 1;
			cs.setString(count++, language.getLanguageId());
			cs.setString(count++, language.getLanguageName());
					
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("LanguagesModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int updateByID(String company_id, Languages language) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			cs = connection
					.prepareStatement("SET NOCOUNT ON ; update "+CommonService.getTableName(company_id,"languages")
                            +" set"
                            +" [language_name] = ?"+
                            " where language_id = ? ;"
							+ " SELECT 1 as result;");
			// Binding follows placeholder order: name for SET, then id for WHERE; swapping them
			// would write the id into the name column of the row whose id equals the name.
			int count = 1; 
			cs.setString(count++, language.getLanguageName());
			
			cs.setString(count++, language.getLanguageId());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("LanguagesModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int deleteByID(String company_id, String language_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			// As with update, the trailing SELECT 1 yields 1 once the statement runs without
			// error, whether or not a row had that language_id.
			cs = connection
					.prepareStatement("SET NOCOUNT ON; delete "+CommonService.getTableName(company_id,"languages")
                            +" where [language_id] = ? ;"
							+ " SELECT 1 as result;");
			cs.setString(1, language_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("LanguagesModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectByID(String company_id, String language_id,
			Languages language) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			cs = connection
					.prepareStatement("SET NOCOUNT ON; select * from " +CommonService.getTableName(company_id,"languages")
                            +" where [language_id] = ?");
			cs.setString(1, language_id);
			rs = cs.executeQuery();
			// Only the first matching row is read; uid becomes 1 only when a row exists, so an
			// unknown id returns -1 and the handler reports failure.
			if (rs.next()) {
				language.setLanguageId(rs.getString("language_id"));
				language.setLanguageName(rs.getString("language_name"));
                uid = 1;
			}
		} catch (Exception ex) {
			logger.error("LanguagesModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectAll(String company_id, List<Languages> listLanguages) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			cs = connection
					.prepareStatement("SET NOCOUNT ON; select * from " +CommonService.getTableName(company_id,"languages")+ " order by language_name ");
			rs = cs.executeQuery();
			// Rows arrive sorted by language_name and are appended to the caller's list, not to a
			// fresh one.
			while (rs.next()) {
				Languages languages = new Languages();
				languages.setLanguageId(rs.getString("language_id"));
				languages.setLanguageName(rs.getString("language_name"));	
				listLanguages.add(languages);
			}
			// Set after the loop, so an empty table still returns 1 with an empty list, while an
			// exception partway through leaves -1 with the rows read so far already added.
			uid = 1;
		} catch (Exception ex) {
			logger.error("LanguagesModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
