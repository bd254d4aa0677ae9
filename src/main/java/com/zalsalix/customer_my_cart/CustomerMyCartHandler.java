/*
 * Routes cart commands to handler methods. Each command arrives as a name plus JSON text. Each
 * handler gets the SQL model from CustomerMyCartModelFactory and reads the request with Gson and
 * JsonParserUtil. It then calls one model method and appends a single formatted response to the
 * caller's StringBuilder. A handler returns 0 when the model's result is positive, and -1
 * otherwise, including after an exception, which is logged and not rethrown. process then appends
 * a second response, carrying only the same code, to verifyContent. One shared instance is created
 * lazily under a lock.
 */
package com.zalsalix.customer_my_cart;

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

public class CustomerMyCartHandler {
	private static CustomerMyCartHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger;
	/**
	 * A single Gson is shared by every call; Gson instances can be used from many threads at once.
	 */
	private static final Gson _gson = new Gson();
	
	private CustomerMyCartHandler() {
		logger = Logger.getLogger(getClass());
	}
	
	/**
	 * The null test is repeated inside the lock. Two threads can both pass the first test, and the
	 * second test stops the later one from building another instance.
	 */
	public static CustomerMyCartHandler getInstance() {
		if ( _instance == null ) {
			createLock_.lock();
			try {
				if ( _instance == null ) {
					_instance = new CustomerMyCartHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	
	/**
	 * err starts at -1, so an unknown cmd is answered with "Not support" and code -1. A null cmd
	 * throws NullPointerException from the string switch.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		long err = -1;
		
		switch (cmd) {
			case "add":
				err = this.addCustomerMyCart(data, respContent);
				break;
			case "delete":
				err = this.deleteCustomerMyCart(data, respContent);
				break;
			case "update":
				err = this.updateCustomerMyCart(data, respContent);
				break;
			case "detail":
				err = this.getCustomerMyCartById(data, respContent);
				break;
			case "list":
				err = this.getListCustomerMyCart(data, respContent);
				break;
			case "my_cart":
				err = this.getMyCustomerMyCart(data, respContent);
				break;
			case "search":
				err = this.getSearchCustomerMyCart(data, respContent);
				break;
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
				break;
		}
		// verifyContent receives only the status code, with empty text, whatever the command
		// returned in respContent.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	
	public long addCustomerMyCart(String data, StringBuilder content) {
		long uid = 0;
		long ret = -1;
		CustomerMyCart obj = null;
		try {
			CustomerMyCartModel dao = CustomerMyCartModelFactory.getDaoSQL();
			// Gson returns null for null or empty JSON text. The next line would then throw
			// NullPointerException, which the catch turns into -1 with an empty response.
			CustomerMyCartReqInfo reqInfo = _gson.fromJson(data, CustomerMyCartReqInfo.class);
			obj = reqInfo.getCustomerMyCart();
			JsonParserUtil.getCompanyId(data);
			uid = dao.insert(obj);
			if ( uid > 0 ){
				ret = 0;
			}
		}
		catch(Exception ex){
			logger.error( "CustomerMyCartHandler.addCustomerMyCart : " + ex.getMessage(), ex);
		}
		// The response echoes the object only when it was parsed and the insert returned a
		// positive id. Any failure before or during the insert leaves uid at 0 and sends the empty
		// form.
		if( obj != null && uid > 0) {
			obj.setCustomerMyCartId(uid);
			content.append(CommonService.FormatResponse(ret, "", "customer_my_cart", obj));
		}else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	public long updateCustomerMyCart(String data, StringBuilder content) {
		long ret = -1;
		long uid = 0;
		CustomerMyCart obj = null;
		try {
			CustomerMyCartModel dao = CustomerMyCartModelFactory.getDaoSQL();
			CustomerMyCartReqInfo reqInfo  = _gson.fromJson(data, CustomerMyCartReqInfo.class);
			obj = reqInfo.getCustomerMyCart() ;
			JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// Any positive value from updateByID counts as success. The response echoes the
			// request object, not a fresh read of the stored row.
			uid = dao.updateByID(language_id, obj);
			if ( uid > 0){
				ret = 0;	
			}
		}
		catch(Exception ex){
			logger.error( "CustomerMyCartHandler.updateCustomerMyCart : " + ex.getMessage(), ex);
		}
		if ( obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "customer_my_cart", obj));
		}else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	public int deleteCustomerMyCart(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			CustomerMyCartModel dao = CustomerMyCartModelFactory.getDaoSQL();
			// The id is read as text from the path customer_my_cart.customer_my_cart_id and passed
			// on unchanged to deleteByID.
			String id = JsonParserUtil.parseStringValue(data, "customer_my_cart", "customer_my_cart_id");
			JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(id);
			if(uid > 0) {
				ret = 0;
			}
		}
		catch(Exception ex) {
			logger.error("CustomerMyCartHandler.deleteCustomerMyCart : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int getCustomerMyCartById(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			CustomerMyCartModel dao = CustomerMyCartModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "customer_my_cart", "customer_my_cart_id");
			CustomerMyCart obj = new CustomerMyCart();
			JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// selectByID fills obj in place. On success the method returns early, so the empty
			// fallback response below is not appended as well.
			int uid = dao.selectByID(language_id, id, obj);
			if ( uid > 0){
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "customer_my_cart", obj));
				return ret;
			}
		}
		catch(Exception ex){
			logger.error( "CustomerMyCartHandler.getCustomerMyCartById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int getListCustomerMyCart(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			CustomerMyCartModel dao = CustomerMyCartModelFactory.getDaoSQL();
			List<CustomerMyCart> list = new ArrayList<CustomerMyCart>();
			CustomerMyCartReqInfo reqInfo  = _gson.fromJson(data, CustomerMyCartReqInfo.class);
			// The request's cart object is passed to selectAll together with the list to fill. If
			// selectAll returns zero or less, no list is sent at all, only code -1.
			CustomerMyCart obj = reqInfo.getCustomerMyCart() ;
			JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectAll(language_id, obj, list);
			if ( uid > 0){
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "customer_my_cart_list", list));
				return ret;
			}
		}
		catch(Exception ex){
			logger.error( "CustomerMyCartHandler.getListCustomerMyCart : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int getMyCustomerMyCart(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			CustomerMyCartModel dao = CustomerMyCartModelFactory.getDaoSQL();
			List<CompanyMyCart> list = new ArrayList<CompanyMyCart>();
			CustomerMyCartReqInfo reqInfo  = _gson.fromJson(data, CustomerMyCartReqInfo.class);
			CustomerMyCart obj = reqInfo.getCustomerMyCart();
			JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// The model groups rows into CompanyMyCart entries. The reply uses the same
			// "customer_my_cart_list" key as "list", but each element here is a company holding
			// its own rows.
			int uid = dao.selectMyCart(language_id, obj, list);
			if ( uid > 0){
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "customer_my_cart_list", list));
				return ret;
			}
		}
		catch(Exception ex){
			logger.error( "CustomerMyCartHandler.getMyCustomerMyCart : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int getSearchCustomerMyCart(String data, StringBuilder content) {
		int ret = -1;
		
		try {
			CustomerMyCartModel dao = CustomerMyCartModelFactory.getDaoSQL();
			List<CustomerMyCart> list = new ArrayList<CustomerMyCart>();
			JsonParserUtil.getCompanyId(data);
			CustomerMyCartReqInfo reqInfo  = _gson.fromJson(data, CustomerMyCartReqInfo.class);
			CustomerMyCart obj = reqInfo.getCustomerMyCart() ;
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo() ;
			// Page size and index are passed on as the strings parsed from the request. The model
			// is expected to fill both list and page.
			int uid = dao.selectAll(language_id, obj, page_size, page_index, list, page);
			if ( uid > 0){
				ret = 0;
				// The reply body is an object with two keys: "customer_my_cart_list", holding the
				// rows, and "page", holding the paging info.
				JsonObject json = new JsonObject();
				json.add("customer_my_cart_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		}
		catch(Exception ex){
			logger.error( "CustomerMyCartHandler.getSearchCustomerMyCart : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
		
}
