/*
 * Stores and reads per-company image rows in the company_images table using T-SQL batches over
 * JDBC, handing out one shared instance through getInstance. insert asks updateCompanyImages to
 * build an update for one column chosen by a command string. It then runs a single batch that
 * either inserts a full new row for the company and height or applies that update to the existing
 * row, returning the row id. An add_logo command also copies the path into the company table. The
 * other methods update, delete or read rows by id or list a company's rows, each opening and
 * closing its own connection and returning -1 on failure.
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

public class CompanyImagesModelSQL implements CompanyImagesModel {

	/**
	 * Lazily created shared instance; stays null until the first getInstance call.
	 */
	private static CompanyImagesModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Tests once without the lock so later calls skip locking, and again under createLock_ so
	 * threads racing on the first call create only one instance.
	 */
	public static CompanyImagesModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new CompanyImagesModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Appends to sql an UPDATE for the one column that cmd names and returns that column's value
	 * from companyimages for binding. Company id and height are spliced into the text as numbers,
	 * so the new value is the clause's only placeholder.
	 */
	private String updateCompanyImages(String cmd, CompanyImages companyimages, StringBuilder sql) {
		String value = "";
		sql.append("");
		switch (cmd) {
		case "add_logo": {
			value = companyimages.getLogoPath();
			sql.append(" update company_images set logo_path = ? where company_id = "
					+ String.valueOf(companyimages.getCompanyId()) + " and height = "
					+ String.valueOf(companyimages.getHeight()) + " ");
			break;
		}
		case "add_operating_company_logo": {
			value = companyimages.getOperatingCompanyLogoPath();
			sql.append(" update company_images set operating_company_logo_path = ? where company_id = "
					+ String.valueOf(companyimages.getCompanyId()) + " and height = "
					+ String.valueOf(companyimages.getHeight()) + " ");
			break;
		}
		case "add_background": {
			value = companyimages.getBackground();
			sql.append(" update company_images set background = ? where company_id =  "
					+ String.valueOf(companyimages.getCompanyId()) + " and height = "
					+ String.valueOf(companyimages.getHeight()) + " ");
			break;
		}
		case "add_image_list": {
			value = companyimages.getImagesList();
			sql.append(" update company_images set images_list = ? where company_id =  "
					+ String.valueOf(companyimages.getCompanyId()) + " and height = "
					+ String.valueOf(companyimages.getHeight()) + " ");
			break;
		}
		case "add_image_promotion": {
			value = companyimages.getImagePromotion();
			sql.append(" update company_images set image_promotion = ? where company_id =  "
					+ String.valueOf(companyimages.getCompanyId()) + " and height = "
					+ String.valueOf(companyimages.getHeight()) + " ");
			break;
		}
		// An unknown cmd leaves sql untouched and returns "". insert then sends an else branch
		// holding only the final select, with one fewer placeholder.
		default:
			break;
		}
		return value;
	}

	@Override
	public int insert(String cmd, CompanyImages companyimages) {
		PreparedStatement cs = null;
		ResultSet rs = null;
		Connection connection = null;
		int uid = -1;
		try {
			StringBuilder sqlbuilder = new StringBuilder();
			String value = updateCompanyImages(cmd, companyimages, sqlbuilder);
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
				// Looks up the row by company id and height. If it is absent, all seven columns
				// are inserted from the object and SCOPE_IDENTITY() returns the new id. Otherwise
				// only the column built by updateCompanyImages is updated, and the existing
				// company_images_id is selected.
				cs = connection.prepareStatement("SET NOCOUNT ON;  if(not exists(select company_id from "
						+ "company_images where company_id = ? and height = ?)) " + " begin" + " insert into"
						+ " company_images(" + " [company_id] " + " ,[logo_path] "
						+ " ,[operating_company_logo_path] " + " ,[background] " + " ,[images_list] "
						+ " ,[image_promotion] " + " ,[height])" + " values (?,?,?,?,?,?,?);" + " SELECT SCOPE_IDENTITY() as result;" + " end" + " else" + " begin "
						+ sqlbuilder.toString() + "  select company_images_id as result from company_images where company_id = ? and height = ?" + "  end");
                // Placeholders are bound in text order: check (1 company id, 2 height), insert
                // values (3 to 9), the update value if any, then the final select's company id and
                // height. For add_logo that gives 12 parameters, with the logo path at 10; for an
                // unknown cmd there are 11.
                int count = 1;
                cs.setLong(count++,companyimages.getCompanyId());
                cs.setInt(count++,companyimages.getHeight());
                cs.setLong(count++,companyimages.getCompanyId());
                cs.setString(count++,companyimages.getLogoPath());
                cs.setString(count++,companyimages.getOperatingCompanyLogoPath());
                cs.setString(count++,companyimages.getBackground());
                cs.setString(count++,companyimages.getImagesList());
                cs.setString(count++,companyimages.getImagePromotion());
                cs.setInt(count++,companyimages.getHeight());
                // Binds only when updateCompanyImages added a "?"; skipping it keeps the later
                // indexes aligned with the shorter batch.
                if(!value.equals("")){
                    cs.setString(count++,value);
                }
                cs.setLong(count++,companyimages.getCompanyId());
                cs.setInt(count++,companyimages.getHeight());
                // NOCOUNT suppresses the row counts from the check, insert and update, so the
                // first result seen here is the id select from whichever branch ran.
                rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
                    // Runs after both the insert and the update path, so the company row's
                    // logo_path follows the latest add_logo value whenever a positive id came
                    // back.
                    if(uid > 0 && cmd.equals("add_logo")){
                        //cap nhap vao bang company
                        cs = connection.prepareStatement("SET NOCOUNT ON; " +
                                " update company set logo_path = ? where company_id = "+String.valueOf(companyimages.getCompanyId())+" ");
                        cs.setString(1, value);
                        cs.execute();

                    }
				}

			}
		} catch (SQLException ex) {
			// Errors are logged rather than thrown. If the company update fails after uid was
			// read, the positive uid is still returned.
			logger.error("CompanyImagesModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			// Resources are closed in reverse order of creation: results, then statement, then
			// connection.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	@Override
	public int updateByID(CompanyImages companyimages) {
		PreparedStatement cs = null;
		ResultSet rs = null;
		Connection connection = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
				// Overwrites every column, including company_id and height, from the object, so
				// callers must pass a fully populated object, not just the changed field.
				cs = connection.prepareStatement("SET NOCOUNT ON;" + " update company_images set" + " [company_id]= ?"
						+ " ,[logo_path]= ?" + " ,[operating_company_logo_path]= ?" + " ,[background]= ?"
						+ " ,[images_list]= ?" + " ,[image_promotion]= ?" + " ,[height]= ?"
						+ " where company_images_id= ?" + ";" + " SELECT 1 as result;");
                int count = 1;
                cs.setLong(count++,companyimages.getCompanyId());
                cs.setString(count++,companyimages.getLogoPath());
                cs.setString(count++,companyimages.getOperatingCompanyLogoPath());
                cs.setString(count++,companyimages.getBackground());
                cs.setString(count++,companyimages.getImagesList());
                cs.setString(count++,companyimages.getImagePromotion());
                cs.setInt(count++,companyimages.getHeight());
                //where
                cs.setLong(count++,companyimages.getCompanyImagesId());
				// The trailing SELECT 1 makes the result 1 whenever the batch runs, even if no row
				// had the given company_images_id.
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}
		} catch (SQLException ex) {
			logger.error("CompanyImagesModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int deleteByID(String company_images_id) {
		PreparedStatement cs = null;
		ResultSet rs = null;
		Connection connection = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
				// Like updateByID, this returns 1 after the batch runs, whether or not a row was
				// deleted.
				cs = connection.prepareStatement(
						"SET NOCOUNT ON;" + " delete company_images where [company_images_id] = ?" + ";"
								+ " SELECT 1 as result;");
				// The id is bound as a string and compared against the column by the database.
				cs.setString(1, company_images_id);
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}
		} catch (SQLException ex) {
			logger.error("CompanyImagesModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectByID(String company_images_id, CompanyImages companyimages) {
		PreparedStatement cs = null;
		ResultSet rs = null;
		Connection connection = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
				cs = connection.prepareStatement(
						"SET NOCOUNT ON;" + " select * from company_images where [company_images_id] = ?");
				cs.setString(1, company_images_id);
				rs = cs.executeQuery();
				// Fills the caller's object and returns 1 only when a row is found. Otherwise the
				// object is left unchanged and -1 is returned.
				if (rs.next()) {
					companyimages.setCompanyImagesId(rs.getLong("company_images_id"));
					companyimages.setCompanyId(rs.getLong("company_id"));
					companyimages.setLogoPath(rs.getString("logo_path"));
					companyimages.setOperatingCompanyLogoPath(rs.getString("operating_company_logo_path"));
					companyimages.setBackground(rs.getString("background"));
					companyimages.setImagesList(rs.getString("images_list"));
					companyimages.setImagePromotion(rs.getString("image_promotion"));
					companyimages.setHeight(rs.getInt("height"));
					uid = 1;
				}
			}
		} catch (Exception ex) {
			// Catches any Exception, including failures in the setters, and reports them as -1.
			logger.error("CompanyImagesModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectAll(CompanyImages obj, List<CompanyImages> listCompanyImages) {
		PreparedStatement cs = null;
		ResultSet rs = null;
		Connection connection = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			if (connection != null) {
				cs = connection.prepareStatement(
						"SET NOCOUNT ON;" + " select * from " + " company_images " + " where company_id = ? " + " order by height asc;");
				// A null statement is logged separately from a missing connection so the two
				// failures can be told apart.
				if (cs != null) {
					cs.setLong(1, obj.getCompanyId());
					
					rs = cs.executeQuery();
					while (rs.next()) {
						CompanyImages companyimages = new CompanyImages();
						companyimages.setCompanyImagesId(rs.getLong("company_images_id"));
						companyimages.setCompanyId(rs.getLong("company_id"));
						companyimages.setLogoPath(rs.getString("logo_path"));
						companyimages.setOperatingCompanyLogoPath(rs.getString("operating_company_logo_path"));
						companyimages.setBackground(rs.getString("background"));
						companyimages.setImagesList(rs.getString("images_list"));
						companyimages.setImagePromotion(rs.getString("image_promotion"));
						companyimages.setHeight(rs.getInt("height"));
						listCompanyImages.add(companyimages);
					}
					// Set after the loop, so an empty result still returns 1 and -1 means only
					// that the query could not run.
					uid = 1;
				} else {
					logger.error("CompanyImagesModelSQL.selectAll : can not prepared statement");
				}
			} else {
				logger.error("CompanyImagesModelSQL.selectAll : can not get connection");
			}
		} catch (Exception ex) {
			logger.error("CompanyImagesModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
