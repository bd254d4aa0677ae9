/*
 * Stores and reads customer address-book rows in a SQL Server table through JDBC, using one lazily
 * created shared instance that implements CustomerAddressBooksModel. Each data method takes its
 * own connection from SQLConnFactory and runs one batch. The batch starts with SET NOCOUNT ON so
 * that its final SELECT arrives as the first result. Each method then closes the result set,
 * statement and connection in a finally block. When a write marks an address as default shipping
 * or billing, a second batch on the same connection clears that flag on the customer's other rows.
 * Reads fill an object or list the caller supplies, and every data method returns -1 after logging
 * a caught exception instead of throwing it, so callers must check the returned code.
 */
package com.zalsalix.customer_service;

import com.zalsalix.common.UtilityConvert;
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

public class CustomerAddressBooksModelSQL implements CustomerAddressBooksModel{
    /**
     * Shared instance that getInstance hands out; it stays null until the first call creates it.
     */
    private static CustomerAddressBooksModelSQL _instance = null;
    /**
     * Guards creation so that threads racing past the first null check build only one instance; it
     * is static so it exists before any instance does.
     */
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * Named after the runtime class, so a subclass logs under its own name.
     */
    protected final Logger logger = Logger.getLogger(this.getClass());
    
    /**
     * The outer null check skips the lock once the instance exists. The inner check runs under the
     * lock and stops a thread that waited on the lock from building a second instance. The unlock
     * sits in finally so a throwing constructor cannot leave the lock held.
     */
    public static CustomerAddressBooksModelSQL getInstance() throws IOException{
        if(_instance == null){
            createLock_.lock();
            try {
                if(_instance == null) _instance = new CustomerAddressBooksModelSQL();
            }finally{
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Inserts one row and returns its generated id, or -1 if no row came back or a SQLException
     * was logged. Example: an insert with isDefaultShipping true that gets id 57 for customer 9 is
     * followed by clearing is_default_shipping on every other row of customer 9, so row 57 is the
     * only one of that customer's rows left with the flag.
     */
    @Override
    public int insert(CustomerAddressBooks customeraddressbooks){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // Stays -1 unless the identity row is read back.
        int uid = -1;
        try
        {
            connection = SQLConnFactory.getConnection();
            // SET NOCOUNT ON suppresses the insert's row-count message, so the first result of the
            // batch is the SCOPE_IDENTITY() row and executeQuery can return it. SCOPE_IDENTITY
            // gives the id generated by this insert in this scope, not one made by a trigger or by
            // another session.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                + " insert into customer_address_books (  "
				+ "[customer_id] "
				+ ",[customer_name] "
				+ ",[email_address] "
				+ ",[address] "
				+ ",[address2] "
				+ ",[name_address] "
				+ ",[unit_address] "
				+ ",[state] "
				+ ",[country_id] "
				+ ",[city] "
				+ ",[district] "
				+ ",[ward] "
				+ ",[zip_code] "
				+ ",[cell_phone] "
				+ ",[home_phone] "
				+ ",[is_billing_address] "
                                + ",[is_default] "
                                + ",is_default_shipping "
                                + ",is_default_billing "
                                + ",longitude "
                                + ",latitude "
                + ") "
                + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
                + " SELECT SCOPE_IDENTITY() as result; ");
            
             // Placeholders are positional: count runs from 1 to 21 in the same order as the
             // column list, so adding or moving a column means changing the column list, the
             // question marks and these binds together.
             int count = 1;
            cs.setLong(count++,customeraddressbooks.getCustomerId());
			cs.setString(count++,customeraddressbooks.getCustomerName());
			cs.setString(count++,customeraddressbooks.getEmailAddress());
			cs.setString(count++,customeraddressbooks.getAddress());
			cs.setString(count++,customeraddressbooks.getAddress2());
			cs.setString(count++,customeraddressbooks.getNameAddress());
			cs.setString(count++,customeraddressbooks.getUnitAddress());
			cs.setString(count++,customeraddressbooks.getState());
			cs.setString(count++,customeraddressbooks.getCountryId());
			cs.setString(count++,customeraddressbooks.getCity());
			cs.setString(count++,customeraddressbooks.getDistrict());
			cs.setString(count++,customeraddressbooks.getWard());
			cs.setString(count++,customeraddressbooks.getZipCode());
			cs.setString(count++,customeraddressbooks.getCellPhone());
			cs.setString(count++,customeraddressbooks.getHomePhone());
			cs.setInt(count++,customeraddressbooks.getIsBillingAddress());
            cs.setInt(count++,customeraddressbooks.getIsDefault());
            // These flag getters can return null, as the checks below test, so they pass through
            // UtilityConvert before being bound as primitive values.
            cs.setBoolean(count++,UtilityConvert.ConvertBoolean(customeraddressbooks.getIsDefaultShipping()));
            cs.setBoolean(count++,UtilityConvert.ConvertBoolean(customeraddressbooks.getIsDefaultBilling()));
            cs.setDouble(count++,UtilityConvert.ConvertDouble(customeraddressbooks.getLongitude()));
            cs.setDouble(count++,UtilityConvert.ConvertDouble(customeraddressbooks.getLatitude()));
            // executeQuery works here only because NOCOUNT leaves the SELECT as the first result
            // of the batch.
            rs = cs.executeQuery();
            if(rs.next())
			{
				// Column 1 is the identity value from the SELECT, read as an int.
				uid = rs.getInt(1);
                
                //clear the default shipping/billing flags on the customer's other addresses
                String sql = "";
                // Clearing runs only when the id is positive and the flag is non-null and true, so
                // a null flag counts as false. The id and customer id are numbers concatenated
                // into the SQL text, and excluding the new row's id lets it keep its flag.
                if(uid > 0 && customeraddressbooks.getIsDefaultShipping() != null && customeraddressbooks.getIsDefaultShipping()){
                    sql = "update customer_address_books set is_default_shipping = 0 where customer_address_books_id <> " + String.valueOf(uid) + " and customer_id = " + String.valueOf(customeraddressbooks.getCustomerId()) + "; ";
                }
                // Appended rather than assigned, so when both flags are true both updates go to
                // the server in one batch.
                if(uid > 0 && customeraddressbooks.getIsDefaultBilling() != null && customeraddressbooks.getIsDefaultBilling()){
                    sql = sql + "update customer_address_books set is_default_billing = 0 where customer_address_books_id <> " + String.valueOf(uid) + " and customer_id = " + String.valueOf(customeraddressbooks.getCustomerId()) + "; ";
                }
                // An empty string means neither flag was set, so no second round trip is made.
                if(!sql.equals("")){
                    // Reassigns cs, so the finally block closes this second statement.
                    cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);
                    cs.execute();
                }
			}
        } catch (SQLException ex) {
            // The exception is logged and swallowed. If the failure came in the flag-clearing
            // step, uid already holds the new id and that id is still returned.
            logger.error("CustomerAddressBooksModelSQL.insert : " + ex.getMessage(), ex);
        }finally{
            // Closed in reverse order of opening; each object is passed to safeClose even if an
            // early failure left it null.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Upserts by customerAddressBooksId. When no row has that id, it inserts a row and returns the
     * new identity; otherwise it overwrites every column of that row and returns 1. It returns -1
     * if no row came back or a SQLException was logged, and on an insert it writes the new id back
     * into the caller's object.
     */
    @Override
    public int updateByID(CustomerAddressBooks customeraddressbooks){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            connection = SQLConnFactory.getConnection();
            // The existence test and whichever branch it picks run on the server as one batch, so
            // a single executeQuery reads the SELECT of the branch that ran: SCOPE_IDENTITY after
            // an insert, or the constant 1 after an update.
            cs = connection.prepareStatement("SET NOCOUNT ON ; "
                + " if(not exists(select customer_id from customer_address_books where customer_address_books_id = ? ))"
                + " begin "
                + " insert into customer_address_books ( "
				+ " [customer_id] "
				+ " ,[customer_name] "
				+ " ,[email_address] "
				+ " ,[address] "
				+ " ,[address2] "
				+ " ,[name_address] "
				+ " ,[unit_address] "
				+ " ,[state] "
				+ " ,[country_id] "
				+ " ,[city] "
				+ " ,[district] "
				+ " ,[ward] "
				+ " ,[zip_code] "
				+ " ,[cell_phone] "
				+ " ,[home_phone] "
				+ " ,[is_billing_address] "
                                + " ,[is_default] "
                                + " ,is_default_shipping "
                                + " ,is_default_billing "
                                + " ,[longitude] "
                                + " ,[latitude]) "
                + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
                + " SELECT SCOPE_IDENTITY() as result; "
                + " end "
                + " else "
                + " begin "
                + " update customer_address_books "
                + " set "
				+ " [customer_id] = ? "
				+ " ,[customer_name] = ? "
				+ " ,[email_address] = ? "
				+ " ,[address] = ? "
				+ " ,[address2] = ? "
				+ " ,[name_address] = ? "
				+ " ,[unit_address] = ? "
				+ " ,[state] = ? "
				+ " ,[country_id] = ? "
				+ " ,[city] = ? "
				+ " ,[district] = ? "
				+ " ,[ward] = ? "
				+ " ,[zip_code] = ? "
				+ " ,[cell_phone] = ? "
				+ " ,[home_phone] = ? "
				+ " ,[is_billing_address] = ? "
                                + " ,[is_default] = ? "
                                + " ,is_default_shipping = ? "
                                + " ,is_default_billing  = ? "
                                + " ,[longitude] = ? "
                                + " ,[latitude]  = ? "
				+ " where customer_address_books_id = ? ; " 
				+ " SELECT 1 as result; "
                + " end ");
            // Every placeholder in both branches must be bound even though only one branch runs.
            // That is 1 for the existence test, 21 for the insert values and 22 for the update's
            // set list and where clause, 44 in all, in the order they appear in the SQL text.
            int count = 1;
            // Placeholder 1, the id checked by the not-exists test.
            cs.setLong(count++,customeraddressbooks.getCustomerAddressBooksId());
            
            // Placeholders 2 to 22 are the insert values, in the same order as the insert column
            // list.
            cs.setLong(count++,customeraddressbooks.getCustomerId());
			cs.setString(count++,customeraddressbooks.getCustomerName());
			cs.setString(count++,customeraddressbooks.getEmailAddress());
			cs.setString(count++,customeraddressbooks.getAddress());
			cs.setString(count++,customeraddressbooks.getAddress2());
			cs.setString(count++,customeraddressbooks.getNameAddress());
			cs.setString(count++,customeraddressbooks.getUnitAddress());
			cs.setString(count++,customeraddressbooks.getState());
			cs.setString(count++,customeraddressbooks.getCountryId());
			cs.setString(count++,customeraddressbooks.getCity());
			cs.setString(count++,customeraddressbooks.getDistrict());
			cs.setString(count++,customeraddressbooks.getWard());
			cs.setString(count++,customeraddressbooks.getZipCode());
			cs.setString(count++,customeraddressbooks.getCellPhone());
			cs.setString(count++,customeraddressbooks.getHomePhone());
			cs.setInt(count++,customeraddressbooks.getIsBillingAddress());
            cs.setInt(count++,customeraddressbooks.getIsDefault());
            cs.setBoolean(count++,UtilityConvert.ConvertBoolean(customeraddressbooks.getIsDefaultShipping()));
            cs.setBoolean(count++,UtilityConvert.ConvertBoolean(customeraddressbooks.getIsDefaultBilling()));
            cs.setDouble(count++,UtilityConvert.ConvertDouble(customeraddressbooks.getLongitude()));
            cs.setDouble(count++,UtilityConvert.ConvertDouble(customeraddressbooks.getLatitude()));
            
            // Placeholders 23 to 43 repeat the same values for the update's set list.
            cs.setLong(count++,customeraddressbooks.getCustomerId());
			cs.setString(count++,customeraddressbooks.getCustomerName());
			cs.setString(count++,customeraddressbooks.getEmailAddress());
			cs.setString(count++,customeraddressbooks.getAddress());
			cs.setString(count++,customeraddressbooks.getAddress2());
			cs.setString(count++,customeraddressbooks.getNameAddress());
			cs.setString(count++,customeraddressbooks.getUnitAddress());
			cs.setString(count++,customeraddressbooks.getState());
			cs.setString(count++,customeraddressbooks.getCountryId());
			cs.setString(count++,customeraddressbooks.getCity());
			cs.setString(count++,customeraddressbooks.getDistrict());
			cs.setString(count++,customeraddressbooks.getWard());
			cs.setString(count++,customeraddressbooks.getZipCode());
			cs.setString(count++,customeraddressbooks.getCellPhone());
			cs.setString(count++,customeraddressbooks.getHomePhone());
			cs.setInt(count++,customeraddressbooks.getIsBillingAddress());
            cs.setInt(count++,customeraddressbooks.getIsDefault());
            cs.setBoolean(count++,UtilityConvert.ConvertBoolean(customeraddressbooks.getIsDefaultShipping()));
            cs.setBoolean(count++,UtilityConvert.ConvertBoolean(customeraddressbooks.getIsDefaultBilling()));
            cs.setDouble(count++,UtilityConvert.ConvertDouble(customeraddressbooks.getLongitude()));
            cs.setDouble(count++,UtilityConvert.ConvertDouble(customeraddressbooks.getLatitude()));
            // Placeholder 44 is the id in the update's where clause.
            cs.setLong(count++,customeraddressbooks.getCustomerAddressBooksId());
			rs = cs.executeQuery();
            if(rs.next())
			{
				// Either a new identity or the constant 1 from the update branch.
				uid = rs.getInt(1);
                // Only a value above 1 is taken as a new identity, because the update branch
                // returns 1. Example: an insert that produced id 57 copies 57 into the object, so
                // the clearing below excludes the new row; an update leaves the id as it was
                // passed in.
                if(uid > 1){
                    customeraddressbooks.setCustomerAddressBooksId(uid);
                }
                //clear the default shipping/billing flags on the customer's other addresses
                String sql = "";
                // Same clearing rule as insert, keyed on the object's id, which is now either the
                // updated row's id or the newly copied identity.
                if(uid > 0 && customeraddressbooks.getIsDefaultShipping() != null && customeraddressbooks.getIsDefaultShipping()){
                    sql = "update customer_address_books set is_default_shipping = 0 where customer_address_books_id <> " + String.valueOf(customeraddressbooks.getCustomerAddressBooksId()) + " and customer_id = " + String.valueOf(customeraddressbooks.getCustomerId()) + "; ";
                }
                if(uid > 0 && customeraddressbooks.getIsDefaultBilling() != null && customeraddressbooks.getIsDefaultBilling()){
                    sql = sql + "update customer_address_books set is_default_billing = 0 where customer_address_books_id <> " + String.valueOf(customeraddressbooks.getCustomerAddressBooksId()) + " and customer_id = " + String.valueOf(customeraddressbooks.getCustomerId()) + "; ";
                }
                if(!sql.equals("")){
                    // Reassigns cs, so the finally block closes this second statement.
                    cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);
                    cs.execute();
                }
			}
        } catch (SQLException ex) {
            // Logged and swallowed. A failure in the clearing step still returns the uid already
            // read.
            logger.error("CustomerAddressBooksModelSQL.updateByID : " + ex.getMessage(), ex);
        }finally{
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Deletes the row with the given id, which is bound as a string. The trailing SELECT 1 runs
     * whether or not a row matched, so 1 means the batch ran, not that a row was removed. -1 means
     * a SQLException was logged.
     */
    @Override
    public int deleteByID(String customer_address_books_id){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                + "delete "
                + " customer_address_books where [customer_address_books_id] = ? ; "
				+ "SELECT 1 as result;");
            cs.setString(1, customer_address_books_id);
            rs = cs.executeQuery();
			if(rs.next())
			{
				uid = rs.getInt(1);
			}
        } catch (SQLException ex) {
            logger.error("CustomerAddressBooksModelSQL.deleteByID : " + ex.getMessage(), ex);
        }finally{
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Loads one row into the caller's object, with display names looked up in master_data for the
     * given language. It returns 1 when a row was found, and -1 when none was found or any
     * exception was logged. The object is filled in place; when no row matches, it is left
     * unchanged.
     */
    @Override
    public int selectByID(String language_id,String customer_address_books_id, CustomerAddressBooks customeraddressbooks){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            connection = SQLConnFactory.getConnection();
            // Left joins keep the address row when a lookup has no match, and isnull turns a
            // missing name into an empty string. Each join fixes a group_id: country_id maps to
            // COUNTRY, state to PROVINCE, city to DISTRICT and district to WARD, all read from the
            // same master_data table.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                + "select  "
                + " c.*, "
                + " isnull(c1.master_data_name,'') as country_name, "
                + " isnull(c2.master_data_name,'') as state_name, "
                + " isnull(c3.master_data_name,'') as city_name, "
                + " isnull(c4.master_data_name,'') as district_name "
                + "from  "
                + " customer_address_books as c "
                + " left join master_data as c1 on c1.master_data_id = c.country_id and c1.group_id = 'COUNTRY' and c1.language_id = ? "
                + " left join master_data as c2 on c2.master_data_id = c.state and c2.group_id = 'PROVINCE' and c2.language_id = ? "
                + " left join master_data as c3 on c3.master_data_id = c.city and c3.group_id = 'DISTRICT' and c3.language_id = ? "
                + " left join master_data as c4 on c4.master_data_id = c.district and c4.group_id = 'WARD' and c4.language_id = ? "
                + " where c.[customer_address_books_id] = ?");
            // The language id fills the four join placeholders, and the address id comes fifth.
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, language_id);
            cs.setString(4, language_id);
            cs.setString(5, customer_address_books_id);
            rs = cs.executeQuery();
            if(rs.next())
            {
                customeraddressbooks.setCustomerAddressBooksId(rs.getLong("customer_address_books_id"));
                customeraddressbooks.setCustomerId(rs.getLong("customer_id"));
                customeraddressbooks.setCustomerName(rs.getString("customer_name"));
                customeraddressbooks.setEmailAddress(rs.getString("email_address"));
                customeraddressbooks.setAddress(rs.getString("address"));
                customeraddressbooks.setAddress2(rs.getString("address2"));
                customeraddressbooks.setNameAddress(rs.getString("name_address"));
                customeraddressbooks.setUnitAddress(rs.getString("unit_address"));
                customeraddressbooks.setState(rs.getString("state"));
                customeraddressbooks.setCountryId(rs.getString("country_id"));
                customeraddressbooks.setCity(rs.getString("city"));
                customeraddressbooks.setDistrict(rs.getString("district"));
                customeraddressbooks.setWard(rs.getString("ward"));
                // These four name fields are filled only by the overloads that take a language id.
                customeraddressbooks.setStateName(rs.getString("state_name"));
                customeraddressbooks.setCountryName(rs.getString("country_name"));
                customeraddressbooks.setCityName(rs.getString("city_name"));
                customeraddressbooks.setDistrictName(rs.getString("district_name"));
                customeraddressbooks.setZipCode(rs.getString("zip_code"));
                customeraddressbooks.setCellPhone(rs.getString("cell_phone"));
                customeraddressbooks.setHomePhone(rs.getString("home_phone"));
                // getInt, getBoolean and getDouble return 0, false and 0.0 for SQL NULL, so here a
                // null column looks the same as those values.
                customeraddressbooks.setIsBillingAddress(rs.getInt("is_billing_address"));
                customeraddressbooks.setIsDefault(rs.getInt("is_default"));
                customeraddressbooks.setIsDefaultShipping(rs.getBoolean("is_default_shipping"));
                customeraddressbooks.setIsDefaultBilling(rs.getBoolean("is_default_billing"));
                customeraddressbooks.setLongitude(rs.getDouble("longitude"));
                customeraddressbooks.setLatitude(rs.getDouble("latitude"));
                // Set only after every field is copied, so 1 means the object was fully filled.
                uid = 1;
            }
        } catch (Exception ex) {
            // Catches any exception, not only SQLException. A failure partway through the setters
            // therefore returns -1 with the object partly filled.
            logger.error("CustomerAddressBooksModelSQL.selectByID : " + ex.getMessage(), ex);
        }finally{
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends one object per address of the customer to the caller's list, with names for the
     * given language as in the matching selectByID. The list is not cleared first. It returns 1
     * after the loop even when no rows match, so an empty result still counts as success. -1 means
     * an exception was logged, and any rows added before it stay in the list.
     */
    @Override
    public int selectAll(String language_id,String customer_id,List<CustomerAddressBooks> listCustomerAddressBooks){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            connection = SQLConnFactory.getConnection();
            // Rows are sorted by is_billing_address ascending, then by id descending, so within
            // each billing value the highest ids come first. Example: rows (id 5, billing 1), (id
            // 7, billing 0) and (id 3, billing 0) come back as 7, 3, 5.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                + "select  "
                + " c.*, "
                + " isnull(c1.master_data_name,'') as country_name, "
                + " isnull(c2.master_data_name,'') as state_name, "
                + " isnull(c3.master_data_name,'') as city_name, "
                + " isnull(c4.master_data_name,'') as district_name "
                + "from  "
                + " customer_address_books as c "
                + " left join master_data as c1 on c1.master_data_id = c.country_id and c1.group_id = 'COUNTRY' and c1.language_id = ? "
                + " left join master_data as c2 on c2.master_data_id = c.state and c2.group_id = 'PROVINCE' and c2.language_id = ? "
                + " left join master_data as c3 on c3.master_data_id = c.city and c3.group_id = 'DISTRICT' and c3.language_id = ? "
                + " left join master_data as c4 on c4.master_data_id = c.district and c4.group_id = 'WARD' and c4.language_id = ? "
                + " where c.customer_id = ? order by c.is_billing_address,c.customer_address_books_id desc");
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, language_id);
            cs.setString(4, language_id);
            // The customer id is bound as a string, like the address id in the single-row lookups.
            cs.setString(5, customer_id);
            rs = cs.executeQuery();
            while(rs.next())
            {
                // A new object for each row, since the list keeps a reference to every one added.
                CustomerAddressBooks customeraddressbooks = new CustomerAddressBooks();
                customeraddressbooks.setCustomerAddressBooksId(rs.getLong("customer_address_books_id"));
                customeraddressbooks.setCustomerId(rs.getLong("customer_id"));
                customeraddressbooks.setCustomerName(rs.getString("customer_name"));
                customeraddressbooks.setEmailAddress(rs.getString("email_address"));
                customeraddressbooks.setAddress(rs.getString("address"));
                customeraddressbooks.setAddress2(rs.getString("address2"));
                customeraddressbooks.setNameAddress(rs.getString("name_address"));
                customeraddressbooks.setUnitAddress(rs.getString("unit_address"));
                customeraddressbooks.setState(rs.getString("state"));
                customeraddressbooks.setCountryId(rs.getString("country_id"));
                customeraddressbooks.setCity(rs.getString("city"));
                customeraddressbooks.setDistrict(rs.getString("district"));
                customeraddressbooks.setWard(rs.getString("ward"));
                customeraddressbooks.setStateName(rs.getString("state_name"));
                customeraddressbooks.setCountryName(rs.getString("country_name"));
                customeraddressbooks.setCityName(rs.getString("city_name"));
                customeraddressbooks.setDistrictName(rs.getString("district_name"));
                customeraddressbooks.setZipCode(rs.getString("zip_code"));
                customeraddressbooks.setCellPhone(rs.getString("cell_phone"));
                customeraddressbooks.setHomePhone(rs.getString("home_phone"));
                customeraddressbooks.setIsBillingAddress(rs.getInt("is_billing_address"));
                customeraddressbooks.setIsDefault(rs.getInt("is_default"));
                customeraddressbooks.setIsDefaultShipping(rs.getBoolean("is_default_shipping"));
                customeraddressbooks.setIsDefaultBilling(rs.getBoolean("is_default_billing"));
                customeraddressbooks.setLongitude(rs.getDouble("longitude"));
                customeraddressbooks.setLatitude(rs.getDouble("latitude"));
                listCustomerAddressBooks.add(customeraddressbooks);
            }
            // Set after the loop, so success does not depend on any row being found.
            uid = 1;
        } catch (Exception ex) {
            // Catches any exception, so a failure partway through returns -1 with the rows read so
            // far already in the list.
            logger.error("CustomerAddressBooksModelSQL.selectAll : " + ex.getMessage(), ex);
        }finally{
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Same single-row lookup as the language overload, but without the master_data joins. The
     * object's four name fields are therefore not touched and keep whatever they held before. The
     * return codes are the same: 1 when found, -1 when not found or when an exception was logged.
     */
    @Override
    public int selectByID(String customer_address_books_id, CustomerAddressBooks customeraddressbooks){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            connection = SQLConnFactory.getConnection();
            // Only the table's own columns are selected, so no language placeholder is needed.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                + "select c.* from customer_address_books as c where c.[customer_address_books_id] = ?");
            cs.setString(1, customer_address_books_id);
            rs = cs.executeQuery();
            if(rs.next())
            {
                customeraddressbooks.setCustomerAddressBooksId(rs.getLong("customer_address_books_id"));
                customeraddressbooks.setCustomerId(rs.getLong("customer_id"));
                customeraddressbooks.setCustomerName(rs.getString("customer_name"));
                customeraddressbooks.setEmailAddress(rs.getString("email_address"));
                customeraddressbooks.setAddress(rs.getString("address"));
                customeraddressbooks.setAddress2(rs.getString("address2"));
                customeraddressbooks.setNameAddress(rs.getString("name_address"));
                customeraddressbooks.setUnitAddress(rs.getString("unit_address"));
                customeraddressbooks.setState(rs.getString("state"));
                customeraddressbooks.setCountryId(rs.getString("country_id"));
                customeraddressbooks.setCity(rs.getString("city"));
                customeraddressbooks.setDistrict(rs.getString("district"));
                customeraddressbooks.setWard(rs.getString("ward"));
                customeraddressbooks.setZipCode(rs.getString("zip_code"));
                customeraddressbooks.setCellPhone(rs.getString("cell_phone"));
                customeraddressbooks.setHomePhone(rs.getString("home_phone"));
                customeraddressbooks.setIsBillingAddress(rs.getInt("is_billing_address"));
                customeraddressbooks.setIsDefault(rs.getInt("is_default"));
                customeraddressbooks.setIsDefaultShipping(rs.getBoolean("is_default_shipping"));
                customeraddressbooks.setIsDefaultBilling(rs.getBoolean("is_default_billing"));
                customeraddressbooks.setLongitude(rs.getDouble("longitude"));
                customeraddressbooks.setLatitude(rs.getDouble("latitude"));
                // Set only once every field is copied.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("CustomerAddressBooksModelSQL.selectByID : " + ex.getMessage(), ex);
        }finally{
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Same listing, ordering and return codes as the language overload, without the name lookups.
     * Each new object's name fields keep the values a fresh CustomerAddressBooks starts with. The
     * caller's list is appended to, not cleared.
     */
    @Override
    public int selectAll(String customer_id,List<CustomerAddressBooks> listCustomerAddressBooks){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            connection = SQLConnFactory.getConnection();
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                + "select c.* from  customer_address_books as c where c.customer_id = ? order by c.is_billing_address,c.customer_address_books_id desc");
            cs.setString(1, customer_id);
            rs = cs.executeQuery();
            while(rs.next())
            {
                CustomerAddressBooks customeraddressbooks = new CustomerAddressBooks();
                customeraddressbooks.setCustomerAddressBooksId(rs.getLong("customer_address_books_id"));
                customeraddressbooks.setCustomerId(rs.getLong("customer_id"));
                customeraddressbooks.setCustomerName(rs.getString("customer_name"));
                customeraddressbooks.setEmailAddress(rs.getString("email_address"));
                customeraddressbooks.setAddress(rs.getString("address"));
                customeraddressbooks.setAddress2(rs.getString("address2"));
                customeraddressbooks.setNameAddress(rs.getString("name_address"));
                customeraddressbooks.setUnitAddress(rs.getString("unit_address"));
				customeraddressbooks.setState(rs.getString("state"));
                customeraddressbooks.setCountryId(rs.getString("country_id"));
                customeraddressbooks.setCity(rs.getString("city"));
                customeraddressbooks.setDistrict(rs.getString("district"));
                customeraddressbooks.setWard(rs.getString("ward"));
                customeraddressbooks.setZipCode(rs.getString("zip_code"));
                customeraddressbooks.setCellPhone(rs.getString("cell_phone"));
                customeraddressbooks.setHomePhone(rs.getString("home_phone"));
                customeraddressbooks.setIsBillingAddress(rs.getInt("is_billing_address"));
                customeraddressbooks.setIsDefault(rs.getInt("is_default"));
                customeraddressbooks.setIsDefaultShipping(rs.getBoolean("is_default_shipping"));
                customeraddressbooks.setIsDefaultBilling(rs.getBoolean("is_default_billing"));
                customeraddressbooks.setLongitude(rs.getDouble("longitude"));
                customeraddressbooks.setLatitude(rs.getDouble("latitude"));
                listCustomerAddressBooks.add(customeraddressbooks);
            }
            // 1 even for a customer with no addresses; only a caught exception yields -1.
            uid = 1;
        } catch (Exception ex) {
            logger.error("CustomerAddressBooksModelSQL.selectAll : " + ex.getMessage(), ex);
        }finally{
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
