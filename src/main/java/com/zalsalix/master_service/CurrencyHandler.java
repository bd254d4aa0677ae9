/*
 * Routes currency commands to CRUD operations on the SQL data-access singleton. process picks a
 * method by the cmd string. Each method calls CurrencyModel, maps its int result to 0 on success
 * or a failure code, and appends a formatted response to the caller's builder. process then
 * appends a second, status-only response to verifyContent.
 */
package com.zalsalix.master_service;

import com.google.gson.Gson;
import com.zalsalix.common.CommonService;
import com.zalsalix.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CurrencyHandler {
	protected final Logger logger = Logger.getLogger(this.getClass());
	private static CurrencyHandler _instance = null;
	private final static Lock createLock_ = new ReentrantLock();
	private static final Gson _gson = new Gson();

	/**
	 * Double-checked locking: the outer null test skips the lock once the instance exists, and the
	 * inner test under the lock stops two racing first callers from each creating one.
	 */
	public static CurrencyHandler getInstance() {
		// Singleton pattern
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {

					_instance = new CurrencyHandler();
				}
			} finally {
				createLock_.unlock();
			}

		}
		return _instance;
	}

	private CurrencyHandler() {

	}

	public void process(final String cmd, final String data, final StringBuilder respContent,
			final StringBuilder verifyContent) {
		// Stays -1 for an unknown cmd, so the default branch and verifyContent both report
		// failure.
		int err = -1;

		switch (cmd) {

		case "add":
			err = addCurrency(data, respContent);
			break;

		case "delete":
			err = deleteCurrency(data, respContent);
			break;
		case "update":
			err = updateCurrency(data, respContent);
			break;
		case "detail":
			err = getCurrencyById(data, respContent);
			break;
		case "list":
			err = getListCurrency(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
		}

		// Appended for every cmd, including unsupported ones, and carries only the status code.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	public int addCurrency(final String data, StringBuilder content) {
		int uid = 0;
		int ret = -1;
		Currency obj = null;
		try {
			// Any exception here, such as malformed JSON or a null DAO, leaves ret at -1 and is
			// only logged.
			CurrencyModel dao = CurrencyModelFactory.getDaoSQL();
			CurrencyReqInfo reqInfo = _gson.fromJson(data, CurrencyReqInfo.class);
			obj = reqInfo.getCurrency();
			uid = dao.insert(obj);
			if (uid > 0) {
				ret = 0;
			} else {
				ret = uid;
			}

		} catch (Exception ex) {
			logger.error("CurrencyHandler.addCurrency : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int updateCurrency(final String data, StringBuilder content) {
		int ret = -1;
		int uid = 0;
		Currency obj = null;
		try {
			CurrencyModel dao = CurrencyModelFactory.getDaoSQL();
			CurrencyReqInfo reqInfo = _gson.fromJson(data, CurrencyReqInfo.class);
			obj = reqInfo.getCurrency();

			uid = dao.updateByID(obj);

			// Only a positive DAO result counts as success; every other value becomes -1.
			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("CurrencyHandler.updateCurrency : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int deleteCurrency(final String data, StringBuilder content) {
		int ret = -1;

		try {
			CurrencyModel dao = CurrencyModelFactory.getDaoSQL();

			// Only the code is needed, read by JsonParserUtil.parseStringValue with the keys
			// currency and currency_code.
			String id = JsonParserUtil.parseStringValue(data, "currency", "currency_code");
			int uid = dao.deleteByID(id);

			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("CurrencyHandler.deleteCurrency : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getCurrencyById(final String data, StringBuilder content) {
		int ret = -1;

		try {
			CurrencyModel dao = CurrencyModelFactory.getDaoSQL();

			String id = JsonParserUtil.parseStringValue(data, "currency", "currency_code");
			Currency obj = new Currency();
			// selectByID fills obj in place and returns 1 only when a row matched, so not-found
			// and database errors both end as -1.
			int uid = dao.selectByID(id, obj);

			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "currency", obj));
				// The early return keeps the generic failure response below from being appended
				// after the payload.
				return ret;
			}

		} catch (Exception ex) {
			logger.error("CurrencyHandler.getCurrencyById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getListCurrency(final String data, StringBuilder content) {
		int ret = -1;

		try {
			CurrencyModel dao = CurrencyModelFactory.getDaoSQL();

			List<Currency> list = new ArrayList<Currency>();
			// selectAll returns 1 even for an empty table, so an empty currency_list is still
			// reported as success.
			int uid = dao.selectAll(list);

			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "currency_list", list));
				return ret;
			}

		} catch (Exception ex) {
			logger.error("CurrencyHandler.getListCurrency : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

}
