/*
 * Dispatches commands on application types to handlers that parse the JSON payload, call the
 * AppTypeModel returned by AppTypeModelFactory.getDaoSQL on each call, and append a formatted
 * response. Each handler returns 0 when the DAO call gives a positive result and -1 otherwise.
 * Exceptions, including those from a null DAO, are logged and not rethrown. process puts the
 * handler's full response in respContent and a copy holding only the code in verifyContent.
 */
package com.zalsalix.company_service;

import com.google.gson.Gson;
import com.zalsalix.common.CommonService;
import com.zalsalix.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class AppTypeHandler {
	private static AppTypeHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();

	private AppTypeHandler() {

	}

	/**
	 * Creates the instance lazily, checking for null again under the lock so that threads racing
	 * past the first check build just one.
	 */
	public static AppTypeHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new AppTypeHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		// Stays -1 for an unknown command, so both buffers then report failure.
		int err = -1;

		switch (cmd) {
		case "add":
			err = addAppType(data, respContent);
			break;
		case "delete":
			err = deleteAppType(data, respContent);
			break;
		case "update":
			err = updateAppType(data, respContent);
			break;
		case "detail":
			err = getAppTypeById(data, respContent);
			break;
		case "list":
			err = getListAppType(data, respContent);
			break;
		case "list_app_type":
			err = getListAppTypeByAppId(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}

		// Runs for every command, unknown ones included, and carries only the result code with no
		// payload.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	public int addAppType(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		AppType obj = null;
		try {
			AppTypeModel dao = AppTypeModelFactory.getDaoSQL();
			// Expects the JSON to hold an app_type object, which Gson binds to AppTypeReqInfo; the
			// success branch below needs both a parsed object and a positive insert result.
			AppTypeReqInfo reqInfo = _gson.fromJson(data, AppTypeReqInfo.class);
			obj = reqInfo.getAppType();
			uid = dao.insert(obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("AppTypeHandler.addAppType : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			// Copies the insert result into the application id before echoing the object, so a
			// result of 42 comes back as application_id 42.
			obj.setApplicationId(uid);
			content.append(CommonService.FormatResponse(ret, "", "app_type", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	public int updateAppType(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		AppType obj = null;
		try {
			AppTypeModel dao = AppTypeModelFactory.getDaoSQL();
			AppTypeReqInfo reqInfo = _gson.fromJson(data, AppTypeReqInfo.class);
			obj = reqInfo.getAppType();
			// The response echoes the object as sent in the request, not a row read back after the
			// update.
			uid = dao.updateByID(obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("AppTypeHandler.updateAppType : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "app_type", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	public int deleteAppType(String data, StringBuilder content) {
		int ret = -1;
		try {
			AppTypeModel dao = AppTypeModelFactory.getDaoSQL();
			// The id is read as a string using the keys app_type and application_id and passed on
			// unchanged; a non-positive delete result reports -1.
			String id = JsonParserUtil.parseStringValue(data, "app_type", "application_id");
			int uid = dao.deleteByID(id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("AppTypeHandler.deleteAppType : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getAppTypeById(String data, StringBuilder content) {
		int ret = -1;
		try {
			AppTypeModel dao = AppTypeModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "app_type", "application_id");
			// selectByID fills this empty object in place, and the object is sent only when the
			// call returns a positive result.
			AppType obj = new AppType();
			int uid = dao.selectByID(id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "app_type", obj));
				// Returning early skips the shared failure response below, so content receives
				// exactly one response.
				return ret;
			}
		} catch (Exception ex) {
			logger.error("AppTypeHandler.getAppTypeById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Ignores data; any non-positive return from selectAll gives -1 and no list.
	 */
	public int getListAppType(String data, StringBuilder content) {
		int ret = -1;
		try {
			AppTypeModel dao = AppTypeModelFactory.getDaoSQL();
			List<AppType> list = new ArrayList<AppType>();
			int uid = dao.selectAll(list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "app_type_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("AppTypeHandler.getListAppType : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getListAppTypeByAppId(String data, StringBuilder content) {
		int ret = -1;
		try {
			AppTypeModel dao = AppTypeModelFactory.getDaoSQL();
			List<AppType> list = new ArrayList<AppType>();
			// Filters by the app_id key rather than application_id; the list is filled in place,
			// as in getListAppType.
			String id = JsonParserUtil.parseStringValue(data, "app_type", "app_id");
			int uid = dao.selectAllAppType(id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "app_type_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("AppTypeHandler.getListAppTypeByAppId : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
