/*
 * Implements CurrencyModel with T-SQL batches against the currency table. Each method takes a
 * connection from SQLConnFactory, runs one prepared statement, turns the first result row into an
 * int status (1 success, -1 failure, -2 duplicate on insert), and closes the result set, statement
 * and connection in finally. The class is a lazily created singleton holding no state beyond its
 * logger.
 */
package com.zalsalix.master_service;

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

public class CurrencyModelSQL implements CurrencyModel {
	private static CurrencyModelSQL _instance = null;
	private final static Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());

	/**
	 * Same double-checked locking as CurrencyHandler: the inner null test under the lock prevents
	 * a second instance when two first calls race.
	 */
	public static CurrencyModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {

					_instance = new CurrencyModelSQL();
				}
			} finally {
				createLock_.unlock();
			}

		}

		return _instance;
	}

	@Override
	public int insert(Currency obj) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {

			connection = SQLConnFactory.getConnection();
			// SET NOCOUNT ON suppresses the insert's row count, so the first result the driver
			// returns is the SELECT row. The exists test makes the insert conditional and yields
			// -2 for a code that is already present.
			cs = connection.prepareStatement(
					"SET NOCOUNT ON;  if(not exists(select * from [currency] where currency_code = ? ))  begin  "
					+ "insert into [currency]( [currency_code]  ,[currency_name]  ,[symbol])  values (?,?,?);  "
					+ "SELECT 1 as result  end else  SELECT -2 as result;");

			int count = 1;

			// currency_code is bound twice because it appears in both the exists check and the
			// values list; the placeholders are filled strictly in this order.
			cs.setString(count++, obj.getCurrencyCode());
			cs.setString(count++, obj.getCurrencyCode());
			cs.setString(count++, obj.getCurrencyName());
			cs.setString(count++, obj.getSymbol());

			rs = cs.executeQuery();

			if (rs.next()) {

				uid = rs.getInt(1);
			}

		} catch (SQLException ex) {
			// Only SQLException is caught, so uid stays -1. Other exceptions, such as one from a
			// null obj, propagate to the caller.
			logger.error("CurrencyModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			// Closed in reverse order of opening; safeClose is called even on references left null
			// when an earlier step failed.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	@Override
	public int updateByID(Currency obj) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {

			connection = SQLConnFactory.getConnection();
			// The trailing SELECT 1 runs whether or not any row matched, so an unknown
			// currency_code still returns 1.
			cs = connection.prepareStatement("SET NOCOUNT ON ; update [currency] set [currency_name] = ?,"
					+ "[symbol] = ? where currency_code = ? ; SELECT 1 as result;");

			int count = 1;

			cs.setString(count++, obj.getCurrencyName());
			cs.setString(count++, obj.getSymbol());
			cs.setString(count++, obj.getCurrencyCode());

			rs = cs.executeQuery();

			if (rs.next()) {
				uid = rs.getInt(1);
			}

		} catch (SQLException ex) {
			logger.error("CurrencyModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	@Override
	public int deleteByID(String currency_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {

			connection = SQLConnFactory.getConnection();
			// As in updateByID, the result is 1 whenever the batch runs, however many rows were
			// deleted.
			cs = connection.prepareStatement("SET NOCOUNT ON; delete [currency] where [currency_code] = ? ;"
					+ " SELECT 1 as result;");

			cs.setString(1, currency_id);
			rs = cs.executeQuery();

			if (rs.next()) {
				uid = rs.getInt(1);
			}

		} catch (SQLException ex) {
			logger.error("CurrencyModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectByID(String currency_code, Currency obj) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection();
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from [currency] where [currency_code] = ?");
			cs.setString(1, currency_code);

			rs = cs.executeQuery();
			// Only the first matching row is read; uid stays -1 when nothing matches, the same
			// value an error gives.
			if (rs.next()) {
				obj.setCurrencyCode(rs.getString("currency_code"));
				obj.setCurrencyName(rs.getString("currency_name"));
				obj.setSymbol(rs.getString("symbol"));
				uid = 1;
			}

		} catch (Exception ex) {
			// Unlike the write methods, this catches any Exception, so it returns -1 instead of
			// throwing.
			logger.error("CurrencyModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);

		}

		return uid;
	}

	@Override
	public int selectAll(List<Currency> list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection();
			// Rows come back sorted by currency_name and are appended to the caller's list without
			// clearing it first.
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from [currency] order by currency_name");
			rs = cs.executeQuery();
			while (rs.next()) {
				Currency class_obj = new Currency();
				class_obj.setCurrencyCode(rs.getString("currency_code"));
				class_obj.setCurrencyName(rs.getString("currency_name"));
				class_obj.setSymbol(rs.getString("symbol"));
				list.add(class_obj);
			}
			// Set after the loop, so zero rows still returns 1. An exception midway returns -1 but
			// leaves the rows already read in the list.
			uid = 1;
		} catch (Exception ex) {
			logger.error("CurrencyModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);

		}
		return uid;
	}
}
