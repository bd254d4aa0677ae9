/*
 * Routes customer request commands from a text command and a JSON payload to CRUD and search
 * operations on a SQL-backed DAO. Each operation appends one formatted response to the caller's
 * builder and returns 0 on success or -1 on failure. Exceptions are logged and never propagate.
 * The handler is a lazily created single instance shared by all callers.
 */
package com.zalsalix.customer_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalsalix.common.CommonService;
import com.zalsalix.common.JsonParserUtil;
import com.zalsalix.common.PagingInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CustomerRequestHandler {
	private static CustomerRequestHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    private static final Gson _gson = new Gson();

    private CustomerRequestHandler(){

    }
    /**
     * The lock is taken only while no instance exists yet. The second null check inside it stops
     * two callers that both saw null from each building a handler.
     */
    public static CustomerRequestHandler getInstance() {
        if (_instance == null) {
        	createLock_.lock();
        	try {
        		if (_instance == null) {                
        			_instance = new CustomerRequestHandler();

        		}
        	} finally {
        		createLock_.unlock();
        	}
        }
        return _instance;
    }	
    
    /**
     * respContent gets the operation's own response. verifyContent always gets one status-only
     * response carrying the same code. An unknown cmd leaves err at -1, so both builders report
     * failure.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent){
    	int err = -1;
		switch(cmd){
                case "add":
                    err = addCustomerRequest(data, respContent);
                    break;
                case "delete":
                    err = deleteCustomerRequest(data, respContent);
                    break;
                case "update":
                    err = updateCustomerRequest(data, respContent);
                    break;
                case "detail":
                    err = getCustomerRequestById(data, respContent);
                    break;
                case "list":
                    err = getListCustomerRequest(data, respContent);
                    break;
                case "search":
                    err = getSearchListCustomerRequest(data, respContent);
                    break;           
			default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
		}
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
    
    /**
     * Parses the payload into a request wrapper, inserts its record and reports the new key. A
     * missing DAO or a bad payload throws, is logged, and leaves ret at -1.
     */
    public int addCustomerRequest(String data, StringBuilder content){
        long uid = 0;
        int ret = -1;
        CustomerRequest obj = null;
        try{
            CustomerRequestModel dao = CustomerRequestModelFactory.getDaoSQL();
            CustomerRequestReqInfo reqInfo = _gson.fromJson(data, CustomerRequestReqInfo.class);
            obj = reqInfo.getCustomerRequest();

            uid = dao.insert(obj);
            if(uid > 0){
                ret = 0;
            }
        }
        catch(Exception ex){
            logger.error("CustomerRequestHandler.addCustomerRequest : " + ex.getMessage(), ex);
        }

        // The generated key is copied into the object before serialising, so a successful reply
        // echoes the stored record with its new id, for example id 42 when insert returned 42.
        if(obj != null && uid > 0){
            obj.setCustomerRequestId(uid);
        	content.append(CommonService.FormatResponse(ret, "", "customer_request", obj));
        }
        else{
        	content.append(CommonService.FormatResponse(ret, "", ""));
        }

    	return ret;
    }
    
    /**
     * Success means updateByID returned a positive value.
     */
    public int updateCustomerRequest(String data, StringBuilder content){
        int ret = -1;
        long uid = 0;
        CustomerRequest obj = null;
        try{
            CustomerRequestModel dao = CustomerRequestModelFactory.getDaoSQL();
        
            CustomerRequestReqInfo reqInfo = _gson.fromJson(data, CustomerRequestReqInfo.class);
            obj = reqInfo.getCustomerRequest();
            uid = dao.updateByID(obj);
            if(uid > 0){
                ret = 0;
            }
        }
        catch(Exception ex){
            logger.error("CustomerRequestHandler.updateCustomerRequest : " + ex.getMessage(), ex);
        }

        // The reply echoes the object exactly as it arrived in the payload, not a fresh read from
        // the store.
        if(obj != null && uid > 0){
            content.append(CommonService.FormatResponse(ret, "", "customer_request", obj));
        }
        else{
        	content.append(CommonService.FormatResponse(ret, "", ""));
        }

    	return ret;
    }
    
    /**
     * The key is read from the string field customer_request.customer_request_id. The reply never
     * carries a body, whether the delete succeeds or fails.
     */
    public int deleteCustomerRequest(String data, StringBuilder content){
        int ret = -1;
        try{
            CustomerRequestModel dao = CustomerRequestModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "customer_request", "customer_request_id");

            int uid = dao.deleteByID(id);
            if(uid > 0){
                ret = 0;
            }
        }
         catch(Exception ex){
            logger.error("CustomerRequestHandler.deleteCustomerRequest : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
    	return ret;
    }

    /**
     * Uses the same key path as delete.
     */
    public int getCustomerRequestById(String data, StringBuilder content){
        int ret = -1;
        try{
            CustomerRequestModel dao = CustomerRequestModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "customer_request", "customer_request_id");

            CustomerRequest obj = new CustomerRequest();
            // selectByID fills obj in place. Only a positive return is treated as found.
            int uid = dao.selectByID(id, obj);
            if(uid > 0){
                ret = 0;
             	content.append(CommonService.FormatResponse(ret, "", "customer_request", obj));
            	// Returning here keeps the failure reply below from also being appended.
            	return ret;     
            }
        }
        catch(Exception ex){
            logger.error("CustomerRequestHandler.getCustomerRequestById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
    	return ret;
    }
    /**
     * The payload is ignored.
     */
    public int getListCustomerRequest(String data, StringBuilder content){
        int ret = -1;
        try{
            CustomerRequestModel dao = CustomerRequestModelFactory.getDaoSQL();

            List<CustomerRequest> list = new ArrayList<CustomerRequest>();
            // The DAO fills the list. A zero or negative return sends no list and yields -1, even
            // if rows were added.
            int uid = dao.selectAll(list);
            if(uid > 0){
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "customer_request_list", list));
            	return ret;
            }
        }
        catch(Exception ex){
            logger.error("CustomerRequestHandler.getListCustomerRequest : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));

    	return ret;
    }
    /**
     * The payload is read twice. Gson maps the filter record, and the page size and page index are
     * pulled out as strings from the page object.
     */
    public int getSearchListCustomerRequest(String data, StringBuilder content){
        int ret = -1;
        try{
            CustomerRequestModel dao = CustomerRequestModelFactory.getDaoSQL();
            List<CustomerRequest> list = new ArrayList<CustomerRequest>();
            
            CustomerRequestReqInfo reqInfo = _gson.fromJson(data, CustomerRequestReqInfo.class);
            
            String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
            String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
    
            // Starts empty and is handed to the DAO, which fills in the paging details returned to
            // the client.
            PagingInfo page = new PagingInfo();
            CustomerRequest obj = reqInfo.getCustomerRequest();
                        
            int uid = dao.selectSearchAll(obj, page_size, page_index, list, page);
            if(uid > 0){
                ret = 0;

            	// The payload pairs the matched records under customer_request_list with the
            	// paging details under page.
            	JsonObject json = new JsonObject();
            	json.add("customer_request_list", _gson.toJsonTree(list));
            	json.add("page", _gson.toJsonTree(page));
            	content.append(CommonService.FormatResponse(ret, "", json));
            	return ret;
            }
        }
        catch(Exception ex){
            logger.error("CustomerRequestHandler.getListCustomerRequest : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
    	return ret;
    }

}
