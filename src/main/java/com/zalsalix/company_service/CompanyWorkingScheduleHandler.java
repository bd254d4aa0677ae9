/*
 * Handles a request to replace a company's working schedules. It parses the JSON body with Gson to
 * get the schedule list and pulls company.company_id out of the same body with JsonParserUtil. It
 * passes both to the SQL data access object and writes a formatted response into the caller's
 * StringBuilder. The handler is a single instance, created lazily under a lock.
 */
package com.zalsalix.company_service;

import com.google.gson.Gson;
import com.zalsalix.common.CommonService;
import com.zalsalix.common.JsonParserUtil;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CompanyWorkingScheduleHandler {
	private static CompanyWorkingScheduleHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();

	public static CompanyWorkingScheduleHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new CompanyWorkingScheduleHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Returns 0 and appends a response carrying the saved list when updateByID reports a positive
	 * result. In every other case, including a missing DAO, a null list, an empty company_id or an
	 * exception, it appends a response with code -1 and empty fields and returns -1.
	 */
	public int updateCompanyWorkingSchedule(String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyWorkingScheduleModel dao = CompanyWorkingScheduleModelFactory.getDaoSQL();
			// Gson returns null for empty input, in which case the getter call below throws and
			// control reaches the catch.
			CompanyWorkingScheduleReqInfo reqInfo = _gson.fromJson(data, CompanyWorkingScheduleReqInfo.class);
			String company_id = JsonParserUtil.getProperties(data, "company", "company_id");
			List<CompanyWorkingSchedule> list = reqInfo.getCompanyWorkingScheduleList();
			// If company_id were null, equals would throw, and the catch would lead to the same -1
			// response.
			if (dao != null && list != null && !company_id.equals("")) {
				int uid = dao.updateByID(company_id, list);
				if (uid > 0) {
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "", "company_working_schedule_list", list));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyWorkingScheduleHandler.updateCompanyWorkingSchedule : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
