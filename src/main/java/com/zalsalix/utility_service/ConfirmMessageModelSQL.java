package com.zalsalix.utility_service;

import com.wahsis.common.ConfirmMessage;
import com.zalsalix.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ConfirmMessageModelSQL implements ConfirmMessageModel {
	private static ConfirmMessageModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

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
				cs = connection.prepareStatement("SET NOCOUNT ON; "
						+ " insert into confirm_message ([phone_number] ,[area_code] ,[confirm_number] ,[app_id] ,[message] ,[vendors] ,[created_date] ,[expired_date], [return_code]) "
						+ " values (?,?,?,?,?,?,?,?, -1); "
						+ " SELECT SCOPE_IDENTITY() as result;");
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
}
