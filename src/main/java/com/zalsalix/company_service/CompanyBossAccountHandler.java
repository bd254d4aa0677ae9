/*
 * Turns boss-account commands into calls on a CompanyBossAccountModel taken from
 * CompanyBossAccountModelFactory, and writes JSON responses. process picks a method by command
 * name. Each method parses the request string with Gson or JsonParserUtil, calls the model and
 * appends exactly one formatted response to the StringBuilder it is given. Every method returns 0
 * on success and -1 on failure or on a caught exception. add and update also return -3 for missing
 * input, and add returns -2 when insert reports it. The handler is a lazily created singleton that
 * shares only its logger and one Gson instance across calls.
 */
package com.zalsalix.company_service;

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

public class CompanyBossAccountHandler {
	private static CompanyBossAccountHandler _instance = null;
	/**
	 * Guards only the first creation of _instance; once it is built, later calls never take this
	 * lock.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();

	private CompanyBossAccountHandler() {
	}

	/**
	 * The unlocked check lets calls after the first skip locking. The second check under the lock
	 * stops a thread that waited while another built the handler from creating a second one.
	 */
	public static CompanyBossAccountHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new CompanyBossAccountHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * err starts at -1, so an unknown cmd answers -1 with "Not support". Whatever the branch,
	 * verifyContent gets only the result code with an empty message and data, while respContent
	 * holds the full response the called method wrote.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		long err = -1;
		switch (cmd) {
			case "add":
				err = this.addCompanyBossAccount(data, respContent);
				break;
			case "delete":
				err = this.deleteCompanyBossAccount(data, respContent);
				break;
			case "update":
				err = this.updateCompanyBossAccount(data, respContent);
				break;
			case "detail":
				err = this.getCompanyBossAccountById(data, respContent);
				break;
			case "list":
				err = this.getListCompanyBossAccount(data, respContent);
				break;
			case "account_list":
				err = this.getCompanyBossAccountList(data, respContent);
				break;
			case "detail_by_phone_number":
				err = this.getCompanyBossAccountByCellPhone(data, respContent);
				break;
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
				break;
		}

		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Expects data to deserialise into a CompanyBossAccountReqInfo that holds the account. It
	 * returns 0 when insert gives a positive id, -2 when insert gives -2, -3 for invalid input,
	 * and -1 otherwise. The -1 case includes any exception, such as a null account object, which
	 * leaves obj null and produces the bare response.
	 */
	public long addCompanyBossAccount(String data, StringBuilder content) {
		long uid = 0;
		long ret = -1;
		CompanyBossAccount obj = null;
		try {
			CompanyBossAccountModel dao = CompanyBossAccountModelFactory.getDaoSQL();
			CompanyBossAccountReqInfo reqInfo = _gson.fromJson(data, CompanyBossAccountReqInfo.class);
			obj = reqInfo.getCompanyBossAccount();

			// Rejects the request before the database is touched. For example, phone "" or
			// company_id 0 each give -3, and the message still quotes the request's company_name.
			if(obj.getPhoneNumber() == null || obj.getPhoneNumber().equals("") || obj.getCompanyId()<= 0){
				ret = -3;
				content.append(CommonService.FormatResponse(ret, "Your company id is invalid "+ obj.getCompanyName(), ""));
				return ret;
			}
			// A positive return is read as the new id: for example, 57 makes ret 0, and the
			// response carries the account with company_boss_account_id 57. A return of -2 gets
			// its own message and an early exit. A return of 0 or any other negative falls through
			// with ret -1.
			uid = dao.insert(obj);
			if (uid > 0) {
				ret = 0;
			}else if(uid == -2){

				ret = uid;
				content.append(CommonService.FormatResponse(ret, "Your number has been registered at the company "+ obj.getCompanyName(), ""));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("CompanyBossAccountHandler.addCompanyBossAccount : " + ex.getMessage(), ex);
		}

		// The generated id is copied onto the request object only here. The response therefore
		// echoes the request's fields plus the new id, not a row read back from storage.
		if (obj != null && uid > 0) {
			obj.setCompanyBossAccountId(uid);
			content.append(CommonService.FormatResponse(ret, "", "company_boss_account", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	/**
	 * Applies the same validation and -3 path as add, then calls updateByID. A positive return
	 * gives 0 and echoes the request object as sent, without rereading the stored row. There is no
	 * -2 case here, so any non-positive return gives -1.
	 */
	public long updateCompanyBossAccount(String data, StringBuilder content) {
		long ret = -1;
		long uid = 0;
		CompanyBossAccount obj = null;
		try {
			CompanyBossAccountModel dao = CompanyBossAccountModelFactory.getDaoSQL();
			CompanyBossAccountReqInfo reqInfo = _gson.fromJson(data, CompanyBossAccountReqInfo.class);
			obj = reqInfo.getCompanyBossAccount();

			if(obj.getPhoneNumber() == null || obj.getPhoneNumber().equals("") || obj.getCompanyId()<= 0){
				ret = -3;
				content.append(CommonService.FormatResponse(ret, "Your company id is invalid "+ obj.getCompanyName(), ""));
				return ret;
			}
			uid = dao.updateByID(obj);
			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("CompanyBossAccountHandler.updateCompanyBossAccount : " + ex.getMessage(), ex);
		}

		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "company_boss_account", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	/**
	 * Reads company_boss_account.company_boss_account_id as a string and passes it unchanged to
	 * deleteByID. Only a positive return gives 0, and the response never carries data.
	 */
	public int deleteCompanyBossAccount(String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyBossAccountModel dao = CompanyBossAccountModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "company_boss_account", "company_boss_account_id");
			int uid = dao.deleteByID(id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("CompanyBossAccountHandler.deleteCompanyBossAccount : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * selectByID fills a freshly created object. A positive return means the row was found and
	 * that object is sent back; anything else, including an exception, gives -1 with an empty
	 * response.
	 */
	public int getCompanyBossAccountById(String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyBossAccountModel dao = CompanyBossAccountModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "company_boss_account", "company_boss_account_id");
			CompanyBossAccount obj = new CompanyBossAccount();
			int uid = dao.selectByID(id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "company_boss_account", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("CompanyBossAccountHandler.getCompanyBossAccountById: " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * phone_number and account_type are both read as strings from the company_boss_account object.
	 * They go to selectByCellPhone without any checks here.
	 */
	public int getCompanyBossAccountByCellPhone(String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyBossAccountModel dao = CompanyBossAccountModelFactory.getDaoSQL();
			String phone_number = JsonParserUtil.parseStringValue(data, "company_boss_account", "phone_number");
			String account_type = JsonParserUtil.parseStringValue(data, "company_boss_account", "account_type");
			CompanyBossAccount obj = new CompanyBossAccount();
			int uid = dao.selectByCellPhone(phone_number, account_type, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "company_boss_account", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("CompanyBossAccountHandler.getCompanyBossAccountByCellPhone: " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Uses the request's account as the filter for selectAll, with no paging. Only a positive
	 * return counts as success; otherwise the response has no company_boss_account_list key and
	 * the result is -1.
	 */
	public int getListCompanyBossAccount(String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyBossAccountModel dao = CompanyBossAccountModelFactory.getDaoSQL();
			List<CompanyBossAccount> list = new ArrayList<>();
			CompanyBossAccountReqInfo reqInfo = _gson.fromJson(data, CompanyBossAccountReqInfo.class);
            CompanyBossAccount obj = reqInfo.getCompanyBossAccount();
			int uid = dao.selectAll(obj, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "company_boss_account_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("CompanyBossAccountHandler.getListCompanyBossAccount : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * The paged variant: page size and index come from the request as strings, and the model fills
	 * both the list and a fresh PagingInfo. On success, both are wrapped in one JsonObject.
	 */
	public int getCompanyBossAccountList(String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyBossAccountModel dao = CompanyBossAccountModelFactory.getDaoSQL();
			List<CompanyBossAccount> list = new ArrayList<>();
			CompanyBossAccountReqInfo reqInfo = _gson.fromJson(data, CompanyBossAccountReqInfo.class);
            CompanyBossAccount obj = reqInfo.getCompanyBossAccount();
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAll(obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				// Gson serialises the list with each CompanyBossAccount field name as its JSON
				// key, for example phone_number and company_boss_account_id.
				json.add("company_boss_account_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("CompanyBossAccountHandler.getCompanyBossAccountList : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

}
