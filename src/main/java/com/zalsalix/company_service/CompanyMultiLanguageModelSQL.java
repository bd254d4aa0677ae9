/*
 * Reads and writes a company's per-language texts in company_multi_language, one row per company
 * and language, for the CompanyMultiLanguageModel interface. Each method takes a connection from
 * SQLConnFactory, runs one SQL Server batch, reads the first value of its result and closes
 * everything in finally. bind and read keep the eleven text columns in one order for writes and
 * reads. Results are status codes: 1, or the company id for insert, on success, and -1 when the
 * row state blocks the operation, no connection is available or a SQLException is logged.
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

public class CompanyMultiLanguageModelSQL implements CompanyMultiLanguageModel {
	private static CompanyMultiLanguageModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	public static CompanyMultiLanguageModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new CompanyMultiLanguageModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	@Override
	public int insert(String language_id, CompanyMultiLanguage obj) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// -1 also covers a row that already exists for this company and language, because the ELSE
		// branch selects -1.
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
				// Without SET NOCOUNT ON, the insert's row count would arrive ahead of the final
				// select, and executeQuery would not get a result set first.
				cs = connection.prepareStatement("SET NOCOUNT ON; "
						+ " IF NOT EXISTS (select 1 from company_multi_language where [company_id] = ? and [language_id] = ?) BEGIN "
						+ " insert into company_multi_language ([company_id] ,[language_id] ,[company_name] ,[address] ,[company_name2] ,[address2] ,[label_promotion] "
						+ " ,[title_tab_about] ,[title_tab_chat] ,[title_tab_review] ,[title_tab_comment] ,[title_tab_promotion] ,[title_tab_package]) "
						+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?); "
						+ " select company_id from company_multi_language where [company_id] = ? and [language_id] = ? ; END "
						+ " ELSE select -1 as result;");
				// Parameters are numbered in statement order: 1-2 feed the existence check, 3-4
				// the company and language values, 5-15 the eleven texts from bind, and 16-17 the
				// final select that returns the new row's company_id.
				int count = 1;
				cs.setLong(count++, obj.getCompanyId());
				cs.setString(count++, language_id);
				cs.setLong(count++, obj.getCompanyId());
				cs.setString(count++, language_id);
				count = bind(cs, count, obj);
				cs.setLong(count++, obj.getCompanyId());
				cs.setString(count++, language_id);
				rs = cs.executeQuery();
				if (rs.next()) {
					// Either the company_id of the inserted row or the -1 from the ELSE branch,
					// both read as int.
					uid = rs.getInt(1);
				}
			}
		} catch (SQLException ex) {
			logger.error("CompanyMultiLanguageModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Removes the company's rows in every language at once, giving 1 when any existed and -1 when
	 * there were none.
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
						+ " IF EXISTS (select 1 from company_multi_language where [company_id] = ?) "
						+ " BEGIN delete company_multi_language where [company_id] = ? ; select 1 as result; END "
						+ " ELSE select -1 as result;");
				// The same id fills the existence check and the delete, bound as text and compared
				// with company_id by the database.
				cs.setString(1, company_id);
				cs.setString(2, company_id);
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}
		} catch (SQLException ex) {
			logger.error("CompanyMultiLanguageModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Rewrites all eleven texts of one company and language; it never inserts, so a missing row
	 * gives -1 instead of being created.
	 */
	@Override
	public int updateByID(String language_id, CompanyMultiLanguage obj) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
				cs = connection.prepareStatement("SET NOCOUNT ON; "
						+ " IF EXISTS (select 1 from company_multi_language where [company_id] = ? and [language_id] = ?) BEGIN "
						+ " update company_multi_language set [company_name] = ? ,[address] = ? ,[company_name2] = ? ,[address2] = ? ,[label_promotion] = ? "
						+ " ,[title_tab_about] = ? ,[title_tab_chat] = ? ,[title_tab_review] = ? ,[title_tab_comment] = ? ,[title_tab_promotion] = ? ,[title_tab_package] = ? "
						+ " where [company_id] = ? and [language_id] = ? ; select 1 as result; END "
						+ " ELSE select -1 as result;");
				// Here 1-2 are the existence check, 3-13 the texts from bind and 14-15 the where
				// clause; the set list must stay in bind's order, or texts land in the wrong
				// columns.
				int count = 1;
				cs.setLong(count++, obj.getCompanyId());
				cs.setString(count++, language_id);
				count = bind(cs, count, obj);
				cs.setLong(count++, obj.getCompanyId());
				cs.setString(count++, language_id);
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}
		} catch (SQLException ex) {
			logger.error("CompanyMultiLanguageModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Fills obj from the first matching row and returns 1; with no match, obj is left as it was
	 * and -1 is returned.
	 */
	@Override
	public int selectByID(String company_id, String language_id, CompanyMultiLanguage obj) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
				cs = connection.prepareStatement("SET NOCOUNT ON; select * from company_multi_language where [company_id] = ? and [language_id] = ?");
				cs.setString(1, company_id);
				cs.setString(2, language_id);
				rs = cs.executeQuery();
				if (rs.next()) {
					read(rs, obj);
					uid = 1;
				}
			}
		} catch (SQLException ex) {
			logger.error("CompanyMultiLanguageModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Appends to the caller's list without clearing it, ordered by company_id, and returns 1 even
	 * when no row matches; on a SQLException, rows added before it stay in the list while -1 is
	 * returned.
	 */
	@Override
	public int selectAll(String language_id, List<CompanyMultiLanguage> listObj) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
				cs = connection.prepareStatement("SET NOCOUNT ON; select * from company_multi_language where [language_id] = ? order by [company_id]");
				cs.setString(1, language_id);
				rs = cs.executeQuery();
				while (rs.next()) {
					CompanyMultiLanguage obj = new CompanyMultiLanguage();
					read(rs, obj);
					listObj.add(obj);
				}
				uid = 1;
			}
		} catch (SQLException ex) {
			logger.error("CompanyMultiLanguageModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Maps one row onto obj by column name; a NULL company_id reads as 0 because getLong returns 0
	 * for SQL NULL.
	 */
	private void read(ResultSet rs, CompanyMultiLanguage obj) throws SQLException {
		obj.setCompanyId(rs.getLong("company_id"));
		obj.setLanguageId(rs.getString("language_id"));
		obj.setCompanyName(rs.getString("company_name"));
		obj.setAddress(rs.getString("address"));
		obj.setCompanyName2(rs.getString("company_name2"));
		obj.setAddress2(rs.getString("address2"));
		obj.setLabelPromotion(rs.getString("label_promotion"));
		obj.setTitleTabAbout(rs.getString("title_tab_about"));
		obj.setTitleTabChat(rs.getString("title_tab_chat"));
		obj.setTitleTabReview(rs.getString("title_tab_review"));
		obj.setTitleTabComment(rs.getString("title_tab_comment"));
		obj.setTitleTabPromotion(rs.getString("title_tab_promotion"));
		obj.setTitleTabPackage(rs.getString("title_tab_package"));
	}

	/**
	 * Binds the eleven texts starting at count and returns the next free index, so insert and
	 * update can add their trailing where parameters after it; this order must match both
	 * statements' column lists.
	 */
	private int bind(PreparedStatement cs, int count, CompanyMultiLanguage obj) throws SQLException {
		cs.setString(count++, obj.getCompanyName());
		cs.setString(count++, obj.getAddress());
		cs.setString(count++, obj.getCompanyName2());
		cs.setString(count++, obj.getAddress2());
		cs.setString(count++, obj.getLabelPromotion());
		cs.setString(count++, obj.getTitleTabAbout());
		cs.setString(count++, obj.getTitleTabChat());
		cs.setString(count++, obj.getTitleTabReview());
		cs.setString(count++, obj.getTitleTabComment());
		cs.setString(count++, obj.getTitleTabPromotion());
		cs.setString(count++, obj.getTitleTabPackage());
		return count;
	}
}
