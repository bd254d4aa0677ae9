/*
 * Routes language commands to storage and writes JSON-formatted replies. process picks a method by
 * cmd. Each method reads company_id and the language fields from the JSON in data, calls the DAO
 * from LanguagesModelFactory, and maps a DAO result above zero to 0, otherwise -1. Every method
 * appends exactly one formatted reply to its content builder and returns that code, which process
 * also writes to verifyContent. One shared instance is created lazily under a lock, and one Gson
 * is shared by all calls.
 */
package com.zalsalix.language_service;

import com.google.gson.Gson;
import com.zalsalix.common.CommonService;
import com.zalsalix.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class LanguagesHandler {
	private static LanguagesHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock(); 
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();
	private LanguagesHandler() {}
	/**
	 * Checks for null before and after taking the lock, so concurrent first calls build only one
	 * handler and later calls skip the lock.
	 */
	public static LanguagesHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new LanguagesHandler();
				}
			} finally {
				createLock_.unlock(); 
			}
		}
		return _instance;
	}

	/**
	 * An unknown cmd leaves err at -1 and writes "Not support"; for known commands the called
	 * method has already written respContent. verifyContent is written in every case with the
	 * final err, so a successful "list" gives 0.
	 */
	public void process(String cmd, String data, StringBuilder respContent,
			StringBuilder verifyContent) {
		int err = -1;
		switch (cmd) {
		case "add":
			err = addLanguages(data, respContent);
			break;		
		case "delete":
			err = deleteLanguages(data, respContent);
			break;
		case "update":
			err = updateLanguages(data, respContent);
			break;		
		case "detail":
			err = getLanguagesById(data, respContent);
			break;
		case "list":
			err = getListLanguages(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err,"Not support"));
		}

		verifyContent.append(CommonService.FormatResponse(err,"", ""));
	}  
	public int addLanguages(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		
		
		Languages obj = null;
		try {
			LanguagesModel dao = LanguagesModelFactory.getDaoSQL();
			
			// Gson maps the "languages" object in data onto Languages by field name; any exception
			// from parsing or the DAO is caught below and leaves ret at -1.
			LanguagesReqInfo reqInfo = _gson.fromJson(data, LanguagesReqInfo.class);
			obj = reqInfo.getLanguages();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			
			uid = dao.insert(company_id, obj);
			if (uid > 0)
				ret = 0;
		} catch (Exception ex) {
			logger.error("LanguagesHandler.addLanguages : " + ex.getMessage(),
					ex);
		}
		content.append(CommonService.FormatResponse(ret,"", ""));
		return ret;
	}

	/**
	 * Same flow as addLanguages, but calls updateByID with the parsed object, so the body must
	 * carry the id of the row to change.
	 */
	public int updateLanguages(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		
		Languages obj = null;
		try {
			LanguagesModel dao = LanguagesModelFactory.getDaoSQL();
			
			LanguagesReqInfo reqInfo = _gson.fromJson(data, LanguagesReqInfo.class);
			obj = reqInfo.getLanguages();			
			
			String company_id = JsonParserUtil.getCompanyId(data);
			
			uid = dao.updateByID(company_id, obj);
			if (uid > 0)
				ret = 0;
		} catch (Exception ex) {
			logger.error("LanguagesHandler.updateLanguages : " + ex.getMessage(),
					ex);
		}
		content.append(CommonService.FormatResponse(ret,"", ""));
		return ret;
	}

	public int deleteLanguages(String data, StringBuilder content) {
		int ret = -1;
		try {
			LanguagesModel dao = LanguagesModelFactory.getDaoSQL();			
			// Delete reads only language_id from data instead of parsing the whole object with
			// Gson.
			String id = JsonParserUtil.parseStringValue(data, "languages", "language_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0)
				ret = 0;
		} catch (Exception ex) {
			logger.error("LanguagesHandler.deleteLanguages : " + ex.getMessage(),
					ex);
		}
		content.append(CommonService.FormatResponse(ret,"", ""));
		return ret;
	}
 
	public int getLanguagesById(String data, StringBuilder content) {
		int ret = -1;
		try {
			LanguagesModel dao = LanguagesModelFactory.getDaoSQL();
			
			String id = JsonParserUtil.parseStringValue(data, "languages", "language_id");
			
			Languages obj = new Languages();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			
			int uid = dao.selectByID(company_id, id, obj);
			// On success the record is sent and the method returns early, so the fallback reply
			// below is written only on failure; without the return, content would hold two
			// replies.
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret,"", "languages", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("LanguagesHandler.getLanguagesById: " + ex.getMessage(),
					ex);
		}
		content.append(CommonService.FormatResponse(ret,"", ""));
		return ret;
	}

	public int getListLanguages(String data, StringBuilder content) {
		int ret = -1;
		try {
			LanguagesModel dao = LanguagesModelFactory.getDaoSQL();
			
			List<Languages> list = new ArrayList<Languages>();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			
			// The DAO appends rows to list, and the list is sent only when the result is positive,
			// so a failed query never returns a partial list.
			int uid = dao.selectAll(company_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret,"", "languages_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("LanguagesHandler.getListLanguages : " + ex.getMessage(),
					ex);
		}
		content.append(CommonService.FormatResponse(ret,"", ""));
		return ret;
	}
}
