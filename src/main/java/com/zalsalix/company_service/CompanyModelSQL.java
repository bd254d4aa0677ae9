/*
 * Keeps company records in two stores: a central company table reached through SQLConnFactory, and
 * partner objects for each top-level company, reached through PartnerConnFactory and named by that
 * company's id. Top-level companies have parent_company_id 0, a generated code and their own
 * partner database; branches use their parent's. Inserts write centrally first and undo that
 * through deleteByID if the partner step fails. Updates write the partner row first and the
 * central row only on a partner result of 1. Deletes go central first, then partner. Most methods
 * open their own connection, log SQL errors and return an int status, where -1 means failure.
 */
package com.zalsalix.company_service;

import com.zalsalix.common.APISendEmail;
import com.zalsalix.common.CommonService;
import com.zalsalix.common.Config;
import com.zalsalix.common.Encryption;
import com.zalsalix.common.JsonParserUtil;
import com.zalsalix.common.PagingInfo;
import com.zalsalix.common.SQLCommon;
import com.zalsalix.common.UtilityConvert;
import com.zalsalix.customer_service.Customers;
import com.zalsalix.database_service.PartnerConnFactory;
import com.zalsalix.database_service.SQLConnFactory;
import com.zalsalix.user_service.Users;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.lang.RandomStringUtils;
import org.apache.log4j.Logger;

/**
 * Implements CompanyModel with one shared instance handed out by getInstance. The class holds no
 * per-call state beyond the logger, so every method works only from its arguments and the
 * databases.
 */
