/*
 * Reads and writes the customer_search_company table through JDBC, plus one stored procedure for
 * suggestions, as a lazily created singleton. Every method opens its own connection from
 * SQLConnFactory and closes the result set, statement and connection in finally, in that order.
 * Each returns -1 on failure; insert returns the new identity, while update, delete and the
 * selects return 1 on success and copy rows into the object or list the caller supplies.
 */
package com.zalsalix.customer_service;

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

public class CustomerSearchCompanyModelSQL implements CustomerSearchCompanyModel {
	
	private static CustomerSearchCompanyModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    
    /**
     * Double-checked locking: only callers that see null contend for the lock, and the inner check
     * stops a second construction.
     */
    public static CustomerSearchCompanyModelSQL getInstance() throws IOException {

        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new CustomerSearchCompanyModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
    
    @Override
    public int insert(CustomerSearchCompany customersearchcompany) {
    	Connection connection = null;
       	ResultSet			     rs = null;
       	PreparedStatement        cs = null;
       	int uid = -1;
		try {
			connection = SQLConnFactory.getConnection();
			// SET NOCOUNT ON stops SQL Server sending the insert's row count ahead of the result,
			// so executeQuery gets the SCOPE_IDENTITY row, the id generated in this same batch.
			String sql="SET NOCOUNT ON;  "
					+ "insert into customer_search_company( "
					+ "[customer_id] ,[cell_phone] ,[key_search]"
					+ ")  values (?,?,?);  "
					+ "SELECT SCOPE_IDENTITY() as result;";
			cs = connection.prepareStatement(sql);
			int count = 1;
			cs.setLong(count++, customersearchcompany.getCustomerId());
			cs.setString(count++, customersearchcompany.getCellPhone());
			cs.setString(count++, customersearchcompany.getKeySearch());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
		        return uid;
		    }
		} catch (SQLException ex) {
			logger.error("CustomerSearchCompanyModelSQL.insert : "+ex.getMessage(),ex);
			// Returning here still runs the finally block, so resources are closed on the error
			// path too.
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
	    return uid;
	}

	@Override
	public int updateByID(CustomerSearchCompany customersearchcompany) {
		Connection connection = null;
       	ResultSet			     rs = null;
       	PreparedStatement        cs = null;
       	int uid = -1;
	    try {
	    	connection = SQLConnFactory.getConnection();
	    	// The trailing SELECT 1 gives executeQuery a result set; it yields 1 whether or not
	    	// any row matched the id.
	    	String sql= "SET NOCOUNT ON ; " 
	    			+ "update customer_search_company set " 
	    			+ "[customer_id] = ? ,[cell_phone] = ? ,"
	    			+ "[key_search] = ? where customer_search_company_id = ? ; SELECT 1 as result;"; 
			cs = connection.prepareStatement(sql);
			int count = 1;
			cs.setLong(count++, customersearchcompany.getCustomerId());
			cs.setString(count++, customersearchcompany.getCellPhone());
			cs.setString(count++, customersearchcompany.getKeySearch());
			// Parameters are bound in placeholder order, with the record's own id last for the
			// where clause.
			cs.setLong(count++, customersearchcompany.getCustomerSearchCompanyId());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
		        return uid;
		    }
		} catch (SQLException ex) {
			logger.error("CustomerSearchCompanyModelSQL.updateByID : "+ex.getMessage(),ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
	    return uid;
	}

	@Override
	public int deleteByID(String customer_search_company_id) {
		Connection connection = null;
        ResultSet			     rs = null;
        PreparedStatement        cs = null;
        int uid = -1;
	    try {
	    	connection = SQLConnFactory.getConnection();
	    	// As with update, SELECT 1 makes the result 1 even when no row has this id; the id
	    	// stays a string and is bound with setString.
	    	String sql="SET NOCOUNT ON; delete customer_search_company where [customer_search_company_id] = ? ; SELECT 1 as result;";	
			cs = connection.prepareStatement(sql);
			cs.setString(1, customer_search_company_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
		        return uid;
		    }
		} catch (SQLException ex) {
			logger.error("CustomerSearchCompanyModelSQL.deleteByID : "+ex.getMessage(),ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
	    return uid;
	}

	@Override
	public int selectByID(String customer_search_company_id, CustomerSearchCompany customersearchcompany) {
		Connection connection = null;
        ResultSet			     rs = null;
        PreparedStatement        cs = null;
        int uid = -1;
	    try {
	    	connection = SQLConnFactory.getConnection();
	    	String sql="SET NOCOUNT ON; select * from customer_search_company where [customer_search_company_id] = ?";
			cs = connection.prepareStatement(sql);
			cs.setString(1, customer_search_company_id);
			rs = cs.executeQuery();
			// Only the first matching row is copied; uid becomes 1 only if a row exists, so an
			// unknown id returns -1 and leaves the record untouched.
			if (rs.next()) {
				customersearchcompany.setCustomerSearchCompanyId(rs.getLong("customer_search_company_id"));
		        customersearchcompany.setCustomerId(rs.getLong("customer_id"));
		        customersearchcompany.setCellPhone(rs.getString("cell_phone"));
		        customersearchcompany.setKeySearch(rs.getString("key_search"));
				uid = 1;
		    }
		} catch (Exception ex) {
			logger.error("CustomerSearchCompanyModelSQL.selectByID : "+ex.getMessage(),ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
	    return uid;
	}

	@Override
	public int selectAll(List<CustomerSearchCompany> listCustomerSearchCompany) {
		Connection connection = null;
		ResultSet			     rs = null;
		PreparedStatement        cs = null;
		int uid = -1;
	    try {
	    	connection = SQLConnFactory.getConnection();
	    	String sql="SET NOCOUNT ON; select * from  customer_search_company ; ";
			cs = connection.prepareStatement(sql);
			rs = cs.executeQuery();
			while(rs.next()) {
				CustomerSearchCompany customersearchcompany = new CustomerSearchCompany();
				customersearchcompany.setCustomerSearchCompanyId(rs.getLong("customer_search_company_id"));
				customersearchcompany.setCustomerId(rs.getLong("customer_id"));
				customersearchcompany.setCellPhone(rs.getString("cell_phone"));
				customersearchcompany.setKeySearch(rs.getString("key_search"));
				listCustomerSearchCompany.add(customersearchcompany);
			}
		} catch (Exception ex) {
			logger.error("CustomerSearchCompanyModelSQL.selectAll : "+ex.getMessage(),ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		// Reached only when no exception was thrown, so zero rows still return 1 with nothing
		// added to the caller's list.
		uid =1;
	    return uid;
	}

	@Override
	public int selectAllSuggest(CustomerSearchCompany obj,List<CustomerSearchCompany> list) {
		Connection connection = null;
		ResultSet			     rs = null;
		PreparedStatement        cs = null;
		int uid = -1;
	    try {
	    	// No customer id above 0, or a null or empty key, returns -1 before any connection is
	    	// opened.
	    	if(obj == null || obj.getCustomerId() <=0 || obj.getKeySearch()==null || obj.getKeySearch().equals("")) return uid;
	    	
	    	int count = 1;
	    	
			connection = SQLConnFactory.getConnection();
			// Calls a stored procedure with customer id and search key; its rows must carry
			// is_suggest and company_id besides the table columns read elsewhere.
			cs = connection.prepareCall("{call sp_company_key_search_get_list(?,?)}");
			cs.setLong(count++, obj.getCustomerId());
			cs.setString(count++, obj.getKeySearch());
			
			rs = cs.executeQuery();
			while(rs.next()) {
				CustomerSearchCompany customersearchcompany = new CustomerSearchCompany();
				customersearchcompany.setCustomerSearchCompanyId(rs.getLong("customer_search_company_id"));
				customersearchcompany.setCustomerId(rs.getLong("customer_id"));
				customersearchcompany.setCellPhone(rs.getString("cell_phone"));
				customersearchcompany.setKeySearch(rs.getString("key_search"));
				customersearchcompany.setIsSuggest(rs.getInt("is_suggest"));
				customersearchcompany.setCompanyId(rs.getLong("company_id"));
				list.add(customersearchcompany);
			}
			// Set inside the try after all rows are read, so any exception leaves -1.
			uid = 1;
		} catch (Exception ex) {
			logger.error("CustomerSearchCompanyModelSQL.selectAllSuggest : "+ex.getMessage(),ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
	   
	    return uid;
	}
	
	@Override
	public int selectAll(CustomerSearchCompany obj, List<CustomerSearchCompany> listCustomerSearchCompany) {
		Connection connection = null;
		ResultSet			     rs = null;
		PreparedStatement        cs = null;
		int uid = -1;
	    try {
	        StringBuilder condition = new StringBuilder();
	        ArrayList<Object> parameter= new ArrayList<Object>();
	        
	    	// Builds an optional where clause from the filter record; customer 7 with phone 555
	    	// gives where c.customer_id = ? and c.cell_phone = ?, while a null filter or one with
	    	// neither field set selects every row.
	    	String sql="select c.* from  customer_search_company c ";
	    	if(obj != null) {
	    		if(obj.getCustomerId()>0) {
	        		condition.append(" c.customer_id = ? ");
	                parameter.add(obj.getCustomerId());
	        	}
	    		
	    		if(obj.getCellPhone() != null && !obj.getCellPhone().equals("") ) {
	    			// The and prefix is added only when a customer condition already exists,
	    			// keeping the clause well formed when the phone is the sole filter.
	    			if(parameter.size() == 0) {
	    				condition.append(" c.cell_phone = ? ");
	        			parameter.add(obj.getCellPhone());
	    			} else {
	    				condition.append(" and c.cell_phone = ? ");
	        			parameter.add(obj.getCellPhone());
	    			}
	    		}
	    	}
	    	
	    	if(parameter.size() > 0) sql = sql + " where " + condition.toString();
	    	
	    	connection = SQLConnFactory.getConnection();
			cs = connection.prepareStatement("SET NOCOUNT ON; " +sql);
			
			if(parameter.size() > 0) {
	    		int count = 1;
	    		for(int i=0;i<parameter.size();i++) {
	    			// Every parameter is bound as text via toString, so customer id 7 goes out as
	    			// the string 7.
	    			String v = parameter.get(i).toString();
	    			cs.setString(count++, v);
	    		}
	    	}
			
			rs = cs.executeQuery();
			while(rs.next()) {
				CustomerSearchCompany customersearchcompany = new CustomerSearchCompany();
				customersearchcompany.setCustomerSearchCompanyId(rs.getLong("customer_search_company_id"));
				customersearchcompany.setCustomerId(rs.getLong("customer_id"));
				customersearchcompany.setCellPhone(rs.getString("cell_phone"));
				customersearchcompany.setKeySearch(rs.getString("key_search"));
				listCustomerSearchCompany.add(customersearchcompany);
			}
		} catch (Exception ex) {
			logger.error("CustomerSearchCompanyModelSQL.selectAll : "+ex.getMessage(),ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		// Reaching this line means the query ran, so an empty match still returns 1.
		uid =1;
	    return uid;
	}

	
}
