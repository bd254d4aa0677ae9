/*
 * Stores hotlines in a SQL Server database with T-SQL batches over JDBC, as one shared instance.
 * Each method gets a connection from SQLConnFactory and runs one prepared statement. It closes
 * result set, statement and connection in finally. SQLExceptions are logged and leave the return
 * value at -1, which the handler treats as failure. A null connection also leaves -1 in every
 * method except deleteByID.
 */
package com.zalsalix.hotline;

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

public class HotlineModelSQL implements HotlineModel {

	private static HotlineModelSQL _instance = null;
	private  static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * Same double-checked locking as HotlineHandler.getInstance. The IOException in its signature
	 * is what HotlineModelFactory turns into a null DAO.
	 */
	public static HotlineModelSQL getInstance() throws IOException {
        // Initaliztion object
        if (_instance == null) {	// Check for the first time 
            createLock_.lock();
            try {    
                if (_instance == null) {// Check for the second time. 
                    //if there is no instance available... create new one
                    _instance = new HotlineModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    } 
	/**
	 * SET NOCOUNT ON suppresses the insert's row count, so executeQuery gets the SELECT as its
	 * result. SCOPE_IDENTITY returns the id generated in this batch, e.g. 57, which becomes the
	 * return value. The phone number is the only bound column; the id comes from the database.
	 */
	@Override
	   public int insert(Hotline hotline) {
		   Connection connection = null;
		   PreparedStatement ps = null;
		   ResultSet rs = null;
		   int uid = -1;
		   try {
			   connection = SQLConnFactory.getConnection();
			   if (connection != null) {
					String sql = "SET NOCOUNT ON; \n" +
					"  insert into hotline( [phone_number]) \n" +
					"  values (?); \n" +
					"  SELECT SCOPE_IDENTITY() as result; \n ";

				   ps = connection.prepareStatement(sql);
				   int count = 1;
				   ps.setString(count++, hotline.getPhone_number());
				   rs = ps.executeQuery();
				   if(rs.next()){
					   uid = rs.getInt(1);
				   }
		       }
		   } catch (SQLException ex) {
		       logger.error("HotlineModelSQL.insert : " + ex.getMessage(), ex);
		   } finally {
               SQLConnFactory.safeClose(rs);
	           SQLConnFactory.safeClose(ps);
	           SQLConnFactory.safeClose(connection);
		   }
		   return uid;
	   }
	/**
	 * The trailing SELECT 1 gives executeQuery a result set to read. It yields 1 whether or not
	 * any row had that hotline_id, so the return shows only that the batch ran.
	 */
	@Override
	public int updateByID(Hotline hotline) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement ps = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
				String sql = "SET NOCOUNT ON ; update hotline set [phone_number] = ? where hotline_id = ? ; SELECT 1 as result;";
				ps = connection.prepareStatement(sql);
				int count = 1;
				ps.setString(count++, hotline.getPhone_number());
				ps.setLong(count++, hotline.getHotline_id());
				rs = ps.executeQuery();
				if(rs.next()){
					uid = rs.getInt(1);
				}
			}
		} catch (SQLException ex) {
		   logger.error("HotlineModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
           SQLConnFactory.safeClose(rs);
           SQLConnFactory.safeClose(ps);
           SQLConnFactory.safeClose(connection);
        }
		return uid;
	}

	/**
	 * Same SELECT 1 pattern as updateByID: returns 1 once the batch runs, however many rows were
	 * deleted, including none.
	 */
	@Override
	public int deleteByID(Hotline obj) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			String sql = "SET NOCOUNT ON; delete hotline where [hotline_id] = ? ; SELECT 1 as result;";
			cs = connection.prepareStatement(sql);
			cs.setInt(1, obj.getHotline_id());
			rs = cs.executeQuery();
			if (rs.next()){
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("HotlineModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Columns are read by position, so the table's first column must be the id and the second the
	 * phone number. Rows are appended to the caller's list, and 1 is returned after the loop even
	 * when no rows exist.
	 */
	@Override
	public int selectAll(List<Hotline> list) {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
				String sql = "select * from Hotline";

				ps = connection.prepareStatement(sql);
				rs = ps.executeQuery();
				while (rs.next()) {
					Hotline hotline = new Hotline();
					
					hotline.setHotline_id(rs.getInt(1));
					hotline.setPhone_number(rs.getString(2));

					list.add(hotline);
				}
				uid = 1;
			}
		} catch (SQLException ex) {
			logger.error(" HotlineModelSQL.selectAll: " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(ps);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Binds the id as a string and leaves the conversion to the database. Columns are read by name
	 * here, unlike selectAll. obj changes only when a row matches, which also sets the return to
	 * 1; otherwise -1.
	 */
	@Override
	public int selectByID(String id, Hotline obj) {
		Connection connection = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
				String sql = "select * \n"+
				"from Hotline \n"+
				"where hotline_id = ?";

				ps = connection.prepareStatement(sql);
				ps.setString(1, id);

				rs = ps.executeQuery();

				if (rs.next()) {
					obj.setHotline_id(rs.getInt("hotline_id"));
					obj.setPhone_number(rs.getString("phone_number"));

					uid = 1;
				}
			}
		} catch (SQLException ex) {
			logger.error(" HotlineModelSQL.selectByID: " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(ps);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
