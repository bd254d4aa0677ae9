/*
 * Stores, updates, deletes and reads customer records in a Transact-SQL database, where a
 * customers table is tied to companies through company_customers and to installed apps through
 * customer_setup_app. Callers get the one shared instance from getInstance. Each method opens its
 * own connection from SQLConnFactory, builds a batch that starts with SET NOCOUNT ON, binds
 * positional parameters with a running counter, copies result columns into Customers objects and
 * hands its resources to safeClose in a finally block. Failures are logged and reported through
 * int codes instead of exceptions: 1 for success, -1 for failure and, in the update methods, -2
 * when another customer already holds the cell phone.
 */
package com.zalsalix.customer_service;

import com.zalsalix.common.CommonService;
import com.zalsalix.common.Encryption;
import com.zalsalix.common.PagingInfo;
import com.zalsalix.common.UtilityConvert;
import com.zalsalix.database_service.PartnerConnFactory;
import com.zalsalix.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.CallableStatement;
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

import org.apache.log4j.Logger;

public class CustomersModelSQL implements CustomersModel{
	/**
	 * Created lazily by getInstance. It is read outside the lock but written only while
	 * createLock_ is held.
	 */
	private static CustomersModelSQL _instance = null;
	/**
	 * Guards the creation of _instance so that two threads that both see null still end up with
	 * one object.
	 */
	private final static Lock createLock_ = new ReentrantLock();
	/**
	 * Every method sends its SQL errors here and returns a status code, so callers see failures
	 * only through return values.
	 */
	protected final Logger logger = Logger.getLogger(getClass());
	
	/**
	 * Double-checked creation. The outer null test skips the lock once the instance exists. The
	 * inner test stops a second thread that waited on the lock from building another instance.
	 */
	public static CustomersModelSQL getInstance() throws IOException
	{
    	if (_instance == null){
    		createLock_.lock();
    		try{
    			if (_instance == null){
    				_instance = new CustomersModelSQL();
                }
    		}
    		finally{
    			createLock_.unlock();
    		}
    	}
    	return _instance;
    }
	
