/*
 * Stores and reads user accounts and their role links in SQL Server tables over JDBC. It works
 * either on the shared users and users_roles tables or on per-company tables whose names come from
 * CommonService.getTableName. Each database method borrows a connection from SQLConnFactory, runs
 * one T-SQL batch that starts with SET NOCOUNT ON, maps the first result, and closes result set,
 * statement and connection in finally. Database errors are logged and come back as an int code:
 * writes return a row id or 1, or negative codes for duplicates, and reads fill a Users or list
 * that the caller passes in. The login methods build on selectByUsersName and compare a hash of
 * name plus password, and forgotPassword uses selectByProperty before sending an SMS code or
 * queuing an email.
 */
package com.zalsalix.user_service;

import com.zalsalix.common.CommonService;
import com.zalsalix.common.Config;
import com.zalsalix.common.Encryption;
import com.zalsalix.common.UtilityRandom;
import com.zalsalix.company_service.CompanyDevices;
import com.zalsalix.company_service.CompanyDevicesModel;
import com.zalsalix.company_service.CompanyDevicesModelFactory;
import com.zalsalix.database_service.SQLConnFactory;
import com.zalsalix.utility_service.ConfirmMessageModel;
import com.zalsalix.utility_service.ConfirmMessageModelFactory;
import com.zalsalix.utility_service.MailingQueue;
import com.zalsalix.utility_service.MailingQueueModel;
import com.zalsalix.utility_service.MailingQueueModelFactory;
import com.wahsis.common.APISendSMS;
import com.wahsis.common.ConfirmMessage;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * One shared instance comes from getInstance. It keeps no per-call state, so every method works
 * only on its arguments and the connection it opens itself.
 */
public class UsersModelSQL implements UsersModel {

