/*
 * Dispatches configuration commands to add, update, delete and lookup methods backed by the SQL
 * DAO from CoreConfigDataModelFactory. process picks a method by command name. Each method reads
 * the language id and other fields from the JSON request, calls the DAO, and appends a formatted
 * response to the caller's buffer. Each returns 0 on success and -1 otherwise, and exceptions
 * inside these methods are logged and turned into -1. One shared instance is obtained through
 * getInstance.
 */
package com.zalsalix.core_service;

import com.google.gson.Gson;
import com.zalsalix.common.CommonService;
import com.zalsalix.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CoreConfigDataHandler {
	/**
	 * Created lazily by getInstance and then shared; the handler keeps no per-request state in
	 * fields, so one instance serves every call.
	 */
	private static CoreConfigDataHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();

	private CoreConfigDataHandler() {

	}

	/**
	 * Returns the single handler, creating it on first use. The second null check inside the lock
	 * stops two threads that both saw null from each building an instance.
	 */
	public static CoreConfigDataHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new CoreConfigDataHandler();
				}
			} finally {
				// And make sure the lock gets unlocked else you'll have a
				// deadlock condition
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Routes cmd to one method, which writes its own response into respContent. An unknown cmd
	 * leaves err at -1 and reports "Not support".
	 */
	public void process(String cmd, String data, StringBuilder respContent,
			StringBuilder verifyContent) {
		int err = -1;

		switch (cmd) {
		case "add":
			err = addCoreConfigData(data, respContent);
			break;
		case "delete":
			err = deleteCoreConfigData(data, respContent);
			break;
		case "update":
			err = updateCoreConfigData(data, respContent);
			break;
		case "detail":
			err = getCoreConfigDataById(data, respContent);
			break;
		case "detail_by_key":
			err = getCoreConfigDataByKey(data, respContent);
			break;
		case "list_by_group":
			err = getListCoreConfigDataByGroupId(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}

		// verifyContent always receives a status-only response with the same code the chosen
		// method returned.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Inserts the whole list from the request in one DAO call, tagged with the request's language
	 * id. A positive DAO result maps to 0, for example insert returning 5 gives 0. Anything else
	 * gives -1: a result of 0 or less, a null DAO, a null parse result or an exception.
	 */
	public int addCoreConfigData(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		CoreConfigData obj = null;
		try {
			CoreConfigDataModel dao = CoreConfigDataModelFactory.getDaoSQL();
			// Gson maps the whole request onto CoreConfigDataReqInfo; a null result skips the
			// insert.
			CoreConfigDataReqInfo reqInfo = _gson.fromJson(data, CoreConfigDataReqInfo.class);
			if (dao != null && reqInfo != null) {
				List<CoreConfigData> list = reqInfo.getCoreConfigDataList();				
				String language_id = JsonParserUtil.getLanguageId(data);
				uid = dao.insert(language_id, list);
				if (uid > 0) {
					ret = 0;
				}
			}
		} catch (Exception ex) {
			logger.error("CoreConfigDataHandler.addCoreConfigData : "
					+ ex.getMessage(), ex);
		}
		
		if(obj != null && uid > 0) {
			obj.setConfigId(uid);
			content.append(CommonService.FormatResponse(ret, "",
					"core_config_data", obj));
		}
		else {
			content.append(CommonService.FormatResponse(ret,
					"", ""));
		}

		return ret;
	}

	/**
	 * Follows the same flow as addCoreConfigData but passes the whole list to updateByID. Only a
	 * positive DAO result yields 0.
	 */
	public int updateCoreConfigData(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		CoreConfigData obj = null;
		try {
			CoreConfigDataModel dao = CoreConfigDataModelFactory.getDaoSQL();
			CoreConfigDataReqInfo reqInfo = _gson.fromJson(data, CoreConfigDataReqInfo.class);

			if (dao != null && reqInfo != null) {
				List<CoreConfigData> list = reqInfo.getCoreConfigDataList();				
				JsonParserUtil.getCompanyId(data);
				String language_id = JsonParserUtil.getLanguageId(data);
				uid = dao.updateByID(language_id, list);

			if (uid > 0) {
					ret = 0;
				}
			}
		} catch (Exception ex) {
			logger.error("CoreConfigDataHandler.updateCoreConfigData : "
					+ ex.getMessage(), ex);
		}

		if(obj != null && uid > 0)
			content.append(CommonService.FormatResponse(ret, "",
					"core_config_data", obj));
		else {
			content.append(CommonService.FormatResponse(ret,
					"", ""));
		}
		return ret;
	}

	/**
	 * Deletes by the config_id read as a string from the request's core_config_data object, which
	 * is handed to the DAO as that string. A positive result gives 0, and the response carries
	 * only the status code.
	 */
	public int deleteCoreConfigData(String data, StringBuilder content) {
		int ret = -1;
		try {
			CoreConfigDataModel dao = CoreConfigDataModelFactory.getDaoSQL();
			if (dao != null) {
				String id = JsonParserUtil.parseStringValue(data,
						"core_config_data", "config_id");
				int uid = dao.deleteByID(id);
				if (uid > 0) {
					ret = 0;
				}
			}
		} catch (Exception ex) {
			logger.error("CoreConfigDataHandler.deleteCoreConfigData : "
					+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "",
				""));
		return ret;
	}

	/**
	 * Looks up one entry by config_id and passes a fresh CoreConfigData to the DAO to be filled.
	 * On a positive result the object is written to the response and the method returns early.
	 * Otherwise control falls through to a status-only -1 response.
	 */
	public int getCoreConfigDataById(String data, StringBuilder content) {
		int ret = -1;
		try {
			CoreConfigDataModel dao = CoreConfigDataModelFactory.getDaoSQL();
			if (dao != null) {
				String id = JsonParserUtil.parseStringValue(data,
						"core_config_data", "config_id");

				CoreConfigData obj = new CoreConfigData();
				String language_id = JsonParserUtil.getLanguageId(data);
				int uid = dao.selectByID(language_id, id, obj);
				if (uid > 0) {
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "",
							"core_config_data", obj));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("CoreConfigDataHandler.getCoreConfigDataById: " + ex.getMessage(),
					ex);
		}

		content.append(CommonService.FormatResponse(ret, "",
				""));
		return ret;
	}

	/**
	 * Works like getCoreConfigDataById but looks up by config_key; the key is held in the variable
	 * named id.
	 */
	public int getCoreConfigDataByKey(String data, StringBuilder content) {
		int ret = -1;
		try {
			CoreConfigDataModel dao = CoreConfigDataModelFactory.getDaoSQL();
			if (dao != null) {
				String id = JsonParserUtil.parseStringValue(data,
						"core_config_data", "config_key");

				CoreConfigData obj = new CoreConfigData();
				String language_id = JsonParserUtil.getLanguageId(data);
				int uid = dao.selectByConfigKey(language_id, id, obj);
				if (uid > 0) {
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "",
							"core_config_data", obj));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("CoreConfigDataHandler.getCoreConfigDataByKey: " + ex.getMessage(),
					ex);
		}

		content.append(CommonService.FormatResponse(ret, "",
				""));
		return ret;
	}

	/**
	 * Lists the entries of one config_group. A null or empty group skips the DAO call and gives
	 * -1.
	 */
	public int getListCoreConfigDataByGroupId(String data, StringBuilder content) {
		int ret = -1;
		try {
			CoreConfigDataModel dao = CoreConfigDataModelFactory.getDaoSQL();
			if (dao != null) {
				List<CoreConfigData> list = new ArrayList<CoreConfigData>();
				// The branch is fixed at "0" here; no branch id is read from the request.
				String branch_id = "0";

				String language_id = JsonParserUtil.getLanguageId(data);
				String config_group = JsonParserUtil.getProperties(data, "core_config_data", "config_group");
				if(config_group != null && !config_group.equals("")) {
					int uid = -1;
					uid = dao.selectAllByBranchAndGroupId(language_id, branch_id, config_group, list);

					// Only a positive DAO result returns the list under core_config_data_list. A
					// result of 0 or less falls through to -1 with no list.
					if (uid > 0) {
						ret = 0;
						content.append(CommonService.FormatResponse(ret, "",
								"core_config_data_list", list));
						return ret;
					}
				}
			}
		} catch (Exception ex) {
			logger.error(
					"CoreConfigDataHandler.getListCoreConfigDataByGroupId : "
							+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "",
				""));
		return ret;
	}
}
