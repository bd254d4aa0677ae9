/*
 * Routes customer address book commands to SQL-backed operations and writes JSON responses into
 * builders the caller supplies. process picks an operation by command name. Each operation gets
 * its DAO from CustomerAddressBooksModelFactory and reads the request in one of two ways: it maps
 * the whole body through Gson into CustomerAddressBooksReqInfo, or it pulls single fields with
 * JsonParserUtil. Each operation then appends one formatted response to the content builder and
 * returns 0 on success or -1 otherwise, logging exceptions instead of throwing them. The one
 * instance from getInstance holds no per-request state, so all callers share it.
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

public class CustomerAddressBooksHandler {

	/**
	 * Created lazily by getInstance and null until the first call.
	 */
	private static CustomerAddressBooksHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());
	private static final Gson _gson= new Gson();
	
	private CustomerAddressBooksHandler (){

	}

	/**
	 * The first null check skips the lock once the instance exists. The check repeated under the
	 * lock stops a thread that waited on the lock from building a second instance.
	 */
	public static CustomerAddressBooksHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new CustomerAddressBooksHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * respContent receives the operation's full response and verifyContent a status-only response
	 * with the same code. An unknown command, e.g. "copy", runs no operation, so err stays -1 and
	 * respContent gets a "Not support" response.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent){
		int err = -1;

		switch(cmd){
		case "add":{
			err = addCustomerAddressBooks(data, respContent);
		}
		break;
		case "delete":{
			err = deleteCustomerAddressBooks(data, respContent);
		}
		break;
		case "update":{
			err = updateCustomerAddressBooks(data, respContent);
		}
		break;
		case "detail":{
			err = getCustomerAddressBooksById(data, respContent);
		}
		break;
		case "list":{
			err = getListCustomerAddressBooks(data, respContent);
		}
		break;
		default:{
			respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		}

		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * A positive customer_address_books_id updates that row. A null or zero id inserts a new row
	 * and stores the returned id back on the object, so the response carries it. A DAO result of 0
	 * or less, or any exception, yields -1 and an empty response; for example, a body without the
	 * customer_address_books key leaves obj null and throws.
	 */
	public int addCustomerAddressBooks(String data, StringBuilder content) {
		long uid= 0;
		int ret= -1;
		CustomerAddressBooks obj= null;
		
		try {
			CustomerAddressBooksModel dao= CustomerAddressBooksModelFactory.getDaoSQL();
			CustomerAddressBooksReqInfo reqInfo = _gson.fromJson(data, CustomerAddressBooksReqInfo.class);
			obj= reqInfo.getCustomerAddressBooks();
			// an existing id means update, otherwise insert
			if( obj.getCustomerAddressBooksId()!= null && obj.getCustomerAddressBooksId()> 0 ){
			    uid= dao.updateByID(obj);
			}
			else{
			    uid= dao.insert(obj);
	            obj.setCustomerAddressBooksId(uid);
			}
			
			// The success path appends the saved object and returns at once, so the fallback
			// response below is not appended as well.
			if (uid > 0) {
				ret= 0;
                content.append(CommonService.FormatResponse(ret, "", "customer_address_books", obj));
                return ret;
			}
		} 
        catch( Exception ex ){
            logger.error("CustomerAddressBooksHandler.addCustomerAddressBooks : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Follows the same id rule as addCustomerAddressBooks, so a request with id 0 inserts a row,
	 * and the response shows the new id rather than failing.
	 */
	public int updateCustomerAddressBooks(String data, StringBuilder content) {
        int ret= -1;
        int uid;
        CustomerAddressBooks obj= null;
        
        try {
            CustomerAddressBooksModel dao= CustomerAddressBooksModelFactory.getDaoSQL();
            CustomerAddressBooksReqInfo reqInfo = _gson.fromJson(data, CustomerAddressBooksReqInfo.class);
            obj= reqInfo.getCustomerAddressBooks();
            if( obj.getCustomerAddressBooksId()!= null && obj.getCustomerAddressBooksId()> 0 ){
                uid= dao.updateByID(obj);
            }
            else{
                uid= dao.insert(obj);
                obj.setCustomerAddressBooksId(uid);
            }
            
            if (uid > 0) {
                ret= 0;
                content.append(CommonService.FormatResponse(ret, "", "customer_address_books", obj));
                return ret;
            }
        } 
        catch( Exception ex ){
            logger.error("CustomerAddressBooksHandler.updateCustomerAddressBooks : " + ex.getMessage(), ex);
        }
        
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
	}

	/**
	 * Deletes by the id read with the customer_address_books and customer_address_books_id keys.
	 * Any positive DAO result counts as success, and the response carries only the status.
	 */
	public int deleteCustomerAddressBooks(String data, StringBuilder content) {
		int ret= -1;
		try {
			CustomerAddressBooksModel dao= CustomerAddressBooksModelFactory.getDaoSQL();
			String id= JsonParserUtil.parseStringValue(data, "customer_address_books", "customer_address_books_id");
			int uid= dao.deleteByID(id);
			if (uid > 0) ret= 0;
		} 
		catch( Exception ex ){
			logger.error("CustomerAddressBooksHandler.deleteCustomerAddressBooks : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Fills a fresh object through selectByID using the id and the request's language id. A result
	 * of 0 or less gives -1 and an empty response instead of the unfilled object.
	 */
	public int getCustomerAddressBooksById(String data, StringBuilder content) {
		int ret= -1;
		try{
			CustomerAddressBooksModel dao= CustomerAddressBooksModelFactory.getDaoSQL();
			String id= JsonParserUtil.parseStringValue(data, "customer_address_books", "customer_address_books_id");
			String language_id= JsonParserUtil.getLanguageId(data);
			CustomerAddressBooks obj= new CustomerAddressBooks();
			int uid= dao.selectByID(language_id, id, obj);
			if (uid > 0) {
			    ret= 0;
			    content.append(CommonService.FormatResponse(ret, "", "customer_address_books", obj));
				return ret;
			}
		} 
		catch( Exception ex ){
			logger.error("CustomerAddressBooksHandler.getCustomerAddressBooksById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Lists books for the customer_id given in the request. When selectAll returns 0 or less, the
	 * reply is -1 without a list rather than an empty list.
	 */
	public int getListCustomerAddressBooks(String data, StringBuilder content) {
		int ret= -1;
		try {
			CustomerAddressBooksModel dao= CustomerAddressBooksModelFactory.getDaoSQL();
			List<CustomerAddressBooks> list= new ArrayList<CustomerAddressBooks>();
			String customer_id= JsonParserUtil.parseStringValue(data, "customer_address_books", "customer_id");
            String language_id= JsonParserUtil.getLanguageId(data);
			int uid= dao.selectAll(language_id, customer_id, list);
			if (uid > 0) {
				ret= 0;
                content.append(CommonService.FormatResponse(ret, "", "customer_address_books_list", list));
				return ret;
			}
		} catch( Exception ex ){
			logger.error("CustomerAddressBooksHandler.getListCustomerAddressBooks : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
