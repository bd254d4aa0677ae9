/*
 * Routes customer location commands to SQL-backed operations and appends JSON responses to
 * builders the caller supplies. process dispatches by command name. Each operation obtains its DAO
 * from CustomerLocationModelFactory and either parses the body with Gson into
 * CustomerLocationReqInfo or reads single fields through JsonParserUtil. It returns 0 on success
 * or -1 on failure, logging any exception. Unlike the address book handler, add here always
 * inserts and update always updates by id.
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

public class CustomerLocationHandler {

	/**
	 * Created on the first getInstance call.
	 */
	private static CustomerLocationHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());
	private static final Gson _gson= new Gson();
	
	private CustomerLocationHandler (){

	}

	/**
	 * The unlocked null check serves every call after creation. The re-check under the lock stops
	 * a thread that waited on the lock from making a second instance.
	 */
	public static CustomerLocationHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new CustomerLocationHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * respContent gets the operation's full response and verifyContent a status-only one with the
	 * same code. An unknown command runs no operation, leaving -1 in both and "Not support" in
	 * respContent.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent){
		int err = -1;

		switch(cmd){
		case "add":{
			err = addCustomerLocation(data, respContent);
		}
		break;
		case "delete":{
			err = deleteCustomerLocation(data, respContent);
		}
		break;
		case "update":{
			err = updateCustomerLocation(data, respContent);
		}
		break;
		case "detail":{
			err = getCustomerLocationById(data, respContent);
		}
		break;
		case "list":{
			err = getListCustomerLocation(data, respContent);
		}
		break;
		default:{
			respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		}

		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Always inserts, whatever id the request object holds.
	 */
	public int addCustomerLocation(String data, StringBuilder content) {
		long uid= 0;
		int ret= -1;
		CustomerLocation obj= null;
		
		try {
			CustomerLocationModel dao= CustomerLocationModelFactory.getDaoSQL();
			CustomerLocationReqInfo reqInfo = _gson.fromJson(data, CustomerLocationReqInfo.class);
			obj= reqInfo.getCustomerLocation();
			uid= dao.insert(obj);
			
			if (uid > 0) {
				ret= 0;
			}
		} 
        catch( Exception ex ){
            logger.error("CustomerLocationHandler.addCustomerLocation : " + ex.getMessage(), ex);
        }
		
        // The id is set on obj only after the try and only when the insert returned a positive id.
        // For example, a returned id of 15 is set on obj and echoed in the response, while 0 or an
        // exception leaves an empty -1 response.
        if( obj!= null && uid> 0 ){
            obj.setCustomerLocationId(uid);
            content.append(CommonService.FormatResponse(ret, "", "customer_location", obj));
        }
        else{
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
		return ret;
	}

	/**
	 * Updates the row named by the object's id with no insert fallback, so a DAO result of 0 or
	 * less returns -1.
	 */
	public int updateCustomerLocation(String data, StringBuilder content) {
        int ret= -1;
        long uid= 0;
        CustomerLocation obj= null;
        
        try {
            CustomerLocationModel dao= CustomerLocationModelFactory.getDaoSQL();
            CustomerLocationReqInfo reqInfo = _gson.fromJson(data, CustomerLocationReqInfo.class);
            obj= reqInfo.getCustomerLocation();
            uid= dao.updateByID(obj);
            
            if (uid > 0) {
                ret= 0;
            }
        } 
        catch( Exception ex ){
            logger.error("CustomerLocationHandler.updateCustomerLocation : " + ex.getMessage(), ex);
        }

        // The object is echoed only when the update result is positive, since obj may have been
        // parsed before a later failure.
        if( obj!= null && uid> 0 ){
            content.append(CommonService.FormatResponse(ret, "", "customer_location", obj));
        }
        else{
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
	}

	/**
	 * Deletes by the id read with the customer_location and customer_location_id keys. The
	 * response holds only the status.
	 */
	public int deleteCustomerLocation(String data, StringBuilder content) {
		int ret= -1;
		try {
			CustomerLocationModel dao= CustomerLocationModelFactory.getDaoSQL();
			String id= JsonParserUtil.parseStringValue(data, "customer_location", "customer_location_id");
			int uid= dao.deleteByID(id);
			if (uid > 0) ret= 0;
		} 
		catch( Exception ex ){
			logger.error("CustomerLocationHandler.deleteCustomerLocation : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Looks up one location by id and language. A result of 0 or less, or an exception, gives -1
	 * and an empty response instead of the unfilled object.
	 */
	public int getCustomerLocationById(String data, StringBuilder content) {
		int ret= -1;
		try{
			CustomerLocationModel dao= CustomerLocationModelFactory.getDaoSQL();
			String id= JsonParserUtil.parseStringValue(data, "customer_location", "customer_location_id");
			CustomerLocation obj= new CustomerLocation();
			String language_id= JsonParserUtil.getLanguageId(data);
			int uid= dao.selectByID( language_id, id, obj);
			if (uid > 0) {
			    ret= 0;
			    content.append(CommonService.FormatResponse(ret, "", "customer_location", obj));
				return ret;
			}
		} 
		catch(Exception ex ){
			logger.error("CustomerLocationHandler.getCustomerLocationById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * A selectAll result of 0 or less is reported as -1 without a list, so the caller never
	 * receives an empty list.
	 */
	public int getListCustomerLocation(String data, StringBuilder content) {
		int ret= -1;
		try {
			CustomerLocationModel dao= CustomerLocationModelFactory.getDaoSQL();
			List<CustomerLocation> list= new ArrayList<CustomerLocation>();
			String customer_id= JsonParserUtil.parseStringValue(data, "customer_location", "customer_id");
            String language_id= JsonParserUtil.getLanguageId(data);
			int uid= dao.selectAll( language_id, customer_id, list);
			if (uid > 0) {
				ret= 0;
                content.append(CommonService.FormatResponse(ret, "", "customer_location_list", list));
				return ret;
			}
		} catch( Exception ex ){
			logger.error("CustomerLocationHandler.getListCustomerLocation : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
