/*
 * Turns a command name plus a JSON payload into one of six operations on customer search company
 * records: add, delete, update, detail, list or suggest. Each operation gets the SQL data access
 * object from the factory, treats a positive return from it as success (result 0) and anything
 * else or a caught exception as -1, and appends a formatted response to the caller's buffer.
 * process then appends a second response holding just that result code to the verify buffer. The
 * handler is one shared instance reached through getInstance.
 */
package com.zalsalix.customer_service;

import com.google.gson.Gson;
import com.zalsalix.common.CommonService;
import com.zalsalix.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CustomerSearchCompanyHandler  {
	/**
	 * Created lazily by getInstance; the lock is taken only while this is still null, and the
	 * second null check inside the lock stops two threads that both saw null from building two
	 * handlers.
	 */
	private static CustomerSearchCompanyHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    
    /**
     * One Gson instance is shared by every call to turn request JSON into a
     * CustomerSearchCompanyReqInfo.
     */
    private static final Gson _gson = new Gson();
    
    private CustomerSearchCompanyHandler(){
    	
    }
    
    public static CustomerSearchCompanyHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                	_instance = new CustomerSearchCompanyHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
    
    public void process(String cmd, String data,StringBuilder respContent,StringBuilder verifyContent) {
    	int err = -1;
    	switch (cmd) {
        	case "add":    	
        		err = addCustomerSearchCompany ( data , respContent);
        		break;
        	case "delete":
        		err = deleteCustomerSearchCompany(data , respContent);
        		break;
        	case "update":
        		err = updateCustomerSearchCompany(data , respContent);
        		break;
        	case "detail":
        		err = getCustomerSearchCompanyById(data , respContent);
        		break;
        	case "list":
                err = getListCustomerSearchCompany(data , respContent);
                break; 	
        	case "suggest":
                err = getSuggestCustomerSearchCompany(data , respContent);
                break;
        	// An unknown command leaves err at -1, so both the response and the verify buffer
        	// report failure.
        	default:
        		 // Not support
        		respContent.append(CommonService.FormatResponse(err, "Not support"));
        		break;
    	}
    	// Runs for every command, after the operation has written its own response, and carries
    	// only the result code.
    	verifyContent.append(CommonService.FormatResponse(err, "",""));
    }
    
    /**
     * Add a CustomerSearchCompany
     */
    public int addCustomerSearchCompany(String data,StringBuilder content) {
    	long uid = 0;
    	int ret = -1;
    	CustomerSearchCompany obj=null;
    	try {
    			CustomerSearchCompanyModel dao = CustomerSearchCompanyModelFactory.getDaoSQL();
    			
        		// Gson matches the customer_search_company key to the wrapper's field; if the key
        		// is absent obj stays null, insert throws when it reads the record, and the catch
        		// below leaves -1.
        		CustomerSearchCompanyReqInfo reqInfo = _gson.fromJson(data, CustomerSearchCompanyReqInfo.class);
            	obj = reqInfo.getCustomerSearchCompany();
            	uid = dao.insert(obj);
            	if(uid > 0) {
            		ret = 0;
            	}
    		} catch (Exception ex) {
    			logger.error("CustomerSearchCompanyHandler.addCustomerSearchCompany : "+ex.getMessage(),ex);
    		}
    	// The positive value from insert is the new identity, so it is copied into the record
    	// before echoing it; an insert returning 42 yields ret 0 and a record with id 42.
    	if(obj != null && uid > 0 ) {
    		obj.setCustomerSearchCompanyId(uid);
			content.append(CommonService.FormatResponse(ret, "", "customer_search_company", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
    }
    
    /**
     * UPDATE OR CHANGE a CustomerSearchCompany
     */
    public int updateCustomerSearchCompany(String data,StringBuilder content) {
        int ret = -1;
        long uid = 0;
        CustomerSearchCompany obj=null;
    	try {
    			CustomerSearchCompanyModel dao = CustomerSearchCompanyModelFactory.getDaoSQL();
        		CustomerSearchCompanyReqInfo reqInfo = _gson.fromJson(data, CustomerSearchCompanyReqInfo.class);
            	obj = reqInfo.getCustomerSearchCompany();
            	// The SQL update reports 1 whenever the statement runs, so this succeeds even if
            	// no row carries the given id.
            	uid = dao.updateByID(obj);
            	if (uid >0) {
            		ret = 0;
                }
    		} catch (Exception ex) {
    			logger.error("CustomerSearchCompanyHandler.updateCustomerSearchCompany : "+ex.getMessage(),ex);
    		}
    	if(obj != null && uid > 0 ) {
			content.append(CommonService.FormatResponse(ret, "", "customer_search_company", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
    }
    
    /**
     * DELETE a CustomerSearchCompany
     */
    public int deleteCustomerSearchCompany(String data,StringBuilder content) {
    	int ret = -1;
    	try {
    		  CustomerSearchCompanyModel dao = CustomerSearchCompanyModelFactory.getDaoSQL();
    		  // The id is read as a string from customer_search_company.customer_search_company_id
    		  // and passed to the delete unchanged.
    		  String id = JsonParserUtil.parseStringValue(data,"customer_search_company","customer_search_company_id");
    		  int uid = dao.deleteByID(id);
    		  if(uid > 0) {
            		ret = 0;
              }
    	} catch (Exception ex) {
    		logger.error("CustomerSearchCompanyHandler.deleteCustomerSearchCompany : "+ex.getMessage(),ex);
    	}
    	content.append(CommonService.FormatResponse(ret, "", ""));
    	return ret;
    }
    
    /**
     * SELECT A CustomerSearchCompany BY ID
     */
    public int getCustomerSearchCompanyById(String data,StringBuilder content) {
    	int ret = -1;
    	try {
    			CustomerSearchCompanyModel dao = CustomerSearchCompanyModelFactory.getDaoSQL();
    			String id = JsonParserUtil.parseStringValue(data,"customer_search_company","customer_search_company_id");
    			CustomerSearchCompany obj = new CustomerSearchCompany();
    			// selectByID fills obj in place and returns 1 only when a row is found; the early
    			// return skips the empty fallback response.
    			int uid =  dao.selectByID(id, obj);
    			if(uid > 0) {
    			ret = 0;
    			content.append(CommonService.FormatResponse(ret, "","customer_search_company",obj));
    			return ret;
    			}
    	} catch (Exception ex) {
    		logger.error("CustomerSearchCompanyHandler.getCustomerSearchCompanyById: "+ex.getMessage(),ex);
    	}
    	content.append(CommonService.FormatResponse(ret, "",""));
    	return ret;
    }
    
    /**
     * SELECT ALL CustomerSearchCompany
     */
    public int getListCustomerSearchCompany(String data,StringBuilder content) {
    	int ret = -1;
    	try {
    			 CustomerSearchCompanyModel dao = CustomerSearchCompanyModelFactory.getDaoSQL();
    			 List<CustomerSearchCompany> list = new ArrayList<CustomerSearchCompany>();
    			 // The request data is not read; selectAll returns 1 after any query that doesn't
    			 // throw, so an empty table still yields ret 0 with an empty list.
    			 int uid =  dao.selectAll(list);
    			 if(uid >0) {
    				ret = 0;
    				content.append(CommonService.FormatResponse(ret,"","customer_search_company_list",list));
    				return ret;
    			}
    	} catch (Exception ex) {
    		logger.error("CustomerSearchCompanyHandler.getListCustomerSearchCompany : "+ex.getMessage(),ex);
    	}
    	content.append(CommonService.FormatResponse(ret, "",""));
    	return ret;
    }
    
    /**
     * SELECT suggested CustomerSearchCompany list by customer and search key
     */
    public int getSuggestCustomerSearchCompany(String data,StringBuilder content) {
    	int ret = -1;
    	try {
    			CustomerSearchCompanyModel dao = CustomerSearchCompanyModelFactory.getDaoSQL();
    			 List<CustomerSearchCompany> list = new ArrayList<CustomerSearchCompany>();
    			 CustomerSearchCompanyReqInfo reqInfo = _gson.fromJson(data, CustomerSearchCompanyReqInfo.class);
            	 CustomerSearchCompany obj = reqInfo.getCustomerSearchCompany();
            	 // Without a positive customer id and a non-empty key the suggest query never runs
            	 // and -1 comes back.
            	 int uid =  dao.selectAllSuggest(obj, list);
    			 if(uid >0) {
    				ret = 0;
    				content.append(CommonService.FormatResponse(ret,"","customer_search_company_list",list));
    				return ret;
    			}
    	} catch (Exception ex) {
    		logger.error("CustomerSearchCompanyHandler.getSuggestCustomerSearchCompany : "+ex.getMessage(),ex);
    	}
    	content.append(CommonService.FormatResponse(ret, "",""));
    	return ret;
    }
}