	/**
	 * Created on the first getInstance call and returned to every later caller.
	 */
	private static UsersModelSQL _instance = null;
	/**
	 * Taken only while _instance is still null, so threads that arrive together on the first call
	 * build one object between them.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * The outer null test skips the lock once the instance exists. The inner test, made under the
	 * lock, stops a thread that waited on the lock from building a second instance.
	 */
	public static UsersModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new UsersModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Creates a user in the shared users table and links the given roles. Returns -2 when the user
	 * name exists, -3 when a non-empty email is taken and -4 when a non-empty phone is taken.
	 * Otherwise it returns the new users_id, and -1 when the batch throws an SQLException or
	 * returns no row.
	 */
	@Override
	public int insert(Users users, List<UsersRoles> list) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// The stored password is the MD5 of the user name followed by the plain password: name
			// "u1" with password "pw" hashes "u1pw". changePassword and userLogin build the same
			// string, so changing the order here would break every login.
			String _password = users.getUsersName() + users.getPassword();
			_password = Encryption.getInstance().getMD5(_password);
			connection = SQLConnFactory.getConnection();
			int count = 1;
			// Dates are sent as text in this pattern for the database to convert. Created and
			// last-modified get the same value, taken once before the statement runs.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String current_date = dateFormat.format(new Date());
			// SET NOCOUNT ON keeps row-count messages out of the results, so executeQuery sees the
			// one-column result of whichever branch runs. The email and phone checks apply only
			// when the value is non-null and non-empty, so several users may share a blank email
			// or phone.
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; if(exists(select top 1 * from  users where [users_name] = ?)) select -2 as result else if(exists(select top 1 * from  users where  email_address = ? and (not ? is null and  ? <> ''))) select -3 as result  else if(exists(select top 1 * from  users where  phone = ? and (not ? is null and  ? <> ''))) select -4 as result  else begin INSERT INTO users ([users_name],[password],[employee_Id],[full_name],[email_address],[phone],[created_date],[created_by],[last_modified_date],[last_modified_by],[is_active],[cp_first_login],[avatar_path]) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?); SELECT SCOPE_IDENTITY() as result; end");
			count = 1;
			// Placeholders in SQL order: 1 is the name check, 2–4 the email check and 5–7 the
			// phone check. 8–20 are the thirteen INSERT values, so adding a column shifts every
			// later index.
			cs.setString(count++, users.getUsersName());
			cs.setString(count++, users.getEmailAddress());
			cs.setString(count++, users.getEmailAddress());
			cs.setString(count++, users.getEmailAddress());
			cs.setString(count++, users.getPhone());
			cs.setString(count++, users.getPhone());
			cs.setString(count++, users.getPhone());
			cs.setString(count++, users.getUsersName());
			cs.setString(count++, _password);
			cs.setLong(count++, users.getEmployeeId());
			cs.setString(count++, users.getFullName());
			cs.setString(count++, users.getEmailAddress());
			cs.setString(count++, users.getPhone());
			cs.setString(count++, current_date);
			cs.setString(count++, users.getCreatedBy());
			cs.setString(count++, current_date);
			cs.setString(count++, users.getLastModifiedBy());
			cs.setBoolean(count++, users.getIsActive());
			cs.setBoolean(count++, users.getCpFirstLogin());
			cs.setString(count++, users.getAvatarPath());
			// The first column holds either a negative check code or SCOPE_IDENTITY() read as an
			// int, so uid > 0 means a row was inserted.
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
				// Role rows are written only for a newly created user. A null or empty list leaves
				// the user without roles.
				if (list != null && list.size() > 0 && uid > 0) {
					for (int i = 0; i < list.size(); i++) {
						UsersRoles role = list.get(i);
						count = 1;
						// Each role gets a new statement bound to the new uid. The inserts are not
						// wrapped in a transaction, so an SQLException on one role is logged and
						// the method still returns the new id, with only the earlier roles linked.
						cs = connection
								.prepareStatement("insert into [users_roles](users_id,roles_id)values(?,?);");
						cs.setLong(count++, uid);
						cs.setString(count++, role.getRolesId());
						cs.execute();
					}
				}
			}
		} catch (java.sql.SQLException ex) {
			logger.error("UsersModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			// Runs on success and after the catch alike, so the connection is closed on both
			// paths.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Updates a user in the shared table by users_id. Each uniqueness check skips the row being
	 * edited: -2 if another user has the name, -3 or -4 if another user has the same non-empty
	 * email or phone. Otherwise it returns 1, and -1 on an SQL error. The password and
	 * created_date are left unchanged, while created_by is overwritten from the argument.
	 */
	@Override
	public int updateByID(Users users, List<UsersRoles> list) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String current_date = dateFormat.format(new Date());
			int count = 1;
			connection = SQLConnFactory.getConnection();
			// A null email or phone makes "? <> ''" unknown in SQL, so that check is skipped the
			// same way as for an empty value.
			cs = connection.prepareStatement(
					"SET NOCOUNT ON ; if(exists(select top 1 * from users where [users_name] = ? and users_id <> ?)) select -2 as result   else if(exists(select top 1 * from users where [email_address] = ? and ? <> '' and users_id <> ?))  select -3 as result   else if(exists(select top 1 * from users where [phone] = ? and ? <> '' and users_id <> ?))  select -4 as result   else  begin  UPDATE users SET [users_name] = ?,[employee_Id] = ?,[full_name] = ?,[email_address] = ?,[phone] = ? ,[created_by] = ?,[last_modified_date] = ?,[last_modified_by] = ?,[is_active] = ?,[cp_first_login] = ?,[avatar_path] = ? WHERE [users_id] = ?; SELECT 1 as result; end ");
			count = 1;

			// Indices 1–8 feed the three checks, each with the users_id excluded. 9–20 feed the
			// UPDATE, whose last placeholder is the WHERE id.
			cs.setString(count++, users.getUsersName());
			cs.setLong(count++, users.getUsersId());
			cs.setString(count++, users.getEmailAddress());
			cs.setString(count++, users.getEmailAddress());
			cs.setLong(count++, users.getUsersId());

			cs.setString(count++, users.getPhone());
			cs.setString(count++, users.getPhone());
			cs.setLong(count++, users.getUsersId());

			cs.setString(count++, users.getUsersName());
			cs.setLong(count++, users.getEmployeeId());
			cs.setString(count++, users.getFullName());
			cs.setString(count++, users.getEmailAddress());
			cs.setString(count++, users.getPhone());
			cs.setString(count++, users.getCreatedBy());
			cs.setString(count++, current_date);
			cs.setString(count++, users.getLastModifiedBy());
			cs.setBoolean(count++, users.getIsActive());
			cs.setBoolean(count++, users.getCpFirstLogin());
			cs.setString(count++, users.getAvatarPath());
			cs.setLong(count++, users.getUsersId());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
				// Roles are replaced only when a non-empty list is given. With a null or empty
				// list the existing role rows stay as they are.
				if (list != null && list.size() > 0 && uid > 0) {
					count = 1;
					// Deleting all role rows first and then inserting makes the list the user's
					// full role set, so any role left out of the list is removed.
					cs = connection.prepareStatement("delete [users_roles] where users_id = ?;");
					cs.setLong(count++, users.getUsersId());
					cs.execute();
					for (int i = 0; i < list.size(); i++) {
						UsersRoles role = list.get(i);
						count = 1;
						cs = connection
								.prepareStatement("insert into [users_roles](users_id,roles_id)values(?,?);");
						cs.setLong(count++, users.getUsersId());
						cs.setString(count++, role.getRolesId());
						cs.execute();
					}
				}
			}
		} catch (java.sql.SQLException ex) {
			logger.error("UsersModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Deletes the user's role rows before the user row, in one batch. Returns 1 whenever the batch
	 * runs, even if no row had that id, and -1 only on an SQL error.
	 */
	@Override
	public int deleteByID(String users_id) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			cs = connection
					.prepareStatement("SET NOCOUNT ON; delete [users_roles] where [users_id] = ? ; delete [users] where [users_id] = ?; SELECT 1 as result;");
			cs.setString(1, users_id);
			cs.setString(2, users_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (java.sql.SQLException ex) {
			logger.error("UsersModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Copies the first matching row into the caller's Users. It returns 1 once the query has run,
	 * whether or not a row was found. A miss leaves users unchanged, so callers test a field such
	 * as the user name. Any exception returns -1 from inside the catch, and the finally block
	 * still closes everything.
	 */
	@Override
	public int selectByID(String users_id, Users users) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			try {
				connection = SQLConnFactory.getConnection();
				cs = connection.prepareStatement("SET NOCOUNT ON; select * from [users] where [users_id] = ?");
				cs.setString(1, users_id);
				rs = cs.executeQuery();
				if (rs.next()) {
					// Columns are read by name, so their order in the table does not matter. Under
					// JDBC a NULL is_active or cp_first_login reads as false, and a NULL id reads
					// as 0.
					users.setUsersId(rs.getLong("users_id"));
					users.setUsersName(rs.getString("users_name"));
					users.setPassword(rs.getString("password"));
					users.setEmployeeId(rs.getLong("employee_id"));
					users.setFullName(rs.getString("full_name"));
					users.setEmailAddress(rs.getString("email_address"));
					users.setPhone(rs.getString("phone"));
					users.setCreatedDate(rs.getString("created_date"));
					users.setCreatedBy(rs.getString("created_by"));
					users.setLastModifiedDate(rs.getString("last_modified_date"));
					users.setLastModifiedBy(rs.getString("last_modified_by"));
					users.setIsActive(rs.getBoolean("is_active"));
					users.setCpFirstLogin(rs.getBoolean("cp_first_login"));
					users.setAvatarPath(rs.getString("avatar_path"));
				}
			} catch (Exception ex) {
				logger.error("UsersModelSQL.selectByID : " + ex.getMessage(), ex);
				return uid;
			}
			// Reached only when nothing was thrown, so 1 means the query ran, not that a row
			// matched.
			uid = 1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Appends one new Users per row, in full_name order, to the caller's list without clearing it
	 * first. If an error occurs partway, the rows read so far stay in the list while -1 is
	 * returned.
	 */
	@Override
	public int selectAll(List<Users> listUsers) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			try {
				connection = SQLConnFactory.getConnection();
				cs = connection.prepareStatement("SET NOCOUNT ON; select * from [users] order by full_name;");
				rs = cs.executeQuery();
				while (rs.next()) {
					Users users = new Users();
					users.setUsersId(rs.getLong("users_id"));
					users.setUsersName(rs.getString("users_name"));
					users.setPassword(rs.getString("password"));
					users.setEmployeeId(rs.getLong("employee_id"));
					users.setFullName(rs.getString("full_name"));
					users.setEmailAddress(rs.getString("email_address"));
					users.setPhone(rs.getString("phone"));
					users.setCreatedDate(rs.getString("created_date"));
					users.setCreatedBy(rs.getString("created_by"));
					users.setLastModifiedDate(rs.getString("last_modified_date"));
					users.setLastModifiedBy(rs.getString("last_modified_by"));
					users.setIsActive(rs.getBoolean("is_active"));
					users.setCpFirstLogin(rs.getBoolean("cp_first_login"));
					users.setAvatarPath(rs.getString("avatar_path"));
					listUsers.add(users);
				}
			} catch (Exception ex) {
				logger.error("UsersModelSQL.selectAll : " + ex.getMessage(), ex);
				return uid;
			}
			uid = 1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Same mapping as selectByID, keyed on users_name. Returns 1 once the query runs even with no
	 * match, and only the first matching row is used.
	 */
	@Override
	public int selectByUsersName(String users_name, Users users) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			try {
				connection = SQLConnFactory.getConnection();

				cs = connection
						.prepareStatement("SET NOCOUNT ON; select * from [users] where [users_name] = ?");
				cs.setString(1, users_name);
				rs = cs.executeQuery();
				if (rs.next()) {
					users.setUsersId(rs.getLong("users_id"));
					users.setUsersName(rs.getString("users_name"));
					users.setPassword(rs.getString("password"));
					users.setEmployeeId(rs.getLong("employee_id"));
					users.setFullName(rs.getString("full_name"));
					users.setEmailAddress(rs.getString("email_address"));
					users.setPhone(rs.getString("phone"));
					users.setCreatedDate(rs.getString("created_date"));
					users.setCreatedBy(rs.getString("created_by"));
					users.setLastModifiedDate(rs.getString("last_modified_date"));
					users.setLastModifiedBy(rs.getString("last_modified_by"));
					users.setIsActive(rs.getBoolean("is_active"));
					users.setCpFirstLogin(rs.getBoolean("cp_first_login"));
					users.setAvatarPath(rs.getString("avatar_path"));
				}
			} catch (Exception ex) {
				logger.error("UsersModelSQL.selectByUsersName : " + ex.getMessage(), ex);
				return uid;
			}
			uid = 1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Stores the hash of users_name plus the new password, so users_name must equal the stored
	 * name or the next login compares a different hash. Returns 1 whenever the batch runs, whether
	 * or not users_id matched, and -1 on an SQL error.
	 */
	@Override
	public int changePassword(String users_id, String users_name, String _password) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			String password = Encryption.getInstance().getMD5(users_name + _password);
			connection = SQLConnFactory.getConnection();
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; update [users] set password = ?  where [users_id] = ? select 1 as result ");
			int count = 1;
			cs.setString(count++, password);
			cs.setString(count++, users_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (java.sql.SQLException ex) {
			logger.error("UsersModelSQL.changePassword : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Company version of insert. Table names are built per company_id and spliced into the SQL
	 * text, because a table name cannot be a bound parameter. Only the name (-2) and non-empty
	 * email (-3) are checked, so -4 never comes back and a repeated phone is accepted.
	 */
	@Override
	public int insert(String company_id, Users users, List<UsersRoles> list) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			String _password = users.getUsersName() + users.getPassword();
			_password = Encryption.getInstance().getMD5(_password);
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String current_date = dateFormat.format(new Date());
			connection = SQLConnFactory.getConnection();
			int count = 1;
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; if(exists(select top 1 * from "
							+ CommonService.getTableName(company_id, "users")
							+ " where [users_name] = ?)) select -2 as result else if(exists(select top 1 * from "
							+ CommonService.getTableName(company_id, "users")
							+ " where  email_address = ? and (not ? is null and  ? <> ''))) select -3 as result  else begin INSERT INTO "
							+ CommonService.getTableName(company_id, "users")
							+ " ([users_name],[password],[employee_Id],[full_name],[email_address],[phone],[created_date],[created_by],[last_modified_date],[last_modified_by],[is_active],[cp_first_login],[avatar_path]) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?); SELECT SCOPE_IDENTITY() as result; end");
			// 17 placeholders: 1 is the name check, 2–4 the email check, and 5–17 the thirteen
			// INSERT values.
			count = 1;
			cs.setString(count++, users.getUsersName());
			cs.setString(count++, users.getEmailAddress());
			cs.setString(count++, users.getEmailAddress());
			cs.setString(count++, users.getEmailAddress());
			cs.setString(count++, users.getUsersName());
			cs.setString(count++, _password);
			cs.setLong(count++, users.getEmployeeId());
			cs.setString(count++, users.getFullName());
			cs.setString(count++, users.getEmailAddress());
			cs.setString(count++, users.getPhone());
			cs.setString(count++, current_date);
			cs.setString(count++, users.getCreatedBy());
			cs.setString(count++, current_date);
			cs.setString(count++, users.getLastModifiedBy());
			cs.setBoolean(count++, users.getIsActive());
			cs.setBoolean(count++, users.getCpFirstLogin());
			cs.setString(count++, users.getAvatarPath());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
				if (list != null && list.size() > 0 && uid > 0) {
					for (int i = 0; i < list.size(); i++) {
						UsersRoles role = list.get(i);
						count = 1;
						// Role links go into the same company's users_roles table, keyed by the id
						// just generated.
						cs = connection.prepareStatement("insert into "
								+ CommonService.getTableName(company_id, "users_roles")
								+ "(users_id,roles_id)values(?,?);");
						cs.setLong(count++, uid);
						cs.setString(count++, role.getRolesId());
						cs.execute();
					}
				}
			}
		} catch (java.sql.SQLException ex) {
			logger.error("UsersModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Company version of updateByID, with only the name (-2) and email (-3) checks. A phone
	 * already used by another user is accepted, and -4 is never returned.
	 */
	@Override
	public int updateByID(String company_id, Users users, List<UsersRoles> list) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String current_date = dateFormat.format(new Date());

			int count = 1;
			connection = SQLConnFactory.getConnection();
			cs = connection.prepareStatement(
					"SET NOCOUNT ON ; if(exists(select top 1 * from "
							+ CommonService.getTableName(company_id, "users")
							+ " where [users_name] = ? and users_id <> ?)) select -2 as result   else if(exists(select top 1 * from "
							+ CommonService.getTableName(company_id, "users")
							+ " where [email_address] = ? and ? <> '' and users_id <> ?))  select -3 as result   else  begin  UPDATE "
							+ CommonService.getTableName(company_id, "users")
							+ " SET [users_name] = ?,[employee_Id] = ?,[full_name] = ?,[email_address] = ?,[phone] = ? ,[created_by] = ?,[last_modified_date] = ?,[last_modified_by] = ?,[is_active] = ?,[cp_first_login] = ?,[avatar_path] = ? WHERE [users_id] = ?; SELECT 1 as result; end ");
			count = 1;

			// Indices 1–5 feed the two checks and 6–17 the UPDATE, with the WHERE id last.
			cs.setString(count++, users.getUsersName());
			cs.setLong(count++, users.getUsersId());
			cs.setString(count++, users.getEmailAddress());
			cs.setString(count++, users.getEmailAddress());
			cs.setLong(count++, users.getUsersId());

			cs.setString(count++, users.getUsersName());
			cs.setLong(count++, users.getEmployeeId());
			cs.setString(count++, users.getFullName());
			cs.setString(count++, users.getEmailAddress());
			cs.setString(count++, users.getPhone());
			cs.setString(count++, users.getCreatedBy());
			cs.setString(count++, current_date);
			cs.setString(count++, users.getLastModifiedBy());
			cs.setBoolean(count++, users.getIsActive());
			cs.setBoolean(count++, users.getCpFirstLogin());
			cs.setString(count++, users.getAvatarPath());
			cs.setLong(count++, users.getUsersId());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
				// roles are only reset when the update itself went through
				if (uid > 0) {
					count = 1;
					cs = connection.prepareStatement(
							"delete " + CommonService.getTableName(company_id, "users_roles") + " where users_id = ?;");
					cs.setLong(count++, users.getUsersId());
					cs.execute();
				}
				// Unlike the shared-table overload, a null or empty list here leaves the user with
				// no roles, because the delete above has already run.
				if (list != null && list.size() > 0 && uid > 0) {
					for (int i = 0; i < list.size(); i++) {
						UsersRoles role = list.get(i);
						count = 1;
						cs = connection.prepareStatement("insert into "
								+ CommonService.getTableName(company_id, "users_roles")
								+ "(users_id,roles_id)values(?,?);");
						cs.setLong(count++, users.getUsersId());
						cs.setString(count++, role.getRolesId());
						cs.execute();
					}
				}
			}
		} catch (java.sql.SQLException ex) {
			logger.error("UsersModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Company version of deleteByID, with the same order: roles first, then the user row. Returns
	 * 1 whenever the batch runs.
	 */
	@Override
	public int deleteByID(String company_id, String users_id) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			cs = connection
					.prepareStatement("SET NOCOUNT ON; delete "
							+ CommonService.getTableName(company_id, "users_roles")
							+ " where [users_id] = ?; delete "
							+ CommonService.getTableName(company_id, "users")
							+ " where [users_id] = ?; SELECT 1 as result;");
			cs.setString(1, users_id);
			cs.setString(2, users_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (java.sql.SQLException ex) {
			logger.error("UsersModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Company version of selectByID, with the same return rule: 1 after the query runs, found or
	 * not.
	 */
	@Override
	public int selectByID(String company_id, String users_id, Users users) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			try {
				connection = SQLConnFactory.getConnection();
				cs = connection.prepareStatement("SET NOCOUNT ON; select * from "
						+ CommonService.getTableName(company_id, "users") + " where [users_id] = ?");
				cs.setString(1, users_id);
				rs = cs.executeQuery();
				if (rs.next()) {
					users.setUsersId(rs.getLong("users_id"));
					users.setUsersName(rs.getString("users_name"));
					users.setPassword(rs.getString("password"));
					users.setEmployeeId(rs.getLong("employee_id"));
					users.setFullName(rs.getString("full_name"));
					users.setEmailAddress(rs.getString("email_address"));
					users.setPhone(rs.getString("phone"));
					users.setCreatedDate(rs.getString("created_date"));
					users.setCreatedBy(rs.getString("created_by"));
					users.setLastModifiedDate(rs.getString("last_modified_date"));
					users.setLastModifiedBy(rs.getString("last_modified_by"));
					users.setIsActive(rs.getBoolean("is_active"));
					users.setCpFirstLogin(rs.getBoolean("cp_first_login"));
					users.setAvatarPath(rs.getString("avatar_path"));
				}
			} catch (Exception ex) {
				logger.error("UsersModelSQL.selectByID : " + ex.getMessage(), ex);
				return uid;
			}
			uid = 1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Company version of selectAll. It also appends to the caller's list without clearing it.
	 */
	@Override
	public int selectAll(String company_id, List<Users> listUsers) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			try {
				connection = SQLConnFactory.getConnection();
				cs = connection.prepareStatement(
						"SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "users")
								+ " order by full_name;");
				rs = cs.executeQuery();
				while (rs.next()) {
					Users users = new Users();
					users.setUsersId(rs.getLong("users_id"));
					users.setUsersName(rs.getString("users_name"));
					users.setPassword(rs.getString("password"));
					users.setEmployeeId(rs.getLong("employee_id"));
					users.setFullName(rs.getString("full_name"));
					users.setEmailAddress(rs.getString("email_address"));
					users.setPhone(rs.getString("phone"));
					users.setCreatedDate(rs.getString("created_date"));
					users.setCreatedBy(rs.getString("created_by"));
					users.setLastModifiedDate(rs.getString("last_modified_date"));
					users.setLastModifiedBy(rs.getString("last_modified_by"));
					users.setIsActive(rs.getBoolean("is_active"));
					users.setCpFirstLogin(rs.getBoolean("cp_first_login"));
					users.setAvatarPath(rs.getString("avatar_path"));
					listUsers.add(users);
				}
			} catch (Exception ex) {
				logger.error("UsersModelSQL.selectAll : " + ex.getMessage(), ex);
				return uid;
			}
			uid = 1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Company version of selectByUsersName. The company login overloads depend on it leaving users
	 * untouched when no row matches.
	 */
	@Override
	public int selectByUsersName(String company_id, String users_name, Users users) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			try {
				connection = SQLConnFactory.getConnection();
				cs = connection.prepareStatement("SET NOCOUNT ON; select * from "
						+ CommonService.getTableName(company_id, "users") + " where [users_name] = ?");
				cs.setString(1, users_name);
				rs = cs.executeQuery();
				if (rs.next()) {
					users.setUsersId(rs.getLong("users_id"));
					users.setUsersName(rs.getString("users_name"));
					users.setPassword(rs.getString("password"));
					users.setEmployeeId(rs.getLong("employee_id"));
					users.setFullName(rs.getString("full_name"));
					users.setEmailAddress(rs.getString("email_address"));
					users.setPhone(rs.getString("phone"));
					users.setCreatedDate(rs.getString("created_date"));
					users.setCreatedBy(rs.getString("created_by"));
					users.setLastModifiedDate(rs.getString("last_modified_date"));
					users.setLastModifiedBy(rs.getString("last_modified_by"));
					users.setIsActive(rs.getBoolean("is_active"));
					users.setCpFirstLogin(rs.getBoolean("cp_first_login"));
					users.setAvatarPath(rs.getString("avatar_path"));
				}
			} catch (Exception ex) {
				logger.error("UsersModelSQL.selectByUsersName : " + ex.getMessage(), ex);
				return uid;
			}
			uid = 1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Looks the user up by name in the shared table, then compares the stored hash with the MD5 of
	 * name plus the given password. Returns 1 on a match, -3 for a wrong password, -2 when no row
	 * was found and -1 when the lookup failed. It needs a fresh Users from the caller, since an
	 * unset user name is how a miss is detected. is_active is not checked here, unlike the company
	 * overloads.
	 */
	@Override
	public int userLogin(String users_name, String _password, Users users) {

		int uid = -1;
		try {
			try {
				uid = this.selectByUsersName(users_name, users);
				if (uid != -1) {
					if (users != null && users.getUsersName() != null && !users.getUsersName().equals("")) {
						// Hashes the name as typed, so it matches only when the name equals the
						// stored one exactly, as at insert time.
						String password = Encryption.getInstance().getMD5(users_name + _password);
						String p = users.getPassword();
						if (p.equals(password)) {
							uid = 1;
						} else {
							uid = -3;// wrong password
						}
					} else {
						uid = -2;// not users exist
					}
				}
			} catch (Exception ex) {
				logger.error("UsersModelSQL.userLogin : " + ex.getMessage(), ex);
			}
		} finally {
		}
		return uid;
	}

	/**
	 * Adds an is_active test before the password, so an inactive account gets -5 even with a wrong
	 * password. A failed lookup (-1) is reported as -2 here. ret stays -1 only when an exception
	 * is thrown before a code is set.
	 */
	@Override
	public int userLogin(String company_id, String users_name, String _password, Users users) {

		// ret carries the result code, while uid only holds the lookup status.
		int ret = -1;
		int uid = -1;
		try {
			try {
				uid = this.selectByUsersName(company_id, users_name, users);
				if (uid != -1) {
					if (users != null && users.getUsersName() != null && !users.getUsersName().equals("")) {
						if (users.getIsActive()) {
							String password = Encryption.getInstance().getMD5(users_name + _password);
							String p = users.getPassword();
							if (p.equals(password)) {
								ret = 1;
							} else {
								ret = -3;// wrong password
							}
						} else {
							ret = -5; // account disconnection 
						}
					} else {
						ret = -2;// not users exist
					}
				} else {
					ret = -2;
				}
			} catch (Exception ex) {
				logger.error("UsersModelSQL.userLogin : " + ex.getMessage(), ex);
			}
		} finally {
		}
		return ret;
	}

	/**
	 * First requires the device to be registered for the company. The device id read back through
	 * CompanyDevicesModel.selectByDeviceID must equal device_id, or the result is -4, and a failed
	 * device lookup gives -1. After that it applies the same checks as the company login: -2, -5,
	 * -3 or 1.
	 */
	@Override
	public int userLogin(String company_id, String device_id, String users_name, String _password, Users users) {
		int ret = -1;
		int uid = -1;
		try {
			try {
				CompanyDevicesModel dao = CompanyDevicesModelFactory.getDaoSQL();
				CompanyDevices device = new CompanyDevices();
				uid = dao.selectByDeviceID(company_id, device_id, device);
				if (uid != -1) {
					String current_device = device.getDeviceId();
					// The null test guards the equals call, and equals needs an exact,
					// case-sensitive match.
					if ((current_device != null) && (current_device.equals(device_id))) {
						uid = this.selectByUsersName(company_id, users_name, users);
						if (uid != -1) {
							if (users != null && users.getUsersName() != null && !users.getUsersName().equals("")) {
								if (users.getIsActive()) {
									String password = Encryption.getInstance().getMD5(users_name + _password);
									String p = users.getPassword();
									if (p.equals(password)) {
										ret = 1;
									} else {
										ret = -3;// wrong password
									}
								} else {
									ret = -5; // account disconnection
								}

							} else {
								ret = -2;// not users exist
							}
						} else {
							ret = -2;
						}
					} else {
						ret = -4; // device no valid
					}
				} else {
					ret = -1;
				}
			} catch (Exception ex) {
				logger.error("UsersModelSQL.userLogin : " + ex.getMessage(), ex);
			}
		} finally {
		}
		return ret;
	}

	/**
	 * type_id "0" sends an SMS code to the user found by phone, and "1" queues a verification
	 * email to the user found by email. Returns 1 on success, -2 for an unknown phone, -3 for an
	 * unknown email and -4 when the SMS send reports a non-zero result. An empty phone or email,
	 * or any other type_id, gives -1. An exception is logged and returns whatever uid held at that
	 * point.
	 */
	@Override
	public int forgotPassword(String type_id, String phone, String email_address) {

		Connection connection = null;
		ResultSet rs = null;
		CallableStatement cs = null;
		int uid = -1;
		try {
			if (type_id.equals("0")) {
				if (!phone.equals("")) {
					Users users = new Users();
					// selectByProperty returns 1 even on a miss, so the users id test below is
					// what detects an unknown phone.
					uid = this.selectByProperty("phone", phone, users);
					if ((uid > 0) && (users != null) && (users.getUsersId() > 0)) {
						// The generator receives the first two characters of the phone, so the
						// phone needs at least two characters. A shorter one throws, and the
						// exception is caught below.
						String confirm = UtilityRandom.randomSMSMessage(phone.substring(0, 2));
						String content = "Your Nimbus verifycation code is " + confirm;
						ConfirmMessage message = new ConfirmMessage("");
						ConfirmMessageModel smsDao = ConfirmMessageModelFactory.getDaoSQL();
						// The SMS credentials and endpoint are read from the "sms" section of
						// Config on every call.
						String APIKey = Config.getConfigParam("sms", "Api_Key");
						String SecretKey = Config.getConfigParam("sms", "Secrect_Key");
						String UrlKey = Config.getConfigParam("sms", "URL_Key");
						message.setConfirmNumber(confirm);
						message.setVendors("NIMBUS");
						message.setMessage(content);
						message.setPhoneNumber(phone);
						// uid briefly holds the id returned by the confirm-message insert, so it
						// can be set as the confirm id before updateReturnCode. It is then
						// overwritten with the final code.
						uid = smsDao.insert(message);
						// A return of 0 from the sender counts as success. Any other value yields
						// -4, and updateReturnCode is not called.
						if (APISendSMS.getInstance().sendSMSMessageDomesticallyXMLResponse(message,
								message.getVendors(), APIKey, SecretKey, UrlKey) == 0) {
							message.setConfirmId(uid);
							smsDao.updateReturnCode(message);
							uid = 1;
						} else {
							uid = -4;
						}
					} else {
						uid = -2;
					}
				}
			} else if (type_id.equals("1")) {
				if (!email_address.equals("")) {
					Users users = new Users();
					uid = this.selectByProperty("email_address", email_address, users);
					if ((uid > 0) && (users != null) && (users.getUsersId() > 0)) {
						String current_date = CommonService.getCurrentDate();
						String confirm = UtilityRandom.randomConfirmMessage();
						String content = "";
						// A method call binds tighter than +, so each replace runs on its own
						// literal before that literal is appended. This works because every
						// placeholder sits in the literal it is replaced in: the first line
						// becomes "Dear " plus the full name plus the break tags.
						content = content + "Dear [[full_name]], </br></br>"
								.replace("[[full_name]]", users.getFullName());
						content = content + "Verify your email address </br>";
						content = content
								+ "To finish setting up this Nimbus account, we just need to make sure this email address is yours.</br>";
						content = content + "Verify [[email_address]]</br>".replace("[[email_address]]", email_address);
						content = content + "Or you may be asked to enter this security code: [[confirm_code]]</br></br>"
								.replace("[[confirm_code]]", confirm);
						content = content + "Thanks,</br>";
						content = content + "The Nimbus account team";
						MailingQueue mailing = new MailingQueue();
						// The email code is recorded as a confirm message under the user's phone
						// number, not the email address.
						ConfirmMessage message = new ConfirmMessage("");
						message.setConfirmNumber(confirm);
						message.setVendors("NIMBUS");
						message.setMessage(content);
						message.setPhoneNumber(users.getPhone());
						ConfirmMessageModelFactory.getDaoSQL().insert(message);
						MailingQueueModel mailingDao = MailingQueueModelFactory.getDaoSQL();
						// The mail is only inserted into the mailing queue, with priority, status
						// and company id 0 and type and state empty; nothing is sent inside this
						// method.
						mailing.setEmailFrom("admin.nimbus.example");
						mailing.setEmailTo(email_address);
						mailing.setSubject("Verify your email address");
						mailing.setMessage(content);
						mailing.setDate(current_date);
						mailing.setPriority(0);
						mailing.setStatus(0);
						mailing.setType("");
						mailing.setCompanyId(0L);
						mailing.setState("");
						mailingDao.insert(mailing);
					} else {
						uid = -3;
					}
				}
			}
		} catch (Exception ex) {
			logger.error("UsersModelSQL.forgotPassword : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int forgotPassword(String company_id, String type_id, String phone, String email_address) {

		int uid = -1;
		return uid;
	}

	/**
	 * Company version of changePassword, with the same hash rule and the same return of 1 whenever
	 * the batch runs.
	 */
	@Override
	public int changePassword(String company_id, String users_id, String users_name, String _password) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			String password = Encryption.getInstance().getMD5(users_name + _password);
			connection = SQLConnFactory.getConnection();
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; update " + CommonService.getTableName(company_id, "users")
							+ " set password = ?  where [users_id] = ? select 1 as result ");
			int count = 1;
			cs.setString(count++, password);
			cs.setString(count++, users_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (java.sql.SQLException ex) {
			logger.error("UsersModelSQL.changePassword : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Finds the first user in the shared users table whose named column equals values. For
	 * example, properties "phone" builds [phone] = ?, and a name such as "a]b" becomes [a]]b].
	 * Returns 1 once the query runs, found or not, so callers test the filled users.
	 */
	@Override
	public int selectByProperty(String properties, String values, Users users) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			try {
				connection = SQLConnFactory.getConnection();
				// the column name cannot be a parameter; escape the closing bracket of the quoted identifier
				cs = connection.prepareStatement("SET NOCOUNT ON; select * from users where ["
						+ properties.replace("]", "]]") + "] = ?");
				cs.setString(1, values);
				rs = cs.executeQuery();
				if (rs.next()) {
					users.setUsersId(rs.getLong("users_id"));
					users.setUsersName(rs.getString("users_name"));
					users.setPassword(rs.getString("password"));
					users.setEmployeeId(rs.getLong("employee_id"));
					users.setFullName(rs.getString("full_name"));
					users.setEmailAddress(rs.getString("email_address"));
					users.setPhone(rs.getString("phone"));
					users.setCreatedDate(rs.getString("created_date"));
					users.setCreatedBy(rs.getString("created_by"));
					users.setLastModifiedDate(rs.getString("last_modified_date"));
					users.setLastModifiedBy(rs.getString("last_modified_by"));
					users.setIsActive(rs.getBoolean("is_active"));
					users.setCpFirstLogin(rs.getBoolean("cp_first_login"));
					users.setAvatarPath(rs.getString("avatar_path"));
				}
			} catch (Exception ex) {
				logger.error("UsersModelSQL.selectByProperty : " + ex.getMessage(), ex);
				return uid;
			}
			uid = 1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectByProperty(String company_id, String properties, String values, Users users) {
		int uid = -1;
		return uid;
	}

}