	/**
	 * Inserts a customer only when no row with the same cell phone exists. It returns the new id,
	 * or the id of the existing row with that phone, so callers cannot tell the two cases apart.
	 * It returns -1 when the query fails or returns no row. When the customer has a positive
	 * company id, it then makes sure a company_customers link exists.
	 */
	public int  insert(Customers customers)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
        // Running index of the next ? placeholder. It is reset to 1 before each new statement is
        // bound.
        int count = 1;
        // One timestamp string, in the pattern below, fills both created_date and
        // last_modified_date, so the two columns start out equal.
        Date date= new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String current_date = dateFormat.format(date);
        // Stays -1 unless the batch returns a row. It becomes the returned id.
        int uid=-1;
        try
        {
        	// Null or empty country and currency are replaced with fixed defaults. The change is
        	// made on the caller's own object, so the caller sees the defaults after the call.
        	if(customers.getCountryId() == null||(customers.getCountryId() != null && customers.getCountryId().equals(""))){
        		customers.setCountryId("VN");
        	}
        	if(customers.getCurrencyId() == null||(customers.getCurrencyId() != null && customers.getCurrencyId().equals(""))){
        		customers.setCurrencyId("VND");
        	}
        	
        	connection =  SQLConnFactory.getConnection();
        	 // NOCOUNT stops the insert from sending a row count ahead of the final SELECT, so the
        	 // first result the driver sees is the id row that executeQuery expects.
        	 String sql =   "SET NOCOUNT ON; ";
        	// Both branches of this IF end in a one-column SELECT. The insert branch returns
        	// SCOPE_IDENTITY and the else branch returns the matching row's id, so rs always has
        	// the same shape.
        	sql +=	 " if(not exists(select customer_id from dbo.customers where cell_phone = ? )) \n ";
        	sql += " begin ";
            sql += " insert into customers(  [customer_name] ,[address] ,[address2] ,[state] ,[city] ,[zip_code] ,[area_code] ,[cell_phone] ,[home_phone] ,[email] \n ";
            sql += " ,[date_of_birth] ,date_of_birth1 ,[country_id] ,[gender] ,[passport_number] ,[identify_number] ,[visa_number] ,[driving_license_number] ,[personal_image_path] ,[customer_type_id] \n ";
            sql += " ,[created_date] ,[last_modified_date] ,[created_by] ,[last_modified_by] ,[imei] ,[is_active] ,[company_id] ,[branch_id] ,[device_id] ,[dev_model] \n ";
            // The 37 value placeholders match the 37 listed columns one for one. Adding a column
            // means adding a column name, a ? and a setter call in the same position.
            sql += " ,[dev_serial] ,[dev_manufacturer] ,[my_category] ,[my_distance] ,currency_id,[nick_name],[language_id])  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);  "
            		+ "SELECT SCOPE_IDENTITY() as customer_id ;  end  else  begin "
            		+ " select top 1 customer_id from dbo.customers where cell_phone = ? ; "
            		+ " end ";
            	
            	// Parameter layout: 1 is the phone for the exists check, 2 to 38 are the insert
            	// values in column order, and 39 is the phone for the else-branch lookup. That
            	// makes 39 in all.
            	cs = connection.prepareStatement(sql);
            	count = 1;
                cs.setString(count++, UtilityConvert.ConvertString(customers.getCellPhone()));
                cs.setString(count++, UtilityConvert.ConvertString(customers.getCustomerName()));
                cs.setString(count++, UtilityConvert.ConvertString(customers.getAddress()));
                cs.setString(count++, UtilityConvert.ConvertString(customers.getAddress2()));
                cs.setString(count++, UtilityConvert.ConvertString(customers.getState()));
                cs.setString(count++, UtilityConvert.ConvertString(customers.getCity()));
                cs.setString(count++, UtilityConvert.ConvertString(customers.getZipCode()));
                cs.setString(count++, UtilityConvert.ConvertString(customers.getAreaCode()));
                cs.setString(count++, UtilityConvert.ConvertString(customers.getCellPhone()));
                cs.setString(count++, UtilityConvert.ConvertString(customers.getHomePhone()));
                cs.setString(count++, UtilityConvert.ConvertString(customers.getEmail()));
                cs.setString(count++, UtilityConvert.ConvertString(customers.getDateOfBirth()));
                cs.setString(count++, UtilityConvert.ConvertString(customers.getDateOfBirth1()));
                cs.setString(count++, UtilityConvert.ConvertString(customers.getCountryId()));
                cs.setInt(count++, UtilityConvert.ConvertInteger(customers.getGender()));
                cs.setString(count++, UtilityConvert.ConvertString(customers.getPassportNumber()));
                cs.setString(count++, UtilityConvert.ConvertString(customers.getIdentifyNumber()));
                cs.setString(count++, UtilityConvert.ConvertString(customers.getVisaNumber()));
                cs.setString(count++, UtilityConvert.ConvertString(customers.getDrivingLicenseNumber()));
                cs.setString(count++, UtilityConvert.ConvertString(customers.getPersonalImagePath()));
                // The customers row always gets type -1. A real customer type is kept only in the
                // company_customers link written below.
                cs.setInt(count++, -1);    // [customer_type_id]
                cs.setString(count++, UtilityConvert.ConvertString(current_date));
                cs.setString(count++, UtilityConvert.ConvertString(current_date));
                cs.setLong(count++, UtilityConvert.ConvertLong(customers.getCreatedBy()));
                cs.setLong(count++, UtilityConvert.ConvertLong(customers.getLastModifiedBy()));
                cs.setString(count++, UtilityConvert.ConvertString(customers.getImei()));
                // New customers are always stored as active, whatever getIsActive holds.
                cs.setBoolean(count++, true);    //  [is_active]
                cs.setLong(count++, UtilityConvert.ConvertLong(customers.getCompanyId())); //[company_id]
                cs.setLong(count++, UtilityConvert.ConvertLong(customers.getBranchId()));//[branch_id]
                cs.setString(count++, UtilityConvert.ConvertString(customers.getDeviceId()));
                cs.setString(count++, UtilityConvert.ConvertString(customers.getDevModel()));
                cs.setString(count++, UtilityConvert.ConvertString(customers.getDevSerial()));
                cs.setString(count++, UtilityConvert.ConvertString(customers.getDevManufacturer()));
                cs.setString(count++, UtilityConvert.ConvertString(customers.getMyCategory()));
                cs.setInt(count++, UtilityConvert.ConvertInteger(customers.getMyDistance()));
                cs.setString(count++, UtilityConvert.ConvertString(customers.getCurrencyId()));
                cs.setString(count++, UtilityConvert.ConvertString(customers.getNickName()));
                cs.setString(count++, UtilityConvert.ConvertString(customers.getLanguageId()));
                cs.setString(count++, UtilityConvert.ConvertString(customers.getCellPhone()));
                rs = cs.executeQuery();
                if(rs.next()){
                    // SCOPE_IDENTITY comes back as a numeric value and is read as an int here.
                    uid = rs.getInt(1);

                	Long company_id = customers.getCompanyId();
                	// The null test runs first so that the conversion only sees a real company id.
                	// A company id of 0 or below skips the link.
                	if(company_id != null && UtilityConvert.ConvertLong(company_id) > 0) {
                		// The link is guarded by not exists on the pair (customer_id, company_id).
                		// Calling insert again for the same phone and company adds no second link
                		// row.
                		String sql_company = " \n  if(not exists(select customer_id from company_customers where customer_id = ? and company_id = ? )) \n  begin \n  insert into company_customers(customer_id,company_id,branch_id,customer_type_id,card_number) values(?,?,?,?,?); \n  end ; \n ";
	                	cs = connection.prepareStatement("SET NOCOUNT ON; "+ sql_company);
	                	count = 1;
		            	// Placeholders 1 and 2 feed the exists check. Placeholders 3 to 7 feed the
		            	// insert.
		            	cs.setLong(count++, uid);
		            	cs.setLong(count++, company_id);
		            	cs.setLong(count++, uid);
		            	cs.setLong(count++, company_id);
		            	cs.setLong(count++, UtilityConvert.ConvertLong(customers.getBranchId()));
		            	// The integer customer type is widened to long for setLong.
		            	cs.setLong(count++, UtilityConvert.ConvertInteger(customers.getCustomerTypeId()));
		            	cs.setString(count++,UtilityConvert.ConvertString(customers.getCardNumber()));
						cs.execute();
                	}
                }
        }
        catch(SQLException ex)
        {
        	// If the link step fails after the customer row was found or created, uid already
        	// holds the id, so the id is still returned.
        	logger.error("CustomersModelSQL.insert : " + ex.getMessage(), ex);
        }
        finally
        {
            // Resources are released in the reverse order of opening: result set, then statement,
            // then connection.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);   
            SQLConnFactory.safeClose(connection);            
        }
        return uid;
    }
	
	/**
	 * Finds or creates a customer by cell phone, reloads the stored row into the caller's object,
	 * then runs up to four follow-up writes: company link, app setup, confirm message and
	 * coordinator entry. It returns 1 once the row has been read and -1 otherwise. Each follow-up
	 * has its own try, so a failure there is logged without stopping the later steps or changing
	 * the result.
	 */
	public int register(Customers customers, int app_id,int app_type_id,long confirm_id)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
        int count = 1;
        Date date= new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String current_date = dateFormat.format(date);
        String tmp_sql = "";
        // The company id is written into both SELECT branches as literal text, not bound as a
        // parameter, so it uses up no ? position.
        String company_id = String.valueOf(customers.getCompanyId());
        // Becomes 1 only after a customer row has been read back.
        int uid = -1;
        try
        {
        	if(customers.getCountryId() == null ||(customers.getCountryId() != null && customers.getCountryId().equals(""))){
        		customers.setCountryId("VN");
        	}
        	if(customers.getCurrencyId() == null ||(customers.getCurrencyId() != null && customers.getCurrencyId().equals(""))){
        		customers.setCurrencyId("VND");
        	}
        	// Register also defaults the language to en, which insert does not do.
        	if(customers.getLanguageId() == null ||(customers.getLanguageId() != null && customers.getLanguageId().equals(""))){
        		customers.setLanguageId("en");
        	}
        	connection =  SQLConnFactory.getConnection();
            // The insert part matches insert() exactly, including its 37 columns and the fixed
            // type -1 and active flag.
            String sql =   "SET NOCOUNT ON; \n";
            sql +=	 " if(not exists(select customer_id from customers where cell_phone = ?)) \n";
        	sql += " begin \n";
            sql += "insert into customers([customer_name] "
            		+ ",[address] ,[address2] ,[state] ,[city] "
            		+ ",[zip_code] ,[area_code] ,[cell_phone] "
            		+ ",[home_phone] ,[email] ,[date_of_birth] "
            		+ ",[date_of_birth1] ,[country_id] ,[gender] "
            		+ ",[passport_number] ,[identify_number] ,[visa_number] "
            		+ ",[driving_license_number] ,[personal_image_path] "
            		+ ",[customer_type_id] ,[created_date] ,[last_modified_date] "
            		+ ",[created_by] ,[last_modified_by] ,[imei] "
            		+ ",[is_active] ,[company_id] ,[branch_id] "
            		+ ",device_id ,[dev_model] ,[dev_serial],[dev_manufacturer] "
            		+ ",[my_category] ,[my_distance] "
            		+ ",[currency_id] ,[nick_name] ,[language_id] ) \n";
            sql += " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); \n " ;
            // New-row branch. It reads back the full row for SCOPE_IDENTITY. customer_type_id_01
            // takes the type from the company link when one exists and falls back to the customers
            // column otherwise, and card_number is null when there is no link.
            tmp_sql = " \n  SELECT \n      top 1 c.*, \n      isnull(c1.customer_type_id,c.customer_type_id) as  customer_type_id_01, \n      c1.card_number \n   from customers as c \n   left join company_customers c1 on c1.customer_id = c.customer_id and c1.company_id = "+company_id+" \n   where c.customer_id = (select SCOPE_IDENTITY()) ;\n end \n ";
            // Existing-phone branch. It returns the same columns for the first row with this cell
            // phone, so the mapping below works for both branches.
            tmp_sql +=" else \n begin \n   select \n      top 1 c.*, \n      isnull(c1.customer_type_id,c.customer_type_id) as  customer_type_id_01, \n      c1.card_number \n   from  customers as c \n   left join company_customers c1 on c1.customer_id = c.customer_id and c1.company_id = "+company_id+" \n   where c.cell_phone = ? ;\n  end \n  ";
            sql+=tmp_sql;
        	// Parameter layout is the same as in insert: 1 for the check, 2 to 38 for the values
        	// and 39 for the else-branch phone.
        	cs = connection.prepareStatement(sql);
        	count = 1;
            cs.setString(count++, UtilityConvert.ConvertString(customers.getCellPhone()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getCustomerName()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getAddress()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getAddress2()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getState()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getCity()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getZipCode()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getAreaCode()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getCellPhone()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getHomePhone()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getEmail()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getDateOfBirth()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getDateOfBirth1()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getCountryId()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(customers.getGender()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getPassportNumber()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getIdentifyNumber()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getVisaNumber()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getDrivingLicenseNumber()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getPersonalImagePath()));
            cs.setInt(count++, -1);    // [customer_type_id]
            cs.setString(count++, UtilityConvert.ConvertString(current_date));
            cs.setString(count++, UtilityConvert.ConvertString(current_date));
            cs.setLong(count++, UtilityConvert.ConvertLong(customers.getCreatedBy()));
            cs.setLong(count++, UtilityConvert.ConvertLong(customers.getLastModifiedBy()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getImei()));
            cs.setBoolean(count++, true);    //  [is_active]
            cs.setLong(count++, UtilityConvert.ConvertLong(customers.getCompanyId())); //[company_id]
            cs.setLong(count++, UtilityConvert.ConvertLong(customers.getBranchId()));//[branch_id]
            cs.setString(count++, UtilityConvert.ConvertString(customers.getDeviceId()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getDevModel()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getDevSerial()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getDevManufacturer()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getMyCategory()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(customers.getMyDistance()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getCurrencyId()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getNickName()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getLanguageId()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getCellPhone()));
            rs = cs.executeQuery();
            if(rs.next()){
                // From here on the object holds the stored values, not the request values. The
                // follow-up steps below therefore use the database's id, company, currency and
                // language.
                customers.setCustomerId(rs.getLong("customer_id"));
                customers.setCustomerName(rs.getString("customer_name"));
                customers.setAddress(rs.getString("address"));
                customers.setAddress2(rs.getString("address2"));
                customers.setState(rs.getString("state"));
                customers.setCity(rs.getString("city"));
                customers.setZipCode(rs.getString("zip_code"));
                customers.setAreaCode(rs.getString("area_code"));
                customers.setCellPhone(rs.getString("cell_phone"));
                customers.setHomePhone(rs.getString("home_phone"));
                customers.setEmail(rs.getString("email"));
                customers.setDateOfBirth(rs.getString("date_of_birth"));
                customers.setDateOfBirth1(rs.getString("date_of_birth1"));
                customers.setCountryId(rs.getString("country_id"));
                customers.setGender(rs.getInt("gender"));
                customers.setPassportNumber(rs.getString("passport_number"));
                customers.setIdentifyNumber(rs.getString("identify_number"));
                customers.setVisaNumber(rs.getString("visa_number"));
                customers.setDrivingLicenseNumber(rs.getString("driving_license_number"));
                customers.setPersonalImagePath(rs.getString("personal_image_path"));
                // The combined type column from the SELECT, so a company-specific type takes the
                // place of the generic -1.
                customers.setCustomerTypeId(rs.getInt("customer_type_id_01"));
                customers.setCardNumber(rs.getString("card_number"));
                customers.setCreatedDate(rs.getString("created_date"));
                customers.setLastModifiedDate(rs.getString("last_modified_date"));
                customers.setCreatedBy(rs.getLong("created_by"));
                customers.setLastModifiedBy(rs.getLong("last_modified_by"));
                customers.setImei(rs.getString("imei"));
                customers.setIsActive(rs.getBoolean("is_active"));
                // getLong returns 0 for a SQL NULL, so a customer without a company ends up with 0
                // rather than null, and the test below stays false.
                customers.setCompanyId(rs.getLong("company_id"));
                customers.setBranchId(rs.getLong("branch_id"));
                customers.setDeviceId(rs.getString("device_id"));
                customers.setDevModel(rs.getString("dev_model"));
                customers.setDevSerial(rs.getString("dev_serial"));
                customers.setDevManufacturer(rs.getString("dev_manufacturer"));
                customers.setMyCategory(rs.getString("my_category"));
                customers.setCurrencyId(rs.getString("currency_id"));
                customers.setNickName(rs.getString("nick_name"));
                customers.setLanguageId(rs.getString("language_id"));
        		// Uses the company id just read from the row, not the one the caller passed in.
        		if(customers.getCompanyId() > 0){
        			try{
        				// Adds the link only when the (customer, company) pair is missing.
        				// Placeholders 1 and 2 are the check and 3 to 7 are the insert values.
        				String sql_01_if = "  if(not exists(select customer_id from company_customers where customer_id = ? and company_id = ? ))  begin  "
        					+ "insert into company_customers(customer_id,company_id,branch_id,customer_type_id,card_number) values(?,?,?,?,?);  end ; ";
        				cs = connection.prepareStatement("SET NOCOUNT ON; " + sql_01_if);
        				count = 1;
		            	cs.setLong(count++, customers.getCustomerId());
		            	cs.setLong(count++, UtilityConvert.ConvertLong(customers.getCompanyId()));
		            	cs.setLong(count++, customers.getCustomerId());
		            	cs.setLong(count++, UtilityConvert.ConvertLong(customers.getCompanyId()));
		            	cs.setLong(count++, UtilityConvert.ConvertLong(customers.getBranchId()));
		            	cs.setLong(count++, UtilityConvert.ConvertInteger(customers.getCustomerTypeId()));
		            	cs.setString(count++, customers.getCardNumber());
						cs.execute();
        			}
        			catch(Exception card){
        				logger.error("CustomersModelSQL.insert customer_setup_app : " + card.getMessage(), card);
        			}
        		}
        		// An app type of 0 is allowed, but the app id must be positive.
        		if(app_id > 0 && app_type_id >= 0){
    				try{
        				// The exists check has customer, app and type written in as literal
        				// numbers. The insert binds its seven values through placeholders.
        				// company_device_id is always 0.
        				String sql_app = "  if(not exists(select customer_setup_app_id from customer_setup_app where customer_id = "+String.valueOf(customers.getCustomerId())+" and app_id = "+String.valueOf(app_id)+" and app_type_id = "+String.valueOf(app_type_id)+" )) \n  begin \n"+
        					" insert into customer_setup_app(customer_id,company_device_id,app_id,app_type_id,created_date,currency_code,language_id) values(?,?,?,?,?,?,?) \n  end \n ";
            			cs = connection.prepareStatement("SET NOCOUNT ON; " + sql_app);
            			count = 1;
		            	cs.setLong(count++, customers.getCustomerId());
		            	cs.setInt(count++, 0);
		            	cs.setInt(count++, app_id);
		            	cs.setInt(count++, app_type_id);
		            	cs.setString(count++, current_date);
		        		cs.setString(count++, customers.getCurrencyId());
		        		cs.setString(count++, customers.getLanguageId());
		            	cs.execute();
		            	// These are set whenever the batch runs without error, including when the
		            	// setup row already existed and nothing was inserted.
		            	customers.setAppId(app_id*1L);
		            	customers.setAppTypeId(app_type_id*1L);
    				}
    				catch(Exception setup){
    					logger.error("CustomersModelSQL.insert customer_setup_app : " + setup.getMessage(), setup);
    				}
        		}
        		// A positive confirm id ties that confirm_message row to this customer. The update
        		// changes nothing when no row has that id.
        		if(confirm_id > 0){
	        			try{
	        				String sql_confirm = "  update confirm_message set [customer_id] = ? where confirm_id = ? ; ";
	            			cs = connection.prepareStatement("SET NOCOUNT ON; " + sql_confirm);
	            			count = 1;
			            	cs.setLong(count++, customers.getCustomerId());
			            	cs.setLong(count++, confirm_id);
			            	cs.execute();
        				}
        				catch(Exception confirm){
        					logger.error("CustomersModelSQL.update confirm_message : " + confirm.getMessage(), confirm);
        				}
        		}
        		try{
        			// The coordinator row is written only for these two app ids and for no other.
        			if(app_id == 40743 || app_id == 54880){
        				// Placeholders 1 and 2 serve the not exists check on (customer_id,
        				// monitor_id). Placeholders 3 to 14 follow the twelve insert columns in
        				// order.
        				cs = connection.prepareStatement("SET NOCOUNT ON; "+
        						"\n  if( not exists(select * from coordinator where customer_id = ? and monitor_id = ? )) \n  begin "+ 
        						" insert into coordinator(  [created_date]  ,[customer_id]  ,[customer_name]  ,[users_id]  ,[users_name]  ,[cell_phone] "+
        						" ,[area_code]  ,[status]  ,[monitor_id] ,[company_id]  ,[auto_id]  ,[json]  "+
        						") values (?,?,?,?,?,?,?,?,?,?,?,?); "+
        					"\n   end ");
        				count = 1;
        				cs.setLong(count++, customers.getCustomerId());// if
        				// The same monitor text is used in the check and the insert, so each
        				// customer gets at most one coordinator row for it.
        				cs.setString(count++, "resident_register_wahsis_top");
		                cs.setString(count++,current_date );
		                cs.setLong(count++, customers.getCustomerId());
		                cs.setString(count++, customers.getCustomerName());
		                // users_id 0 and an empty users_name fill the user columns, and status,
		                // company_id and auto_id are all 0.
		                cs.setLong(count++,0);
			            cs.setString(count++, "");
			            cs.setString(count++,customers.getCellPhone());
			            cs.setString(count++, customers.getAreaCode());
			            cs.setInt(count++, 0);
			            cs.setString(count++, "resident_register_wahsis_top");
			            cs.setLong(count++, 0);
			            cs.setLong(count++, 0);
			            cs.setString(count++, "");
			            cs.execute();
        			}
        		}
	            catch(SQLException ex)
	            {
	            	logger.error("CustomersModelSQL.insert coordinator: " + ex.getMessage(), ex);
	            }
                // Reached once the customer row is read, even if some follow-up steps were logged
                // as failed. A result of 1 therefore means the customer exists, not that every
                // follow-up write succeeded.
                uid = 1;
            }
        }
        catch(SQLException ex)
        {
        	// Catches failures in the main find-or-create batch, which leaves uid at -1. Resources
        	// are still released in finally.
        	logger.error("CustomersModelSQL.insert : " + ex.getMessage(), ex);
        }
        finally
        {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);   
            SQLConnFactory.safeClose(connection);            
        }
        return uid;
    }

	@Override
	public long updateCustomerCellPhone(String language_id, String customer_id, String area_code, String cell_phone, String app_id, String app_type_id, Customers customers, long confirm_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
        int count = 1;
        long uid=-1;
        try
        {
        	connection =  SQLConnFactory.getConnection();
            // A null connection is logged and uid stays -1. No statement is attempted.
            if(connection!= null){
	        	String sql =   "SET NOCOUNT ON ; \n ";
	            sql += " update  customers  set area_code = ?,[cell_phone] = ? where customer_id = ? ; \n ";
	            sql += " if(not exists( \n ";
	    		sql += "                 select customer_setup_app_id \n ";
	    		sql += "                 from customer_setup_app \n ";
	    		// The trailing ? > 0 receives the app id again. When app_id is empty, 0 is bound,
	    		// the subquery is empty, not exists is true, and a setup row with app id 0 is
	    		// inserted.
	    		sql += "                 where customer_id = ? and app_id = ? and app_type_id = ? and ? > 0)) \n ";
	    		sql += " begin \n ";
	    		// created_date is not among the inserted columns.
	    		sql += "     insert into customer_setup_app(customer_id,app_id,app_type_id,currency_code,language_id) values(?,?,?,?,?) \n ";
	    		sql += " end \n ";
	    		sql += " select \n ";
	    		sql += "     c.*, \n ";
	    		sql += "     isnull(c1.master_data_name,'') as country_name, \n ";
	    		sql += "     isnull(c2.master_data_name,'') as state_name, \n ";
	    		sql += "     isnull(c3.master_data_name,'') as city_name, \n ";
	    		sql += "     isnull(app.currency_code,c.currency_id) as app_currency_code, \n ";
	    		sql += "     isnull(app.language_id,c.language_id) as app_language_id  \n ";
	    		sql += " from \n ";
	    		sql += "     customers c \n ";
	    		// The join uses the app id and type already on the customers object, not the
	    		// app_id and app_type_id arguments. When no setup row matches, currency and
	    		// language fall back to the customers columns.
	    		sql += "     left join customer_setup_app app on app.customer_id = c.customer_id and app.app_id = "+String.valueOf(customers.getAppId())+" and app.app_type_id = "+String.valueOf(customers.getAppTypeId())+" ";
	    		sql += "     left join master_data as c1 on c1.master_data_id = c.country_id and c1.group_id = 'COUNTRY' and c1.language_id = ?"
		           		+ " \n      left join master_data as c2 on c2.master_data_id = c.state and c2.group_id = 'PROVINCE' and c2.language_id = ? \n";
	    		sql += "     left join master_data as c3 on c3.master_data_id = c.city and c3.group_id = 'DISTRICT' and c3.language_id = ? \n ";
	    		sql += " where \n ";
	    		sql += "     c.customer_id = ? ; \n ";
	    		cs = connection.prepareStatement(sql);
	        	// Binding order: 3 for the update, 4 for the exists check, 5 for the setup insert,
	        	// 3 language ids for the master_data joins and 1 for the final where. That makes
	        	// 16.
	        	count = 1;
	            cs.setString(count++, area_code);
	            cs.setString(count++, cell_phone);
	            cs.setString(count++, customer_id);
	            
	        	cs.setString(count++, customer_id);
	        	// An empty string is treated as 0. Any other text goes through Integer.parseInt.
	        	cs.setInt(count++, app_id.equals("")? 0 : Integer.parseInt(app_id));
	        	cs.setInt(count++, app_type_id.equals("")? 0 : Integer.parseInt(app_type_id));
	        	cs.setInt(count++, app_id.equals("")? 0 : Integer.parseInt(app_id));
	        	cs.setString(count++, customer_id);
	        	cs.setInt(count++, app_id.equals("")? 0 : Integer.parseInt(app_id));
	        	cs.setInt(count++, app_type_id.equals("")? 0 : Integer.parseInt(app_type_id));
	        	cs.setString(count++, customers.getCurrencyId());
	        	cs.setString(count++, customers.getLanguageId());
	        	cs.setString(count++, language_id);
	        	cs.setString(count++, language_id);
	        	cs.setString(count++, language_id);
	    		cs.setString(count++, customer_id);
	    		rs = cs.executeQuery();
	            if(rs.next()){
	            	// The returned id is taken from the row read back, so a customer_id that
	            	// matches nothing leaves uid at -1.
	            	uid = rs.getLong("customer_id");
	                customers.setCustomerId(uid);
	                customers.setCustomerName(rs.getString("customer_name"));
	                customers.setAddress(rs.getString("address"));
	                customers.setAddress2(rs.getString("address2"));
	                customers.setCountryId(rs.getString("country_id"));
	                customers.setState(rs.getString("state"));
	                customers.setCity(rs.getString("city"));
	                customers.setCountryName(rs.getString("country_name"));
	                customers.setStateName(rs.getString("state_name"));
	                customers.setCityName(rs.getString("city_name"));
	                customers.setZipCode(rs.getString("zip_code"));
	                customers.setAreaCode(rs.getString("area_code"));
	                customers.setCellPhone(rs.getString("cell_phone"));
	                customers.setHomePhone(rs.getString("home_phone"));
	                customers.setEmail(rs.getString("email"));
	                customers.setDateOfBirth(rs.getString("date_of_birth"));
	                customers.setDateOfBirth1(rs.getString("date_of_birth1"));
	                customers.setGender(rs.getInt("gender"));
	                customers.setPassportNumber(rs.getString("passport_number"));
	                customers.setIdentifyNumber(rs.getString("identify_number"));
	                customers.setVisaNumber(rs.getString("visa_number"));
	                customers.setDrivingLicenseNumber(rs.getString("driving_license_number"));
	                customers.setPersonalImagePath(rs.getString("personal_image_path"));
	                customers.setCustomerTypeId(rs.getInt("customer_type_id"));
	                customers.setCreatedDate(rs.getString("created_date"));
	                customers.setLastModifiedDate(rs.getString("last_modified_date"));
	                customers.setCreatedBy(rs.getLong("created_by"));
	                customers.setLastModifiedBy(rs.getLong("last_modified_by"));
	                customers.setImei(rs.getString("imei"));
	                customers.setIsActive(rs.getBoolean("is_active"));
	                customers.setCompanyId(rs.getLong("company_id"));
	                customers.setBranchId(rs.getLong("branch_id"));
	                customers.setDeviceId(rs.getString("device_id"));
	                customers.setDevModel(rs.getString("dev_model"));
	                customers.setDevSerial(rs.getString("dev_serial"));
	                customers.setDevManufacturer(rs.getString("dev_manufacturer"));
	                customers.setMyCategory(rs.getString("my_category"));
	                customers.setMyDistance(rs.getInt("my_distance"));
	                // Uses the app-specific currency and language when a setup row matched, and
	                // the customer's own columns otherwise.
	                customers.setCurrencyId(rs.getString("app_currency_code"));
	                customers.setNickName(rs.getString("nick_name"));
	                customers.setLanguageId(rs.getString("app_language_id"));
	                // Runs on the same connection after the row is mapped. It only happens when
	                // the customer was found.
	                if(confirm_id > 0){
	                	String sql_confirm = " \n  update confirm_message set [customer_id] = ? \n  where confirm_id = ? ;\n  ";
	        			cs = connection.prepareStatement("SET NOCOUNT ON; \n "+ sql_confirm);
	        			count = 1;
		            	cs.setLong(count++, customers.getCustomerId());
		            	cs.setLong(count++, confirm_id);
		            	cs.execute();
	                }
	            }
            }else{
            	logger.error("CustomersModelSQL.updateCustomerCellPhone : can not get connection");
            }
	    }
	    catch(SQLException ex)
        {
        	logger.error("CustomersModelSQL.updateCustomerCellPhone : " + ex.getMessage(), ex);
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
	 * Writes the category and distance filter for one customer. The batch always ends with select
	 * 1, so the method returns 1 even when no customer has that id, and -1 only when the SQL
	 * fails.
	 */
	public int updateMyFilterByID(Customers customers){
		Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int count = 1;
        int uid=-1;
        try
        {
		    connection =  SQLConnFactory.getConnection(); 
	    	String sql = "SET NOCOUNT ON; ";
	    	sql +=  " update customers  set my_category = ?,my_distance = ?  where customer_id = ? ; "; 
	    	sql +=	" select 1 as result";
        	cs = connection.prepareStatement(sql);
        	cs.setString(count++, customers.getMyCategory());
        	cs.setInt(count++, customers.getMyDistance());
        	cs.setLong(count++, customers.getCustomerId());
        	rs = cs.executeQuery();
        	if (rs.next())
        	{
        		uid = rs.getInt(1);
        	}
        }
        catch(SQLException ex)
        {
        	logger.error("CustomersModelSQL.updateMyFilterByID : " + ex.getMessage(), ex);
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
	 * Replaces every editable column of a customer, but only if no other customer holds the
	 * requested cell phone. It returns 1 after updating, -2 when the phone is taken and -1 on
	 * error. After a successful update it adds a missing company link and runs
	 * sp_customers_update_currency_default.
	 */
	public int updateByID(Customers customers)
	{
		Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int count = 1;
        Date date= new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String current_date = dateFormat.format(date);
        int uid=-1;
        try
        {
		    connection =  SQLConnFactory.getConnection();
		    String sql = "SET NOCOUNT ON ; ";
            // The customer_id <> ? clause leaves out the customer itself, so keeping one's own
            // phone number passes the check.
            sql +=  " if(not exists(select customer_id from customers where cell_phone = ? and customer_id <> ? ))";
            sql +=  " begin "; 
		    sql +=  " update  customers  set [customer_name] = ? ,[address] = ? ,[address2] = ? ,[state] = ? ,[city] = ? ,[zip_code] = ? ,[area_code] = ? ,[cell_phone] = ? ,[home_phone] = ? ,[email] = ? ,[date_of_birth] = ? ,[date_of_birth1] = ? ,[country_id] = ? ,[gender] = ? ,[passport_number] = ? ,[identify_number] = ? ,[visa_number] = ? ,[driving_license_number] = ? ,[personal_image_path] = ? ,[customer_type_id] = ? ,[last_modified_date] = ? ,[created_by] = ? ,[last_modified_by] = ? ,[imei] = ? ,[is_active] = ? ,[company_id] = ? ,[branch_id] = ? ,[device_id] = ? ,[dev_model]=? ,[dev_serial]=? ,[dev_manufacturer] =? ,my_category = ? ,my_distance = ? ,currency_id = ? ,nick_name = ? ,language_id = ?  where customer_id = ? ; ";
		    // Result 1 comes from the IF branch even when the where clause matched no row.
		    sql +=  " SELECT 1 as result; ";     
		    sql +=  " end ";
		    sql +=  " else ";  
		    sql +=  " begin ";
		    sql +=  " select -2 as result; ";
		    sql +=  " end ";
       	// Binding order: 2 for the uniqueness check, 36 for the SET list in the same column order,
       	// and 1 for the where. That makes 39.
       	cs = connection.prepareStatement(sql);
       	count = 1;
       	cs.setString(count++, customers.getCellPhone());
       	cs.setLong(count++, customers.getCustomerId());
       	
       	cs.setString(count++, customers.getCustomerName());
       	cs.setString(count++, customers.getAddress());
       	cs.setString(count++, customers.getAddress2());
       	cs.setString(count++, customers.getState());
       	cs.setString(count++, customers.getCity());
       	cs.setString(count++, customers.getZipCode());
       	cs.setString(count++, customers.getAreaCode());
       	cs.setString(count++, customers.getCellPhone());
       	cs.setString(count++, customers.getHomePhone());
       	cs.setString(count++, customers.getEmail());
       	cs.setString(count++, customers.getDateOfBirth());
       	cs.setString(count++, customers.getDateOfBirth1());
       	cs.setString(count++, customers.getCountryId());
       	cs.setInt(count++, customers.getGender());
       	cs.setString(count++, customers.getPassportNumber());
       	cs.setString(count++, customers.getIdentifyNumber());
       	cs.setString(count++, customers.getVisaNumber());
       	cs.setString(count++, customers.getDrivingLicenseNumber());
       	cs.setString(count++, customers.getPersonalImagePath());
       	// The customers row's type is reset to -1 on every full update. The real type is kept in
       	// company_customers.
       	cs.setInt(count++, -1);     // [customer_type_id]
       	// Only last_modified_date gets the current time. created_date is not in the SET list.
       	cs.setString(count++, current_date);
       	cs.setLong(count++, UtilityConvert.ConvertLong(customers.getCreatedBy()));
       	cs.setLong(count++, UtilityConvert.ConvertLong(customers.getLastModifiedBy()));
       	cs.setString(count++, customers.getImei());
       	// Unlike insert, the active flag here comes from the object.
       	cs.setBoolean(count++, UtilityConvert.ConvertBoolean(customers.getIsActive()));    //  [is_active]
       	cs.setLong(count++, UtilityConvert.ConvertLong(customers.getCompanyId())); //[company_id]
       	cs.setLong(count++, UtilityConvert.ConvertLong(customers.getBranchId()));//[branch_id]
            cs.setString(count++, UtilityConvert.ConvertString(customers.getDeviceId()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getDevModel()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getDevSerial()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getDevManufacturer()));
            cs.setString(count++, UtilityConvert.ConvertString(customers.getMyCategory()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(customers.getMyDistance()));
        	cs.setString(count++, UtilityConvert.ConvertString(customers.getCurrencyId()));
        	cs.setString(count++, UtilityConvert.ConvertString(customers.getNickName()));
        	cs.setString(count++, UtilityConvert.ConvertString(customers.getLanguageId()));
		cs.setLong(count++, customers.getCustomerId());
		
       	rs = cs.executeQuery();
       	if(rs.next()){
       		// Holds 1 or -2 from the batch. Both follow-up steps below need it to be positive.
       		uid = rs.getInt(1);
       		/* luu vao company_customer khi custom_id , company_id chua co trong bang company_customer */
       		Long company_id = UtilityConvert.ConvertLong(customers.getCompanyId());
       		// A phone conflict (-2) or a company id of 0 or below skips the link.
       		if(uid > 0 && company_id > 0) {
       			String sql_if = " if(not exists(select customer_id from company_customers where customer_id = ? and company_id = ? )) " +
       			" begin "+
       			" insert into company_customers(customer_id,company_id,branch_id,customer_type_id,card_number) values(?,?,?,?,?); "+
       			" end ; ";
       			cs = connection.prepareStatement("SET NOCOUNT ON; " + sql_if);
            	count = 1;
            	cs.setLong(count++, customers.getCustomerId());
            	cs.setLong(count++, UtilityConvert.ConvertLong(customers.getCompanyId()));
            	cs.setLong(count++, customers.getCustomerId());
            	cs.setLong(count++, UtilityConvert.ConvertLong(customers.getCompanyId()));
            	cs.setLong(count++, UtilityConvert.ConvertLong(customers.getBranchId()));
            	cs.setLong(count++, UtilityConvert.ConvertInteger(customers.getCustomerTypeId()));
            	cs.setString(count++,UtilityConvert.ConvertString(customers.getCardNumber()));
				// This step has no try of its own. If it fails, the outer catch logs the error,
				// the stored-procedure call is skipped, and 1 is still returned.
				cs.execute();
       		}
       		// cập nhật currency_default
       		if(uid > 0) {
       			try{
       				count = 1;
                	cs = connection.prepareStatement("exec sp_customers_update_currency_default ?,?,?,?,?,?");
                	cs.setLong(count++, company_id);
                	cs.setString(count++, customers.getCountryId());
                	cs.setString(count++, customers.getCurrencyId());
                	cs.setString(count++, customers.getLanguageId());
                	cs.setLong(count++, customers.getAppId());
                	cs.setLong(count++, customers.getAppTypeId());
                	cs.execute();
       			}
       			catch(SQLException e){
       				logger.error("CustomersModelSQL.updateProfileByID : " + e.getMessage(), e);
   				}
       		}
       	}
		
        }
        catch(SQLException ex)
        {
        	logger.error("CustomersModelSQL.updateByID : " + ex.getMessage(), ex);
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
	 * A narrower profile update: name, phone, email, image and modifier are always written, while
	 * currency and language are written only when they are non-empty. The phone check and the 1,
	 * -2, -1 codes follow updateByID. The link and stored-procedure steps each have their own try
	 * here, so one failing does not skip the other.
	 */
	public int updateProfileByID(Customers customers)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int count = 1;
		Date date= new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String current_date = dateFormat.format(date);
		
		int uid=-1;
		try
		{
		    connection =  SQLConnFactory.getConnection(); 
			// Collects values for the optional SET clauses in the same order the clauses are
			// appended, so the binding loop below lines them up with their placeholders.
			ArrayList arr = new ArrayList();
	        String sql = " SET NOCOUNT ON ; ";
        		sql +=  "\n  if(not exists(select customer_id from customers where cell_phone = ? and customer_id <> ? )) "; 
           		sql +=  "\n  begin "; 
				sql +=  " \n     update  customers   ";
				sql +=  " \n     set ";  
				sql +=  " \n         [customer_name] = ? ";  
				sql +=  " \n         ,[area_code] = ? ";
				sql +=  " \n         ,[cell_phone] = ? ";
				sql +=  " \n         ,[email] = ? ";
				sql +=  " \n         ,[personal_image_path] = ? ";
  				sql +=  " \n         ,[last_modified_date] = ? ";
  				sql +=  " \n         ,[last_modified_by] = ? ";
  				
  				// Example: currency USD and an empty language add only currency_id = ?, and arr
  				// holds [USD]. Binding then uses 2 check, 7 fixed, 1 optional and 1 where
  				// placeholders, which makes 11.
  				if(!UtilityConvert.ConvertString(customers.getCurrencyId()).equals("")){
	  				sql +=  " \n         ,currency_id = ? ";
	  				arr.add(UtilityConvert.ConvertString(customers.getCurrencyId()));
	        	}
  				if(!UtilityConvert.ConvertString(customers.getLanguageId()).equals("")){
	  				sql +=  " \n         ,language_id = ? ";
	  				arr.add(UtilityConvert.ConvertString(customers.getLanguageId()));
	        	}
	  			sql +=  " \n     where customer_id = ? ; ";
        		sql +=  " \n     SELECT 1 as result; ";     
        		sql +=  " \n end ";
        		sql +=  " \n else ";  
        		sql +=  " \n begin ";
        		sql +=  " \n     select -2 as result; ";
        		sql +=  " \n end ";
        		sql +=  " \n ";
        	cs = connection.prepareStatement(sql);
        	count = 1;
        	cs.setString(count++, customers.getCellPhone());
        	cs.setLong(count++, customers.getCustomerId());
        	
	        cs.setString(count++, customers.getCustomerName());
	        cs.setString(count++, customers.getAreaCode());
	        cs.setString(count++, customers.getCellPhone());
	        cs.setString(count++, customers.getEmail());
	        cs.setString(count++, customers.getPersonalImagePath());
	        cs.setString(count++, current_date);
	        cs.setLong(count++, UtilityConvert.ConvertLong(customers.getLastModifiedBy()));
	        
	        // The optional values must be bound after the seven fixed SET values and before the
	        // customer id in the where clause, which is exactly their place in the SQL text.
	        for(int i=0; i<arr.size(); i++){
	     		   cs.setString(count++, UtilityConvert.ConvertString(arr.get(i)));
	     	    }
	        cs.setLong(count++, customers.getCustomerId());
	        
	        rs = cs.executeQuery();
	        if(rs.next()){
	        	uid = rs.getInt(1);
	        	/* luu vao company_customer khi custom_id , company_id chua co trong bang company_customer */
	        	Long company_id = UtilityConvert.ConvertLong(customers.getCompanyId());
	        	// A link failure is logged here and the stored-procedure step still runs.
	        	if(uid > 0  && company_id > 0) { 
	        		try {
		        			String sql_if = " if(not exists(select customer_id from company_customers where customer_id = ? and company_id = ? )) \n " +
			        		" begin \n "+
		        			" insert into company_customers(customer_id,company_id,branch_id,customer_type_id,card_number) values(?,?,?,?,?); \n "+
			        		" end ; \n ";
		        			cs = connection.prepareStatement("SET NOCOUNT ON; \n " + sql_if);
		        			count = 1;
		        			cs.setLong(count++, customers.getCustomerId());
		        			cs.setLong(count++, UtilityConvert.ConvertLong(customers.getCompanyId()));
		        			cs.setLong(count++, customers.getCustomerId());
		        			cs.setLong(count++, UtilityConvert.ConvertLong(customers.getCompanyId()));
		        			cs.setLong(count++, UtilityConvert.ConvertLong(customers.getBranchId()));
		        			cs.setLong(count++, UtilityConvert.ConvertInteger(customers.getCustomerTypeId()));
		        			cs.setString(count++,UtilityConvert.ConvertString(customers.getCardNumber()));
		        			cs.execute();
	        			} 
	        		catch(SQLException e){
	    				logger.error("CustomersModelSQL.updateProfileByID : " + e.getMessage(), e);
					}
	        	}
	        	// cập nhật currency_default
	        	if(uid > 0) {
		        	try{
		            	count = 1;
		            	// The procedure receives the object's currency and language as they are,
		            	// including empty values that were left out of the UPDATE above.
		            	cs = connection.prepareStatement("exec sp_customers_update_currency_default ?,?,?,?,?,?");
		            	cs.setLong(count++, company_id);
		            	cs.setString(count++, customers.getCountryId());
		            	cs.setString(count++, customers.getCurrencyId());
		            	cs.setString(count++, customers.getLanguageId());
		            	cs.setLong(count++, customers.getAppId());
		            	cs.setLong(count++, customers.getAppTypeId());
		            	cs.execute();
		        	}
		        	catch(SQLException e){
		    			logger.error("CustomersModelSQL.updateProfileByID : " + e.getMessage(), e);
		        	}
	        	}
	        }
		}
		catch(SQLException ex)
		{
			logger.error("CustomersModelSQL.updateProfileByID : " + ex.getMessage(), ex);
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
     * Deletes a customer and all of its company links in one batch and returns 1 when the batch
     * runs, even if the id matched nothing. It returns -1 on SQL error.
     */
    public int deleteByID(String customer_id)
    {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        
        int uid=-1;
        try
        {
		    connection =  SQLConnFactory.getConnection();
		    // The company_customers rows go first, so no link is left that points at the deleted
		    // customer id.
		    cs = connection.prepareStatement("SET NOCOUNT ON; delete company_customers where customer_id = ? ; delete customers where customer_id = ? ; select 1 as result");
		    cs.setString(1, customer_id);
		    cs.setString(2, customer_id);
		    rs = cs.executeQuery();
		    if (rs.next())
		    {
		    	uid = rs.getInt(1);
		    }
        }
        catch(SQLException ex)
        {
        	logger.error("CustomersModelSQL.deleteByID : " + ex.getMessage(), ex);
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
     * Removes only the link between one customer and one company. The customers row and the links
     * to other companies stay.
     */
    public int deleteByID(String company_id, String customer_id)
    {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        
        int uid=-1;
        try
        {
		    connection =  SQLConnFactory.getConnection();
		    cs = connection.prepareStatement("SET NOCOUNT ON; delete company_customers where customer_id = ? and company_id = ? ; select 1 as result");
		    // The customer is bound first even though it is the second argument, because the SQL
		    // tests customer_id before company_id.
		    cs.setString(1, customer_id);
		    cs.setString(2, company_id);
		    rs = cs.executeQuery();
		    if (rs.next())
		    {
		    	uid = rs.getInt(1);
		    }
        }
        catch(SQLException ex)
        {
        	logger.error("CustomersModelSQL.deleteByID : " + ex.getMessage(), ex);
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
     * Counts the other customers that already use this cell phone. 0 means the number is free for
     * this customer. A positive count means it is taken, and -1 means the query failed.
     */
    public int checkValidPhoneNumber(String customer_id, String cell_phone)
	{

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        
        int uid=-1;
        try
        {
		    connection =  SQLConnFactory.getConnection();
		    String sql = "SET NOCOUNT ON; \n ";
		    sql +=  " select count(customer_id) " ; 
		    sql +=  " from customers " ;
		    // Leaving out the customer's own id lets a customer keep its current number without
		    // being counted.
		    sql +=  " where customer_id <> ? and cell_phone = ? ";
		    cs = connection.prepareStatement(sql);
		    cs.setString(1, customer_id);
		    cs.setString(2, cell_phone);
		    rs = cs.executeQuery();
		    if (rs.next())
		    {
		    	uid = rs.getInt(1);
		    }
        }
        catch(Exception ex)
        {
        	logger.error("CustomersModelSQL.checkValidPhoneNumber : " + ex.getMessage(), ex);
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
     * Loads one customer by id into the given object, with country, state and city names in the
     * requested language and with currency and language taken from an app setup row when one
     * matches. It returns 1 when the query runs, even if no row matched, so callers must check the
     * object's id. It returns -1 on any exception.
     */
    public int selectByID(String language_id, String customer_id, Customers customers){
    	Connection connection = null;
         ResultSet rs = null;
         PreparedStatement cs = null;
         int uid=-1;
         try
         {
        	 // The inner catch returns -1, and the outer finally still releases the resources. uid
        	 // is set to 1 only when the inner block completes.
        	 try
             {
        		 connection =  SQLConnFactory.getConnection();
        		 String sql = "SET NOCOUNT ON ; ";
	    		 sql += " select \n ";
	    		 sql += "     c.*, \n ";
	    		 sql += "     isnull(c1.master_data_name,'') as country_name, \n ";
	    		 sql += "     isnull(c2.master_data_name,'') as state_name, \n ";
	    		 sql += "     isnull(c3.master_data_name,'') as city_name, \n ";
	    		 sql += "     isnull(app.currency_code,c.currency_id) as app_currency_code , \n ";
	    		 sql += "     isnull(app.language_id,c.language_id) as app_language_id  \n ";
	    		 sql += " from \n ";
	    		 sql += " customers c \n ";
	    		 // The app id and type come from the object passed in, so they must be set before
	    		 // the call for the app-specific currency and language to apply.
	    		 sql += " left join customer_setup_app app on app.customer_id = c.customer_id and app.app_id = "+String.valueOf(customers.getAppId())+" and app.app_type_id = "+String.valueOf(customers.getAppTypeId())+" \n ";
	    		 sql += " left join master_data as c1 on c1.master_data_id = c.country_id and c1.group_id = 'COUNTRY' and c1.language_id = ? \n " ;
	    		 sql += " left join master_data as c2 on c2.master_data_id = c.state and c2.group_id = 'PROVINCE' and c2.language_id = ? \n ";
	    		 sql += " left join master_data as c3 on c3.master_data_id = c.city and c3.group_id = 'DISTRICT' and c3.language_id = ? \n ";
	    		 sql += " where c.customer_id = ? ; \n ";
	    		 cs = connection.prepareStatement(sql);
	    		 // The same language id is bound three times, once for each master_data join:
	    		 // country, province and district.
	    		 cs.setString(1, language_id);
	    		 cs.setString(2, language_id);
	    		 cs.setString(3, language_id);
	    		 cs.setString(4, customer_id);
	    		 rs = cs.executeQuery();
	    		 if (rs.next()) {
	    			 customers.setCustomerId(rs.getLong("customer_id"));
	         		customers.setCustomerName(rs.getString("customer_name"));
	         		customers.setAddress(rs.getString("address"));
	         		customers.setAddress2(rs.getString("address2"));
	         		customers.setZipCode(rs.getString("zip_code"));
	         		customers.setAreaCode(rs.getString("area_code"));
	         		customers.setCellPhone(rs.getString("cell_phone"));
	         		customers.setHomePhone(rs.getString("home_phone"));
	         		customers.setEmail(rs.getString("email"));
	         		customers.setDateOfBirth(rs.getString("date_of_birth"));
	         		customers.setDateOfBirth1(rs.getString("date_of_birth1"));
	         		customers.setCountryId(rs.getString("country_id"));
	         		customers.setState(rs.getString("state"));
	         		customers.setCity(rs.getString("city"));
	         		customers.setCountryName(rs.getString("country_name"));
	         		customers.setStateName(rs.getString("state_name"));
	         		customers.setCityName(rs.getString("city_name"));
	         		customers.setGender(rs.getInt("gender"));
	         		customers.setPassportNumber(rs.getString("passport_number"));
	         		customers.setIdentifyNumber(rs.getString("identify_number"));
	         		customers.setVisaNumber(rs.getString("visa_number"));
	         		customers.setDrivingLicenseNumber(rs.getString("driving_license_number"));
	         		customers.setPersonalImagePath(rs.getString("personal_image_path"));
	         		customers.setCustomerTypeId(rs.getInt("customer_type_id"));
	         		customers.setCreatedDate(rs.getString("created_date"));
	         		customers.setLastModifiedDate(rs.getString("last_modified_date"));
	         		customers.setCreatedBy(rs.getLong("created_by"));
	         		customers.setLastModifiedBy(rs.getLong("last_modified_by"));
	         		customers.setImei(rs.getString("imei"));
	         		customers.setIsActive(rs.getBoolean("is_active"));
	         		customers.setCompanyId(rs.getLong("company_id"));
	         		customers.setBranchId(rs.getLong("branch_id"));
	         		customers.setDeviceId(rs.getString("device_id"));
	         		customers.setDevModel(rs.getString("dev_model"));
	         		customers.setDevSerial(rs.getString("dev_serial"));
	         		customers.setDevManufacturer(rs.getString("dev_manufacturer"));
	         		customers.setMyCategory(rs.getString("my_category"));
	         		customers.setMyDistance(rs.getInt("my_distance"));
	         		// Falls back to the customers currency when no app setup row joined. Language
	         		// is handled the same way below.
	         		customers.setCurrencyId(rs.getString("app_currency_code"));
	         		customers.setNickName(rs.getString("nick_name"));
	         		customers.setLanguageId(rs.getString("app_language_id"));
	    		 }
             }
             catch(Exception ex)
             {
             	logger.error("CustomersModelSQL.selectByID : " + ex.getMessage(), ex);
             	return uid;
             }
          uid=1;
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
     * Loads a customer for one company. It first adds a default company link if none exists, then
     * reads the customer row, then overrides the type and card number from the company's own
     * customer_card table on that company's master connection. It returns 1 once the first query
     * has run, whether or not the card lookup succeeds, and -1 if the first phase fails.
     */
    public int selectByID(String language_id, String company_id, String customer_id, Customers customers)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid=-1;
        try
        {
        	String sql = " SET NOCOUNT ON ; \n";
        	// Makes sure a link exists before reading, so every customer loaded for a company ends
        	// up linked to it.
        	sql+= " if(not exists(select customer_id from company_customers where customer_id = ? and company_id = ? )) \n ";
            sql+= " begin \n ";		
    		sql+= " insert into company_customers(customer_id,company_id,branch_id,customer_type_id,card_number) values(?,?,?,?,?); \n ";
    		sql+= " end \n ";		
    		sql+= " select \n ";
    		sql+= "     c.*, \n ";
    		sql+= "     isnull(c1.master_data_name,'') as country_name, \n ";
    		sql+= "     isnull(c2.master_data_name,'') as state_name, \n ";
    		sql+= "     isnull(c3.master_data_name,'') as city_name \n ";
    		sql+= " from \n ";
    		sql+= "     customers c \n ";
    		sql+= "     left join master_data as c1 on c1.master_data_id = c.country_id and c1.group_id = 'COUNTRY' and c1.language_id = ? \n ";
    		sql+= "     left join master_data as c2 on c2.master_data_id = c.state and c2.group_id = 'PROVINCE' and c2.language_id = ? \n ";
    		sql+= "     left join master_data as c3 on c3.master_data_id = c.city and c3.group_id = 'DISTRICT' and c3.language_id = ? \n ";
    		sql+= " where c.customer_id = ? ; ";
		    connection =  SQLConnFactory.getConnection();
		    cs = connection.prepareStatement(sql);
		    // Binding order: 2 for the exists check, 5 for the default link values, 3 language ids
		    // and 1 customer id for the SELECT. That makes 11.
		    int count = 1;
		    cs.setString(count++, customer_id);
		    cs.setString(count++, company_id);
		    
		    cs.setString(count++, customer_id);
		    cs.setString(count++, company_id);
		    // A default link is created with branch 0, type -1 and an empty card number, all
		    // passed as text.
		    cs.setString(count++, "0");
		    cs.setString(count++, "-1");
		    cs.setString(count++, "");
		    cs.setString(count++, language_id);
		    cs.setString(count++, language_id);
		    cs.setString(count++, language_id);
		    cs.setString(count++, customer_id);
		    
		    rs = cs.executeQuery();
		    if (rs.next())
		    {
		    	customers.setCustomerId(rs.getLong("customer_id"));
	    		customers.setCustomerName(rs.getString("customer_name"));
	    		customers.setAddress(rs.getString("address"));
	    		customers.setAddress2(rs.getString("address2"));
	    		// No app join is used here, so currency and language below come straight from the
	    		// customers row.
	    		customers.setCountryId(rs.getString("country_id"));
	    		customers.setState(rs.getString("state"));
	    		customers.setCity(rs.getString("city"));
	    		customers.setCountryName(rs.getString("country_name"));
	    		customers.setStateName(rs.getString("state_name"));
	    		customers.setCityName(rs.getString("city_name"));
	    		customers.setZipCode(rs.getString("zip_code"));
	    		customers.setAreaCode(rs.getString("area_code"));
	    		customers.setCellPhone(rs.getString("cell_phone"));
	    		customers.setHomePhone(rs.getString("home_phone"));
	    		customers.setEmail(rs.getString("email"));
	    		customers.setDateOfBirth(rs.getString("date_of_birth"));
	    		customers.setDateOfBirth1(rs.getString("date_of_birth1"));
	            customers.setGender(rs.getInt("gender"));
	            customers.setPassportNumber(rs.getString("passport_number"));
	            customers.setIdentifyNumber(rs.getString("identify_number"));
	            customers.setVisaNumber(rs.getString("visa_number"));
	            customers.setDrivingLicenseNumber(rs.getString("driving_license_number"));
	            customers.setPersonalImagePath(rs.getString("personal_image_path"));
	            customers.setCreatedDate(rs.getString("created_date"));
	            customers.setLastModifiedDate(rs.getString("last_modified_date"));
	            customers.setCreatedBy(rs.getLong("created_by"));
	            customers.setLastModifiedBy(rs.getLong("last_modified_by"));
	            customers.setImei(rs.getString("imei"));
	            customers.setIsActive(rs.getBoolean("is_active"));
	            customers.setCompanyId(rs.getLong("company_id"));
	            customers.setBranchId(rs.getLong("branch_id"));
	            customers.setDeviceId(rs.getString("device_id"));
	            customers.setDevModel(rs.getString("dev_model"));
	            customers.setDevSerial(rs.getString("dev_serial"));
	            customers.setDevManufacturer(rs.getString("dev_manufacturer"));
	            customers.setMyCategory(rs.getString("my_category"));
	            customers.setMyDistance(rs.getInt("my_distance"));
	            customers.setCurrencyId(rs.getString("currency_id"));
	            customers.setNickName(rs.getString("nick_name"));
	            customers.setLanguageId(rs.getString("language_id"));
		    }
		    // Set before the card lookup, so a failed lookup still leaves a result of 1.
		    uid=1;
		    
		    // The same variables are reused for the second connection, so the first connection and
		    // its statement are released here before being replaced.
		    SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);   
            SQLConnFactory.safeClose(connection);
            
		    try
		    {
		    	sql=" SET NOCOUNT ON ; \n ";
		    	sql+= " select top 1 * " ;
		    	// The table name is resolved per company by CommonService and written into the SQL
		    	// text. The customer id is still bound.
		    	sql+= " from "+CommonService.getTableName(company_id,"customer_card")+" \n ";
		    	sql+= " where customer_id = ? ";
		    	
            	// Each company has its own master connection. A null connection skips the card
            	// lookup without an error.
            	connection =  PartnerConnFactory.getMasterConnection(company_id);
            	if(connection!= null){
            		cs = connection.prepareStatement(sql);
            		if(cs != null){
            			cs.setString(1, customer_id);
            			rs = cs.executeQuery();
        	    		if (rs != null && rs.next())
        	    		{
        	    			// Card data from the company table replaces the type and card number
        	    			// from the customers row, but only when a card row exists.
        	    			customers.setCustomerTypeId(rs.getInt("customer_card_type_id"));
        	    			customers.setCardNumber(rs.getString("customer_card_number"));
        	    		}
            		}
            	}
		    }
		    catch(SQLException e){
		    	// A failed card lookup is logged under its own label and does not change uid.
		    	logger.error("CustomersModelSQL.selectCustomerCardByID : " + e.getMessage(), e);
		    }
		    finally{
		    	PartnerConnFactory.safeClose(rs);
				PartnerConnFactory.safeClose(cs);
				PartnerConnFactory.safeClose(connection);
		    }
        }
        catch(SQLException ex)
        {
        	logger.error("CustomersModelSQL.selectByID : " + ex.getMessage(), ex);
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
     * Appends every customer whose cell phone matches to the caller's list, ordered by name. The
     * list is not cleared first. It returns 1 when the query runs, even with no matches, and -1 on
     * any exception.
     */
    public int selectAllByPhone(String language_id, String phone, List<Customers> list){
    	Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        
        int uid=-1;
        try
        {
       	 	try
            {
       	 		String sql = "";
       	 		// The values are kept in placeholder order and bound in a loop as strings. Adding
       	 		// a placeholder means adding its value at the same position.
       	 		ArrayList parameter = new ArrayList();
       	 		sql = " select  "
       	 				+ "  "
	            		+ "  c.*,  "
	            		+ "  isnull(c1.master_data_name,'') as country_name,  "
	            		+ "  isnull(c2.master_data_name,'') as state_name,  "
	            		+ "  isnull(c3.master_data_name,'') as city_name  "
	            		+ " from  "
	            		+ " customers as c  "
	            		+ " left join master_data as c1 on c1.master_data_id = c.country_id and c1.group_id = 'COUNTRY' and c1.language_id = ?  "
	            		+ " left join master_data as c2 on c2.master_data_id = c.state and c2.group_id = 'PROVINCE' and c2.language_id = ?  "
	            		+ " left join master_data as c3 on c3.master_data_id = c.city and c3.group_id = 'DISTRICT' and c3.language_id = ?  "
	            		+ " where  c.cell_phone = ?  "
	            		+ " order by c.customer_name";
       	 		// A null language id becomes the text null through String.valueOf, so the joins
       	 		// then match no master_data row and the names come back empty.
       	 		parameter.add(String.valueOf(language_id));
       	 		parameter.add(String.valueOf(language_id));
       	 		parameter.add(String.valueOf(language_id));
       	 		parameter.add(phone);
       	 		
       	 		connection =  SQLConnFactory.getConnection();
       	 		cs = connection.prepareStatement("SET NOCOUNT ON; "+ sql);
       	 		int count = 1;
       	        for(int i=0; i< parameter.size();i++)
       	        {
       	        	cs.setString(count++, parameter.get(i).toString());
       	        }
       	 		rs = cs.executeQuery();
    	 		while (rs.next()) {
    	 			Customers customers = new Customers();
    	 			customers.setCustomerId(rs.getLong("customer_id"));
             		customers.setCustomerName(rs.getString("customer_name"));
             		customers.setAddress(rs.getString("address"));
             		customers.setAddress2(rs.getString("address2"));
             		customers.setCountryId(rs.getString("country_id"));
             		customers.setState(rs.getString("state"));
             		customers.setCity(rs.getString("city"));
             		customers.setCountryName(rs.getString("country_name"));
             		customers.setStateName(rs.getString("state_name"));
             		customers.setCityName(rs.getString("city_name"));
             		customers.setZipCode(rs.getString("zip_code"));
             		customers.setAreaCode(rs.getString("area_code"));
             		customers.setCellPhone(rs.getString("cell_phone"));
             		customers.setHomePhone(rs.getString("home_phone"));
             		customers.setEmail(rs.getString("email"));
             		customers.setDateOfBirth(rs.getString("date_of_birth"));
             		customers.setDateOfBirth1(rs.getString("date_of_birth1"));
             		customers.setGender(rs.getInt("gender"));
             		customers.setPassportNumber(rs.getString("passport_number"));
             		customers.setIdentifyNumber(rs.getString("identify_number"));
             		customers.setVisaNumber(rs.getString("visa_number"));
             		customers.setDrivingLicenseNumber(rs.getString("driving_license_number"));
             		customers.setPersonalImagePath(rs.getString("personal_image_path"));
             		customers.setCustomerTypeId(rs.getInt("customer_type_id"));
             		customers.setCreatedDate(rs.getString("created_date"));
             		customers.setLastModifiedDate(rs.getString("last_modified_date"));
             		customers.setCreatedBy(rs.getLong("created_by"));
             		customers.setLastModifiedBy(rs.getLong("last_modified_by"));
             		customers.setImei(rs.getString("imei"));
             		customers.setIsActive(rs.getBoolean("is_active"));
             		customers.setCompanyId(rs.getLong("company_id"));
             		customers.setBranchId(rs.getLong("branch_id"));
             		customers.setDeviceId(rs.getString("device_id"));
             		customers.setDevModel(rs.getString("dev_model"));
             		customers.setDevSerial(rs.getString("dev_serial"));
             		customers.setDevManufacturer(rs.getString("dev_manufacturer"));
             		customers.setMyCategory(rs.getString("my_category"));
             		customers.setMyDistance(rs.getInt("my_distance"));
             		customers.setCurrencyId(rs.getString("currency_id"));
             		customers.setNickName(rs.getString("nick_name"));
             		customers.setLanguageId(rs.getString("language_id"));
             		
    	 			list.add(customers);
		 		}
             }
             catch(Exception ex)
             {
            	 logger.error("CustomersModelSQL.selectAllByPhone : " + ex.getMessage(), ex);
             	return uid;
             }
            uid=1;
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
     * Appends the customers linked to one company whose cell or home phone matches, ordered by
     * name. Type and card number come from that company's link. It returns 1 when the query runs
     * and -1 on any exception.
     */
    public int selectAllByPhone(String language_id, String company_id, String phone, List<Customers> list){
    	Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        
        int uid=-1;
        try
        {
       	 	try
            {
       	 		String sql = "";
       	 		ArrayList parameter = new ArrayList();
       	 		sql = " select c.* \n " ;
       	 		sql+= "     ,isnull(c1.master_data_name,'') as country_name \n " ;
       	 		sql+= "     ,isnull(c2.master_data_name,'') as state_name \n " ;
       	 		sql+= "     ,isnull(c3.master_data_name,'') as city_name \n " ;
       	 		// A missing link value gives type 0 and an empty card number instead of NULL.
       	 		sql+= "     ,isnull(cc.customer_type_id,0) as customer_type_id_01 \n ";
       	 		sql+= "     ,isnull(cc.card_number,'') as card_number \n ";
       	 		sql+= " from  \n";
	            sql+= "     customers as c \n";
	            sql+= "     left join master_data as c1 on c1.master_data_id = c.country_id and c1.group_id = 'COUNTRY' and c1.language_id = ? \n";
	            sql+= "     left join master_data as c2 on c2.master_data_id = c.state and c2.group_id = 'PROVINCE' and c2.language_id = ? \n";
	            sql+= "     left join master_data as c3 on c3.master_data_id = c.city and c3.group_id = 'DISTRICT' and c3.language_id = ? \n";
	            sql+= "     left join company_customers cc on cc.customer_id = c.customer_id \n";
	            sql+= " where \n";
	            // Filtering on cc.company_id in the where clause drops customers with no link, so
	            // only linked customers of this company are returned.
	            sql+= "     cc.company_id = ? \n";
	            sql+= "     and (c.cell_phone = ? or c.home_phone = ?) \n";
	            sql+= " order by c.customer_name";
       	 		parameter.add(String.valueOf(language_id));
       	 		parameter.add(String.valueOf(language_id));
       	 		parameter.add(String.valueOf(language_id));
       	 		parameter.add(company_id);
       	 		// The phone is added twice because the where clause tests it against both
       	 		// cell_phone and home_phone.
       	 		parameter.add(phone);
       	 		parameter.add(phone);
       	 		connection =  SQLConnFactory.getConnection();
       	 		cs = connection.prepareStatement("SET NOCOUNT ON; "+ sql);
       	 		int count = 1;
       	        for(int i=0; i< parameter.size();i++)
       	        {
       	        	cs.setString(count++, parameter.get(i).toString());
       	        }
       	 		rs = cs.executeQuery();
    	 		while (rs.next()) {
    	 			Customers customers = new Customers();
    	 			customers.setCustomerId(rs.getLong("customer_id"));
             		customers.setCustomerName(rs.getString("customer_name"));
             		customers.setAddress(rs.getString("address"));
             		customers.setAddress2(rs.getString("address2"));
             		customers.setCountryId(rs.getString("country_id"));
             		customers.setState(rs.getString("state"));
             		customers.setCity(rs.getString("city"));
             		customers.setCountryName(rs.getString("country_name"));
             		customers.setStateName(rs.getString("state_name"));
             		customers.setCityName(rs.getString("city_name"));
             		customers.setZipCode(rs.getString("zip_code"));
             		customers.setAreaCode(rs.getString("area_code"));
             		customers.setCellPhone(rs.getString("cell_phone"));
             		customers.setHomePhone(rs.getString("home_phone"));
             		customers.setEmail(rs.getString("email"));
             		customers.setDateOfBirth(rs.getString("date_of_birth"));
             		customers.setDateOfBirth1(rs.getString("date_of_birth1"));
             		customers.setGender(rs.getInt("gender"));
             		customers.setPassportNumber(rs.getString("passport_number"));
             		customers.setIdentifyNumber(rs.getString("identify_number"));
             		customers.setVisaNumber(rs.getString("visa_number"));
             		customers.setDrivingLicenseNumber(rs.getString("driving_license_number"));
             		customers.setPersonalImagePath(rs.getString("personal_image_path"));
             		customers.setCustomerTypeId(rs.getInt("customer_type_id_01"));
             		customers.setCardNumber(rs.getString("card_number"));
             		customers.setCreatedDate(rs.getString("created_date"));
             		customers.setLastModifiedDate(rs.getString("last_modified_date"));
             		customers.setCreatedBy(rs.getLong("created_by"));
             		customers.setLastModifiedBy(rs.getLong("last_modified_by"));
             		customers.setImei(rs.getString("imei"));
             		customers.setIsActive(rs.getBoolean("is_active"));
             		customers.setCompanyId(rs.getLong("company_id"));
             		customers.setBranchId(rs.getLong("branch_id"));
             		customers.setDeviceId(rs.getString("device_id"));
             		customers.setDevModel(rs.getString("dev_model"));
             		customers.setDevSerial(rs.getString("dev_serial"));
             		customers.setDevManufacturer(rs.getString("dev_manufacturer"));
             		customers.setMyCategory(rs.getString("my_category"));
             		customers.setMyDistance(rs.getInt("my_distance"));
             		customers.setCurrencyId(rs.getString("currency_id"));
             		customers.setNickName(rs.getString("nick_name"));
             		customers.setLanguageId(rs.getString("language_id"));
             		
    	 			list.add(customers);
		 		}
             }
             catch(Exception ex)
             {
            	 logger.error("CustomersModelSQL.selectAllByPhone : " + ex.getMessage(), ex);
             	return uid;
             }
            uid=1;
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
     * Appends every customer, with localized country, state and city names, ordered by name, to
     * the caller's list. It returns 1 when the query runs and -1 on any exception. There is no
     * paging or filter.
     */
    public int selectAll(String language_id, List<Customers> listCustomers){
    	Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        
        int uid=-1;
        try
        {
        	try
            {
        		connection =  SQLConnFactory.getConnection();
        		String sql = "SET NOCOUNT ON; \n ";
        		sql +=  " select c.*, \n ";
        		sql +=  "     isnull(c1.master_data_name,'') as country_name, \n ";
        		sql +=  "     isnull(c2.master_data_name,'') as state_name, \n ";
        		sql +=  "     isnull(c3.master_data_name,'') as city_name \n ";
        		sql +=  " from \n ";
        		sql +=  "     customers as c \n ";
        		sql +=  "     left join master_data as c1 on c1.master_data_id = c.country_id and c1.group_id = 'COUNTRY' and c1.language_id = ? \n ";
	    		sql +=  "     left join master_data as c2 on c2.master_data_id = c.state and c2.group_id = 'PROVINCE' and c2.language_id = ? \n ";
	    		sql +=  "     left join master_data as c3 on c3.master_data_id = c.city and c3.group_id = 'DISTRICT' and c3.language_id = ? \n ";
	    		sql +=  " order by c.customer_name \n ";
	    		cs = connection.prepareStatement(sql);
	    		cs.setString(1, language_id);
	    		cs.setString(2, language_id);
	    		cs.setString(3, language_id);
	    		rs=cs.executeQuery();
	    		while (rs.next()) {
	    			Customers customers = new Customers();
	    			customers.setCustomerId(rs.getLong("customer_id"));
	         		customers.setCustomerName(rs.getString("customer_name"));
	         		customers.setAddress(rs.getString("address"));
	         		customers.setAddress2(rs.getString("address2"));
	         		customers.setCountryId(rs.getString("country_id"));
	         		customers.setState(rs.getString("state"));
	         		customers.setCity(rs.getString("city"));
	         		customers.setCountryName(rs.getString("country_name"));
	         		customers.setStateName(rs.getString("state_name"));
	         		customers.setCityName(rs.getString("city_name"));
	         		customers.setZipCode(rs.getString("zip_code"));
	         		customers.setAreaCode(rs.getString("area_code"));
	         		customers.setCellPhone(rs.getString("cell_phone"));
	         		customers.setHomePhone(rs.getString("home_phone"));
	         		customers.setEmail(rs.getString("email"));
	         		customers.setDateOfBirth(rs.getString("date_of_birth"));
	         		customers.setDateOfBirth1(rs.getString("date_of_birth1"));
	         		customers.setGender(rs.getInt("gender"));
	         		customers.setPassportNumber(rs.getString("passport_number"));
	         		customers.setIdentifyNumber(rs.getString("identify_number"));
	         		customers.setVisaNumber(rs.getString("visa_number"));
	         		customers.setDrivingLicenseNumber(rs.getString("driving_license_number"));
	         		customers.setPersonalImagePath(rs.getString("personal_image_path"));
	         		customers.setCustomerTypeId(rs.getInt("customer_type_id"));
	         		customers.setCreatedDate(rs.getString("created_date"));
	         		customers.setLastModifiedDate(rs.getString("last_modified_date"));
	         		customers.setCreatedBy(rs.getLong("created_by"));
	         		customers.setLastModifiedBy(rs.getLong("last_modified_by"));
	         		customers.setImei(rs.getString("imei"));
	         		customers.setIsActive(rs.getBoolean("is_active"));
	         		customers.setCompanyId(rs.getLong("company_id"));
	         		customers.setBranchId(rs.getLong("branch_id"));
	         		customers.setDeviceId(rs.getString("device_id"));
	         		customers.setDevModel(rs.getString("dev_model"));
	         		customers.setDevSerial(rs.getString("dev_serial"));
	         		customers.setDevManufacturer(rs.getString("dev_manufacturer"));
	         		customers.setMyCategory(rs.getString("my_category"));
	         		customers.setMyDistance(rs.getInt("my_distance"));
	         		customers.setCurrencyId(rs.getString("currency_id"));
	         		customers.setNickName(rs.getString("nick_name"));
	         		customers.setLanguageId(rs.getString("language_id"));
	         		
	         		listCustomers.add(customers);
	    		}
        }
        catch(Exception ex)
        {
        	logger.error("CustomersModelSQL.selectAll : " + ex.getMessage(), ex);
        	return uid;
        }
	    uid=1;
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
     * Returns the customers of a company whose last_update_time is at or after the given value,
     * along with the highest such value for the next call. The second result set carries that
     * maximum as text, which is appended to the caller's StringBuilder. It returns 1 when the
     * first result is a result set and -1 otherwise or on any exception.
     */
    public int getSynchronyzeCustomerMobile(String company_id,String last_update_time, StringBuilder new_max_last_update_time, List<Customers> listCustomers){
    	Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        
        int uid=-1;
        try
        {
    		connection =  SQLConnFactory.getConnection();
    		String sql = "SET NOCOUNT ON; \n ";
    		sql +=  " select c.customer_id,c.customer_name,c.area_code,c.cell_phone,c.home_phone \n ";
    		sql +=  " from customers c \n ";
    		sql +=  " left join company_customers c1 on c.customer_id = c1.customer_id \n ";
    		// Uses >=, so rows whose time equals the passed value are returned again on the next
    		// call.
    		sql +=  " where c1.company_id = ? and c.last_update_time >= ? \n ";
    		sql +=  " order by c.customer_name ; \n ";
    		// isnull(...,0) makes the maximum 0 when nothing matched, so the builder receives the
    		// text 0 rather than nothing.
    		sql +=  " select cast(isnull(max(c.last_update_time),0) as bigint) as last_update_time \n ";
    		sql +=  " from customers as c \n ";
    		sql +=  " left join company_customers c1 on c.customer_id = c1.customer_id \n ";
    		sql +=  " where c1.company_id = ? and c.last_update_time >= ? ; \n ";
    		cs = connection.prepareStatement(sql);
    		cs.setString(1, company_id);
    		// Long.parseLong throws for a non-numeric value. The exception is caught below and the
    		// method returns -1.
    		cs.setLong(2, Long.parseLong(last_update_time));
    		cs.setString(3, company_id);
    		cs.setLong(4, Long.parseLong(last_update_time));
    		// execute is used instead of executeQuery because the batch produces two result sets,
    		// which are read in order with getMoreResults.
    		boolean results = cs.execute();
    		if (results) {
    			rs = cs.getResultSet();
    			while(rs.next()){
    				Long customer_id = rs.getLong("customer_id");
                    String customer_name = rs.getString("customer_name");
                    String area_code = rs.getString("area_code");
                    String cell_phone = rs.getString("cell_phone");
                    String home_phone = rs.getString("home_phone");
                    // Only id, name, area code, cell phone and home phone are filled for sync.
                    Customers customers = new Customers(customer_id, customer_name, area_code, cell_phone, home_phone);
                    listCustomers.add(customers);
    			}
    			results = cs.getMoreResults();
    			if (results) {
    				rs = cs.getResultSet();
    				if(rs.next()){
    					// The value is appended, not assigned, so a builder that already holds
    					// text gets the new value added after it.
    					new_max_last_update_time.append(rs.getString("last_update_time"));
    				}
    			}
    			uid = 1;
    		}
        }
        catch(Exception ex)
        {
        	logger.error("CustomersModelSQL.selectAll : " + ex.getMessage(), ex);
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
     * Runs the paged search procedure with the filter fields taken from obj. It appends one page
     * of customers to the list and stores total pages and rows in page from the procedure's second
     * result set. It returns 1 when both reads run and -1 on any exception.
     */
    public int selectAll(String language_id, Customers obj, String page_size, String page_index, List<Customers> listCustomers, PagingInfo page){
    	Connection connection = null;
        ResultSet rs = null;
        CallableStatement cs = null;
	    int uid=-1;
	    try
	    {
	      try
	      {
	    	  connection =  SQLConnFactory.getConnection();
	          cs = connection.prepareCall("{call sp_customers_search(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
	          int count = 1;
	          // A three-way filter: -1 means no filter, 1 means only active customers and 0 means
	          // only inactive ones. It stays -1 when getIsActive is null.
	          int is_active = -1;
	          int customer_type_id = -1;
	          if(obj.getIsActive() != null){
		          if(UtilityConvert.ConvertBoolean(obj.getIsActive()))
		          {
		        	  is_active = 1;
		          }
		          else
		          {
		        	  is_active = 0;
		          }
	          }
	          // A type of 0 or below is sent as -1, which means no type filter.
	          if(obj.getCustomerTypeId() != null && UtilityConvert.ConvertInteger(obj.getCustomerTypeId()) > 0)
	          {
	        	  customer_type_id = UtilityConvert.ConvertInteger(obj.getCustomerTypeId());
	          }
	          // The 19 arguments must follow the procedure's parameter order: paging, company,
	          // branch, the text filters, type, imei, active flag and language.
	          cs.setString(count++, page_size);
	          cs.setString(count++, page_index);
	          
	          cs.setLong(count++, obj == null ? -1 : UtilityConvert.ConvertLong(obj.getCompanyId()));
	          cs.setLong(count++, obj == null ? -1 : UtilityConvert.ConvertLong(obj.getBranchId()));
	          
	          cs.setString(count++, UtilityConvert.ConvertString(obj.getCustomerName()));
	          cs.setString(count++, UtilityConvert.ConvertString(obj.getAddress()));
	          cs.setString(count++, UtilityConvert.ConvertString(obj.getState()));
	          cs.setString(count++, UtilityConvert.ConvertString(obj.getCity()));
	          cs.setString(count++, UtilityConvert.ConvertString(obj.getZipCode()));
	          cs.setString(count++, UtilityConvert.ConvertString(obj.getCellPhone()));
	          cs.setString(count++, UtilityConvert.ConvertString(obj.getHomePhone()));
	          cs.setString(count++, UtilityConvert.ConvertString(obj.getEmail()));
	          cs.setString(count++, UtilityConvert.ConvertString(obj.getIdentifyNumber()));
	          cs.setString(count++, UtilityConvert.ConvertString(obj.getPassportNumber()));
	          cs.setString(count++, UtilityConvert.ConvertString(obj.getVisaNumber()));
	          cs.setInt(count++, customer_type_id);
	          cs.setString(count++, UtilityConvert.ConvertString(obj.getImei()));
	          
	          cs.setInt(count++, is_active);
	          cs.setString(count++, language_id);
	          
	          
	          boolean results = cs.execute();
	          if (results) {
	              rs = cs.getResultSet();
	              while (rs.next()) {
	            	  Customers customers = new Customers();
	            	  	customers.setCustomerId(rs.getLong("customer_id"));
                 		customers.setCustomerName(rs.getString("customer_name"));
                 		customers.setAddress(rs.getString("address"));
                 		customers.setAddress2(rs.getString("address2"));
                 		customers.setCountryId(rs.getString("country_id"));
                 		customers.setState(rs.getString("state"));
                 		customers.setCity(rs.getString("city"));
                 		customers.setCountryName(rs.getString("country_name"));
                 		customers.setStateName(rs.getString("state_name"));
                 		customers.setCityName(rs.getString("city_name"));
                 		customers.setZipCode(rs.getString("zip_code"));
                 		customers.setAreaCode(rs.getString("area_code"));
                 		customers.setCellPhone(rs.getString("cell_phone"));
                 		customers.setHomePhone(rs.getString("home_phone"));
                 		customers.setEmail(rs.getString("email"));
                 		customers.setDateOfBirth(rs.getString("date_of_birth"));
                 		customers.setDateOfBirth1(rs.getString("date_of_birth1"));
                 		customers.setGender(rs.getInt("gender"));
                 		customers.setPassportNumber(rs.getString("passport_number"));
                 		customers.setIdentifyNumber(rs.getString("identify_number"));
                 		customers.setVisaNumber(rs.getString("visa_number"));
                 		customers.setDrivingLicenseNumber(rs.getString("driving_license_number"));
                 		customers.setPersonalImagePath(rs.getString("personal_image_path"));
                 		customers.setCustomerTypeId(rs.getInt("customer_type_id"));
                 		customers.setCreatedDate(rs.getString("created_date"));
                 		customers.setLastModifiedDate(rs.getString("last_modified_date"));
                 		customers.setCreatedBy(rs.getLong("created_by"));
                 		customers.setLastModifiedBy(rs.getLong("last_modified_by"));
                 		customers.setImei(rs.getString("imei"));
                 		customers.setIsActive(rs.getBoolean("is_active"));
                 		customers.setCompanyId(rs.getLong("company_id"));
                 		customers.setBranchId(rs.getLong("branch_id"));
                 		customers.setCompanyName(rs.getString("company_name"));
                 		customers.setBranchName(rs.getString("branch_name"));
                 		customers.setDeviceId(rs.getString("device_id"));
                 		customers.setDevModel(rs.getString("dev_model"));
                 		customers.setDevSerial(rs.getString("dev_serial"));
                 		customers.setDevManufacturer(rs.getString("dev_manufacturer"));
                 		customers.setMyCategory(rs.getString("my_category"));
                 		customers.setMyDistance(rs.getInt("my_distance"));
                 		customers.setCurrencyId(rs.getString("currency_id"));
                 		customers.setNickName(rs.getString("nick_name"));
                 		customers.setLanguageId(rs.getString("language_id"));
            	  			listCustomers.add(customers);
            	  			
	              }
	           }
		        // The second result set holds the paging totals. It is read even when the first
		        // result was not a result set.
		        results = cs.getMoreResults();
		        if (results) {
		          rs = cs.getResultSet();
		          while (rs.next()) {
		        	  // If several rows come back, the last one's totals are the ones kept.
		        	  page.setTotalPage(rs.getInt("total_pages"));
		        	  page.setTotalRow(rs.getInt("total_rows"));
		          }
		        }
	      }
	      catch(Exception ex)
	      {
	      	logger.error("CustomersModelSQL.selectAll : " + ex.getMessage(), ex);
	      	return uid;
	      }
	      uid=1;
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
     * Appends the id and image path of each listed customer that has a non-empty image. The ids
     * arrive as one comma-separated string split on the server by dbo.string_split_table. A null
     * or empty list returns -1 without querying.
     */
    public int selectAllAvatar(String customer_id_list, List<Customers> listCustomers){
    	Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        
        int uid=-1;
        try
        {
    		if(customer_id_list != null && !customer_id_list.equals("")){
    			connection =  SQLConnFactory.getConnection();
	    		String sql = "SET NOCOUNT ON; \n ";
	    		sql +=  " select \n ";
	    		sql +=  "     customer_id,personal_image_path \n ";
	    		sql +=  " from \n ";
	    		sql +=  "     customers \n ";
	    		sql +=  " where \n ";
	    		sql +=  "     customer_id in (select value from dbo.string_split_table(?,',')) and \n ";
	    		// The <> '' test leaves out both empty paths and NULL paths, since comparing NULL
	    		// yields no match. Example: for 5,9,12 where only 9 has an image, one object is
	    		// added.
	    		sql +=  "     personal_image_path <> '' ";
	    		cs = connection.prepareStatement(sql);
	    		cs.setString(1, customer_id_list);
	    		rs=cs.executeQuery();
	    		while (rs.next()) {
	    			Customers customers = new Customers();
	    			customers.setCustomerId(rs.getLong("customer_id"));
	         		customers.setPersonalImagePath(rs.getString("personal_image_path"));
	         		listCustomers.add(customers);
	    		}
	    		uid=1;
    		}
        }
        catch(Exception ex)
        {
        	logger.error("CustomersModelSQL.selectAllAvatar : " + ex.getMessage(), ex);
        	return uid;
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
     * Stores a new password and also overwrites the customer's name in the same UPDATE. The
     * password is saved as the MD5 output of Encryption, in the same form getCustomersLogin
     * compares against. It returns 1 when the batch runs and -1 on SQL error.
     */
    public int changePassword(Customers customers){
    	Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid=-1;
        try
        {
    		String password=Encryption.getInstance().getMD5(customers.getPassword());
    		connection =  SQLConnFactory.getConnection();
    		String sql = "SET NOCOUNT ON ; ";
    		sql +=  " update customers  ";
    		sql +=  "  set  ";
    		sql +=  " [customer_name] = ? ";
    		sql +=  " ,[password] = ? ";
    		sql +=  " where customer_id = ? ; ";
    		sql +=  " select 1 as result ; ";
        	cs = connection.prepareStatement(sql);
        	int count = 1;
        	cs.setString(count++, UtilityConvert.ConvertString(customers.getCustomerName()));
        	cs.setString(count++, password);
        	cs.setLong(count++, customers.getCustomerId());
        	rs = cs.executeQuery();
        	if (rs.next()) {
        		uid = rs.getInt(1);
        	}
    	}
        catch(SQLException ex)
        {
        	logger.error("CustomersModelSQL.changePassword : " + ex.getMessage(), ex);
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
     * Checks a cell phone and password pair. It returns 1 on a match, -2 when the lookup fails or
     * finds no customer, -3 on a wrong password and -1 when any exception is thrown, for example
     * when the stored password is null.
     */
    public int getCustomersLogin(String language_id, String cell_phone, String _password, Customers customers){
        int ret = -1;
        int uid=-1;
        try
        {
		    // The given password is hashed the same way changePassword stores it, so the two
		    // hashes can be compared as strings.
		    String password=Encryption.getInstance().getMD5(_password);
            // selectByCellPhone returns 1 even when no row matches, so a missing customer is
            // recognized by the id check below, not by this code.
            uid=selectByCellPhone(language_id, cell_phone, customers);
            if(uid == -1){
                ret = -2;
            }
            else
            {
                if(customers != null && customers.getCustomerId() > 0){
                    String p=customers.getPassword();
                    if(p.equals(password)){
                        ret = 1;
                    }
                    else
                    {
                        ret = -3;
                    }
                }
                else
                {
                    ret = -2;
                }
            }
        }
        catch(Exception ex)
        {
            logger.error("CustomersModelSQL.getCustomersLogin : " + ex.getMessage(), ex);
        }
        return ret;
    }
    
    /**
     * Appends id, name, area code and cell phone for every customer whose phone is in the
     * comma-separated list, split on the server. It returns 1 when the query runs and -1 on any
     * exception.
     */
    public int selectAllByListCellPhone(String language_id, String list_cell_phone, List<Customers> list){
    	Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid=-1;
        try
        {
        	try
            {
        		connection =  SQLConnFactory.getConnection();
        		String sql = "SET NOCOUNT ON ; \n ";
        		sql += " select \n ";
         		sql += "     c.customer_id, \n ";
         		sql += "     c.customer_name, \n ";
         		sql += "     c.area_code, \n ";
         		sql += "     c.cell_phone \n ";
         		sql += " from \n ";
         		sql += " customers c \n ";
         		sql += " where c.cell_phone in (select value from dbo.string_split_table(?,',')) ; \n ";
    	 		cs = connection.prepareStatement(sql);
    	 		cs.setString(1, list_cell_phone);
    	 		rs = cs.executeQuery();
    	 		while (rs.next()) {
    	 			Customers customers = new Customers();
    	 			customers.setCustomerId(rs.getLong("customer_id"));
             		customers.setCustomerName(rs.getString("customer_name"));
             		customers.setAreaCode(rs.getString("area_code"));
             		customers.setCellPhone(rs.getString("cell_phone"));
             		list.add(customers);
	    	 	}
            }
            catch(Exception ex)
            {
            	logger.error("CustomersModelSQL.selectAllByListCellPhone : " + ex.getMessage(), ex);
            	return uid;
            }
            uid=1;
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
     * Loads the first customer with this cell phone, including the stored password hash that
     * getCustomersLogin compares. Currency and language come from a matching app setup row when
     * there is one. It returns 1 when the query runs, even with no match, and -1 on any exception.
     */
    public int selectByCellPhone(String language_id, String cell_phone, Customers customers){
    	Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid=-1;
        try
        {
        	try
            {
        		connection =  SQLConnFactory.getConnection();
        		String sql = "SET NOCOUNT ON ; \n ";
        		sql += " select top 1\n ";
        		sql += "     c.*, \n ";
        		sql += "     isnull(c1.master_data_name,'') as country_name, \n ";
        		sql += "     isnull(c2.master_data_name,'') as state_name, \n ";
        		sql += "     isnull(c3.master_data_name,'') as city_name, \n ";
        		sql += "     isnull(app.currency_code,c.currency_id) as app_currency_code , \n ";
        		sql += "     isnull(app.language_id,c.language_id) as app_language_id  \n ";
    			sql += " from \n " ;
    			sql += " customers c \n ";
    			// App id and type are taken from the object, so they must be set on it before the
    			// call.
    			sql +=" left join customer_setup_app app on app.customer_id = c.customer_id and app.app_id = "+String.valueOf(customers.getAppId())+" and app.app_type_id = "+String.valueOf(customers.getAppTypeId())+" \n ";
    			sql += " left join master_data as c1 on c1.master_data_id = c.country_id and c1.group_id = 'COUNTRY' and c1.language_id = ? \n ";
    			sql += " left join master_data as c2 on c2.master_data_id = c.state and c2.group_id = 'PROVINCE' and c2.language_id = ? \n ";
    			sql += " left join master_data as c3 on c3.master_data_id = c.city and c3.group_id = 'DISTRICT' and c3.language_id = ? \n ";
    			sql += " where c.cell_phone = ? ; \n ";
    	 		cs = connection.prepareStatement(sql);
    	 		cs.setString(1, language_id);
    	 		cs.setString(2, language_id);
    	 		cs.setString(3, language_id);
    	 		cs.setString(4, cell_phone);
    	 		rs = cs.executeQuery();
    	 		if (rs.next()) {
    	 			customers.setCustomerId(rs.getLong("customer_id"));
         			customers.setCustomerName(rs.getString("customer_name"));
         			customers.setAddress(rs.getString("address"));
         			customers.setAddress2(rs.getString("address2"));
         			
         			customers.setZipCode(rs.getString("zip_code"));
         			customers.setAreaCode(rs.getString("area_code"));
         			customers.setCellPhone(rs.getString("cell_phone"));
         			customers.setHomePhone(rs.getString("home_phone"));
         			customers.setEmail(rs.getString("email"));
         			customers.setDateOfBirth(rs.getString("date_of_birth"));
         			customers.setDateOfBirth1(rs.getString("date_of_birth1"));
         			customers.setCountryId(rs.getString("country_id"));
         			customers.setState(rs.getString("state"));
         			customers.setCity(rs.getString("city"));
         			customers.setCountryName(rs.getString("country_name"));
         			customers.setStateName(rs.getString("state_name"));
         			customers.setCityName(rs.getString("city_name"));
         			customers.setGender(rs.getInt("gender"));
         			customers.setPassportNumber(rs.getString("passport_number"));
         			customers.setIdentifyNumber(rs.getString("identify_number"));
         			customers.setVisaNumber(rs.getString("visa_number"));
         			customers.setDrivingLicenseNumber(rs.getString("driving_license_number"));
         			customers.setPersonalImagePath(rs.getString("personal_image_path"));
         			customers.setCustomerTypeId(rs.getInt("customer_type_id"));
         			customers.setCreatedDate(rs.getString("created_date"));
         			customers.setLastModifiedDate(rs.getString("last_modified_date"));
         			customers.setCreatedBy(rs.getLong("created_by"));
         			customers.setLastModifiedBy(rs.getLong("last_modified_by"));
         			customers.setImei(rs.getString("imei"));
         			customers.setIsActive(rs.getBoolean("is_active"));
         			customers.setCompanyId(rs.getLong("company_id"));
         			customers.setBranchId(rs.getLong("branch_id"));
         			customers.setDeviceId(rs.getString("device_id"));
         			customers.setDevModel(rs.getString("dev_model"));
         			customers.setDevSerial(rs.getString("dev_serial"));
         			customers.setDevManufacturer(rs.getString("dev_manufacturer"));
         			customers.setMyCategory(rs.getString("my_category"));
         			customers.setMyDistance(rs.getInt("my_distance"));
         			customers.setCurrencyId(rs.getString("app_currency_code"));
         			customers.setNickName(rs.getString("nick_name"));
         			customers.setLanguageId(rs.getString("app_language_id"));
         			// Only this method and checkInstalledAppByPhone copy the password column into
         			// the object.
         			customers.setPassword(rs.getString("password"));
	    	 	}
            }
            catch(Exception ex)
            {
            	logger.error("CustomersModelSQL.selectByCellPhone : " + ex.getMessage(), ex);
            	return uid;
            }
            uid=1;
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
     * Loads the first customer with this cell phone and marks whether that customer has a setup
     * row for the given app. It returns 1 when the query runs and -1 on any exception.
     */
    public int checkInstalledAppByPhone(String language_id, String cell_phone,String app_id,Customers customers){
    	Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid=-1;
        try
        {
        	try
            {
        		connection =  SQLConnFactory.getConnection();
        		String sql = "SET NOCOUNT ON ; \n ";
        		sql +=  " select top 1 \n ";
        		sql +=  "     c.*, \n ";
        		sql +=  "     isnull(c1.master_data_name,'') as country_name, \n ";
        		sql +=  "     isnull(c2.master_data_name,'') as state_name, \n ";
        		sql +=  "     isnull(c3.master_data_name,'') as city_name, \n ";
        		// Example with app 7: a setup row gives app_id 7 and the flag 1. Without one,
        		// isnull gives 0, and 0 compared with 7 gives the flag 0.
        		sql +=  "     case when isnull(a.app_id,0) = ? then 1 else 0 end as installed_application, \n ";
        		sql +=  "     isnull(a.app_id,0) as app_id \n ";
        		sql +=  " from \n ";
        		sql +=  " customers c \n ";
        		sql +=  " left join customer_setup_app a on a.customer_id = c.customer_id and a.app_id = ? \n ";
        		sql +=  "  left join master_data as c1 on c1.master_data_id = c.country_id and c1.group_id = 'COUNTRY' and c1.language_id = ? \n ";
        		sql +=  " left join master_data as c2 on c2.master_data_id = c.state and c2.group_id = 'PROVINCE' and c2.language_id = ? \n ";
        		sql +=  " left join master_data as c3 on c3.master_data_id = c.city and c3.group_id = 'DISTRICT' and c3.language_id = ? \n ";
        		sql +=  " where c.cell_phone = ? \n ";
    	 		cs = connection.prepareStatement(sql);
    	 		// The app id is bound twice: once for the flag's comparison and once for the join
    	 		// condition.
    	 		cs.setString(1, app_id);
    	 		cs.setString(2, app_id);
    	 		cs.setString(3, language_id);
    	 		cs.setString(4, language_id);
    	 		cs.setString(5, language_id);
    	 		cs.setString(6, cell_phone);
    	 		rs = cs.executeQuery();
    	 		if (rs.next()) {
    	 			customers.setCustomerId(rs.getLong("customer_id"));
         			customers.setCustomerName(rs.getString("customer_name"));
         			customers.setAddress(rs.getString("address"));
         			customers.setAddress2(rs.getString("address2"));
         			
         			customers.setZipCode(rs.getString("zip_code"));
         			customers.setAreaCode(rs.getString("area_code"));
         			customers.setCellPhone(rs.getString("cell_phone"));
         			customers.setHomePhone(rs.getString("home_phone"));
         			customers.setEmail(rs.getString("email"));
         			customers.setDateOfBirth(rs.getString("date_of_birth"));
         			customers.setDateOfBirth1(rs.getString("date_of_birth1"));
         			customers.setCountryId(rs.getString("country_id"));
         			customers.setState(rs.getString("state"));
         			customers.setCity(rs.getString("city"));
         			customers.setCountryName(rs.getString("country_name"));
         			customers.setStateName(rs.getString("state_name"));
         			customers.setCityName(rs.getString("city_name"));
         			customers.setGender(rs.getInt("gender"));
         			customers.setPassportNumber(rs.getString("passport_number"));
         			customers.setIdentifyNumber(rs.getString("identify_number"));
         			customers.setVisaNumber(rs.getString("visa_number"));
         			customers.setDrivingLicenseNumber(rs.getString("driving_license_number"));
         			customers.setPersonalImagePath(rs.getString("personal_image_path"));
         			customers.setCustomerTypeId(rs.getInt("customer_type_id"));
         			customers.setCreatedDate(rs.getString("created_date"));
         			customers.setLastModifiedDate(rs.getString("last_modified_date"));
         			customers.setCreatedBy(rs.getLong("created_by"));
         			customers.setLastModifiedBy(rs.getLong("last_modified_by"));
         			customers.setImei(rs.getString("imei"));
         			customers.setIsActive(rs.getBoolean("is_active"));
         			customers.setCompanyId(rs.getLong("company_id"));
         			customers.setBranchId(rs.getLong("branch_id"));
         			customers.setDeviceId(rs.getString("device_id"));
         			customers.setDevModel(rs.getString("dev_model"));
         			customers.setDevSerial(rs.getString("dev_serial"));
         			customers.setDevManufacturer(rs.getString("dev_manufacturer"));
         			customers.setMyCategory(rs.getString("my_category"));
         			customers.setMyDistance(rs.getInt("my_distance"));
         			// Unlike selectByCellPhone, currency and language here come straight from the
         			// customers row.
         			customers.setCurrencyId(rs.getString("currency_id"));
         			customers.setNickName(rs.getString("nick_name"));
         			customers.setLanguageId(rs.getString("language_id"));
         			
         			customers.setPassword(rs.getString("password"));
         			customers.setInstalledApplication(rs.getBoolean("installed_application"));
         			customers.setAppId(rs.getLong("app_id"));
	    	 	}
            }
            catch(Exception ex)
            {
            	logger.error("CustomersModelSQL.checkInstallAppByPhone : " + ex.getMessage(), ex);
            	return uid;
            }
            uid=1;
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
     * Runs the installed-app report procedure for a name, address, phone and email filter, an app
     * id and a date range from getCreatedDate to getToDate. It appends one page of rows and stores
     * the paging totals in page. It returns 1 when both reads run and -1 on any exception.
     */
    public int selectAllCustomerInstalledAppReport(String language_id, Customers obj, String page_size, String page_index, List<Customers> listCustomers, PagingInfo page){
    	Connection connection = null;
        ResultSet rs = null;
        CallableStatement cs = null;
	    int uid=-1;
	    try
	    {
	      try
	      {
	    	  connection =  SQLConnFactory.getConnection();
	          // Takes 13 arguments in this order: paging, seven text filters, app id, from date,
	          // to date and language.
	          cs = connection.prepareCall("{call sp_customers_setup_app_search_ve2(?,?,?,?,?,?,?,?,?,?,?,?,?)}");
	          int count = 1;
	          cs.setString(count++, page_size);
	          cs.setString(count++, page_index);
	          
	          cs.setString(count++, UtilityConvert.ConvertString(obj.getCustomerName()));
	          cs.setString(count++, UtilityConvert.ConvertString(obj.getAddress()));
	          cs.setString(count++, UtilityConvert.ConvertString(obj.getState()));
	          cs.setString(count++, UtilityConvert.ConvertString(obj.getCity()));
	          cs.setString(count++, UtilityConvert.ConvertString(obj.getZipCode()));
	          cs.setString(count++, UtilityConvert.ConvertString(obj.getCellPhone()));
	          cs.setString(count++, UtilityConvert.ConvertString(obj.getEmail()));
	          cs.setLong(count++, UtilityConvert.ConvertLong(obj.getAppId()));
	          cs.setString(count++, obj.getCreatedDate());
	          cs.setString(count++, obj.getToDate());
	          cs.setString(count++, language_id);
	          
	          boolean results = cs.execute();
	          if (results) {
	              rs = cs.getResultSet();
	              while (rs.next()) {
	            	  Customers customers = new Customers();
	            	  	customers.setCustomerId(rs.getLong("customer_id"));
                 		customers.setCustomerName(rs.getString("customer_name"));
                 		customers.setAddress(rs.getString("address"));
                 		customers.setAddress2(rs.getString("address2"));
                 		customers.setCountryId(rs.getString("country_id"));
                 		customers.setState(rs.getString("state"));
                 		customers.setCity(rs.getString("city"));
                 		customers.setCountryName(rs.getString("country_name"));
                 		customers.setStateName(rs.getString("state_name"));
                 		customers.setCityName(rs.getString("city_name"));
                 		customers.setZipCode(rs.getString("zip_code"));
                 		customers.setAreaCode(rs.getString("area_code"));
                 		customers.setCellPhone(rs.getString("cell_phone"));
                 		customers.setHomePhone(rs.getString("home_phone"));
                 		customers.setEmail(rs.getString("email"));
                 		customers.setDateOfBirth(null);
                 		customers.setDateOfBirth1(null);
                 		customers.setGender(null);
                 		customers.setPassportNumber(rs.getString("passport_number"));
                 		customers.setIdentifyNumber(rs.getString("identify_number"));
                 		customers.setVisaNumber(rs.getString("visa_number"));
                 		customers.setDrivingLicenseNumber(null);
                 		customers.setPersonalImagePath(null);
                 		customers.setCustomerTypeId(null);
                 		// createdDate is filled from the procedure's from_date column, not from
                 		// created_date.
                 		customers.setCreatedDate(rs.getString("from_date"));
                 		customers.setLastModifiedDate(null);
                 		customers.setCreatedBy(null);
                 		customers.setLastModifiedBy(null);
                 		customers.setImei(null);
                 		customers.setCompanyId(null);
                 		customers.setBranchId(null);
                 		customers.setCompanyName(null);
                 		customers.setBranchName(null);
                 		customers.setDeviceId(null);
                 		customers.setDevModel(null);
                 		customers.setDevSerial(null);
                 		customers.setDevManufacturer(null);
                 		customers.setMyCategory(null);
                 		customers.setCurrencyId(rs.getString("currency_id"));
                 		customers.setNickName(rs.getString("nick_name"));
                 		customers.setLanguageId(rs.getString("language_id"));
                 		customers.setInstalledApplication(null);
                 		customers.setAppId(rs.getLong("app_id"));
                 		customers.setAppName(rs.getString("app_name"));
                 		customers.setCardNumber(null);
	            	  	listCustomers.add(customers);
	              }
	           }
		        results = cs.getMoreResults();
		        if (results) {
		          rs = cs.getResultSet();
		          while (rs.next()) {
		        	  page.setTotalPage(rs.getInt("total_pages"));
		        	  page.setTotalRow(rs.getInt("total_rows"));
		          }
		        }
	      }
	      catch(Exception ex)
	      {
	      	logger.error("CustomersModelSQL.selectAllCustomerInstalledAppReport : " + ex.getMessage(), ex);
	      	return uid;
	      }
	      uid=1;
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
     * Runs the app-setup search procedure with the same filters as the paged selectAll plus an app
     * id, and appends one page of customer-app rows. It stores the paging totals in page and
     * returns 1 when both reads run and -1 on any exception.
     */
    public int selectSearchCustomerInstalledApp(String language_id, Customers obj, String page_size, String page_index, List<Customers> listCustomers, PagingInfo page){
    	Connection connection = null;
	    ResultSet rs = null;
	    CallableStatement cs = null;
		int uid=-1;
		try
		{
		  try
		  {
			  connection =  SQLConnFactory.getConnection();
		      // Takes 20 arguments: the 19 of sp_customers_search in the same order, with the app
		      // id placed between the active flag and the language.
		      cs = connection.prepareCall("{call sp_customers_setup_app_search(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
		      int count = 1;
		      int is_active = -1;
		      int customer_type_id = -1;
		      if(obj.getIsActive() != null){
		          if(UtilityConvert.ConvertBoolean(obj.getIsActive()))
		          {
		        	  is_active = 1;
		          }
		          else
		          {
		        	  is_active = 0;
		          }
		      }
		      if(obj.getCustomerTypeId() != null && UtilityConvert.ConvertInteger(obj.getCustomerTypeId()) > 0)
		      {
		    	  customer_type_id = UtilityConvert.ConvertInteger(obj.getCustomerTypeId());
		      }
		      cs.setString(count++, page_size);
		      cs.setString(count++, page_index);
		      
		      cs.setLong(count++, obj == null ? -1 : UtilityConvert.ConvertLong(obj.getCompanyId()));
		      cs.setLong(count++, obj == null ? -1 : UtilityConvert.ConvertLong(obj.getBranchId()));
		      
		      cs.setString(count++, UtilityConvert.ConvertString(obj.getCustomerName()));
		      cs.setString(count++, UtilityConvert.ConvertString(obj.getAddress()));
		      cs.setString(count++, UtilityConvert.ConvertString(obj.getState()));
		      cs.setString(count++, UtilityConvert.ConvertString(obj.getCity()));
		      cs.setString(count++, UtilityConvert.ConvertString(obj.getZipCode()));
		      cs.setString(count++, UtilityConvert.ConvertString(obj.getCellPhone()));
		      cs.setString(count++, UtilityConvert.ConvertString(obj.getHomePhone()));
		      cs.setString(count++, UtilityConvert.ConvertString(obj.getEmail()));
		      cs.setString(count++, UtilityConvert.ConvertString(obj.getIdentifyNumber()));
		      cs.setString(count++, UtilityConvert.ConvertString(obj.getPassportNumber()));
		      cs.setString(count++, UtilityConvert.ConvertString(obj.getVisaNumber()));
		      cs.setInt(count++, customer_type_id);
		      cs.setString(count++, UtilityConvert.ConvertString(obj.getImei()));
		      cs.setInt(count++, is_active);
		      cs.setLong(count++, UtilityConvert.ConvertLong(obj.getAppId()));
		      cs.setString(count++, language_id);
		      
		      boolean results = cs.execute();
		      if (results) {
		          rs = cs.getResultSet();
		          while (rs.next()) {
		        	  Customers customers = new Customers();
		        	  	customers.setCustomerId(rs.getLong("customer_id"));
	             		customers.setCustomerName(rs.getString("customer_name"));
	             		customers.setAddress(rs.getString("address"));
	             		customers.setAddress2(rs.getString("address2"));
	             		customers.setCountryId(rs.getString("country_id"));
	             		customers.setState(rs.getString("state"));
	             		customers.setCity(rs.getString("city"));
	             		customers.setCountryName(rs.getString("country_name"));
	             		customers.setStateName(rs.getString("state_name"));
	             		customers.setCityName(rs.getString("city_name"));
	             		customers.setZipCode(rs.getString("zip_code"));
	             		customers.setAreaCode(rs.getString("area_code"));
	             		customers.setCellPhone(rs.getString("cell_phone"));
	             		customers.setHomePhone(rs.getString("home_phone"));
	             		customers.setEmail(rs.getString("email"));
	             		customers.setDateOfBirth(null);
	             		customers.setDateOfBirth1(null);
	             		customers.setGender(null);
	             		customers.setPassportNumber(rs.getString("passport_number"));
	             		customers.setIdentifyNumber(rs.getString("identify_number"));
	             		customers.setVisaNumber(rs.getString("visa_number"));
	             		customers.setDrivingLicenseNumber(null);
	             		customers.setPersonalImagePath(null);
	             		customers.setCustomerTypeId(null);
	             		customers.setCreatedDate(null);
	             		customers.setLastModifiedDate(null);
	             		customers.setCreatedBy(null);
	             		customers.setLastModifiedBy(null);
	             		customers.setImei(null);
	             		customers.setIsActive(rs.getBoolean("is_active"));
	             		customers.setCompanyId(null);
	             		customers.setBranchId(null);
	             		customers.setCompanyName(null);
	             		customers.setBranchName(null);
	             		customers.setDeviceId(null);
	             		customers.setDevModel(null);
	             		customers.setDevSerial(null);
	             		customers.setDevManufacturer(null);
	             		customers.setMyCategory(null);
	             		// The distance is always set to 50 for these rows rather than read from
	             		// the result.
	             		customers.setMyDistance(50);
	             		customers.setCurrencyId(null);
	             		customers.setNickName(null);
	             		customers.setLanguageId(null);
	             		customers.setInstalledApplication(null);
	             		customers.setAppId(rs.getLong("app_id"));
	             		customers.setAppName(rs.getString("app_name"));
	             		customers.setCardNumber(null);
	        	  		listCustomers.add(customers);
	        	  			
		          }
		       }
		        results = cs.getMoreResults();
		        if (results) {
		          rs = cs.getResultSet();
		          while (rs.next()) {
		        	  // As in the other paged searches, the last totals row read is the one kept.
		        	  page.setTotalPage(rs.getInt("total_pages"));
		        	  page.setTotalRow(rs.getInt("total_rows"));
		          }
		        }
		  }
		  catch(Exception ex)
		  {
		  	logger.error("CustomersModelSQL.selectSearchCustomerInstalledApp : " + ex.getMessage(), ex);
		  	return uid;
		  }
		  uid=1;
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