public class CompanyModelSQL implements CompanyModel{
	/** SINGLETON */
	private static CompanyModelSQL _instance = null;
	/**
	 * Lock used only while the shared instance is first built. After that, getInstance returns
	 * without locking.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	/**
	 * Logger named after the runtime class. Failure paths below write the exception and a method
	 * label here instead of passing the error to the caller.
	 */
	protected final Logger logger = Logger.getLogger(getClass()); 
	/**
	 * @return the insatnce of this
	 */
	public static CompanyModelSQL getInstance() throws IOException
	{
		// First check runs without the lock, so calls made after the instance exists never wait on
		// createLock_.
		if (_instance == null)
		{
			// Only threads that saw null reach this point. They queue here, and one at a time
			// repeats the check below.
			createLock_.lock();
			try
			{
				// Second check under the lock: a thread that waited while another built the
				// instance finds it set and does not build a second one.
				if (_instance == null)
				{
					_instance = new CompanyModelSQL();
				}
			}
			finally
			{
				// The unlock sits in finally so the lock is released even if the constructor
				// throws.
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * Sets unit_price on the central company row for company_id. Returns 1 once the statement runs
	 * without SQLException, whether or not a row matched, since SET NOCOUNT ON and execute give no
	 * row count here. Returns -1 on SQLException.
	 */
	@Override
	public int updateCompanyUnitPrice(String company_id, double unit_price)
	{		
		Connection connection				= null;
		PreparedStatement cs									= null;
		int uid												= -1;
		try
		{
			connection	= SQLConnFactory.getConnection();
			// Both values are bound as parameters. company_id is bound as a string, so the
			// database converts it when it compares it with the id column.
			cs		= connection.prepareStatement("SET NOCOUNT ON; update company set unit_price = ? where company_id = ? ");
			cs.setDouble(1, unit_price);
			cs.setString(2, company_id);
			cs.execute();
			// Success is set only after execute returns, so an SQLException from execute leaves
			// uid at -1.
			uid = 1;
		}
		catch (SQLException ex)
		{
			logger.error("ItemsModelSQL.updateCompanyUnitPrice : " + ex.getMessage(),ex);
		}
		finally
		{
			// The statement is closed before its connection. Both closes run on the success path
			// and on the error path.
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Writes review_star_rate for one central company row. Returns 1 after a run without
	 * SQLException, even when no row has that id. Returns -1 when no connection was obtained or
	 * the update threw.
	 */
	@Override
	public int updateCompanyReviewStarRate(String company_id, double review_star_rate)
	{
		Connection connection				= null;
		ResultSet rs										= null;
		PreparedStatement cs									= null;
		int uid												= -1;
		try
		{
			connection	= SQLConnFactory.getConnection();
			// A null connection skips the update and leaves uid at -1 without logging anything.
			if (connection != null)
			{
				String sql	= "SET NOCOUNT ON; update company set review_star_rate = ? where company_id = ? ";		
				cs	= connection.prepareStatement(sql);
				cs.setDouble(1, review_star_rate);
				cs.setString(2, company_id);
				cs.execute();
				uid = 1;
			}			
		}
		catch (SQLException ex)
		{
			logger.error("CompanyReviewModelSQL.updateCompanyReviewStarRate : " + ex.getMessage(),ex);
		}
		finally
		{
			// rs is never assigned in this method, so this close receives null.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Same pattern as updateCompanyReviewStarRate, but for the company_star_rate column. It
	 * returns 1 after a clean run and -1 when there is no connection or an SQLException occurs.
	 */
	@Override
	public int updateCompanyCommentStarRate(String company_id, double company_star_rate)
	{
		Connection connection				= null;
		ResultSet rs										= null;
		PreparedStatement cs									= null;
		int uid												= -1;
		try
		{
			connection	= SQLConnFactory.getConnection();
			if (connection != null)
			{
				// The update touches one row by company_id. Branch rows that point to this company
				// keep their own company_star_rate.
				String sql	= "SET NOCOUNT ON; "
						+ " update company set company_star_rate = ? "
						+ " where company_id = ? ";		
				cs	= connection.prepareStatement(sql);
				cs.setDouble(1, company_star_rate);
				cs.setString(2, company_id);
				cs.execute();
				uid = 1;
			}	
		}
		catch (SQLException ex)
		{
			logger.error("CompanyCommentModelSQL.updateCompanyCommentStarRate : " + ex.getMessage(),ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Copies obj's company type id onto the company and onto every row whose parent_company_id is
	 * that company. It does this first in the central table and then in the partner table named by
	 * CommonService.getTableName. Returns 0 when both steps succeed and -1 otherwise. The partner
	 * step runs only after the central one succeeds, and a partner failure leaves the central
	 * change in place.
	 */
	@Override
	public int updateDefaultCompanyData(Company obj)
	{
		int uid	= -1;
		try
		{
			// The id is kept as a string because it is used both in the SQL text and as the key
			// for the partner table and connection.
			String company_id = String.valueOf(obj.getCompanyId());
			// Partner table name for this company's partner store. It is derived from the company
			// id, so a branch id would give a different name than its parent's.
			String company_table	= CommonService.getTableName(company_id, "company");		
			// Two updates in one batch, the company row and then its child rows, followed by a
			// one-row select that gives the batch a result. The id and type id are written into
			// the text rather than bound.
			String live_sql	= "SET NOCOUNT ON; update company set company_type_id = "+String.valueOf(obj.getCompanyTypeId())+" where company_id = "+company_id+"; "
					+ "update company set company_type_id = "+String.valueOf(obj.getCompanyTypeId())+" where parent_company_id = "+company_id+"; "
					+ "select 1 as result ";
			
			// Same two updates against the partner table. Both batches must change the same rows,
			// or the central and partner type ids drift apart.
			String partner_sql = "SET NOCOUNT ON; update "+company_table+" set company_type_id = "+String.valueOf(obj.getCompanyTypeId())+" where company_id = "+company_id+"; "
					+ "update "+company_table+" set company_type_id = "+String.valueOf(obj.getCompanyTypeId())+" where parent_company_id = "+company_id+"; "
					+ "select 1 as result ";
			
			uid	= SQLCommon.getInstance().getExcuteQuery(live_sql);
			// A negative value from either SQLCommon helper is treated as failure. Zero or any
			// positive value counts as success.
			if (uid >= 0)
			{
				uid	= SQLCommon.getInstance().getExcuteQueryPartner(company_id, partner_sql);
				if (uid >= 0)
				{
					// Success is reported as 0 here. Most methods in this class use 1 for success.
					uid = 0;
				}
				else
				{
					uid	= -1;
					logger.error("CompanyModel.updateDefaultCompanyData : company_id can not create code in partner " + company_id);
				}
			}
			else
			{
				uid	= -1;
				logger.error("CompanyModel.updateDefaultCompanyData : company_id can not create code " + company_id);
			}
		}
		catch (Exception ex)
		{
			// Any exception, for example from building the table name, is logged and reported as
			// -1.
			uid	= -1;
			logger.error("CompanyModel.updateDefaultCompanyData : " + ex.getMessage(),ex);
		}
		return uid;
	}
	
	/**
	 * Gives each top-level company (parent_company_id 0) a fresh code from createdCompanyCode and
	 * copies it to that company's branches, in the central table and then the partner table. Runs
	 * only when valid_key equals the configured company/update_code_key. Otherwise it returns -1
	 * and touches nothing. Returns 0 after all companies are done. Returns -1 as soon as one
	 * update fails, and companies handled before that keep their new codes. If an exception is
	 * logged, the 0 already set is returned.
	 */
	@Override
	public int updateCompanyCode(String valid_key)
	{
		int id = -1;
		// The caller must pass the configured key. id moves from -1 to 0 only after the key
		// matches.
		if (valid_key.equals(Config.getConfigParam("company", "update_code_key")))
		{
			id = 0;
			Connection connection				= null;
			ResultSet rs										= null;
			PreparedStatement cs									= null;		
			
			try
			{
				// Ids of top-level companies. They are all read first, and the reading connection
				// is closed before any update runs.
				ArrayList<Long> arr_com	= new ArrayList<Long>();
				// step 1 get all company by parent_company_id = 0
				String sql	= " SET NOCOUNT ON; select company_id from company where parent_company_id = 0 ;";
				connection	= SQLConnFactory.getConnection();
				if (connection != null)
				{
					cs	= connection.prepareStatement(sql);
					if (cs != null)
					{
						rs = cs.executeQuery();
						while (rs.next())
						{
							// The id is read with getInt and then widened to long to fit the list
							// type.
							int uid	= rs.getInt(1);
							arr_com.add((long) uid);
						}
					}
				}	
				// Closing here means no connection from step 1 stays open while step 2 opens one
				// for each generated code. The finally block later calls close again on these same
				// objects.
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
				
				/** step 2, update all company by company */
				if (arr_com.size() > 0)
				{
					int uid	= 0;
					for (int i = 0 ; i < arr_com.size() ; i++)
					{
						// Each company's id string selects both its partner table and, inside
						// getExcuteQueryPartner, its partner connection.
						String company_id = String.valueOf(arr_com.get(i));
						String company_table	= CommonService.getTableName(company_id, "company");
						// A new code is drawn for each top-level company, so a company and all its
						// branches end up sharing one code.
						String company_code	= createdCompanyCode();
						/** update company live **/
						String live_sql	= "SET NOCOUNT ON; update company set company_code = '"+company_code+"' where company_id = "+company_id+"; "
								+ "update company set company_code = '"+company_code+"' where parent_company_id = "+company_id+"; "
								+ "select 1 as result ";
						
						// Same pair of updates against the company's partner table. The code is
						// quoted into the text as a string literal.
						String partner_sql = "SET NOCOUNT ON; update "+company_table+" set company_code = '"+company_code+"' where company_id = "+company_id+"; "
								+ "update "+company_table+" set company_code = '"+company_code+"' where parent_company_id = "+company_id+"; "
								+ "select 1 as result ";
						
						// Central table first. A failure stops the whole run before this company's
						// partner table is touched.
						uid	= SQLCommon.getInstance().getExcuteQuery(live_sql);
						if (uid < 0)
						{
							logger.error("CompanyModel.updateCompanyCode : company_id can not create code " + company_id);
							return -1;
						}
						
						// A partner failure also stops the run. This company's central rows
						// already carry the new code and are not reverted.
						uid	= SQLCommon.getInstance().getExcuteQueryPartner(company_id, partner_sql);
						if (uid < 0)
						{
							logger.error("CompanyModel.updateCompanyCode : company_id can not create code in partner " + company_id);
							return -1;
						}
					}			
				}
			}
			catch (Exception ex)
			{
				logger.error("CompanyModel.updateCompanyCode : " + ex.getMessage(),ex);
			}
			finally
			{
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
		}
		
		return id;
	}
	
	/**
	 * Draws a random six-character code and checks that no top-level company uses it, trying up to
	 * five times. Returns the first unused code. If all five draws are in use, the fifth is
	 * returned. If the connection cannot be had, the empty string is returned, which insert treats
	 * as failure. If an exception occurs mid-loop, the latest draw is returned.
	 */
	private String createdCompanyCode()
	{
		String value	= "";
		long company_id	= 0;
		Connection connection				= null;
		ResultSet rs										= null;
		PreparedStatement cs									= null;
		try
		{
			connection	= SQLConnFactory.getConnection();
			if (connection != null)
			{
				/** get list item code from database, check it is exist or not */
				for (int i = 0 ; i < 5 ; i++)
				{
					// randomAlphanumeric draws letters and digits, and upper-casing leaves only
					// digits and capitals. For example, a draw of 'a9Xk2p' becomes 'A9XK2P'.
					value	= RandomStringUtils.randomAlphanumeric(6).toUpperCase();
					// The check covers only top-level rows, where parent_company_id is null or 0.
					// Branches copy their parent's code, so they would always match.
					String sql	= "SET NOCOUNT ON; " +
							" select count(company_id) as company_id "
							+ " from [company]  "
							+ " where (parent_company_id is null or parent_company_id = 0 ) " +
							" and company_code = '" + value + "' ;";
					// A new statement is prepared for each attempt on the same connection. The
					// finally block closes the last rs and cs.
					cs		= connection.prepareStatement(sql);
					rs = cs.executeQuery();
					if (rs.next())
					{
						company_id	= rs.getLong(1);
						// A count of 0 means no top-level company holds the code. The loop stops
						// and value keeps it.
						if (company_id == 0)
						{
							/** this code is valid */
							break;
						}
					}
				}
			}
		}
		catch (Exception ex)
		{
			logger.error("OrdersModelSQL.createdOrderCode : " + ex.getMessage(),ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return value;
	}
	
	/**
	 * Creates a company's records in the partner store. For a top-level company it first runs
	 * sp_created_company_database through the master connection for company_id and continues only
	 * on a positive result. A branch skips that step and uses its parent's id to pick the
	 * connection and object names. It then calls sp_company_add_new and, on a positive result,
	 * adds the first user (top-level) or a store row (branch that is a store). Returns the last
	 * procedure result read, or -1 on SQLException.
	 */
	private int addPartnerCompany(Company company, long company_id, long branch_id, Users users, String current_date)
	{
		// Running index for the positional JDBC parameters. It is reset to 1 before each new
		// statement.
		int count				 					= 1;		
		Connection connection				= null;
		ResultSet rs										= null;
		PreparedStatement cs									= null;
		// Starts at -1. For a branch it stays -1 until sp_company_add_new runs, and the check
		// below relies on that.
		int uid												= -1;
		try
		{
			// Id that picks the partner connection and the generated procedure and table names. It
			// is the company's own id for a top-level company and the parent's id for a branch.
			String company_temp	= "";
			if (company.getParentCompanyId() == 0)
			{			
				/** execute stored procedure create company database */
				company_temp	= String.valueOf(company_id);
				connection	= PartnerConnFactory.getMasterConnection(company_temp);
				if (connection != null)
				{
					// Asks the partner server to create the new company's database. Its first
					// column, read just below, decides whether the company rows are added.
					cs	= connection.prepareStatement("exec sp_created_company_database ?");
					cs.setString(1, company_temp);
					rs	= cs.executeQuery();
					if (rs.next())
					{
						uid	= rs.getInt(1);
					}
				}
			}
			else
			{
				// Example: a branch with parent 12 works entirely inside partner store '12'.
				company_temp = String.valueOf(company.getParentCompanyId());
			}
			
			/** check database is created or does'nt needed create database */
			if ((uid == -1 && company.getParentCompanyId() > 0) || (uid > 0 && company.getParentCompanyId() == 0))
			{
				/** database had created, create company data */
				if (connection == null)
				{
					// A branch has no connection yet because the database step was skipped. A
					// top-level company reuses the one that created its database.
					connection	= PartnerConnFactory.getMasterConnection(company_temp);
				}
				if (company.getParentCompanyId() == 0)
				{
					
				}
				if (connection != null)
				{			
					count = 1;
					// getStoreName builds the call to sp_company_add_new for the partner store
					// named by company_temp. There are 47 placeholders, filled in order by the
					// setters below, so adding a column means changing both lists in step.
					String sql_add_company = CommonService.getStoreName(company_temp, "sp_company_add_new", "?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
						+ "?,?,?,?,?,?,?,?,?,?,?,"
						+ "?,?,?,?,?,?,?,?,?,?,?,"
						+ "?,?,?,?,?,?,?,?," 
						+ "?,?,?");
					cs = connection.prepareStatement(sql_add_company);
					// First argument is the id supplied by the caller. insert passes the id that
					// addWahsisCompany wrote back from the central insert, so both stores share
					// it.
					cs.setLong(count++, company_id);
					cs.setString(count++, company.getCompanyCode());
					cs.setString(count++, company.getCompanyName());
					cs.setString(count++, company.getCompanyName2());
					cs.setString(count++, company.getAddress());
					cs.setString(count++, company.getAddress2());
					cs.setString(count++, company.getState());
					cs.setString(count++, company.getCity());
					cs.setString(count++, company.getZipCode());
					cs.setString(count++, company.getCountryCode());
					cs.setString(count++, company.getProvinceCode());
					cs.setString(count++, company.getDictrictCode());
					cs.setString(count++, company.getWardsCode());
					cs.setDouble(count++, company.getLongitude());
					cs.setDouble(count++, company.getLatitude());
					cs.setString(count++, company.getPhone1());
					cs.setString(count++, company.getPhone2());
					cs.setString(count++, company.getCellPhone());
					cs.setString(count++, company.getFax());
					cs.setString(count++, company.getEmail());
					cs.setString(count++, company.getVatNumber());
					cs.setString(count++, company.getLogoPath());
					cs.setString(count++, company.getBackground());
					cs.setString(count++, company.getImagesList());
					cs.setString(count++, company.getSubDomain());
					cs.setLong(count++, company.getParentCompanyId());
					cs.setInt(count++, company.getCompanyTypeId());
					cs.setDouble(count++, company.getReviewStarRate());
					cs.setString(count++, company.getReviewStarComment());			
					// Created and last-modified dates both receive current_date from the caller,
					// the same string insert wrote into the central row.
					cs.setString(count++, current_date);
					cs.setString(count++, current_date);
					cs.setLong(count++, company.getCreatedBy());
					cs.setLong(count++, company.getLastModifiedBy());
					cs.setString(count++, company.getWebsite());
					cs.setString(count++, company.getBusinessModel());
					// Position 36 is the company's default branch id, and position 38 below is the
					// branch_id argument. insert supplies the same value for both.
					cs.setLong(count++, company.getDefaultBranchId());
					cs.setInt(count++, company.getPosition());
					cs.setLong(count++, branch_id);
					cs.setBoolean(count++, company.getIsActive());
					cs.setString(count++, company.getKeySearch());
					// Boolean and optional text fields go through UtilityConvert before binding,
					// the same as in addWahsisCompany.
					cs.setBoolean(count++, UtilityConvert.ConvertBoolean(company.getIsStore()));	
					cs.setString(count++, UtilityConvert.ConvertString(company.getWokingTime()));
					cs.setBoolean(count++, UtilityConvert.ConvertBoolean(company.getActivePromotion()));	
					cs.setString(count++, UtilityConvert.ConvertString(company.getLabelPromotion()));
					cs.setString(count++, UtilityConvert.ConvertString(company.getImagePromotion()));
					// A null or empty promotion date goes in as SQL null rather than as an empty
					// string.
					cs.setString(count++, company.getPromotionFrom() != null && !company.getPromotionFrom().equals("") ? UtilityConvert.ConvertString(company.getPromotionFrom()) : null);
					cs.setString(count++, company.getPromotionTo() != null && !company.getPromotionTo().equals("") ? UtilityConvert.ConvertString(company.getPromotionTo()) : null);
					rs	= cs.executeQuery();
					if (rs.next())
					{
						uid = rs.getInt(1);
					}
					
					// Follow-up inserts run only after the procedure reported a positive result.
					if (uid > 0)
					{					
						// The first user is added only for a top-level company and only when users
						// is given. insert passes null for branches.
						if (users != null && company.getParentCompanyId() == 0)
						{
							/** add user to database */
							count = 1;
							// Inserts into that partner's users table. full_name is filled with
							// the user name, the row starts active with cp_first_login true,
							// account_type 1 and agent_id 0. The trailing SCOPE_IDENTITY select is
							// not read here.
							cs = connection.prepareStatement("INSERT INTO "+CommonService.getTableName(company_temp, "users")+" ([users_name],[password],[employee_Id],[full_name],[email_address],[phone],[created_date],[created_by],[last_modified_date],[last_modified_by],[is_active],[cp_first_login],account_type,agent_id) "
									+ "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?); SELECT SCOPE_IDENTITY() as result;");
							cs.setString(count++, users.getUsersName());
							// When called from insert, this password is already the MD5 value that
							// insert stored on the users object.
							cs.setString(count++, users.getPassword());
							cs.setLong(count++, users.getEmployeeId());
							cs.setString(count++, users.getUsersName());
							cs.setString(count++, users.getEmailAddress());
							cs.setString(count++, users.getPhone());
							cs.setString(count++, current_date);
							cs.setString(count++, users.getCreatedBy());
							cs.setString(count++, current_date);
							cs.setString(count++, users.getLastModifiedBy());
							cs.setBoolean(count++, true);
							cs.setBoolean(count++, true);
							cs.setInt(count++, 1);
							cs.setInt(count++, 0);		
							cs.execute();
						}
						if (company.getParentCompanyId() > 0)
						{
							/** add store data */
							count = 1;
							// getIsStore returns a Boolean object. null or false skips the store
							// row.
							if (company.getIsStore() != null && company.getIsStore().equals(true))
							{
								// Store row for the new branch, keyed by branch_id. The 19
								// placeholders match the setters below in order.
								cs = connection.prepareStatement("SET NOCOUNT ON; \n "
										+ " insert into "+CommonService.getTableName(company_temp, "store")+"("
										+ " [branch_id] "
										+ ",[store_name] "
										+ ",[store_address] "
										+ ",[store_address2] "
										+ ",[longitude] "
										+ ",[latitude] "
										+ ",[logo_path] "
										+ ",[background] "
										+ ",[images_list] "
										+ ",[is_active] "
										+ ",[post_code] "
										+ ",[price] "
										+ ",store_country_id "
										+ ",store_state "
										+ ",store_city "
										+ ",store_zip_code "
										+ ",store_mobile "
										+ ",store_tel "
										+ ",contact_name "
										+ ") "
										+ "values"
										+ " (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); ");
								// branch_id is the branch's own company id, which addWahsisCompany
								// set on the object before this call.
								cs.setLong(count++, company.getCompanyId());
								cs.setString(count++, company.getCompanyName());
								cs.setString(count++, company.getAddress());
								cs.setString(count++, company.getAddress2());
								cs.setDouble(count++, company.getLongitude());
								cs.setDouble(count++, company.getLatitude());
								cs.setString(count++, company.getLogoPath());
								cs.setString(count++, company.getBackground());
								cs.setString(count++, company.getImagesList());
								cs.setBoolean(count++, company.getIsActive());
								// post_code and contact_name start as empty strings and price as
								// 0. updatePartnerCompany resets them to the same values.
								cs.setString(count++, "");
								cs.setDouble(count++, 0);				
								
								cs.setString(count++, UtilityConvert.ConvertString(company.getCountryCode()));
								cs.setString(count++, UtilityConvert.ConvertString(company.getState()));
								cs.setString(count++, UtilityConvert.ConvertString(company.getCity()));
								cs.setString(count++, UtilityConvert.ConvertString(company.getZipCode()));
								cs.setString(count++, UtilityConvert.ConvertString(company.getCellPhone()));		
								cs.setString(count++, UtilityConvert.ConvertString(company.getPhone1()));		
								cs.setString(count++, "");
								cs.execute();
							}
						}
					}
				}
			}
		}
		catch (SQLException ex)
		{
			// An SQL error at any stage, including after the company row was added, reports -1.
			// insert then removes the central row through deleteByID.
			uid = -1;
			logger.error("CompanyModel.addCompany : " + ex.getMessage(),ex);
		}
		finally
		{
			// The partner factory closes these resources. cs is the last statement prepared.
			PartnerConnFactory.safeClose(rs);
			PartnerConnFactory.safeClose(cs);
			PartnerConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Rewrites a company's row in its partner table and pushes company_type_id and business_model
	 * down to rows whose parent is this company, in one batch that ends with select 1. For a
	 * branch it then keeps the store row in step. Returns the 1 from the batch, or -1 on no
	 * connection, no row or SQLException. An SQLException in the store step is logged, but uid
	 * keeps 1.
	 */
	private int updatePartnerCompany(Company company)
	{
		Connection connection				= null;
		ResultSet rs										= null;
		PreparedStatement cs									= null;
		int uid												= -1;
		int count 												= 1;
		long company_id			= company.getCompanyId();
		long parent_company_id	= company.getParentCompanyId();
		// Partner objects are reached through the top-level id. Example: branch 57 under parent 12
		// updates the company table of partner store '12'.
		String com_id			= String.valueOf(company_id);
		if (parent_company_id > 0)
		{
			com_id = String.valueOf(parent_company_id);
		}
		try
		{
			connection	= PartnerConnFactory.getMasterConnection(com_id);
			if (connection != null)
			{
				// The 45 SET columns come first, then the where id. After that come type id and
				// business model for the children and the parent id in their where. That makes 49
				// placeholders. The column order differs from sp_company_add_new, so the two
				// setter lists cannot be copied between each other.
				String sql	= "SET NOCOUNT ON; \n"
						+ "update "+CommonService.getTableName(com_id, "company")+" "
						+ "set "
						+ "[company_code] = ? "
						+ ",[company_name] = ? "
						+ ",[company_name2] = ? "
						+ ",[address] = ? "
						+ ",[address2] = ? "
						+ ",[state] = ? "
						+ ",[city] = ? "
						+ ",[zip_code] = ? "
						+ ",[country_code] = ? "
						+ ",[province_code] = ? "
						+ ",[dictrict_code] = ? "
						+ ",[wards_code] = ? "
						+ ",[longitude] = ? "
						+ ",[latitude] = ? "
						+ ",[phone1] = ? "
						+ ",[phone2] = ? "
						+ ",[cell_phone] = ? "
						+ ",[fax] = ? "
						+ ",[email] = ? "
						+ ",[website] = ? "
						+ ",[vat_number] = ? "
						+ ",[logo_path] = ? "
						+ ",[images_list] = ? "
						+ ",[parent_company_id] = ? "
						+ ",[company_type_id] = ? "
						+ ",[review_star_rate] = ? "
						+ ",[review_star_comment] = ? "
						+ ",[created_date] = ? "
						+ ",[last_modified_date] = ? "
						+ ",[created_by] = ? "
						+ ",[last_modified_by] = ? "
						+ ",[sub_domain] = ? "
						+ ",[background] = ? "
						+ ",[business_model] = ? "
						+ ",[position] = ? "
						+ ",[default_branch_id] = ? "
						+ ",[is_active] = ? "
						+ ",[key_search] = ? "
						+ ",[is_store] = ? "
						+ ",[working_time] = ? "
						+ ",[active_promotion] = ? "
						+ ",[label_promotion] = ? "
						+ ",[image_promotion] = ? "
						+ ",[promotion_from] = ? "
						+ ",[promotion_to] = ? "
						+ "where company_id = ? ;"
						+ "update "+CommonService.getTableName(com_id, "company")+" "
						+ "set [company_type_id] = ? ,[business_model] = ? "
						+ "where parent_company_id = ? ;"
						+ "select 1 as result ;";
				cs	= connection.prepareStatement(sql);
				// The setters below follow the SET list one for one. For example, website comes
				// before vat_number here but after email in the add procedure.
				cs.setString(count++, company.getCompanyCode());
				cs.setString(count++, company.getCompanyName());
				cs.setString(count++, company.getCompanyName2());
				cs.setString(count++, company.getAddress());
				cs.setString(count++, company.getAddress2());
				cs.setString(count++, company.getState());
				cs.setString(count++, company.getCity());
				cs.setString(count++, company.getZipCode());
				cs.setString(count++, company.getCountryCode());
				cs.setString(count++, company.getProvinceCode());
				cs.setString(count++, company.getDictrictCode());
				cs.setString(count++, company.getWardsCode());
				cs.setDouble(count++, company.getLongitude());
				cs.setDouble(count++, company.getLatitude());
				cs.setString(count++, company.getPhone1());
				cs.setString(count++, company.getPhone2());
				cs.setString(count++, company.getCellPhone());
				cs.setString(count++, company.getFax());
				cs.setString(count++, company.getEmail());
				cs.setString(count++, company.getWebsite());
				cs.setString(count++, company.getVatNumber());
				cs.setString(count++, company.getLogoPath());
				cs.setString(count++, company.getImagesList());	
				cs.setLong(count++, company.getParentCompanyId());
				cs.setInt(count++, company.getCompanyTypeId());
				cs.setDouble(count++, company.getReviewStarRate());
				cs.setString(count++, company.getReviewStarComment());			
				// Dates come from the company object. A null created date writes null into
				// created_date.
				cs.setString(count++, company.getCreatedDate());
				cs.setString(count++, company.getLastModifiedDate());
				cs.setLong(count++, company.getCreatedBy());
				cs.setLong(count++, company.getLastModifiedBy());
				cs.setString(count++, company.getSubDomain());				
				cs.setString(count++, company.getBackground());
				cs.setString(count++, company.getBusinessModel());
				cs.setInt(count++, company.getPosition());
				cs.setLong(count++, company.getDefaultBranchId());
				cs.setBoolean(count++, company.getIsActive());
				cs.setString(count++, company.getKeySearch());
				cs.setBoolean(count++, UtilityConvert.ConvertBoolean(company.getIsStore()));	
				cs.setString(count++, UtilityConvert.ConvertString(company.getWokingTime()));
				cs.setBoolean(count++, UtilityConvert.ConvertBoolean(company.getActivePromotion()));	
				cs.setString(count++, UtilityConvert.ConvertString(company.getLabelPromotion()));
				cs.setString(count++, UtilityConvert.ConvertString(company.getImagePromotion()));
				cs.setString(count++, company.getPromotionFrom() != null && !company.getPromotionFrom().equals("") ? UtilityConvert.ConvertString(company.getPromotionFrom()) : null);
				cs.setString(count++, company.getPromotionTo() != null && !company.getPromotionTo().equals("") ? UtilityConvert.ConvertString(company.getPromotionTo()) : null);
				// Id for the first update's where clause.
				cs.setLong(count++, company.getCompanyId());	
				// The second update copies type and business model to children. Any branches of a
				// top-level company share these two values with it.
				cs.setInt(count++, company.getCompanyTypeId());	
				cs.setString(count++, company.getBusinessModel());	
				cs.setLong(count++, company.getCompanyId());	
				// With SET NOCOUNT ON the only result is the final select 1, so the first row
				// holds the 1 that decides success.
				rs	= cs.executeQuery();
				if (rs.next())
				{
					uid = rs.getInt(1);
					/** create or update the store of this branch */
					if (uid > 0 && company.getParentCompanyId() > 0)
					{
						count = 1;
						if (company.getIsStore() != null && company.getIsStore().equals(true))
						{
							// IF NOT EXISTS chooses between insert and update of the store for
							// branch_id, so parameters for both parts must be bound. That is 1 for
							// the check, 19 for the insert and 19 for the update (18 columns plus
							// the where), 39 in total.
							cs = connection.prepareStatement("SET NOCOUNT ON; \n "
									+ " if(not exists(select store_id from "+CommonService.getTableName(com_id, "store")+" where branch_id = ?)) "
									+ " begin "
									+ " insert into "+CommonService.getTableName(com_id, "store")+"( "							
									+ " [branch_id] "
									+ ",[store_name] "
									+ ",[store_address] "
									+ ",[store_address2] "
									+ ",[longitude] "
									+ ",[latitude] "
									+ ",[logo_path] "
									+ ",[background] "
									+ ",[images_list] "
									+ ",[is_active] "
									+ ",[post_code] "
									+ ",[price] "
									+ ",store_country_id "
									+ ",store_state "
									+ ",store_city "
									+ ",store_zip_code "
									+ ",store_mobile "
									+ ",store_tel "
									+ ",contact_name"
									+ ")"
									+ "   values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
									+ " end "
									+ " else "
									+ " begin "
									+ " update "+CommonService.getTableName(com_id, "store")+" "
									+ " set "
									+ " [store_name] = ? "
									+ " ,[store_address] = ? "
									+ " ,[store_address2] = ? "
									+ " ,[longitude] = ? "
									+ " ,[latitude] = ? "
									+ " ,[logo_path] = ? "
									+ " ,[background] = ? "
									+ " ,[images_list] = ? "
									+ " ,[is_active] = ? "
									+ " ,[post_code] = ? "
									+ " ,[price] = ? "
									+ " ,[store_country_id] = ? "
									+ " ,[store_state] = ? "
									+ " ,[store_city] = ? "
									+ " ,[store_zip_code] = ? "
									+ " ,[store_mobile] = ? "
									+ " ,[store_tel] = ? "
									+ " ,[contact_name] = ? "
									+ " where branch_id = ? ; "
									+ " end ");
							// The first value feeds the existence check. The second is branch_id
							// in the insert.
							cs.setLong(count++, company.getCompanyId());
							cs.setLong(count++, company.getCompanyId());
							cs.setString(count++, company.getCompanyName());
							cs.setString(count++, company.getAddress());
							cs.setString(count++, company.getAddress2());
							cs.setDouble(count++, company.getLongitude());
							cs.setDouble(count++, company.getLatitude());
							cs.setString(count++, company.getLogoPath());
							cs.setString(count++, company.getBackground());
							cs.setString(count++, company.getImagesList());
							cs.setBoolean(count++, company.getIsActive());
							cs.setString(count++, "");
							cs.setDouble(count++, 0);				
							
							cs.setString(count++, UtilityConvert.ConvertString(company.getCountryCode()));
							cs.setString(count++, UtilityConvert.ConvertString(company.getState()));
							cs.setString(count++, UtilityConvert.ConvertString(company.getCity()));
							cs.setString(count++, UtilityConvert.ConvertString(company.getZipCode()));
							cs.setString(count++, UtilityConvert.ConvertString(company.getCellPhone()));		
							cs.setString(count++, UtilityConvert.ConvertString(company.getPhone1()));		
							cs.setString(count++, "");
							
							/** parameters of the update part */
							cs.setString(count++, company.getCompanyName());
							cs.setString(count++, company.getAddress());
							cs.setString(count++, company.getAddress2());
							cs.setDouble(count++, company.getLongitude());
							cs.setDouble(count++, company.getLatitude());
							cs.setString(count++, company.getLogoPath());
							cs.setString(count++, company.getBackground());
							cs.setString(count++, company.getImagesList());
							cs.setBoolean(count++, company.getIsActive());
							cs.setString(count++, "");
							cs.setDouble(count++, 0);				
							
							cs.setString(count++, UtilityConvert.ConvertString(company.getCountryCode()));
							cs.setString(count++, UtilityConvert.ConvertString(company.getState()));
							cs.setString(count++, UtilityConvert.ConvertString(company.getCity()));
							cs.setString(count++, UtilityConvert.ConvertString(company.getZipCode()));
							cs.setString(count++, UtilityConvert.ConvertString(company.getCellPhone()));		
							cs.setString(count++, UtilityConvert.ConvertString(company.getPhone1()));		
							cs.setString(count++, "");
							cs.setLong(count++, company.getCompanyId());
							cs.execute();
						}
						else
						{
							// A branch no longer marked as a store keeps its store row, which is
							// set inactive. If no row exists, nothing changes.
							cs = connection.prepareStatement("SET NOCOUNT ON; \n"
									+ "update "+CommonService.getTableName(com_id, "store")+" set is_active = ? "
									+ "where branch_id = ? ");
							cs.setBoolean(count++, false);
							cs.setLong(count++, company.getCompanyId());
							cs.execute();
						}
					}
				}
			}
		}
		catch (SQLException ex)
		{
			logger.error("CompanyModel.updateCompany : " + ex.getMessage(),ex);
		}
		finally
		{
			PartnerConnFactory.safeClose(rs);
			PartnerConnFactory.safeClose(cs);
			PartnerConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Removes partner data. When parent_company_id is '0' it drops the top-level company's whole
	 * partner database, named by CommonService.getDatabaseName1, and returns 1, or -1 when that
	 * database does not exist. Otherwise it calls the parent's sp_company_delete_branch with the
	 * branch and parent ids and returns its first column. Returns -1 on SQLException or when no
	 * row comes back.
	 */
	private int deletePartnerCompany(String company_id, String parent_company_id)
	{
		Connection connection				= null;
		ResultSet rs										= null;
		PreparedStatement cs									= null;
		int uid												= -1;
		String db1;
		try
		{	
			// Database name derived from the company id. It is used only in the drop path below.
			db1	= CommonService.getDatabaseName1(company_id);
			// Connection keyed by the top-level id: the company itself when the parent is '0',
			// otherwise the parent.
			connection	= PartnerConnFactory.getMasterConnection(parent_company_id.equals("0") ? company_id : parent_company_id);
			if (connection != null)
			{
				if (parent_company_id.equals("0"))
				{
					// The batch switches to master first because SQL Server does not drop the
					// database the session is using. The select after the drop reports 1, and the
					// else part reports -1.
					cs	= connection.prepareStatement("SET NOCOUNT ON;  "
							+ " use master;  "
							+ " IF EXISTS(SELECT NAME FROM SYS.DATABASES WHERE NAME = '"+db1+"') "
							+ " begin "
							+ " drop database ["+db1+"] ; select 1 as result;  end "
							+ " else "
							+ " select -1 as result; ");
					if (cs != null)
					{
						rs	= cs.executeQuery();
						if (rs.next())
						{
							uid	= rs.getInt(1);
						}
					}
				}
				else
				{
					// Procedure name built for the parent's partner store, with the branch id
					// first and the parent id second.
					String sql	= CommonService.getStoreName(parent_company_id, "sp_company_delete_branch", "?,?");
					cs	= connection.prepareStatement(sql);
					if (cs != null)
					{
						cs.setString(1, company_id);
						cs.setString(2, parent_company_id);
						rs	= cs.executeQuery();
						if (rs.next())
						{
							uid	= rs.getInt(1);
						}
					}
				}
			}
		}
		catch (SQLException ex)
		{
			logger.error("CompanyModel.deleteCompany : " + ex.getMessage(),ex);		
		}
		finally
		{
			PartnerConnFactory.safeClose(rs);
			PartnerConnFactory.safeClose(cs);
			PartnerConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Calls central sp_company_delete with the id and returns the first column of its first row.
	 * Returns -1 when there is no connection, no row or an SQLException. deleteByID goes on to
	 * partner deletion only when this value is positive.
	 */
	private int deleteWahsisCompany(String _id)
	{
		Connection connection				= null;
		ResultSet rs										= null;
		PreparedStatement cs									= null;
		int uid												= -1;
		try
		{
			connection	= SQLConnFactory.getConnection();
			if (connection != null)
			{
				// JDBC call syntax on the central connection. The procedure's first result row
				// carries the status.
				cs = connection.prepareCall("{call sp_company_delete(?)}");
				if (cs != null)
				{
					cs.setString(1, _id);
					rs = cs.executeQuery();
					if (rs.next())
					{
						uid = rs.getInt(1);
					}
				}
				else
				{
					logger.error("CompanyModel.deleteCompany : can not prepare statement");
				}
			}
			else
			{
				logger.error("CompanyModel.deleteCompany : can not get connection");
			}
		}
		catch (SQLException ex)
		{
			logger.error("CompanyModel.deleteCompany : " + ex.getMessage(),ex);		
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Returns -1 when some other top-level company already has cell_phone, and 1 otherwise. The
	 * check is skipped, returning 1, when either argument is null or empty. A missing connection
	 * or an exception also yields 1. insert passes company_id '0', so any top-level company with
	 * that phone counts. updateByID passes the company's own id, so its own row is ignored.
	 */
	public int checkValidMobilePhone(String company_id, String cell_phone)
	{
		// 1 means allowed. Only a positive count below changes it to -1.
		int result	= 1;
		int uid	= -1;
		Connection connection				= null;
		ResultSet rs										= null;
		PreparedStatement cs									= null;
		try
		{
			if (company_id != null && cell_phone != null 
					&& !company_id.equals("") && !cell_phone.equals(""))
			{
				// Only top-level rows count as conflicts. A branch row with the same number does
				// not block the check.
				String sql	= " SET NOCOUNT ON; select count(company_id) from company where cell_phone = ? and company_id <> ? and parent_company_id = 0 ;";
				connection	= SQLConnFactory.getConnection();
				if (connection != null)
				{
					cs	= connection.prepareStatement(sql);
					if (cs != null)
					{
						cs.setString(1, cell_phone);
						cs.setString(2, company_id);
						rs = cs.executeQuery();
						if (rs.next())
						{
							uid	= rs.getInt(1);
							// Example: two other top-level companies with phone '0901' give a
							// count of 2, so result becomes -1.
							if (uid > 0)
							{
								result	= -1;
							}
						}
					}
					else
					{
						logger.error("CompanyModel.checkValidMobilePhone : can not prepare statement");
					}
				}
				else
				{
					logger.error("CompanyModel.checkValidMobilePhone : can not get connection");
				}
			}
		}
		catch (Exception ex)
		{
			logger.error("CompanyModel.checkValidMobilePhone : " + ex.getMessage(),ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return result;
	}
	
	/**
	 * Registers a company. A phone clash returns -2 before anything is written. For a top-level
	 * company it generates a code and inserts centrally through addWahsisCompany, which writes
	 * back the company id and default branch id. It then builds the partner data through
	 * addPartnerCompany, and a partner failure deletes the central row and returns -3. For a
	 * branch the same two steps run without a code or user, and a partner failure returns -1.
	 * Success returns 1.
	 */
	@Override
	public int insert(Company company, Users users) 
	{
		int uid										= -1;
		try
		{
			// '0' as company_id means no existing row is excluded from the phone check.
			int check_cell_phone	= checkValidMobilePhone("0", company.getCellPhone());
			if (check_cell_phone != -1)
			{
				String _password	= "";
				String _plain_password	= "";
				/** hash the password from user name and password */
				if (users != null)
				{
					// The plain password is kept only for the welcome email below.
					_plain_password	= users.getPassword();
					// The hash input is the user name followed by the password. Example: user
					// 'admin' with password 'pw1' hashes 'adminpw1'. The users object passed in is
					// changed in place.
					_password	= users.getUsersName()+users.getPassword();
					users.setPassword(Encryption.getInstance().getMD5(_password));
				}
				
				// One timestamp string in yyyy-MM-dd HH:mm:ss is used for both dates and passed on
				// to addPartnerCompany, so the central and partner rows carry the same value.
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String current_date			= dateFormat.format(new Date());
				company.setCreatedDate(current_date);
				company.setLastModifiedDate(current_date);
				
				if (company.getParentCompanyId() == 0)
				{
					String company_code	= createdCompanyCode();
					// An empty code means createdCompanyCode could not reach the database. uid
					// then stays -1 and nothing is inserted.
					if (company_code != null && !company_code.equals(""))
					{
						company.setCompanyCode(company_code);
						/** add new company to wahsis database */
						uid = addWahsisCompany(company);			
						// On central failure, deleteByID receives whatever id the object holds,
						// and -1 is returned.
						if (uid == -1)
						{
							deleteByID(String.valueOf(company.getCompanyId()), "0");
							uid	= -1;
						}
						else
						{
							/** add new company to partner database */
							int values = addPartnerCompany(company, company.getCompanyId(), company.getDefaultBranchId() , users, current_date);
							if (values == -1)
							{
								// deleteByID with parent '0' deletes the central row and, if that
								// succeeds, drops the company's partner database when one was
								// created.
								deleteByID(String.valueOf(company.getCompanyId()), "0");
								uid	= -3;
							}									
						}
						
						/** send email for wahsis user who register new company */
						if (uid > 0 && company.getCompanyId() > 0 && company.getDefaultBranchId() > 0 && company.getEmail() != null && !company.getEmail().equals(""))
						{
							APISendEmail.getInstance().addNewCompany(company.getEmail(), company_code, users.getUsersName(), _plain_password);
						}
					}
				}
				else 
				{
					/** add new company to wahsis database */
					uid = addWahsisCompany(company);
					/** add branch company to partner database */
					int value	= 0;
					// The partner step runs only after a positive central result. users is passed
					// as null, so no user row is made.
					if (uid > 0)
					{
						value = addPartnerCompany(company, company.getCompanyId(), company.getDefaultBranchId() , null, current_date);
						if (value == -1)
						{
							// Rolls back the central branch row when the partner insert fails.
							deleteByID(String.valueOf(company.getCompanyId()), "0");
							uid	= -1;
						}
					}			
				}				
			}
			else 
			{
				// -2 tells the caller the cell phone belongs to another top-level company.
				uid = -2;
			}
		}
		catch (Exception ex)
		{
			logger.error("CompanyModel.insert : " + ex.getMessage(),ex);
		}
		return uid;
	}

	/**
	 * Updates a company. A phone clash returns -2. Otherwise the partner row is updated first and,
	 * only if that returns exactly 1, the central row through sp_company_update, whose result is
	 * returned. A partner failure returns its -1 and leaves the central row unchanged. A central
	 * failure after partner success leaves the two stores out of step.
	 */
	@Override
	public int updateByID(String language_id, Company company)
	{
		int uid	= -1;
		// The company's own id is excluded, so keeping its current phone does not count as a
		// clash.
		int check_cell_phone	= checkValidMobilePhone(String.valueOf(company.getCompanyId()), company.getCellPhone());
		if (check_cell_phone == -1)
		{
			uid = -2;
		}
		else
		{
			/** update company to parnter */
			uid = updatePartnerCompany(company);
			if (uid == 1)
			{
				/** update company to wahsis database */
				uid = updateWahsisCompany(language_id, company);
			}
		}
		return uid;
	}

	/**
	 * Deletes the central row first. Partner data is removed only when sp_company_delete returns a
	 * positive value. The partner result is ignored, so the return value reflects only the central
	 * deletion. parent_company_id '0' makes deletePartnerCompany drop the whole partner database.
	 */
	@Override
	public int deleteByID(String _company_id, String parent_company_id)
	{
		int uid	= -1;
		try
		{
		/** delete company from wahsis database */
		uid = deleteWahsisCompany(_company_id);
		if (uid > 0)
		{
			/** delete company from partner database */
			deletePartnerCompany(_company_id, parent_company_id);
		}
		}
		catch (Exception ex)
		{
			logger.error("CompanyModel.deleteByID : " + ex.getMessage(),ex);
		}
		return uid;
	}
	
	/** private function, add update delete function */
	private int addWahsisCompany(Company company)
	{
		// Inserts a company centrally through sp_company_add_new, with 63 arguments in setter
		// order, and writes the new company id and default branch id from the first result row
		// back into company. Returns 1 once the call returns without SQLException, even if no row
		// came back, and -1 otherwise.
		Connection connection				= null;
		ResultSet rs										= null;
		PreparedStatement cs									= null;
		int uid												= -1;
		try
		{
			connection	= SQLConnFactory.getConnection();
			if (connection != null)
			{
				cs = connection.prepareCall("{call sp_company_add_new(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
				if (cs != null)
				{
					int count = 1;
					cs.setString(count++, company.getCompanyCode());
					cs.setString(count++, company.getCompanyName());
					cs.setString(count++, company.getCompanyName2());
					cs.setString(count++, company.getAddress());
					cs.setString(count++, company.getAddress2());
					cs.setString(count++, company.getState());
					cs.setString(count++, company.getCity());
					cs.setString(count++, company.getZipCode());
					cs.setString(count++, company.getCountryCode());
					cs.setString(count++, company.getProvinceCode());
					cs.setString(count++, company.getDictrictCode());
					cs.setString(count++, company.getWardsCode());
					cs.setDouble(count++, company.getLongitude());
					cs.setDouble(count++, company.getLatitude());
					cs.setString(count++, company.getPhone1());
					cs.setString(count++, company.getPhone2());
					cs.setString(count++, company.getCellPhone());
					cs.setString(count++, company.getFax());
					cs.setString(count++, company.getEmail());
					cs.setString(count++, company.getVatNumber());
					cs.setString(count++, company.getLogoPath());
					// Positions 22 and 23 here, background then images list, differ from
					// updatePartnerCompany's column order. Each setter list must follow its own
					// procedure or statement.
					cs.setString(count++, company.getBackground());		/** add background company */
					cs.setString(count++, company.getImagesList());
					cs.setString(count++, company.getSubDomain());
					cs.setLong(count++, company.getParentCompanyId());
					cs.setInt(count++, company.getCompanyTypeId());
					cs.setDouble(count++, company.getReviewStarRate());
					cs.setString(count++, company.getReviewStarComment());			
					// The dates come from the object. insert sets both just before calling this
					// method.
					cs.setString(count++, company.getCreatedDate());
					cs.setString(count++, company.getLastModifiedDate());
					cs.setLong(count++, company.getCreatedBy());
					cs.setLong(count++, company.getLastModifiedBy());
					cs.setString(count++, company.getWebsite());
					cs.setString(count++, company.getBusinessModel());
					cs.setLong(count++, company.getDefaultBranchId());
					cs.setInt(count++, company.getPosition());
					cs.setBoolean(count++, company.getIsActive());
					cs.setString(count++, company.getKeySearch());	
					cs.setBoolean(count++, UtilityConvert.ConvertBoolean(company.getIsStore()));		
					cs.setString(count++, UtilityConvert.ConvertString(company.getWokingTime()));
					cs.setBoolean(count++, UtilityConvert.ConvertBoolean(company.getActivePromotion()));	
					cs.setString(count++, UtilityConvert.ConvertString(company.getLabelPromotion()));
					cs.setString(count++, UtilityConvert.ConvertString(company.getImagePromotion()));
					cs.setString(count++, company.getPromotionFrom() != null && !company.getPromotionFrom().equals("") ? UtilityConvert.ConvertString(company.getPromotionFrom()) : null);
					cs.setString(count++, company.getPromotionTo() != null && !company.getPromotionTo().equals("") ? UtilityConvert.ConvertString(company.getPromotionTo()) : null);
					// Optional text fields go in as '' when blank, while optional dates and
					// working times go in as null.
					cs.setString(count++, company.getActiveTabIndicator() != null && !company.getActiveTabIndicator().equals("") ? UtilityConvert.ConvertString(company.getActiveTabIndicator()) : "");
					cs.setString(count++, company.getThemeSettings() != null && !company.getThemeSettings().equals("") ? UtilityConvert.ConvertString(company.getThemeSettings()) : "");
					cs.setLong(count++, UtilityConvert.ConvertLong(company.getBuildingId()));
					cs.setString(count++, company.getNameAddress() != null && !company.getNameAddress().equals("") ? UtilityConvert.ConvertString(company.getNameAddress()) : "");
					cs.setString(count++, company.getUnitAddress() != null && !company.getUnitAddress().equals("") ? UtilityConvert.ConvertString(company.getUnitAddress()) : "");
					// A missing device limit is sent as 0.
					cs.setInt(count++, company.getNumberOfDevicesAllowed() != null ? UtilityConvert.ConvertInteger(company.getNumberOfDevicesAllowed()) : 0);
					cs.setString(count++, company.getWorkingFromTime() != null && !company.getWorkingFromTime().equals("") ? company.getWorkingFromTime() : null);
					cs.setString(count++, company.getWorkingToTime() != null && !company.getWorkingToTime().equals("") ? company.getWorkingToTime() : null);					
					cs.setDouble(count++, UtilityConvert.ConvertDouble(company.getUnitPrice()));
					cs.setString(count++, UtilityConvert.ConvertString(company.getTitleTabAbout()));
					cs.setString(count++, UtilityConvert.ConvertString(company.getTitleTabChat()));
					cs.setString(count++, UtilityConvert.ConvertString(company.getTitleTabReview()));
					cs.setString(count++, UtilityConvert.ConvertString(company.getTitleTabComment()));
					cs.setString(count++, UtilityConvert.ConvertString(company.getTitleTabPromotion()));
					cs.setString(count++, UtilityConvert.ConvertString(company.getTitleTabPackage()));					
					cs.setBoolean(count++, UtilityConvert.ConvertBoolean(company.getIsShowMobile()));	//is_show_mobile
					cs.setInt(count++, UtilityConvert.ConvertInteger(company.getIsClose()));	//is_close
					cs.setString(count++, UtilityConvert.ConvertString(company.getTitleTabIndicator()));
					rs	= cs.executeQuery();
					if (rs.next())
					{
						// Both ids come back as strings and are parsed. A non-numeric value throws
						// NumberFormatException, which insert's catch handles.
						company.setCompanyId(Long.parseLong(rs.getString(1)));
						/** update default branch here */
						company.setDefaultBranchId(Long.parseLong(rs.getString(2)));
					}
					uid = 1;
				}
				else
				{
					logger.error("CompanyModel.addWahsisCompany : can not prepare statement");
				}
			}
			else
			{
				logger.error("CompanyModel.addWahsisCompany : can not get connection");
			}
		}
		catch (SQLException ex)
		{
			logger.error("CompanyModel.addWahsisCompany : " + ex.getMessage(),ex);		
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Updates the central row through sp_company_update (65 arguments, led by language_id and the
	 * company id). When that returns a positive value and key_search is non-empty, it refreshes
	 * search keys through sp_company_key_search_update. Returns sp_company_update's first column,
	 * or -1 on no connection, no row or SQLException.
	 */
	private int updateWahsisCompany(String language_id, Company company)
	{
		Connection connection				= null;
		ResultSet rs										= null;
		PreparedStatement cs									= null;
		int uid												= -1;
		try
		{
			connection	= SQLConnFactory.getConnection();
			if (connection != null)
			{
				cs = connection.prepareCall("{call sp_company_update(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
				if (cs != null)
				{
					int count	= 1;
					// language_id comes first, so the procedure receives the language alongside
					// the company fields.
					cs.setString(count++, language_id);
					cs.setLong(count++, company.getCompanyId());
					cs.setString(count++, company.getCompanyCode());
					cs.setString(count++, company.getCompanyName());
					cs.setString(count++, company.getCompanyName2());
					cs.setString(count++, company.getAddress());
					cs.setString(count++, company.getAddress2());
					cs.setString(count++, company.getState());
					cs.setString(count++, company.getCity());
					cs.setString(count++, company.getZipCode());
					cs.setString(count++, company.getCountryCode());
					cs.setString(count++, company.getProvinceCode());
					cs.setString(count++, company.getDictrictCode());
					cs.setString(count++, company.getWardsCode());
					cs.setDouble(count++, company.getLongitude());
					cs.setDouble(count++, company.getLatitude());
					cs.setString(count++, company.getPhone1());
					cs.setString(count++, company.getPhone2());
					cs.setString(count++, company.getCellPhone());
					cs.setString(count++, company.getFax());
					cs.setString(count++, company.getEmail());
					cs.setString(count++, company.getVatNumber());
					cs.setString(count++, company.getLogoPath());
					cs.setString(count++, company.getBackground());		/** edit background company */
					cs.setString(count++, company.getImagesList());
					cs.setString(count++, company.getSubDomain());
					cs.setLong(count++, company.getParentCompanyId());
					cs.setInt(count++, company.getCompanyTypeId());
					cs.setDouble(count++, company.getReviewStarRate());
					cs.setString(count++, company.getReviewStarComment());		
					// Both dates go in as null here. updatePartnerCompany writes the object's
					// dates instead.
					cs.setString(count++, null);
					cs.setString(count++, null);
					cs.setLong(count++, company.getCreatedBy());
					cs.setLong(count++, company.getLastModifiedBy());
					cs.setString(count++, company.getWebsite());
					cs.setString(count++, company.getBusinessModel());
					cs.setLong(count++, company.getDefaultBranchId());
					cs.setInt(count++, company.getPosition());
					cs.setBoolean(count++, company.getIsActive());
					cs.setString(count++, company.getKeySearch());	
					cs.setBoolean(count++, UtilityConvert.ConvertBoolean(company.getIsStore()));					
					cs.setString(count++, UtilityConvert.ConvertString(company.getWokingTime()));
					cs.setBoolean(count++, UtilityConvert.ConvertBoolean(company.getActivePromotion()));	
					cs.setString(count++, UtilityConvert.ConvertString(company.getLabelPromotion()));
					cs.setString(count++, UtilityConvert.ConvertString(company.getImagePromotion()));
					cs.setString(count++, company.getPromotionFrom() != null && !company.getPromotionFrom().equals("") ? UtilityConvert.ConvertString(company.getPromotionFrom()) : null);
					cs.setString(count++, company.getPromotionTo() != null && !company.getPromotionTo().equals("") ? UtilityConvert.ConvertString(company.getPromotionTo()) : null);					
					cs.setString(count++, company.getActiveTabIndicator() != null && !company.getActiveTabIndicator().equals("") ? UtilityConvert.ConvertString(company.getActiveTabIndicator()) : "");
					cs.setString(count++, company.getThemeSettings() != null && !company.getThemeSettings().equals("") ? UtilityConvert.ConvertString(company.getThemeSettings()) : "");
					cs.setLong(count++, UtilityConvert.ConvertLong(company.getBuildingId()));
					cs.setString(count++, company.getNameAddress() != null && !company.getNameAddress().equals("") ? UtilityConvert.ConvertString(company.getNameAddress()) : "");
					cs.setString(count++, company.getUnitAddress() != null && !company.getUnitAddress().equals("") ? UtilityConvert.ConvertString(company.getUnitAddress()) : "");
					cs.setInt(count++, company.getNumberOfDevicesAllowed() != null ? UtilityConvert.ConvertInteger(company.getNumberOfDevicesAllowed()) : 0);
					cs.setString(count++, company.getWorkingFromTime() != null && !company.getWorkingFromTime().equals("") ? company.getWorkingFromTime() : null);
					cs.setString(count++, company.getWorkingToTime() != null && !company.getWorkingToTime().equals("") ? company.getWorkingToTime() : null);
					cs.setDouble(count++, UtilityConvert.ConvertDouble(company.getUnitPrice()));
					cs.setString(count++, UtilityConvert.ConvertString(company.getTitleTabAbout()));
					cs.setString(count++, UtilityConvert.ConvertString(company.getTitleTabChat()));
					cs.setString(count++, UtilityConvert.ConvertString(company.getTitleTabReview()));
					cs.setString(count++, UtilityConvert.ConvertString(company.getTitleTabComment()));
					cs.setString(count++, UtilityConvert.ConvertString(company.getTitleTabPromotion()));
					cs.setString(count++, UtilityConvert.ConvertString(company.getTitleTabPackage()));					
					cs.setBoolean(count++, UtilityConvert.ConvertBoolean(company.getIsShowMobile()));	//is_show_mobile
					cs.setInt(count++, UtilityConvert.ConvertInteger(company.getIsClose()));	//is_close
					cs.setString(count++, UtilityConvert.ConvertString(company.getTitleTabIndicator()));
					rs	= cs.executeQuery();
					if (rs.next())
					{
						uid = rs.getInt(1);
						// Search keys are refreshed only after a positive update result. A blank
						// or null key_search leaves the stored keys alone.
						if (uid > 0 && company.getKeySearch() != null && !company.getKeySearch().equals(""))
						{
							count = 1;
							// The key-search call reuses the same connection, and its result is
							// not read.
							cs = connection.prepareCall("{call sp_company_key_search_update(?,?)}");
							if (cs != null)
							{								
								cs.setLong(count++, company.getCompanyId());							
								// replaceAll treats the pattern as a carriage return followed by a
								// line feed. 'a\r\nb' becomes 'ab', while 'a\nb' is unchanged.
								cs.setString(count++, company.getKeySearch().replaceAll("\r\n", ""));
								cs.executeQuery();
							}
							else
							{
								logger.error("CompanyModel.updateWahsisCompany : can not prepare statement sp_company_key_search_update");
							}
						}
					}
				}
				else
				{
					logger.error("CompanyModel.updateWahsisCompany : can not prepare statement sp_company_update");
				}
			}
			else
			{
				logger.error("CompanyModel.updateWahsisCompany : can not get connection");
			}
		}
		catch (SQLException ex)
		{
			logger.error("CompanyModel.updateCompany : " + ex.getMessage(),ex);		
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Loads the first top-level company whose cell_phone matches into company. Names, addresses,
	 * promotion label and tab titles come from company_multi_language for language_id when present
	 * and from the base row otherwise. Returns 1 when the query ran, even when nothing matched and
	 * company was left untouched. Returns -1 on connection or query failure.
	 */
	@Override
	public int selectByCellPhone(String language_id, String cell_phone, Company company)
	{
		Connection connection				= null;
		ResultSet rs										= null;
		PreparedStatement cs									= null;		
		
		int uid												= -1;		
		try
		{
			connection	= SQLConnFactory.getConnection();
			if (connection != null)
			{
				
				// isnull(translated, base) gives the translation when a row for language_id exists
				// and the base column otherwise. title_tab_indicator falls back to '[]' instead,
				// and brand_name always carries the untranslated name.
				cs = connection.prepareStatement("SET NOCOUNT ON; "
						+ "select top 1 "
						+ "	 c.* "
						+ "	,isnull(com_multi.company_name,c.company_name) as company_name_v02 "
						+ "	,isnull(com_multi.[address],c.[address]) as  address_v02 "
						+ "	,isnull(com_multi.company_name2,c.company_name2) as company_name2_v02 "
						+ "	,isnull(com_multi.address2,c.address2) as address2_v02 "
						+ "	,isnull(com_multi.label_promotion,c.label_promotion) as label_promotion_v02 "
						+ "	,isnull(com_multi.title_tab_about,c.title_tab_about) as title_tab_about_v02 "
						+ ",isnull(com_multi.title_tab_chat,c.title_tab_chat) as title_tab_chat_v02 "
						+ ",isnull(com_multi.title_tab_review,c.title_tab_review) as title_tab_review_v02 "
						+ ",isnull(com_multi.title_tab_comment,c.title_tab_comment) as title_tab_comment_v02 "
						+ ",isnull(com_multi.title_tab_promotion,c.title_tab_promotion) as title_tab_promotion_v02 "
						+ ",isnull(com_multi.title_tab_package,c.title_tab_package) as title_tab_package_v02 "
						+ ",isnull(com_multi.title_tab_indicator,'[]') as title_tab_indicator_v02 "
						+ "	,c.company_name as brand_name "
						+ " from company as c "
						+ " left join company_multi_language com_multi on com_multi.company_id = c.company_id and com_multi.language_id = ? "
						+ " where c.[cell_phone] = ? and c.[parent_company_id] = 0 ");
				if (cs != null)
				{
					cs.setString(1, language_id);
					cs.setString(2, cell_phone);
					rs	= cs.executeQuery();
					if (rs.next())
					{
						// Columns are read by name, so the _v02 aliases in the select list must
						// keep these exact names.
						company.setCompanyId(rs.getLong("company_id"));	
						company.setCompanyCode(rs.getString("company_code"));
						company.setBrandName(rs.getString("brand_name"));
						company.setCompanyName(rs.getString("company_name_v02"));
						company.setAddress(rs.getString("address_v02"));
						company.setCompanyName2(rs.getString("company_name2_v02"));
						company.setAddress2(rs.getString("address2_v02"));
						company.setState(rs.getString("state"));
						company.setCity(rs.getString("city"));
						company.setZipCode(rs.getString("zip_code"));
						company.setCountryCode(rs.getString("country_code"));
						company.setProvinceCode(rs.getString("province_code"));
						company.setDictrictCode(rs.getString("dictrict_code"));
						company.setWardsCode(rs.getString("wards_code"));
						company.setLongitude(rs.getDouble("longitude"));
						company.setLatitude(rs.getDouble("latitude"));
						company.setPhone1(rs.getString("phone1"));
						company.setPhone2(rs.getString("phone2"));
						company.setCellPhone(rs.getString("cell_phone"));
						company.setFax(rs.getString("fax"));
						company.setEmail(rs.getString("email"));
						company.setWebsite(rs.getString("website"));
						company.setVatNumber(rs.getString("vat_number"));
						company.setLogoPath(rs.getString("logo_path"));
						company.setBackground(rs.getString("background"));
						company.setImagesList(rs.getString("images_list"));
						company.setSubDomain(rs.getString("sub_domain"));
						company.setParentCompanyId(rs.getLong("parent_company_id"));
						company.setCompanyTypeId(rs.getInt("company_type_id"));
						company.setReviewStarRate(rs.getDouble("review_star_rate"));				
						company.setReviewStarComment(rs.getString("review_star_comment"));				
						company.setCreatedBy(rs.getLong("created_by"));
						company.setLastModifiedBy(rs.getLong("last_modified_by"));
						company.setBusinessModel(rs.getString("business_model"));
						company.setDefaultBranchId(rs.getLong("default_branch_id"));
						company.setPosition(rs.getInt("position"));
						company.setWokingTime(rs.getString("working_time"));
						company.setActivePromotion(rs.getBoolean("active_promotion"));	
						company.setImagePromotion(rs.getString("image_promotion"));
						company.setPromotionFrom(rs.getString("promotion_from"));
						company.setPromotionTo(rs.getString("promotion_to"));
						company.setIsActive(rs.getBoolean("is_active"));
						company.setIsStore(rs.getBoolean("is_store"));
						company.setKeySearch(rs.getString("key_search"));
						company.setActiveTabIndicator(rs.getString("active_tab_indicator"));
						company.setTitleTabIndicator(rs.getString("title_tab_indicator_v02"));
						company.setThemeSettings(rs.getString("theme_settings"));
						company.setBuildingId(rs.getLong("building_id"));
						company.setNameAddress(rs.getString("name_address"));
						company.setUnitAddress(rs.getString("unit_address"));
						company.setNumberOfDevicesAllowed(rs.getInt("number_of_devices_allowed"));
						company.setWorkingFromTime(rs.getString("working_from_time"));
						company.setWorkingToTime(rs.getString("working_to_time"));
						company.setIsClose(rs.getInt("is_close"));
						company.setUnitPrice(rs.getDouble("unit_price"));
						company.setLabelPromotion(rs.getString("label_promotion_v02"));	
						company.setTitleTabAbout(rs.getString("title_tab_about_v02"));
						company.setTitleTabChat(rs.getString("title_tab_chat_v02"));
						company.setTitleTabReview(rs.getString("title_tab_review_v02"));
						company.setTitleTabComment(rs.getString("title_tab_comment_v02"));
						company.setTitleTabPromotion(rs.getString("title_tab_promotion_v02"));
						company.setTitleTabPackage(rs.getString("title_tab_package_v02"));
						company.setIsShowMobile(rs.getBoolean("is_show_mobile"));
					}
					// uid becomes 1 whether or not a row was found. A caller can tell a miss only
					// by company's fields staying as they were.
					uid = 1;
				}
				else
				{
					logger.error("CompanyModel.selectByCellPhone : can not prepare statement");
				}
			}
			else
			{
				logger.error("CompanyModel.selectByCellPhone : can not get connection");
			}
		}
		catch (Exception ex)
		{
			logger.error("CompanyModel.selectByCellPhone : " + ex.getMessage(),ex);		
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Fills company for company_id, which may be a top-level company or a branch. One batch picks
	 * the query. A top-level id selects that row with its own name as brand_name. Any other id
	 * selects that row and joins its parent, so brand_name is the parent's name. Returns 1 only
	 * when a row was found, and -1 otherwise.
	 */
	@Override
	public int selectByID(String language_id, String company_id, Company company) 
	{		
		Connection connection				= null;
		ResultSet rs										= null;
		PreparedStatement cs									= null;		
		
		int uid												= -1;		
		try
		{
			connection	= SQLConnFactory.getConnection();
			if (connection != null)
			{
				
				// The existence test decides which select runs. The two selects differ only in the
				// table alias and in where brand_name comes from.
				cs = connection.prepareStatement("SET NOCOUNT ON; if(exists(select company_id from dbo.company where  company_id = ? and parent_company_id = 0)) "
						+ "begin "
						+ "	select  "
						+ "	 c.* "
						+ "	,isnull(com_multi.company_name,c.company_name) as company_name_v02 "
						+ "	,isnull(com_multi.[address],c.[address]) as  address_v02 "
						+ "	,isnull(com_multi.company_name2,c.company_name2) as company_name2_v02 "
						+ "	,isnull(com_multi.address2,c.address2) as address2_v02 "
						+ "	,isnull(com_multi.label_promotion,c.label_promotion) as label_promotion_v02 "
						+ "	,isnull(com_multi.title_tab_about,c.title_tab_about) as title_tab_about_v02 "
						+ "	,isnull(com_multi.title_tab_chat,c.title_tab_chat) as title_tab_chat_v02 "
						+ "	,isnull(com_multi.title_tab_review,c.title_tab_review) as title_tab_review_v02 "
						+ "	,isnull(com_multi.title_tab_comment,c.title_tab_comment) as title_tab_comment_v02 "
						+ "	,isnull(com_multi.title_tab_promotion,c.title_tab_promotion) as title_tab_promotion_v02 "
						+ "	,isnull(com_multi.title_tab_package,c.title_tab_package) as title_tab_package_v02 "
						+ "	,isnull(com_multi.title_tab_indicator,'[]') as title_tab_indicator_v02"
						+ " ,c.company_name as brand_name"
						+ "	from dbo.company as c "
						+ " left join company_multi_language com_multi on com_multi.company_id = c.company_id and com_multi.language_id = ? "
						+ "	where c.company_id = ? "
						+ "end "
						+ "else "
						+ "begin "
						+ "	select "
						+ "	 b.*  "
						+ "	,isnull(com_multi.company_name,b.company_name) as company_name_v02 "
						+ "	,isnull(com_multi.[address],b.[address]) as  address_v02 "
						+ "	,isnull(com_multi.company_name2,b.company_name2) as company_name2_v02 "
						+ "	,isnull(com_multi.address2,b.address2) as address2_v02 "
						+ "	,isnull(com_multi.label_promotion,b.label_promotion) as label_promotion_v02 "
						+ "	,isnull(com_multi.title_tab_about,b.title_tab_about) as title_tab_about_v02 "
						+ "	,isnull(com_multi.title_tab_chat,b.title_tab_chat) as title_tab_chat_v02 "
						+ "	,isnull(com_multi.title_tab_review,b.title_tab_review) as title_tab_review_v02 "
						+ "	,isnull(com_multi.title_tab_comment,b.title_tab_comment) as title_tab_comment_v02 "
						+ "	,isnull(com_multi.title_tab_promotion,b.title_tab_promotion) as title_tab_promotion_v02 "
						+ "	,isnull(com_multi.title_tab_package,b.title_tab_package) as title_tab_package_v02 "
						+ "	,isnull(com_multi.title_tab_indicator,'[]') as title_tab_indicator_v02"
						+ " ,c.company_name as brand_name "
						+ "	from dbo.company b"
						+ " left join company_multi_language com_multi on com_multi.company_id = b.company_id and com_multi.language_id = ? "
						+ "	left join dbo.company c on b.parent_company_id  = c.company_id "
						+ "	where b.company_id = ? "
						+ "end ");
				if (cs != null)
				{
					// Five parameters: the id for the check, then language and id for the
					// top-level part, then language and id for the other part. Only one select
					// runs, but all five must be bound.
					cs.setString(1, company_id);	
					cs.setString(2, language_id);
					cs.setString(3, company_id);
					cs.setString(4, language_id);
					cs.setString(5, company_id);
					rs	= cs.executeQuery();
					if (rs.next())
					{
						// Example: branch 57 with parent 12 takes the else part, so brand_name is
						// company 12's name while company_name_v02 is 57's own, translated when
						// possible.
						company.setCompanyId(rs.getLong("company_id"));	
						company.setCompanyCode(rs.getString("company_code"));
						company.setBrandName(rs.getString("brand_name"));
						company.setCompanyName(rs.getString("company_name_v02"));
						company.setAddress(rs.getString("address_v02"));
						company.setCompanyName2(rs.getString("company_name2_v02"));
						company.setAddress2(rs.getString("address2_v02"));
						company.setState(rs.getString("state"));
						company.setCity(rs.getString("city"));
						company.setZipCode(rs.getString("zip_code"));
						company.setCountryCode(rs.getString("country_code"));
						company.setProvinceCode(rs.getString("province_code"));
						company.setDictrictCode(rs.getString("dictrict_code"));
						company.setWardsCode(rs.getString("wards_code"));
						company.setLongitude(rs.getDouble("longitude"));
						company.setLatitude(rs.getDouble("latitude"));
						company.setPhone1(rs.getString("phone1"));
						company.setPhone2(rs.getString("phone2"));
						company.setCellPhone(rs.getString("cell_phone"));
						company.setFax(rs.getString("fax"));
						company.setEmail(rs.getString("email"));
						company.setWebsite(rs.getString("website"));
						company.setVatNumber(rs.getString("vat_number"));
						company.setLogoPath(rs.getString("logo_path"));
						company.setBackground(rs.getString("background"));
						company.setImagesList(rs.getString("images_list"));
						company.setSubDomain(rs.getString("sub_domain"));
						company.setParentCompanyId(rs.getLong("parent_company_id"));
						company.setCompanyTypeId(rs.getInt("company_type_id"));
						company.setReviewStarRate(rs.getDouble("review_star_rate"));				
						company.setReviewStarComment(rs.getString("review_star_comment"));				
						company.setCreatedBy(rs.getLong("created_by"));
						company.setLastModifiedBy(rs.getLong("last_modified_by"));
						company.setBusinessModel(rs.getString("business_model"));
						company.setDefaultBranchId(rs.getLong("default_branch_id"));
						company.setPosition(rs.getInt("position"));
						company.setWokingTime(rs.getString("working_time"));
						company.setActivePromotion(rs.getBoolean("active_promotion"));	
						company.setImagePromotion(rs.getString("image_promotion"));
						company.setPromotionFrom(rs.getString("promotion_from"));
						company.setPromotionTo(rs.getString("promotion_to"));
						company.setIsActive(rs.getBoolean("is_active"));
						company.setIsStore(rs.getBoolean("is_store"));
						company.setKeySearch(rs.getString("key_search"));
						company.setActiveTabIndicator(rs.getString("active_tab_indicator"));
						company.setTitleTabIndicator(rs.getString("title_tab_indicator_v02"));
						company.setThemeSettings(rs.getString("theme_settings"));
						company.setBuildingId(rs.getLong("building_id"));
						company.setNameAddress(rs.getString("name_address"));
						company.setUnitAddress(rs.getString("unit_address"));
						company.setNumberOfDevicesAllowed(rs.getInt("number_of_devices_allowed"));
						company.setWorkingFromTime(rs.getString("working_from_time"));
						company.setWorkingToTime(rs.getString("working_to_time"));
						company.setIsClose(rs.getInt("is_close"));
						company.setUnitPrice(rs.getDouble("unit_price"));
						company.setLabelPromotion(rs.getString("label_promotion_v02"));	
						company.setTitleTabAbout(rs.getString("title_tab_about_v02"));
						company.setTitleTabChat(rs.getString("title_tab_chat_v02"));
						company.setTitleTabReview(rs.getString("title_tab_review_v02"));
						company.setTitleTabComment(rs.getString("title_tab_comment_v02"));
						company.setTitleTabPromotion(rs.getString("title_tab_promotion_v02"));
						company.setTitleTabPackage(rs.getString("title_tab_package_v02"));
						company.setIsShowMobile(rs.getBoolean("is_show_mobile"));
						// Unlike selectByCellPhone and selectByCompanyCode, success here requires
						// a row.
						uid = 1;
					}
				}
				else
				{
					logger.error("CompanyModel.selectByID : can not prepare statement");
				}
			}
			else
			{
				logger.error("CompanyModel.selectByID : can not get connection");
			}
		}
		catch (Exception ex)
		{
			logger.error("CompanyModel.selectByID : " + ex.getMessage(),ex);		
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Same mapping as selectByCellPhone but matches company_code among top-level companies.
	 * Returns 1 when the query ran, whether or not a company was found, and -1 on connection or
	 * query failure.
	 */
	@Override
	public int selectByCompanyCode(String language_id, String _company_code, Company company)
	{
		Connection connection				= null;
		ResultSet rs										= null;
		PreparedStatement cs									= null;		
		
		int uid												= -1;		
		try
		{
			connection	= SQLConnFactory.getConnection();
			if (connection != null)
			{
				
				// Codes are shared by a company and its branches, so the parent_company_id = 0
				// filter picks the top-level row.
				cs = connection.prepareStatement("SET NOCOUNT ON; "
						+ "select top 1 "
						+ "	 c.* "
						+ "	,isnull(com_multi.company_name,c.company_name) as company_name_v02 "
						+ "	,isnull(com_multi.[address],c.[address]) as  address_v02 "
						+ "	,isnull(com_multi.company_name2,c.company_name2) as company_name2_v02 "
						+ "	,isnull(com_multi.address2,c.address2) as address2_v02 "
						+ "	,isnull(com_multi.label_promotion,c.label_promotion) as label_promotion_v02 "
						+ "	,isnull(com_multi.title_tab_about,c.title_tab_about) as title_tab_about_v02 "
						+ "	,isnull(com_multi.title_tab_chat,c.title_tab_chat) as title_tab_chat_v02 "
						+ "	,isnull(com_multi.title_tab_review,c.title_tab_review) as title_tab_review_v02 "
						+ "	,isnull(com_multi.title_tab_comment,c.title_tab_comment) as title_tab_comment_v02 "
						+ "	,isnull(com_multi.title_tab_promotion,c.title_tab_promotion) as title_tab_promotion_v02 "
						+ "	,isnull(com_multi.title_tab_package,c.title_tab_package) as title_tab_package_v02 "
						+ "	,isnull(com_multi.title_tab_indicator,'[]') as title_tab_indicator_v02 "
						+ "	,c.company_name as brand_name "
						+ " from [company] as c "
						+ " left join company_multi_language com_multi on com_multi.company_id = c.company_id and com_multi.language_id = ? "
						+ " where c.[company_code] = ? and c.[parent_company_id] = 0");
				if (cs != null)
				{
					cs.setString(1, language_id);
					cs.setString(2, _company_code);
					rs	= cs.executeQuery();
					if (rs.next())
					{
						company.setCompanyId(rs.getLong("company_id"));	
						company.setCompanyCode(rs.getString("company_code"));
						company.setBrandName(rs.getString("brand_name"));
						company.setCompanyName(rs.getString("company_name_v02"));
						company.setAddress(rs.getString("address_v02"));
						company.setCompanyName2(rs.getString("company_name2_v02"));
						company.setAddress2(rs.getString("address2_v02"));
						company.setState(rs.getString("state"));
						company.setCity(rs.getString("city"));
						company.setZipCode(rs.getString("zip_code"));
						company.setCountryCode(rs.getString("country_code"));
						company.setProvinceCode(rs.getString("province_code"));
						company.setDictrictCode(rs.getString("dictrict_code"));
						company.setWardsCode(rs.getString("wards_code"));
						company.setLongitude(rs.getDouble("longitude"));
						company.setLatitude(rs.getDouble("latitude"));
						company.setPhone1(rs.getString("phone1"));
						company.setPhone2(rs.getString("phone2"));
						company.setCellPhone(rs.getString("cell_phone"));
						company.setFax(rs.getString("fax"));
						company.setEmail(rs.getString("email"));
						company.setWebsite(rs.getString("website"));
						company.setVatNumber(rs.getString("vat_number"));
						company.setLogoPath(rs.getString("logo_path"));
						company.setBackground(rs.getString("background"));
						company.setImagesList(rs.getString("images_list"));
						company.setSubDomain(rs.getString("sub_domain"));
						company.setParentCompanyId(rs.getLong("parent_company_id"));
						company.setCompanyTypeId(rs.getInt("company_type_id"));
						company.setReviewStarRate(rs.getDouble("review_star_rate"));				
						company.setReviewStarComment(rs.getString("review_star_comment"));				
						company.setCreatedBy(rs.getLong("created_by"));
						company.setLastModifiedBy(rs.getLong("last_modified_by"));
						company.setBusinessModel(rs.getString("business_model"));
						company.setDefaultBranchId(rs.getLong("default_branch_id"));
						company.setPosition(rs.getInt("position"));
						company.setWokingTime(rs.getString("working_time"));
						company.setActivePromotion(rs.getBoolean("active_promotion"));	
						company.setImagePromotion(rs.getString("image_promotion"));
						company.setPromotionFrom(rs.getString("promotion_from"));
						company.setPromotionTo(rs.getString("promotion_to"));
						company.setIsActive(rs.getBoolean("is_active"));
						company.setKeySearch(rs.getString("key_search"));
						company.setIsStore(rs.getBoolean("is_store"));	
						company.setActiveTabIndicator(rs.getString("active_tab_indicator"));
						company.setTitleTabIndicator(rs.getString("title_tab_indicator_v02"));
						company.setThemeSettings(rs.getString("theme_settings"));	
						company.setBuildingId(rs.getLong("building_id"));
						company.setNameAddress(rs.getString("name_address"));
						company.setUnitAddress(rs.getString("unit_address"));
						company.setNumberOfDevicesAllowed(rs.getInt("number_of_devices_allowed"));
						company.setWorkingFromTime(rs.getString("working_from_time"));
						company.setWorkingToTime(rs.getString("working_to_time"));		
						company.setIsClose(rs.getInt("is_close"));
						company.setUnitPrice(rs.getDouble("unit_price"));				
						company.setLabelPromotion(rs.getString("label_promotion_v02"));	
						company.setTitleTabAbout(rs.getString("title_tab_about_v02"));
						company.setTitleTabChat(rs.getString("title_tab_chat_v02"));
						company.setTitleTabReview(rs.getString("title_tab_review_v02"));
						company.setTitleTabComment(rs.getString("title_tab_comment_v02"));
						company.setTitleTabPromotion(rs.getString("title_tab_promotion_v02"));
						company.setTitleTabPackage(rs.getString("title_tab_package_v02"));
						company.setIsShowMobile(rs.getBoolean("is_show_mobile"));
					}
					// Set whether or not a row came back, so a miss still returns 1.
					uid = 1;
				}
				else
				{
					logger.error("CompanyModel.selectByCompanyCode : can not prepare statement");
				}
			}
			else
			{
				logger.error("CompanyModel.selectByCompanyCode : can not get connection");
			}
		}
		catch (Exception ex)
		{
			logger.error("CompanyModel.selectByCompanyCode : " + ex.getMessage(),ex);		
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Appends to list one Company for each top-level company with obj's business_model, with
	 * translated text where a language row exists. The query also leaves out one fixed company id.
	 * Returns 1 when the query ran, even with no rows, and -1 on connection or query failure.
	 */
	@Override
	public int selectAllByBusinessModel(String language_id, Company obj, List<Company> list) 
	{
		Connection connection				= null;
		ResultSet rs										= null;
		PreparedStatement cs									= null;		
		int uid												= -1;		
		try
		{
			connection	= SQLConnFactory.getConnection();
			if (connection != null)
			{
				cs = connection.prepareStatement("SET NOCOUNT ON; \n "
						+ " select \n "
						+ "     c.* \n "
						+ "     ,isnull(com_multi.company_name,c.company_name) as company_name_v02 \n "
						+ "     ,isnull(com_multi.[address],c.[address]) as  address_v02 \n "
						+ "     ,isnull(com_multi.company_name2,c.company_name2) as company_name2_v02 \n "
						+ "     ,isnull(com_multi.address2,c.address2) as address2_v02 \n "
						+ "     ,isnull(com_multi.label_promotion,c.label_promotion) as label_promotion_v02 \n "
						+ "     ,isnull(com_multi.title_tab_about,c.title_tab_about) as title_tab_about_v02 \n "
						+ "     ,isnull(com_multi.title_tab_chat,c.title_tab_chat) as title_tab_chat_v02 \n "
						+ "     ,isnull(com_multi.title_tab_review,c.title_tab_review) as title_tab_review_v02 \n "
						+ "     ,isnull(com_multi.title_tab_comment,c.title_tab_comment) as title_tab_comment_v02 \n "
						+ "     ,isnull(com_multi.title_tab_promotion,c.title_tab_promotion) as title_tab_promotion_v02 \n "
						+ "     ,isnull(com_multi.title_tab_package,c.title_tab_package) as title_tab_package_v02 \n "
						+ "     ,isnull(com_multi.title_tab_indicator,'[]') as title_tab_indicator_v02 \n "
						+ "     ,c.company_name as brand_name \n "
						+ " from [company] as c \n "
						+ " left join company_multi_language com_multi on com_multi.company_id = c.company_id and com_multi.language_id = ? \n "
						+ " where \n "
						+ "     c.[business_model] = ? \n "
						+ "     and c.[parent_company_id] = 0 \n "
						+ "     and c.company_id <> 54880 \n "
						+ " ");
				
				if (cs != null)
				{
					cs.setString(1, language_id);
					cs.setString(2, obj.getBusinessModel());
					rs	= cs.executeQuery();
					while (rs.next())
					{
						// A fresh Company is built for each row. list is only appended to, so
						// entries already in it are kept.
						Company company	= new Company();
						company.setCompanyId(rs.getLong("company_id"));	
						company.setCompanyCode(rs.getString("company_code"));	
						company.setBrandName(rs.getString("brand_name"));
						company.setCompanyName(rs.getString("company_name_v02"));	
						company.setAddress(rs.getString("address_v02"));	
						company.setCompanyName2(rs.getString("company_name2_v02"));	
						company.setAddress2(rs.getString("address2_v02"));
						company.setState(rs.getString("state"));
						company.setCity(rs.getString("city"));
						company.setZipCode(rs.getString("zip_code"));
						company.setCountryCode(rs.getString("country_code"));
						company.setProvinceCode(rs.getString("province_code"));
						company.setDictrictCode(rs.getString("dictrict_code"));
						company.setWardsCode(rs.getString("wards_code"));
						company.setLongitude(rs.getDouble("longitude"));
						company.setLatitude(rs.getDouble("latitude"));
						company.setPhone1(rs.getString("phone1"));
						company.setPhone2(rs.getString("phone2"));
						company.setCellPhone(rs.getString("cell_phone"));
						company.setFax(rs.getString("fax"));
						company.setEmail(rs.getString("email"));
						company.setWebsite(rs.getString("website"));
						company.setVatNumber(rs.getString("vat_number"));
						company.setLogoPath(rs.getString("logo_path"));
						company.setBackground(rs.getString("background"));
						company.setImagesList(rs.getString("images_list"));
						company.setSubDomain(rs.getString("sub_domain"));
						company.setParentCompanyId(rs.getLong("parent_company_id"));
						company.setCompanyTypeId(rs.getInt("company_type_id"));
						company.setReviewStarRate(rs.getDouble("review_star_rate"));				
						company.setReviewStarComment(rs.getString("review_star_comment"));				
						company.setCreatedBy(rs.getLong("created_by"));
						company.setLastModifiedBy(rs.getLong("last_modified_by"));
						company.setBusinessModel(rs.getString("business_model"));
						company.setDefaultBranchId(rs.getLong("default_branch_id"));
						company.setPosition(rs.getInt("position"));
						company.setWokingTime(rs.getString("working_time"));
						company.setActivePromotion(rs.getBoolean("active_promotion"));	
						company.setImagePromotion(rs.getString("image_promotion"));
						company.setPromotionFrom(rs.getString("promotion_from"));
						company.setPromotionTo(rs.getString("promotion_to"));
						company.setIsActive(rs.getBoolean("is_active"));
						company.setKeySearch(rs.getString("key_search"));
						company.setIsStore(rs.getBoolean("is_store"));
						company.setActiveTabIndicator(rs.getString("active_tab_indicator"));
						company.setTitleTabIndicator(rs.getString("title_tab_indicator_v02"));
						company.setThemeSettings(rs.getString("theme_settings"));	
						company.setBuildingId(rs.getLong("building_id"));
						company.setNameAddress(rs.getString("name_address"));
						company.setUnitAddress(rs.getString("unit_address"));
						company.setNumberOfDevicesAllowed(rs.getInt("number_of_devices_allowed"));
						company.setWorkingFromTime(rs.getString("working_from_time"));
						company.setWorkingToTime(rs.getString("working_to_time"));	
						company.setIsClose(rs.getInt("is_close"));
						company.setUnitPrice(rs.getDouble("unit_price"));		
						company.setLabelPromotion(rs.getString("label_promotion_v02"));	
						company.setTitleTabAbout(rs.getString("title_tab_about_v02"));
						company.setTitleTabChat(rs.getString("title_tab_chat_v02"));
						company.setTitleTabReview(rs.getString("title_tab_review_v02"));
						company.setTitleTabComment(rs.getString("title_tab_comment_v02"));
						company.setTitleTabPromotion(rs.getString("title_tab_promotion_v02"));
						company.setTitleTabPackage(rs.getString("title_tab_package_v02"));
						company.setIsShowMobile(rs.getBoolean("is_show_mobile"));
						list.add(company);
					}
					uid = 1;
				}
				else
				{
					logger.error("CompanyModel.selectAllByBusinessModel : can not prepare statement");
				}
			}
			else
			{
				logger.error("CompanyModel.selectAllByBusinessModel : can not get connection");
			}
		}
		catch (Exception ex)
		{
			logger.error("CompanyModel.selectAllByBusinessModel : " + ex.getMessage(),ex);		
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Looks up top-level companies whose ids appear in list_id, a comma-separated string split by
	 * the database function dbo.integer_split_table, and appends id, code, and translated names
	 * and addresses. Example: '12,40' yields rows for 12 and 40 when both are top-level, while a
	 * branch id in the list is dropped by the parent filter.
	 */
	@Override
	public int selectAllByCompanyId(String language_id, String list_id, List<Company> list)
	{
		Connection connection				= null;
		ResultSet rs										= null;
		PreparedStatement cs									= null;
		
		int uid												= -1;		
		try
		{
			connection	= SQLConnFactory.getConnection();
			if (connection != null)
			{
				// The translated values reuse the plain column names here, unlike the _v02 aliases
				// in the single-row selects.
				cs = connection.prepareStatement("SET NOCOUNT ON; \n "
						+ " select \n "
						+ "     c.company_id \n "
						+ "     ,c.company_code \n "
						+ "     ,isnull(com_multi.company_name,c.company_name) as company_name \n "
						+ "     ,isnull(com_multi.[address],c.[address]) as  address \n "
						+ "     ,isnull(com_multi.company_name2,c.company_name2) as company_name2 \n "
						+ "     ,isnull(com_multi.address2,c.address2) as address2 \n "
						+ " from [company] as c "
						+ " left join company_multi_language com_multi on com_multi.company_id = c.company_id and com_multi.language_id = ? "
						+ " where \n "
						+ "     c.[company_id] in (select value from dbo.integer_split_table(?,',')) \n "
						+ "     and c.[parent_company_id] = 0");
				if (cs != null)
				{
					cs.setString(1, language_id);
					cs.setString(2, list_id);
					rs	= cs.executeQuery();
					while (rs.next())
					{
						Company company	= new Company();
						company.setCompanyId(rs.getLong("company_id"));	
						company.setCompanyCode(rs.getString("company_code"));	
						company.setCompanyName(rs.getString("company_name"));	
						company.setAddress(rs.getString("address"));	
						company.setCompanyName2(rs.getString("company_name2"));	
						company.setAddress2(rs.getString("address2"));
						list.add(company);
					}
					uid = 1;
				}
				else
				{
					logger.error("CompanyModel.selectAllByCompanyId : can not prepare statement");
				}
			}
			else
			{
				logger.error("CompanyModel.selectAllByCompanyId : can not get connection");
			}
		}
		catch (Exception ex)
		{
			logger.error("CompanyModel.selectAllByCompanyId : " + ex.getMessage(),ex);		
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Runs sp_company_search for the top-level listing (first argument 0) and reads two result
	 * sets: the page of companies, then total_pages and total_rows into page. Customer id and
	 * phone default to '0' and '' when cus is null or blank. Returns 1 once the call runs, even if
	 * the first result is not a result set. Returns -1 on connection failure or any exception.
	 */
	@Override
	public int selectAllMobile(String language_id, Company obj, Customers cus, String screen_height, String page_size, 
			String page_index, List<Company> list, PagingInfo page)
	{
		Connection connection				= null;
		ResultSet rs										= null;
		PreparedStatement cs									= null;		
		
		int uid												= -1;
		try
		{
			String customer_id	= "0";
			String cell_phone	= "";
			if (cus != null)
			{
				// Only a positive customer id is sent. Otherwise '0' stands for no customer.
				if (cus.getCustomerId() > 0)
				{
					customer_id	= String.valueOf(cus.getCustomerId());
				}
				if (cus.getCellPhone() != null && !cus.getCellPhone().equals(""))
				{
					cell_phone	= cus.getCellPhone();
				}
			}
			// A null or empty screen_height becomes '1080', so the parse below always gets a
			// value.
			if (screen_height == null	|| (screen_height != null && screen_height.equals("")))
			{
				screen_height	= "1080";
			}
			
			int count	= 1;
			connection	= SQLConnFactory.getConnection();
			if (connection != null)
			{
				cs = connection.prepareStatement("exec sp_company_search ?,?,?,?,?,?,?,?,?,?,?");
				if (cs != null)
				{
					cs.setInt(count++, 0);
					// page_size and page_index must not be null. An empty string takes 12 and 1.
					// Any other value must parse as an int, or the NumberFormatException is logged
					// and -1 returned.
					cs.setInt(count++, page_size.equals("") ? 12 : Integer.parseInt(page_size));
					cs.setInt(count++, page_index.equals("") ? 1 : Integer.parseInt(page_index));
					cs.setString(count++, language_id);
					cs.setDouble(count++, UtilityConvert.ConvertDouble(obj.getLatitude()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(obj.getLongitude()));
					cs.setInt(count++, UtilityConvert.ConvertInteger(obj.getCompanyTypeId()));
					// A null key search is sent as '', so the procedure always receives a string.
					cs.setString(count++, obj.getKeySearch() == null ? "" : obj.getKeySearch());
					cs.setString(count++, UtilityConvert.ConvertString(customer_id));
					cs.setString(count++, UtilityConvert.ConvertString(cell_phone));
					cs.setInt(count++, screen_height.equals("") ? 1080 : Integer.parseInt(screen_height));
					// execute returns true when the first result is a result set. getMoreResults
					// then moves to the paging set and closes the first.
					boolean results = cs.execute();
					if (results)
					{
						rs = cs.getResultSet();
						while (rs.next())
						{
							Company company	= new Company();
							company.setCompanyId(rs.getLong("company_id"));	
							company.setCompanyCode(rs.getString("company_code"));	
							company.setCompanyName(rs.getString("company_name"));	
							company.setAddress(rs.getString("address"));	
							company.setCompanyName2(rs.getString("company_name2"));	
							company.setAddress2(rs.getString("address2"));
							company.setLongitude(rs.getDouble("longitude"));
							company.setLatitude(rs.getDouble("latitude"));
							company.setLogoPath(rs.getString("logo_path"));
							company.setBackground(rs.getString("background"));
							company.setImagesList(rs.getString("images_list"));
							company.setSubDomain(rs.getString("sub_domain"));
							company.setReviewStarRate(rs.getDouble("review_star_rate"));				
							company.setReviewStarComment(rs.getString("review_star_comment"));	
							// quantity_branch is read only in this listing and in the web lists.
							// selectBranchMobile does not read it.
							company.setgetQuantityBranch(rs.getString("quantity_branch"));
							company.setDefaultBranchId(rs.getLong("default_branch_id"));
							company.setPosition(rs.getInt("position"));
							company.setWokingTime(rs.getString("working_time"));							
							company.setLabelPromotion(rs.getString("label_promotion"));	
							company.setImagePromotion(rs.getString("image_promotion"));
							company.setBusinessModel(rs.getString("business_model"));
							company.setCompanyTypeName(rs.getString("company_type_name"));
							company.setSpace(rs.getDouble("space"));
							company.setBrandName(rs.getString("brand_name"));
							company.setActiveTabIndicator(rs.getString("active_tab_indicator"));
							company.setTitleTabIndicator(rs.getString("title_tab_indicator"));
							company.setThemeSettings(rs.getString("theme_settings"));	
							company.setNameAddress(rs.getString("name_address"));
							company.setUnitAddress(rs.getString("unit_address"));
							company.setWorkingFromTime(rs.getString("working_from_time"));
							company.setWorkingToTime(rs.getString("working_to_time"));			
							company.setIsClose(rs.getInt("is_close"));
							company.setUnitPrice(rs.getDouble("unit_price"));	
							company.setTitleTabAbout(rs.getString("title_tab_about"));
							company.setTitleTabChat(rs.getString("title_tab_chat"));
							company.setTitleTabReview(rs.getString("title_tab_review"));
							company.setTitleTabComment(rs.getString("title_tab_comment"));
							company.setTitleTabPromotion(rs.getString("title_tab_promotion"));
							company.setTitleTabPackage(rs.getString("title_tab_package"));
							list.add(company);
						}
						results = cs.getMoreResults();
						
						if (results)
						{
							rs = cs.getResultSet();
							// If the paging set has several rows, page ends up with the last row's
							// totals.
							while (rs.next())
							{
								page.setTotalPage(rs.getInt("total_pages"));
								page.setTotalRow(rs.getInt("total_rows"));
							}
						}
					}
					// Set outside the results check, so a call without a result set still reports
					// 1.
					uid = 1;
				}
				else
				{
					logger.error("CompanyModel.selectAllMobile : can not prepare statement");
				}
			}
			else
			{
				logger.error("CompanyModel.selectAllMobile : can not get connection");
			}
		}
		catch (Exception ex)
		{
			logger.error("CompanyModel.selectAllMobile : " + ex.getMessage(),ex);		
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Same procedure as selectAllMobile but scoped by company_id. Every argument except the
	 * coordinates, type id and key search is bound as given, with no empty-string defaults for
	 * page size and index. Returns 1 only when the first result is a result set, and -1 otherwise.
	 */
	@Override
	public int selectBranchMobile(String language_id, String company_id, Company obj, Customers cus, String screen_height, String page_size,
			String page_index, List<Company> list, PagingInfo page)
	{
		Connection connection				= null;
		ResultSet rs										= null;
		PreparedStatement cs									= null;		
		
		int uid												= -1;
		// A null company_id is sent as an empty string.
		if (company_id == null)
		{
			company_id	= "";
		}
		String customer_id	= "0";
		String cell_phone	= "";
		if (cus != null)
		{
			if (cus.getCustomerId() > 0)
			{
				customer_id	= String.valueOf(cus.getCustomerId());
			}
			if (cus.getCellPhone() != null && !cus.getCellPhone().equals(""))
			{
				cell_phone	= cus.getCellPhone();
			}
		}
		
		if (screen_height == null	|| (screen_height != null && screen_height.equals("")))
		{
			screen_height	= "1080";
		}
		try
		{
			int count	= 1;
			connection	= SQLConnFactory.getConnection();
			if (connection != null)
			{
				cs = connection.prepareCall("exec sp_company_search ?,?,?,?,?,?,?,?,?,?,? ");
				if (cs != null)
				{				
					cs.setString(count++, company_id);
					// Page size and index pass straight through as strings, so an empty value
					// reaches the procedure unchanged.
					cs.setString(count++, page_size);
					cs.setString(count++, page_index);
					cs.setString(count++, language_id);
					cs.setDouble(count++, obj.getLatitude());
					cs.setDouble(count++, obj.getLongitude());
					cs.setLong(count++, obj.getCompanyTypeId());
					cs.setString(count++, obj.getKeySearch() == null ? "" : obj.getKeySearch());
					cs.setString(count++, customer_id);
					cs.setString(count++, cell_phone);
					cs.setString(count++, screen_height);
					boolean results = cs.execute();
					if (results)
					{
						rs = cs.getResultSet();
						while (rs.next())
						{
							Company company	= new Company();
							company.setCompanyId(rs.getLong("company_id"));	
							company.setCompanyCode(rs.getString("company_code"));	
							company.setCompanyName(rs.getString("company_name"));	
							company.setCompanyName2(rs.getString("company_name2"));	
							company.setAddress(rs.getString("address"));	
							company.setAddress2(rs.getString("address2"));	
							company.setWokingTime(rs.getString("working_time"));
							company.setLongitude(rs.getDouble("longitude"));
							company.setLatitude(rs.getDouble("latitude"));
							company.setLogoPath(rs.getString("logo_path"));
							company.setBackground(rs.getString("background"));
							company.setImagesList(rs.getString("images_list"));
							company.setSubDomain(rs.getString("sub_domain"));
							company.setReviewStarRate(rs.getDouble("review_star_rate"));				
							company.setReviewStarComment(rs.getString("review_star_comment"));							
							company.setDefaultBranchId(rs.getLong("default_branch_id"));
							company.setPosition(rs.getInt("position"));
							company.setLabelPromotion(rs.getString("label_promotion"));	
							company.setImagePromotion(rs.getString("image_promotion"));
							company.setBusinessModel(rs.getString("business_model"));
							company.setCompanyTypeName(rs.getString("company_type_name"));
							company.setSpace(rs.getDouble("space"));
							company.setBrandName(rs.getString("brand_name"));
							company.setActiveTabIndicator(rs.getString("active_tab_indicator"));
							company.setTitleTabIndicator(rs.getString("title_tab_indicator"));
							company.setThemeSettings(rs.getString("theme_settings"));	
							// building_id is read here but not in selectAllMobile. The two
							// mappings differ, so each must match what the procedure returns for
							// its mode.
							company.setBuildingId(rs.getLong("building_id"));
							company.setNameAddress(rs.getString("name_address"));
							company.setUnitAddress(rs.getString("unit_address"));
							company.setWorkingFromTime(rs.getString("working_from_time"));
							company.setWorkingToTime(rs.getString("working_to_time"));			
							company.setIsClose(rs.getInt("is_close"));
							company.setUnitPrice(rs.getDouble("unit_price"));	
							company.setTitleTabAbout(rs.getString("title_tab_about"));
							company.setTitleTabChat(rs.getString("title_tab_chat"));
							company.setTitleTabReview(rs.getString("title_tab_review"));
							company.setTitleTabComment(rs.getString("title_tab_comment"));
							company.setTitleTabPromotion(rs.getString("title_tab_promotion"));
							company.setTitleTabPackage(rs.getString("title_tab_package"));
							list.add(company);
						}
						results = cs.getMoreResults();
						
						if (results)
						{
							rs = cs.getResultSet();
							while (rs.next())
							{
								page.setTotalPage(rs.getInt("total_pages"));
								page.setTotalRow(rs.getInt("total_rows"));
							}
						}
						// Success requires the first result to be a result set, which differs from
						// selectAllMobile.
						uid = 1;
					}
				}
				else
				{
					logger.error("CompanyModel.selectBranchMobile : can not prepare statement");
				}
			}
			else
			{
				logger.error("CompanyModel.selectBranchMobile : can not get connection");
			}
		}
		catch (Exception ex)
		{
			logger.error("CompanyModel.selectBranchMobile : " + ex.getMessage(),ex);		
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Calls sp_company_get_list with company id 0, page size and index, language, and 11 text
	 * filters from obj, each sent as '' when obj or the field is null. It fills list and page from
	 * the two result sets. brand name and company name are both set from the company_name column.
	 * Returns 1 only when the first result is a result set.
	 */
	@Override
	public int selectAllWeb(String language_id, Company obj, String page_size, String page_index, List<Company> list, PagingInfo page)
	{
		Connection connection						= null;
		ResultSet rs												= null;
		PreparedStatement cs										= null;		
		
		int count						= 1;
		int uid								= -1;
		try
		{			
			connection	= SQLConnFactory.getConnection();
			if (connection != null)
			{
				cs = connection.prepareStatement("exec sp_company_get_list ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?");
				if (cs != null)
				{
					// 0 in the first position asks the procedure for the top-level list.
					// selectBranchWeb passes a company id there.
					cs.setInt(count++, 0);
					cs.setInt(count++, page_size.equals("") ? 12 : Integer.parseInt(page_size));
					cs.setInt(count++, page_index.equals("") ? 1 : Integer.parseInt(page_index));
					cs.setString(count++, language_id);
					cs.setString(count++, obj != null && obj.getKeySearch() != null ? obj.getKeySearch() : "");
					cs.setString(count++, obj != null && obj.getCompanyCode() != null ? obj.getCompanyCode() : "");
					cs.setString(count++, obj != null && obj.getCompanyName() != null ? obj.getCompanyName() : "");
					cs.setString(count++, obj != null && obj.getAddress() != null ? obj.getAddress() : "");					
					cs.setString(count++, obj != null && obj.getCountryCode() != null ? obj.getCountryCode() : "");
					cs.setString(count++, obj != null && obj.getState() != null ? obj.getState() : "");
					cs.setString(count++, obj != null && obj.getCity() != null ? obj.getCity() : "");					
					cs.setString(count++, obj != null && obj.getCellPhone() != null ? obj.getCellPhone() : "");
					cs.setString(count++, obj != null && obj.getEmail() != null ? obj.getEmail() : "");
					cs.setString(count++, obj != null && obj.getWebsite() != null ? obj.getWebsite() : "");
					cs.setString(count++, obj != null && obj.getVatNumber() != null ? obj.getVatNumber() : "");					
					/** Execute query **/
					boolean results = cs.execute();
					if (results)
					{
						rs = cs.getResultSet();
						// A null result set is logged and skipped, and the paging set is still
						// read.
						if (rs != null)
						{
							while (rs.next())
							{
								Company company =	new Company();
								company.setCompanyId(rs.getLong("company_id"));
								company.setCompanyCode(rs.getString("company_code"));
								company.setBrandName(rs.getString("company_name"));
								company.setCompanyName(rs.getString("company_name"));
								company.setCompanyName2(rs.getString("company_name2"));
								company.setAddress(rs.getString("address"));
								company.setAddress2(rs.getString("address2"));
								company.setZipCode(rs.getString("zip_code"));
								company.setCountryCode(rs.getString("country_code"));
								company.setState(rs.getString("state"));
								company.setCity(rs.getString("city"));
								company.setCountryName(rs.getString("country_name"));
								company.setStateName(rs.getString("state_name"));
								company.setCityName(rs.getString("city_name"));
								company.setProvinceCode(rs.getString("province_code"));
								company.setDictrictCode(rs.getString("dictrict_code"));
								company.setWardsCode(rs.getString("wards_code"));
								company.setLongitude(rs.getDouble("longitude"));
								company.setLatitude(rs.getDouble("latitude"));
								company.setPhone1(rs.getString("phone1"));
								company.setPhone2(rs.getString("phone2"));
								company.setCellPhone(rs.getString("cell_phone"));
								company.setFax(rs.getString("fax"));
								company.setEmail(rs.getString("email"));
								company.setWebsite(rs.getString("website"));
								company.setVatNumber(rs.getString("vat_number"));
								company.setLogoPath(rs.getString("logo_path"));
								company.setBackground(rs.getString("background"));
								company.setImagesList(rs.getString("images_list"));
								company.setSubDomain(rs.getString("sub_domain"));
								company.setParentCompanyId(rs.getLong("parent_company_id"));
								company.setCompanyTypeId(rs.getInt("company_type_id"));
								company.setCompanyTypeName(rs.getString("company_type_name"));
								company.setReviewStarRate(rs.getDouble("review_star_rate"));				
								company.setReviewStarComment(rs.getString("review_star_comment"));				
								company.setCreatedBy(rs.getLong("created_by"));
								company.setLastModifiedBy(rs.getLong("last_modified_by"));
								company.setgetQuantityBranch(rs.getString("quantity_branch"));
								company.setBusinessModel(rs.getString("business_model"));
								company.setDefaultBranchId(rs.getLong("default_branch_id"));
								company.setPosition(rs.getInt("position"));
								company.setWokingTime(rs.getString("working_time"));
								company.setActivePromotion(rs.getBoolean("active_promotion"));
								company.setLabelPromotion(rs.getString("label_promotion"));	
								company.setImagePromotion(rs.getString("image_promotion"));
								company.setPromotionFrom(rs.getString("promotion_from"));
								company.setPromotionTo(rs.getString("promotion_to"));
								company.setIsActive(rs.getBoolean("is_active"));
								company.setKeySearch(rs.getString("key_search"));
								company.setIsStore(rs.getBoolean("is_store"));
								company.setActiveTabIndicator(rs.getString("active_tab_indicator"));	
								company.setTitleTabIndicator(rs.getString("title_tab_indicator"));
								company.setThemeSettings(rs.getString("theme_settings"));	
								company.setBuildingId(rs.getLong("building_id"));
								company.setNameAddress(rs.getString("name_address"));
								company.setUnitAddress(rs.getString("unit_address"));
								company.setNumberOfDevicesAllowed(rs.getInt("number_of_devices_allowed"));
								company.setWorkingFromTime(rs.getString("working_from_time"));
								company.setWorkingToTime(rs.getString("working_to_time"));			
								company.setIsClose(rs.getInt("is_close"));
								company.setUnitPrice(rs.getDouble("unit_price"));	
								company.setTitleTabAbout(rs.getString("title_tab_about"));
								company.setTitleTabChat(rs.getString("title_tab_chat"));
								company.setTitleTabReview(rs.getString("title_tab_review"));
								company.setTitleTabComment(rs.getString("title_tab_comment"));
								company.setTitleTabPromotion(rs.getString("title_tab_promotion"));
								company.setTitleTabPackage(rs.getString("title_tab_package"));								
								company.setIsShowMobile(rs.getBoolean("is_show_mobile"));

								list.add(company);
							}
						}
						else
						{
							logger.error("CompanyModel.selectAllWeb : can not get resultSet");
						}
						results = cs.getMoreResults();
						
						if (results)
						{
							rs = cs.getResultSet();

							if (rs != null)
							{
								// Only the first paging row is read, where the mobile lists loop
								// over all rows.
								if (rs.next())
								{
									page.setTotalPage(rs.getInt("total_pages"));
									page.setTotalRow(rs.getInt("total_rows"));
								}
							}
							else
							{
								logger.error("CompanyModel.selectAllWeb : can not get resultSet");
							}
						}
						uid = 1;
					}
				}
				else
				{
					logger.error("CompanyModel.selectAllWeb : can not prepare statement");
				}
			}
			else
			{
				logger.error("CompanyModel.selectAllWeb : can not get connection");
			}
		}
		catch (Exception ex)
		{
			logger.error("CompanyModel.selectAllWeb : " + ex.getMessage(),ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Branch counterpart of selectAllWeb, with company_id parsed as an int and sent first. A null
	 * company_id becomes '', which fails to parse and ends in -1. Rows go into listCompany and
	 * totals into page. Returns 1 only when the first result is a result set.
	 */
	@Override
	public int selectBranchWeb(String language_id, String company_id, Company obj, String page_size, String page_index, List<Company> listCompany,
			PagingInfo page)
	{
		Connection connection						= null;
		ResultSet rs												= null;
		PreparedStatement cs										= null;		
		
		int count												= 1;
		if (company_id == null)
		{
			company_id	= "";
		}
		int uid												= -1;
		try
		{
			connection	= SQLConnFactory.getConnection();
			if (connection != null)
			{
				cs = connection.prepareStatement("exec sp_company_get_list ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?");
				if (cs != null)
				{
					// Integer.parseInt needs a plain decimal string such as '12'. Anything else
					// throws, and the catch reports -1.
					cs.setInt(count++, Integer.parseInt(company_id));
					cs.setInt(count++, page_size.equals("") ? 12 : Integer.parseInt(page_size));
					cs.setInt(count++, page_index.equals("") ? 1 : Integer.parseInt(page_index));
					cs.setString(count++, language_id);
					cs.setString(count++, obj != null && obj.getKeySearch() != null ? obj.getKeySearch() : "");
					cs.setString(count++, obj != null && obj.getCompanyCode() != null ? obj.getCompanyCode() : "");
					cs.setString(count++, obj != null && obj.getCompanyName() != null ? obj.getCompanyName() : "");
					cs.setString(count++, obj != null && obj.getAddress() != null ? obj.getAddress() : "");					
					cs.setString(count++, obj != null && obj.getCountryCode() != null ? obj.getCountryCode() : "");
					cs.setString(count++, obj != null && obj.getState() != null ? obj.getState() : "");
					cs.setString(count++, obj != null && obj.getCity() != null ? obj.getCity() : "");					
					cs.setString(count++, obj != null && obj.getCellPhone() != null ? obj.getCellPhone() : "");
					cs.setString(count++, obj != null && obj.getEmail() != null ? obj.getEmail() : "");
					cs.setString(count++, obj != null && obj.getWebsite() != null ? obj.getWebsite() : "");
					cs.setString(count++, obj != null && obj.getVatNumber() != null ? obj.getVatNumber() : "");					
					/** Execute query **/
					boolean results = cs.execute();
					if (results)
					{
						rs = cs.getResultSet();
						while (rs.next())
						{
							Company company =	new Company();
							company.setCompanyId(rs.getLong("company_id"));
							company.setCompanyCode(rs.getString("company_code"));
							company.setBrandName(rs.getString("company_name"));
							company.setCompanyName(rs.getString("company_name"));
							company.setAddress(rs.getString("address"));
							company.setCompanyName2(rs.getString("company_name2"));
							company.setAddress2(rs.getString("address2"));
							company.setZipCode(rs.getString("zip_code"));
							company.setCountryCode(rs.getString("country_code"));
							company.setState(rs.getString("state"));
							company.setCity(rs.getString("city"));
							company.setCountryName(rs.getString("country_name"));
							company.setStateName(rs.getString("state_name"));
							company.setCityName(rs.getString("city_name"));
							company.setProvinceCode(rs.getString("province_code"));
							company.setDictrictCode(rs.getString("dictrict_code"));
							company.setWardsCode(rs.getString("wards_code"));
							company.setLongitude(rs.getDouble("longitude"));
							company.setLatitude(rs.getDouble("latitude"));
							company.setPhone1(rs.getString("phone1"));
							company.setPhone2(rs.getString("phone2"));
							company.setCellPhone(rs.getString("cell_phone"));
							company.setFax(rs.getString("fax"));
							company.setEmail(rs.getString("email"));
							company.setWebsite(rs.getString("website"));
							company.setVatNumber(rs.getString("vat_number"));
							company.setLogoPath(rs.getString("logo_path"));
							company.setBackground(rs.getString("background"));
							company.setImagesList(rs.getString("images_list"));
							company.setSubDomain(rs.getString("sub_domain"));
							company.setParentCompanyId(rs.getLong("parent_company_id"));
							company.setCompanyTypeId(rs.getInt("company_type_id"));
							company.setCompanyTypeName(rs.getString("company_type_name"));
							company.setReviewStarRate(rs.getDouble("review_star_rate"));				
							company.setReviewStarComment(rs.getString("review_star_comment"));				
							company.setCreatedBy(rs.getLong("created_by"));
							company.setLastModifiedBy(rs.getLong("last_modified_by"));
							company.setgetQuantityBranch(rs.getString("quantity_branch"));
							company.setBusinessModel(rs.getString("business_model"));
							company.setDefaultBranchId(rs.getLong("default_branch_id"));
							company.setPosition(rs.getInt("position"));
							company.setWokingTime(rs.getString("working_time"));
							company.setActivePromotion(rs.getBoolean("active_promotion"));
							company.setLabelPromotion(rs.getString("label_promotion"));	
							company.setImagePromotion(rs.getString("image_promotion"));
							company.setPromotionFrom(rs.getString("promotion_from"));
							company.setPromotionTo(rs.getString("promotion_to"));
							company.setIsActive(rs.getBoolean("is_active"));
							company.setKeySearch(rs.getString("key_search"));
							company.setIsStore(rs.getBoolean("is_store"));		
							company.setActiveTabIndicator(rs.getString("active_tab_indicator"));
							company.setTitleTabIndicator(rs.getString("title_tab_indicator"));
							company.setThemeSettings(rs.getString("theme_settings"));	
							company.setBuildingId(rs.getLong("building_id"));
							company.setNameAddress(rs.getString("name_address"));
							company.setUnitAddress(rs.getString("unit_address"));
							company.setNumberOfDevicesAllowed(rs.getInt("number_of_devices_allowed"));
							company.setWorkingFromTime(rs.getString("working_from_time"));
							company.setWorkingToTime(rs.getString("working_to_time"));			
							company.setIsClose(rs.getInt("is_close"));
							company.setUnitPrice(rs.getDouble("unit_price"));	
							company.setTitleTabAbout(rs.getString("title_tab_about"));
							company.setTitleTabChat(rs.getString("title_tab_chat"));
							company.setTitleTabReview(rs.getString("title_tab_review"));
							company.setTitleTabComment(rs.getString("title_tab_comment"));
							company.setTitleTabPromotion(rs.getString("title_tab_promotion"));
							company.setTitleTabPackage(rs.getString("title_tab_package"));
							company.setIsShowMobile(rs.getBoolean("is_show_mobile"));
							listCompany.add(company);
						}
						results = cs.getMoreResults();
						
						if (results)
						{
							rs = cs.getResultSet();
							while (rs.next())
							{
								page.setTotalPage(rs.getInt("total_pages"));
								page.setTotalRow(rs.getInt("total_rows"));
							}
						}
						uid = 1;
					}
				}
				else
				{
					logger.error("CompanyModel.selectBranchWeb : can not prepare statement");
				}
			}
			else
			{
				logger.error("CompanyModel.selectBranchWeb : can not get connection");
			}
		}
		catch (Exception ex)
		{
			logger.error("CompanyModel.selectBranchWeb : " + ex.getMessage(),ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Calls sp_company_report_list for top-level companies, appends the first result set to list
	 * as JSON text through JsonParserUtil.resultSet2Json, then reads totals into page. Page size
	 * and index are sent as strings with defaults '12' and '1'. Returns 1 only when the first
	 * result is a result set.
	 */
	@Override
	public int selectAllWebReport(String language_id, Company obj, String page_size, String page_index, StringBuilder list, PagingInfo page)
	{
		Connection connection						= null;
		ResultSet rs												= null;
		PreparedStatement cs										= null;		
		
		int count					= 1;
		int uid						= -1;
		try
		{		
			// Active filter: -1 when obj or its flag is null, otherwise 1 or 0. Example:
			// Boolean.FALSE gives 0.
			int is_active	= -1;
			if (obj != null && obj.getIsActive() != null)
			{
				is_active	= obj.getIsActive() == true ? 1 : 0;
			}
			
			connection	= SQLConnFactory.getConnection();
			if (connection != null)
			{
				cs = connection.prepareStatement("{call sp_company_report_list(?,?,?,?,?,?)}");
				if (cs != null)
				{
					cs.setString(count++, "0");
					cs.setString(count++, page_size.equals("") ? "12" : page_size);
					cs.setString(count++, page_index.equals("") ? "1" : page_index);
					cs.setString(count++, language_id);
					cs.setString(count++, obj != null && obj.getKeySearch() != null ? obj.getKeySearch() : "");
					cs.setInt(count++, is_active);
					/** Execute query **/
					boolean results = cs.execute();
					if (results)
					{
						rs = cs.getResultSet();
						// The JSON is appended, so a reused StringBuilder keeps earlier content in
						// front of it.
						list.append(JsonParserUtil.resultSet2Json(rs));
						results = cs.getMoreResults();
						
						if (results)
						{
							rs = cs.getResultSet();
							if (rs.next())
							{
								page.setTotalPage(rs.getInt("total_pages"));
								page.setTotalRow(rs.getInt("total_rows"));
							}
						}
						uid = 1;
					}
				}
				else
				{
					logger.error("CompanyModel.selectAllWebReport : can not prepare statement");
				}
			}
			else
			{
				logger.error("CompanyModel.selectAllWebReport : can not get connection");
			}
		}
		catch (Exception ex)
		{
			logger.error("CompanyModel.selectAllWebReport : " + ex.getMessage(),ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Report counterpart of selectBranchWeb, scoped by company_id sent as a string. A null
	 * company_id is sent as ''. The same is_active mapping, JSON output and paging read apply as
	 * in selectAllWebReport.
	 */
	@Override
	public int selectBranchWebReport(String language_id, String company_id, Company obj, String page_size, String page_index, StringBuilder list,
			PagingInfo page)
	{
		Connection connection						= null;
		ResultSet rs												= null;
		PreparedStatement cs										= null;		
		
		int count												= 1;
		if (company_id == null)
		{
			company_id	= "";
		}
		int uid												= -1;
		try
		{
			int is_active	= -1;
			if (obj != null && obj.getIsActive() != null)
			{
				is_active	= obj.getIsActive() == true ? 1 : 0;
			}
			
			connection	= SQLConnFactory.getConnection();
			if (connection != null)
			{
				cs = connection.prepareCall("{call sp_company_report_list(?,?,?,?,?,?)}");
				if (cs != null)
				{
					cs.setString(count++, company_id);
					cs.setString(count++, page_size.equals("") ? "12" : page_size);
					cs.setString(count++, page_index.equals("") ? "1" : page_index);
					cs.setString(count++, language_id);
					cs.setString(count++, obj != null && obj.getKeySearch() != null ? obj.getKeySearch() : "");
					cs.setInt(count++, is_active);
					/** Execute query **/
					boolean results = cs.execute();
					if (results)
					{
						rs = cs.getResultSet();
						list.append(JsonParserUtil.resultSet2Json(rs));
						results = cs.getMoreResults();
						
						if (results)
						{
							rs = cs.getResultSet();
							if (rs.next())
							{
								page.setTotalPage(rs.getInt("total_pages"));
								page.setTotalRow(rs.getInt("total_rows"));
							}
						}
						uid = 1;
					}
				}
				else
				{
					logger.error("CompanyModel.selectBranchWebReport : can not prepare statement");
				}
			}
			else
			{
				logger.error("CompanyModel.selectBranchWebReport : can not get connection");
			}
		}
		catch (Exception ex)
		{
			logger.error("CompanyModel.selectBranchWebReport : " + ex.getMessage(),ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Name search over top-level companies. Returns up to ten rows whose upper-cased name contains
	 * obj's company name, and appends id, code, names and addresses. Returns 1 when the query ran,
	 * even with no matches.
	 */
	@Override
	public int selectAllCompany(Company obj, List<Company> list)
	{
		Connection connection				= null;
		ResultSet rs										= null;
		PreparedStatement cs									= null;		
		int uid												= -1;		
		try
		{
			connection	= SQLConnFactory.getConnection();
			if (connection != null)
			{
				String sql	= "SET NOCOUNT ON; \n "
						+ " select top 10 \n "
						+ "     c.* \n "
						+ " from [company] as c "
						+ " where \n "
						+ "     upper (c.[company_name]) like upper (N'%' + ? + N'%') \n "
						+ " COLLATE Latin1_General_CS_AI "
						+ " and c.parent_company_id = 0 ";
				cs = connection.prepareStatement(sql);
				if (cs != null)
				{
					cs.setString(1, obj.getCompanyName());
					rs	= cs.executeQuery();
					while (rs.next())
					{
						Company company	= new Company();
						company.setCompanyId(rs.getLong("company_id"));	
						company.setCompanyCode(rs.getString("company_code"));	
						company.setCompanyName(rs.getString("company_name"));	
						company.setCompanyName2(rs.getString("company_name2"));	
						company.setAddress(rs.getString("address"));	
						company.setAddress2(rs.getString("address2"));	
						list.add(company);
					}
					uid = 1;
				}
				else
				{
					logger.error("CompanyModel.selectAllCompany : can not prepare statement");
				}
			}
			else
			{
				logger.error("CompanyModel.selectAllByCompanyId : can not get connection");
			}
		}
		catch (Exception ex)
		{
			logger.error("CompanyModel.selectAllCompany : " + ex.getMessage(),ex);		
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Returns up to ten companies of any level, branches included, whose status equals
	 * obj.getStatus(). The value is written into the query text, and basic fields are appended to
	 * list.
	 */
	@Override
	public int selectAllCompanyByStatus(Company obj, List<Company> list)
	{
		Connection connection				= null;
		ResultSet rs										= null;
		PreparedStatement cs									= null;		
		int uid												= -1;		
		try
		{
			connection	= SQLConnFactory.getConnection();
			if (connection != null)
			{
				String sql	= "SET NOCOUNT ON; \n "
						+ " select top 10 \n "
						+ "     c.* \n "
						+ " from [company] as c "
						+ " where \n "
						+ "     c.status = "+obj.getStatus()+" \n "
						+ " ";
				cs = connection.prepareStatement(sql);
				if (cs != null)
				{
					rs	= cs.executeQuery();
					while (rs.next())
					{
						Company company	= new Company();
						company.setCompanyId(rs.getLong("company_id"));	
						company.setCompanyCode(rs.getString("company_code"));	
						company.setCompanyName(rs.getString("company_name"));	
						company.setCompanyName2(rs.getString("company_name2"));	
						company.setAddress(rs.getString("address"));	
						company.setAddress2(rs.getString("address2"));	
						list.add(company);
					}
					uid = 1;
				}
				else
				{
					logger.error("CompanyModel.selectAllCompanyByStatus : can not prepare statement");
				}
			}
			else
			{
				logger.error("CompanyModel.selectAllCompanyByStatus : can not get connection");
			}
		}
		catch (Exception ex)
		{
			logger.error("CompanyModel.selectAllCompanyByStatus : " + ex.getMessage(),ex);		
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Sets status on the central row by company id, with both values written into the SQL text.
	 * Returns 1 after a run without SQLException, even when no row matched, and -1 otherwise. The
	 * partner copy is not touched.
	 */
	@Override
	public int updateCompanyStatus(Company obj) {
		Connection connection				= null;
		ResultSet rs										= null;
		PreparedStatement cs									= null;
		int uid												= -1;
		try
		{
			connection	= SQLConnFactory.getConnection();
			if (connection != null)
			{
				String sql	= "SET NOCOUNT ON; update company set status  = "+obj.getStatus()+" where company_id = "+obj.getCompanyId()+" ";		
				cs	= connection.prepareStatement(sql);
				cs.execute();
				uid = 1;
			}			
		}
		catch (SQLException ex)
		{
			logger.error("CompanyModelSQL.updateCompanyStatus : " + ex.getMessage(),ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

}
