/*
 * Dispatches user_guid commands to the storage layer and writes JSON replies. process maps cmd to
 * one of six methods. Each method parses the request JSON, either with Gson into UserGuidReqInfo
 * or with JsonParserUtil lookups under user_guid, then calls the UserGuidModel from
 * UserGuidModelFactory.getDaoSQL and appends one FormatResponse to the content buffer. The
 * returned code is 0 on success and -1 on failure or exception, and add can also pass on another
 * code from the model. process then appends that code to verifyContent.
 */
package com.zalsalix.user_guid;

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

public class UserGuidHandler {
	/**
	 * The instance is created lazily: getInstance checks it before and after taking createLock_,
	 * so the lock is only taken while it is still null.
	 */
	private static UserGuidHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger	= Logger.getLogger(getClass());
	/**
	 * This one Gson parses request bodies into UserGuidReqInfo and turns the search list and
	 * paging info into JSON trees.
	 */
	private static final Gson _gson = new Gson();
	
	private UserGuidHandler() {
	}
	
	public static UserGuidHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new UserGuidHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * Writes the command's reply to respContent and then its result code to verifyContent. err
	 * starts at -1, so an unknown cmd such as "copy" gives a "Not support" reply, with -1 in both
	 * buffers.
	 */
	public void process(String cmd, String data
			, StringBuilder respContent, StringBuilder verifyContent){
		long err = -1;
		switch (cmd){
			case "add":
				err = addUserGuid(data, respContent);
				
				break;
			case "delete":
				err = deleteUserGuid(data, respContent);
				
				break;
			case "update":
				err = updateUserGuid(data, respContent);
				
				break;
			case "detail":
				err = getUserGuidById(data, respContent);
				
				break;
			case "list":
				err = getListUserGuid(data, respContent);
				
				break;
			case "search":
				err = getSearchUserGuid(data, respContent);
				
				break;
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
				break;
			}
		
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	//add
	public long addUserGuid(String data, StringBuilder content){
		long uid = 0;
		long ret = -1;
		UserGuid obj = null;
		try{
			UserGuidModel dao = UserGuidModelFactory.getDaoSQL();
			
			// If data is not valid JSON or has no user_guid object, the parse throws or obj is
			// null, and either way ret ends at -1.
			UserGuidReqInfo reqInfo = _gson.fromJson(data, UserGuidReqInfo.class);
			obj = reqInfo.getUserGuid();
			
			uid = dao.insert(obj);
			
			// A positive code counts as success and becomes 0; otherwise the model's code is
			// passed on, so a duplicate id and module pair (insert returns -2) answers -2 and a
			// failed insert answers -1.
			if ( uid > 0 ){
				ret = 0;
			}
			else{
				ret = uid;
			}
		}catch (Exception ex){
			logger.error("UserGuidHandler.addUserGuid : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	//update
	public long updateUserGuid(String data, StringBuilder content){
		long ret = -1;
		long uid = 0;
		UserGuid obj = null;
		try{
			UserGuidModel dao = UserGuidModelFactory.getDaoSQL();
			
			UserGuidReqInfo reqInfo = _gson.fromJson(data, UserGuidReqInfo.class);
			obj = reqInfo.getUserGuid();
			
			// The language comes from the request through JsonParserUtil, not from the parsed
			// UserGuid, and it picks which language row is changed.
			String language_id = JsonParserUtil.getLanguageId(data);
			
			uid = dao.updateByID(language_id, obj);
			
			// updateByID reports 1 whenever its batch runs, even when no row matched, so ret 0
			// here does not prove that a row changed.
			if ( uid > 0 ){
				ret = 0;
			}
		}catch (Exception ex){
			logger.error("UserGuidHandler.updateUserGuid : " + ex.getMessage(), ex);
		}
		// On success the reply echoes the request's UserGuid, not a re-read row, so top_menu and
		// left_menu appear as sent even though the update does not write them.
		if(obj != null && uid > 0)
		{
			content.append(CommonService.FormatResponse(ret, "", "user_guid", obj));
		}
		else 
		{
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	//delete
	public int deleteUserGuid(String data, StringBuilder content){
		int ret = -1;
		try{
			UserGuidModel dao = UserGuidModelFactory.getDaoSQL();
			
			// Both keys are read from the request's user_guid object, and the delete removes every
			// language row with this id and module pair.
			String id = JsonParserUtil.parseStringValue(data, "user_guid", "user_guid_id");
			String module_id = JsonParserUtil.parseStringValue(data, "user_guid", "module_id");
			
			int uid = dao.deleteByID(id, module_id);
			
			if ( uid > 0 ){
				ret = 0;
			}
		}catch (Exception ex){
			logger.error("UserGuidHandler.deleteUserGuid : " + ex.getMessage(), ex);}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	//get by ID

	public int getUserGuidById(String data, StringBuilder content){
		int ret = -1;
		try{
			UserGuidModel dao = UserGuidModelFactory.getDaoSQL();
			
			String id = JsonParserUtil.parseStringValue(data, "user_guid", "user_guid_id");
			String module_id = JsonParserUtil.parseStringValue(data, "user_guid", "module_id");
			// selectByID fills this empty object from the first matching row, and it is only sent
			// when a row was found.
			UserGuid obj = new UserGuid();
			
			String language_id = JsonParserUtil.getLanguageId(data);
			
			int uid = dao.selectByID(language_id, id, module_id, obj);
			
			if ( uid > 0 ){
				ret = 0;
				// Returning here keeps the failure reply below from being appended a second time.
				content.append(CommonService.FormatResponse(ret, "", "user_guid", obj));
				return ret;
			}
		}catch (Exception ex){
			logger.error("UserGuidHandler.getUserGuidById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	//get all
	public int getListUserGuid(String data, StringBuilder content){
		int ret = -1;
		try{
			UserGuidModel dao = UserGuidModelFactory.getDaoSQL();
			
			List<UserGuid> list = new ArrayList<UserGuid>();
			
			UserGuidReqInfo reqInfo = _gson.fromJson(data, UserGuidReqInfo.class);
			// selectAll reads only the module id from obj, so a missing user_guid object makes obj
			// null and the call returns -1.
			UserGuid obj = reqInfo.getUserGuid();
			
			String language_id = JsonParserUtil.getLanguageId(data);

			int uid = dao.selectAll(language_id, obj, list);
					
			// An empty list still counts as success, because selectAll returns 1 once its query
			// runs.
			if ( uid > 0 ){
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "user_guid_list", list));
				return ret;
			}
		}catch (Exception ex){
			logger.error("UserGuidHandler.getListUserGuid : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	// search and paging
	public int getSearchUserGuid(String data, StringBuilder content){
		int ret = -1;
		try{
			UserGuidModel dao = UserGuidModelFactory.getDaoSQL();
			
			List<UserGuid> list = new ArrayList<UserGuid>();
			
			UserGuidReqInfo reqInfo = _gson.fromJson(data, UserGuidReqInfo.class);
			UserGuid obj = reqInfo.getUserGuid();
			
			String language_id = JsonParserUtil.getLanguageId(data);
			
			// The paging values stay strings here; the model parses them, so a non-numeric value
			// makes it return -1.
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			
			PagingInfo page = new PagingInfo();
			
			int uid = dao.selectAll(language_id, obj, page_size, page_index, list, page);
			if ( uid > 0 ){
				ret = 0;
				
				// The reply nests the page of rows and the PagingInfo totals under one JSON
				// object, not under a single named field.
				JsonObject json = new JsonObject();
				json.add("user_guid_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		}catch (Exception ex){
			logger.error("UserGuidHandler.getSearchUserGuid : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
