/*
 * Stores and reads payment method records in a payment_methods table using T-SQL batches. Each
 * method opens its own connection from SQLConnFactory, binds fields of a PaymentMethods object to
 * the ? marks in order, runs a batch that returns one result row, and closes the result set,
 * statement and connection in finally. Results are int status codes: 1 for success, -1 when no row
 * came back or a caught exception was logged, and -2 from insert when the id already exists.
 * getInstance hands out one shared instance, and no other state is kept between calls.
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

public class PaymentMethodsModelSQL implements PaymentMethodsModel{
	/**
	 * Created lazily by getInstance and only assigned while createLock_ is held.
	 */
	private static PaymentMethodsModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	
	/**
	 * The outer null check skips the lock once the instance exists. The inner check stops a second
	 * thread that also passed the outer check from building another instance. Unlocking in finally
	 * releases the lock even if construction throws.
	 */
	public static PaymentMethodsModelSQL getInstance() throws IOException
	{
		if(_instance == null) {
			createLock_.lock();
			try {
				if(_instance == null) {
					_instance = new PaymentMethodsModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
  
	//Thêm mới một phương thức thanh toán
	@Override
	public int insert(PaymentMethods paymentmethods) {
		Connection connection = null; 
		ResultSet rs = null;
		PreparedStatement cs = null; 
		int uid = -1;
    
		try {
			connection = SQLConnFactory.getConnection();
			// SET NOCOUNT ON stops the insert's row count from being reported ahead of the SELECT,
			// so executeQuery receives the result row. The existence check and the insert run in
			// one batch, and the branch taken decides whether 1 or -2 comes back.
			cs = connection.prepareStatement("SET NOCOUNT ON; "+   						   
			                                 " if(not exists(select * from payment_methods where payment_method_id = ?)) " +
						   							             " begin "+
			                                 " insert into  payment_methods ( [payment_method_id] "+
			                                                                 ",[payment_method_name] "+
																                                       ",[status] "+
																                                       ",[description] "+
																                                       ",[created_date] "+
																                                       ",[last_modified_date] "+
																                                       ",[created_by] "+
																                                       ",[last_modified_by] "+
																                                       ",[logo_path]) "+
									                       " values (?,?,?,?,?,?,?,?,?); "+
									                       " SELECT 1 as result;"+
									                       " end "+
									                       " else select -2 as result;"
									                       );
      // Indexes are 1-based and follow the order of the ? marks. Index 1 is the existence-check
      // id, and indexes 2 to 10 are the nine insert columns, so the id is bound twice. A new
      // column needs a new ? in both the column and values lists and a matching set call here.
      int count = 1;
      // id for the existence check
      cs.setString(count++, paymentmethods.getPaymentMethodId());
      cs.setString(count++, paymentmethods.getPaymentMethodId());
      cs.setString(count++, paymentmethods.getPaymentMethodName());
      cs.setInt(count++, paymentmethods.getStatus());
      cs.setString(count++, paymentmethods.getDescription());
      cs.setString(count++, paymentmethods.getCreatedDate());
      cs.setString(count++, paymentmethods.getLastModifiedDate());
      cs.setLong(count++, paymentmethods.getCreatedBy());
      cs.setLong(count++, paymentmethods.getLastModifiedBy());
      cs.setString(count++, paymentmethods.getLogoPath());           
  
      rs = cs.executeQuery();
      if (rs.next()) {
        uid = rs.getInt(1);
      }
    } catch (SQLException ex) {
      logger.error("PaymentMethodsModelSQL.insert : " + ex.getMessage(), ex);
    } finally {
	  	// Runs on both success and failure, closing in reverse order of opening.
	  	SQLConnFactory.safeClose(rs);
	  	SQLConnFactory.safeClose(cs);
	  	SQLConnFactory.safeClose(connection);
    }
    
    return uid;
	} 

	//Cập nhật các thông tin của phương thức thanh toán
	@Override
	public int updateByID(PaymentMethods paymentmethods) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null; 
		int uid = -1;
    
    try {
			connection = SQLConnFactory.getConnection();
			cs = connection.prepareStatement("SET NOCOUNT ON ;"+
			                                 " update  payment_methods  set [payment_method_id] = ? "+
																               ",[payment_method_name] = ? "+
																               ",[status] = ? "+
																               ",[description] = ? "+
																               ",[created_date] = ? "+
																               ",[last_modified_date] = ? "+
																               ",[created_by] = ? "+
																               ",[last_modified_by] = ?,[logo_path] = ? "+
					                     "where payment_method_id = ? ; "+
					                     "SELECT 1 as result;"
					                    );
      
      // Indexes 1 to 9 are the SET values and index 10 is the WHERE id. Because the same getter
      // feeds both index 1 and index 10, payment_method_id is rewritten to its current value.
      int count = 1;
      cs.setString(count++, paymentmethods.getPaymentMethodId());
      cs.setString(count++, paymentmethods.getPaymentMethodName());
      cs.setInt(count++, paymentmethods.getStatus());
      cs.setString(count++, paymentmethods.getDescription());
      cs.setString(count++, paymentmethods.getCreatedDate());
      cs.setString(count++, paymentmethods.getLastModifiedDate());
      cs.setLong(count++, paymentmethods.getCreatedBy());
      cs.setLong(count++, paymentmethods.getLastModifiedBy());
      cs.setString(count++, paymentmethods.getLogoPath());           
      // id for the where clause
      cs.setString(count++, paymentmethods.getPaymentMethodId());
  
      rs = cs.executeQuery();
      if (rs.next()) {
        uid = rs.getInt(1);
      }
    } catch (SQLException ex) {
      logger.error("PaymentMethodsModelSQL.updateByID : " + ex.getMessage(), ex);
    } finally {
	  	SQLConnFactory.safeClose(rs);
	  	SQLConnFactory.safeClose(cs);
	  	SQLConnFactory.safeClose(connection);
    }
    
    return uid;		
	} 

	//Xóa phương thức thanh toán dựa vào mã phương thức thanh toán
	@Override
	public int deleteByID(String payment_method_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
    
		try {
			connection = SQLConnFactory.getConnection();
			cs = connection.prepareStatement("SET NOCOUNT ON;" +
			                                 " delete  payment_methods where [payment_method_id] = ? ; " +
			                                 "SELECT 1 as result;"
			                                );
      
      cs.setString(1, payment_method_id);
      rs = cs.executeQuery();
  
      if (rs.next()) {
        uid = rs.getInt(1);
      }
    } catch (SQLException ex) {
      logger.error("PaymentMethodsModelSQL.deleteByID : " + ex.getMessage(), ex);
    } finally {
	  	SQLConnFactory.safeClose(rs);
	  	SQLConnFactory.safeClose(cs);
	  	SQLConnFactory.safeClose(connection);
    }
    
    return uid;
	} 

	//Lấy chi tiết phương thức thanh toán dựa vào mã
	@Override
	public int selectByID(String payment_method_id, PaymentMethods paymentmethods) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null; 
		int uid = -1;
    
		try {
      connection = SQLConnFactory.getConnection();
      cs = connection.prepareStatement("SET NOCOUNT ON;"+
                                      " select * from  payment_methods where [payment_method_id] = ?"
                                      );
      cs.setString(1, payment_method_id);
                                    
      rs = cs.executeQuery();
      // Only the first matching row is read; any further rows are ignored.
      if (rs.next()) {
        paymentmethods.setPaymentMethodId(rs.getString("payment_method_id"));
        paymentmethods.setPaymentMethodName(rs.getString("payment_method_name"));
        paymentmethods.setStatus(rs.getInt("status"));
        paymentmethods.setDescription(rs.getString("description"));
        paymentmethods.setCreatedDate(rs.getString("created_date"));
        paymentmethods.setLastModifiedDate(rs.getString("last_modified_date"));
        paymentmethods.setCreatedBy(rs.getLong("created_by"));
        paymentmethods.setLastModifiedBy(rs.getLong("last_modified_by"));
        paymentmethods.setLogoPath(rs.getString("logo_path"));                     
  
        uid = 1;
      }
    } catch (Exception ex) {
      logger.error("PaymentMethodsModelSQL.selectByID : " + ex.getMessage(), ex);
    } finally {
	  	SQLConnFactory.safeClose(rs);
	  	SQLConnFactory.safeClose(cs);
	  	SQLConnFactory.safeClose(connection);
    }
    
    return uid;
	} 

	//Lấy danh sách phương thức thanh toán hiện có
	@Override
	public int selectAll(List<PaymentMethods> listPaymentMethods) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
    
    try {
	      connection = SQLConnFactory.getConnection();
	      cs = connection.prepareStatement("SET NOCOUNT ON;"+ 
	                                      " select * from  payment_methods order by payment_method_name "
	                                      );
	                                    
	      rs = cs.executeQuery();
	      while (rs.next()) {
	        PaymentMethods paymentmethods = new PaymentMethods();
	        paymentmethods.setPaymentMethodId(rs.getString("payment_method_id"));
	        paymentmethods.setPaymentMethodName(rs.getString("payment_method_name"));
	        paymentmethods.setStatus(rs.getInt("status"));
	        paymentmethods.setDescription(rs.getString("description"));
	        paymentmethods.setCreatedDate(rs.getString("created_date"));
	        paymentmethods.setLastModifiedDate(rs.getString("last_modified_date"));
	        paymentmethods.setCreatedBy(rs.getLong("created_by"));
	        paymentmethods.setLastModifiedBy(rs.getLong("last_modified_by"));
	        paymentmethods.setLogoPath(rs.getString("logo_path"));                  
	        listPaymentMethods.add(paymentmethods);
	      }
	      // Set only after the loop ends, so 1 means every row was read.
	      uid = 1;
	    } catch (Exception ex) {
	      logger.error("PaymentMethodsModelSQL.selectAll : " + ex.getMessage(), ex);
	    } finally {
		  	SQLConnFactory.safeClose(rs);
		  	SQLConnFactory.safeClose(cs);
		  	SQLConnFactory.safeClose(connection);
	    }
      
    return uid;
	} 
}
