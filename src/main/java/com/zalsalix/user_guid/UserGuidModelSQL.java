/*
 * Implements UserGuidModel with SQL Server batches (SET NOCOUNT ON, bracketed names, ROW_NUMBER).
 * Each method opens a connection from SQLConnFactory, runs one prepared batch, reads a status or
 * rows from the result, and closes the result set, statement and connection in finally. A method
 * returns -1 when the connection is null or a caught exception occurs. Success codes come from
 * SELECTs inside the batch. The row-mapping block is repeated in selectByID and in both selectAll
 * forms, so each copy must follow any column change.
 */
package com.zalsalix.user_guid;

import com.zalsalix.common.PagingInfo;
import com.zalsalix.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class UserGuidModelSQL implements UserGuidModel{
	private static UserGuidModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	
	protected final Logger logger	= Logger.getLogger(getClass());
	
	/**
	 * Lazy creation is double-checked under createLock_, and the instance holds only its logger,
	 * so calls share no query state.
	 */
	public static UserGuidModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new UserGuidModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	// inserts one row per language from the languages table, unless the id already exists
	@Override
	public long insert(UserGuid userguid) {
		Connection connection	= null;
		ResultSet rs 			= null;
		PreparedStatement cs 	= null;
		int uid 				= -1;
		try{
			connection = SQLConnFactory.getConnection();
			if(connection != null){
				// SET NOCOUNT ON suppresses the row counts from the existence check and the
				// insert, so the first result the driver returns is the SELECT of 1 or -2 that
				// executeQuery reads. With an empty languages table nothing is inserted, but 1 is
				// still returned.
				cs = connection.prepareStatement(
						"SET NOCOUNT ON; \n "
						+ "if(not exists(select * from dbo.user_guid where user_guid_id = ? and module_id = ? ))"
						+ " \n  begin" 
						+ "      insert into user_guid("

						+ "      user_guid_id"
						+ "      ,[module_id]"
						+ "      ,[language_id]"
						+ "      ,[user_guid_content]"
						+ "      ,[description]"
						+ "      ,[top_menu]"
						+ "      ,[left_menu]"
						+ "      ,[sub_menu])" 
						+ " \n      select ?,?,language_id,?,?,?,?,? from languages " 
						+ " \n      SELECT 1 as result; " 
						+ " \n  end" 
						+ " \n  else " 
						+ " \n  select -2 as result; " 
						+ " \n  "
				);
				
				// Nine placeholders are bound in text order: id and module for the existence
				// check, the same pair again for the inserted rows, then content, description and
				// the three menu columns. language_id comes from languages, so the UserGuid's own
				// language is ignored.
				int count = 1;

				cs.setString(count++, userguid.getUserGuidId());
				cs.setString(count++, userguid.getModuleId());
				cs.setString(count++, userguid.getUserGuidId());
				cs.setString(count++, userguid.getModuleId());
				cs.setString(count++, userguid.getUserGuidContent());
				cs.setString(count++, userguid.getDescription());
				cs.setString(count++, userguid.getTopMemu());
				cs.setString(count++, userguid.getLeftMemu());
				cs.setString(count++, userguid.getSubMemu());
				
				rs = cs.executeQuery();
				// uid becomes 1 or -2 from the batch, and it stays -1 when there is no connection
				// or a SQLException is caught.
				if (rs.next()){
					uid = rs.getInt(1);
				}
			}
		}catch (SQLException ex){
			logger.error("UserGuidModelSQL.insert : "+ex.getMessage(), ex);
		}finally{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	@Override
	public long updateByID(String language_id, UserGuid userguid) {
		Connection connection	= null;
		ResultSet rs 			= null;
		PreparedStatement cs 	= null;
		int uid 				= -1;
		try{
			connection = SQLConnFactory.getConnection();
			if(connection != null){
				// Only content, description and sub_menu are overwritten, so top_menu and
				// left_menu keep their stored values. The trailing SELECT 1 runs however many rows
				// matched, so a missing row still returns 1.
				cs = connection.prepareStatement(
					"SET NOCOUNT ON ; "
					+ " update user_guid "
					+ " set "
					+ "  [user_guid_content] = ? "
					+ " ,[description] = ? "
					+ " ,[sub_menu] = ? "
					+ " where user_guid_id = ? and [module_id] = ? and [language_id] = ? ; "
					+ " SELECT 1 as result;" 
				);

				int count = 1;
				cs.setString(count++, userguid.getUserGuidContent());
				cs.setString(count++, userguid.getDescription());
				cs.setString(count++, userguid.getSubMemu());
				
				cs.setString(count++, userguid.getUserGuidId());
				cs.setString(count++, userguid.getModuleId());
				// The language to change comes from the argument, not from
				// userguid.getLanguageId().
				cs.setString(count++, language_id);
				
				rs = cs.executeQuery();
				if (rs.next()){
					uid = rs.getInt(1);
				}
			}
		}catch (SQLException ex){
			logger.error("UserGuidModelSQL.updateByID : "+ex.getMessage(), ex);
		}finally{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int deleteByID(String user_guid_id, String module_id) {
		Connection connection	= null;
		ResultSet rs 			= null;
		PreparedStatement cs 	= null;
		int uid 				= -1;
		try{
			connection = SQLConnFactory.getConnection();
			if(connection != null){
				// Deletes every language row for the id and module pair, and reports 1 even when
				// nothing matched.
				cs = connection.prepareStatement(
					"SET NOCOUNT ON; "
					+ " delete user_guid "
					+ " where [user_guid_id] = ? and module_id = ? ; "
					+ " SELECT 1 as result;" 
					
				);
				cs.setString(1, user_guid_id);
				cs.setString(2, module_id);
				
				rs = cs.executeQuery();
				if (rs.next()){
					uid = rs.getInt(1);
				}
			}
		}catch (SQLException ex){
			logger.error("UserGuidModelSQL.deleteByID : "+ex.getMessage(), ex);
		}finally{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	

	@Override
	public int selectByID(String language_id, String user_guid_id, String module_id, UserGuid userguid) {
		Connection connection	= null;
		ResultSet rs 			= null;
		PreparedStatement cs 	= null;
		int uid 				= -1;
		try{
			connection = SQLConnFactory.getConnection();
			if(connection != null){
				// select * must keep returning the columns that are read by name below, and only
				// the first matching row is copied into the caller's object.
				cs = connection.prepareStatement(
						"SET NOCOUNT ON; "
						+ " select * "
						+ " from user_guid "
						+ " where [user_guid_id] = ? and module_id = ? and language_id = ? ; "
				);
				cs.setString(1, user_guid_id);
				cs.setString(2, module_id);
				cs.setString(3, language_id);
				rs = cs.executeQuery();
				if (rs.next()) {
					userguid.setUserGuidId(rs.getString("user_guid_id"));
					userguid.setModuleId(rs.getString("module_id"));
					userguid.setLanguageId(rs.getString("language_id"));
					userguid.setUserGuidContent(rs.getString("user_guid_content"));
					userguid.setDescription(rs.getString("description"));
					userguid.setTopMemu(rs.getString("top_menu"));
					userguid.setLeftMemu(rs.getString("left_menu"));
					userguid.setSubMemu(rs.getString("sub_menu"));
					// uid is 1 only when a row was read; no match leaves -1, the same code as a
					// failure.
					uid = 1;
				}
			}
		}catch (Exception ex){
			logger.error("UserGuidModelSQL.selectByID : "+ex.getMessage(), ex);
		}finally{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectAll(String language_id, UserGuid obj, List<UserGuid> listUserGuid) {
		Connection connection	= null;
		ResultSet rs 			= null;
		PreparedStatement cs 	= null;
		int uid 				= -1;
		try{
			connection = SQLConnFactory.getConnection();
			if(connection != null){
				// With no ORDER BY, the list comes back in whatever order the database returns.
				// obj supplies only the module id and must be non-null; otherwise the
				// NullPointerException is caught and -1 is returned.
				cs = connection.prepareStatement(
						"SET NOCOUNT ON; "
						+ "select * from "
						+ " user_guid "
						+ "where module_id = ? and language_id = ? ; "

				);
				
				cs.setString(1, obj.getModuleId());
				cs.setString(2, language_id);
				rs = cs.executeQuery();
				while (rs.next()) {
					UserGuid userguid = new UserGuid();
					userguid.setUserGuidId(rs.getString("user_guid_id"));
					userguid.setModuleId(rs.getString("module_id"));
					userguid.setLanguageId(rs.getString("language_id"));
					userguid.setUserGuidContent(rs.getString("user_guid_content"));
					userguid.setDescription(rs.getString("description"));
					userguid.setTopMemu(rs.getString("top_menu"));
					userguid.setLeftMemu(rs.getString("left_menu"));
					userguid.setSubMemu(rs.getString("sub_menu"));
					listUserGuid.add(userguid);
				}
				// This is set after the loop, so an empty result still counts as success (1).
				uid = 1;
			}
		}catch (Exception ex){
			logger.error("UserGuidModelSQL.selectAll : "+ex.getMessage(), ex);
		}finally{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	@Override
	public int selectAll(String language_id, UserGuid obj, String page_size, String page_index, List<UserGuid> listUserGuid, PagingInfo page) {
		Connection connection	= null;
		ResultSet rs 			= null;
		PreparedStatement cs 	= null;
		int uid 				= -1;
		try{
			connection = SQLConnFactory.getConnection();
			if(connection != null){
				
				// Both bounds are exclusive on the ROW_NUMBER value: page_index 2 and page_size 10
				// give Lower 10 and Upper 21, which selects rows 11 to 20. Non-numeric strings
				// throw NumberFormatException, which is caught below and returns -1.
				int Lower 			= (Integer.parseInt(page_index)-1)*Integer.parseInt(page_size);
				int Upper 			= Integer.parseInt(page_index)*Integer.parseInt(page_size)+1;
				
				// Builds an AND-joined filter from obj's non-empty fields in a fixed order.
				// user_guid_id and sub_menu become substring LIKE matches wrapped in %, while
				// module_id, top_menu and left_menu must match exactly. The parameter count
				// decides whether a leading "and" is needed.
				String condition = "";
				ArrayList parameter = new ArrayList();

				if(obj != null)
				{
					if(obj.getUserGuidId() != null && !obj.getUserGuidId().equals("")) {
						condition 	+= ((parameter.size() > 0)?  " and c.user_guid_id like ? \n " : " c.user_guid_id like ? \n ");
						parameter.add("%" + obj.getUserGuidId() + "%");
					}
					if(obj.getModuleId() != null && !obj.getModuleId().equals("")) {
						condition 	+= ((parameter.size() > 0)?  " and c.module_id = ? \n " : " c.module_id = ? \n ");
						parameter.add(obj.getModuleId());
					}
					
					if(obj.getTopMemu() != null && !obj.getTopMemu().equals("")) {
						condition 	+= ((parameter.size() > 0)?  " and c.top_menu = ? \n " : " c.top_menu = ? \n ");
						parameter.add(obj.getTopMemu());
					}
					
					if(obj.getLeftMemu() != null && !obj.getLeftMemu().equals("")) {
						condition 	+= ((parameter.size() > 0)?  " and c.left_menu = ? \n " : " c.left_menu = ? \n ");
						parameter.add(obj.getLeftMemu());
					}
					
					if(obj.getSubMemu() != null && !obj.getSubMemu().equals("")) {
						condition 	+= ((parameter.size() > 0)?  " and c.sub_menu like ? \n " : " c.sub_menu like ? \n ");
						parameter.add("%" + obj.getSubMemu() + "%");
					}
				}
				
				// language_id is always the last term, so the condition is never empty and the
				// parameter list always ends with it.
				condition 	+= ((parameter.size() > 0)?  " and c.language_id = ? \n " : " c.language_id = ? \n ");
				parameter.add(language_id);

				// the condition appears in both queries, so its parameters are bound twice below
				cs = connection.prepareStatement(
						"SET NOCOUNT ON; \n "
						+ " select t.* \n "
						+ "  from ( \n "
						+ "      select \n "
						+ "         ROW_NUMBER() OVER (ORDER BY top_menu asc,left_menu asc ,sub_menu asc ) as stt, \n "
						+ "         c.*  \n "
						+ "     from  user_guid as c \n  "
						+ (condition.equals("") ? " " : "       where " + condition) + " \n "
						+ " ) as t \n "
						+ " where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n "
				
						+ "  select ceiling(cast(count(c.user_guid_id) AS DECIMAL(18,2))/cast(" + page_size +" AS DECIMAL(18,2))) as  total_pages,count(c.user_guid_id) as total_rows \n "
						+ " from  user_guid as c \n  "
						+ (condition.equals("") ? " " : " where " + condition) + " \n  "
				);
				
				int count = 1;

				for(int i = 0; i< parameter.size();i++)
					cs.setString(count++, parameter.get(i).toString());
				for(int i = 0; i< parameter.size();i++)
					cs.setString(count++, parameter.get(i).toString());


				// The batch yields two result sets. The first is the page of rows ordered by
				// top_menu, left_menu and sub_menu. The second is one row with total_pages =
				// ceiling(total_rows / page_size), so 25 matches with size 10 give 3 pages.
				boolean kq = cs.execute();
				if (kq){
					rs = cs.getResultSet();
					while (rs.next()) 
					{
						UserGuid userguid = new UserGuid();
						userguid.setUserGuidId(rs.getString("user_guid_id"));
						userguid.setModuleId(rs.getString("module_id"));
						userguid.setLanguageId(rs.getString("language_id"));
						userguid.setUserGuidContent(rs.getString("user_guid_content"));
						userguid.setDescription(rs.getString("description"));
						userguid.setTopMemu(rs.getString("top_menu"));
						userguid.setLeftMemu(rs.getString("left_menu"));
						userguid.setSubMemu(rs.getString("sub_menu"));
						
						listUserGuid.add(userguid);
					}
					// getMoreResults moves to the count query's result set and by default closes
					// the page's, so only the last rs is left for finally to close. If the count
					// result is missing, page keeps its earlier values.
					if (cs.getMoreResults())
					{
						//get next resultset (paging)
						rs = cs.getResultSet();
						if (rs.next()) 
						{
							page.setTotalPage(rs.getInt("total_pages"));
							page.setTotalRow(rs.getInt("total_rows"));
						}
					}
					// Reached only when execute returned a result set, and it returns 1 even for a
					// page past the last one, which leaves the list empty.
					uid = 1;
				}
				
			}
		}catch (Exception ex){
			logger.error("UserGuidModelSQL.selectAll : "+ex.getMessage(), ex);
		}finally{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
