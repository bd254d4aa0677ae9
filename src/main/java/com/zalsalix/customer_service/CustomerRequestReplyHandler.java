/*
 * Dispatches a command string to one of five create, read, update, delete or list operations on
 * customer request replies. Each operation parses the JSON input, calls the SQL-backed model from
 * the factory, and appends one formatted response to the caller's builder. Each returns 0 on
 * success and -1 otherwise, and process echoes that code into a second builder. Exceptions are
 * caught and logged and become -1 rather than propagating. One shared instance is created lazily
 * under a lock.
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

public class CustomerRequestReplyHandler {
	private static CustomerRequestReplyHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();

	private CustomerRequestReplyHandler() {
	}

	/**
	 * The second null check runs under the lock so that two threads that both saw null do not each
	 * build an instance.
	 */
	public static CustomerRequestReplyHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new CustomerRequestReplyHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * An unknown command leaves err at -1 and writes "Not support" into respContent. verifyContent
	 * receives the status code with empty strings for every command. A null cmd throws
	 * NullPointerException from the string switch.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		switch (cmd) {
		case "add":
			err = addCustomerRequestReply(data, respContent);
			break;
		case "delete":
			err = deleteCustomerRequestReply(data, respContent);
			break;
		case "update":
			err = updateCustomerRequestReply(data, respContent);
			break;
		case "detail":
			err = getCustomerRequestReplyById(data, respContent);
			break;
		case "list":
			err = getListCustomerRequestReply(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;

		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Expects JSON with a top-level customer_request_reply object. Bad JSON, a missing object, or
	 * a null model from the factory all end in the catch with ret -1. On success the generated id
	 * is written onto the object before it is echoed, so the response carries the new id.
	 */
	public int addCustomerRequestReply(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		CustomerRequestReply obj = null;
		try {
			CustomerRequestReplyModel dao = CustomerRequestReplyModelFactory.getDaoSQL();
			CustomerRequestReplyReqInfo reqInfo = _gson.fromJson(data, CustomerRequestReplyReqInfo.class);
			obj = reqInfo.getCustomerRequestReply();
			uid = dao.insert(obj);
			if (uid > 0)
				ret = 0;
		} catch (Exception ex) {
			logger.error("CustomerRequestReplyHandler.addCustomerRequestReply : " + ex.getMessage(), ex);
		}
		// obj can be non-null while uid is still -1 when the insert failed, so both conditions are
		// checked before the object is returned.
		if (obj != null && uid > 0) {
			obj.setCustomerRequestReplyId(uid);
			content.append(CommonService.FormatResponse(ret, "", "customer_request_reply", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * uid here is the value of the statement's trailing SELECT 1. It is 1 whenever the update ran,
	 * even if no row has the given id, so ret 0 does not prove that a row changed.
	 */
	public int updateCustomerRequestReply(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		CustomerRequestReply obj = null;
		try {
			CustomerRequestReplyModel dao = CustomerRequestReplyModelFactory.getDaoSQL();
			CustomerRequestReplyReqInfo reqInfo = _gson.fromJson(data, CustomerRequestReplyReqInfo.class);
			obj = reqInfo.getCustomerRequestReply();
			uid = dao.updateByID(obj);
			if (uid > 0)
				ret = 0;
		} catch (Exception ex) {
			logger.error("CustomerRequestReplyHandler.updateCustomerRequestReply : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "customer_request_reply", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Reads only the id, from the customer_request_reply_id key nested under
	 * customer_request_reply. The response never carries data, only the status.
	 */
	public int deleteCustomerRequestReply(String data, StringBuilder content) {
		int ret = -1;

		try {
			CustomerRequestReplyModel dao = CustomerRequestReplyModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "customer_request_reply", "customer_request_reply_id");
			int uid = dao.deleteByID(id);
			if (uid > 0)
				ret = 0;
		} catch (Exception ex) {
			logger.error("CustomerRequestReplyHandler.deleteCustomerRequestReply : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Fills a fresh object in place. The early return on success stops the empty failure response
	 * below from also being appended.
	 */
	public int getCustomerRequestReplyById(String data, StringBuilder content) {

		int ret = -1;
		try {
			CustomerRequestReplyModel dao = CustomerRequestReplyModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "customer_request_reply", "customer_request_reply_id");
			CustomerRequestReply obj = new CustomerRequestReply();
			int uid = dao.selectByID(id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "customer_request_reply", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("CustomerRequestReplyHandler.getCustomerRequestReplyById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Ignores data and lists every row. selectAll reports success even for an empty table, so an
	 * empty list is returned with ret 0.
	 */
	public int getListCustomerRequestReply(String data, StringBuilder content) {
		int ret = -1;
		try {
			CustomerRequestReplyModel dao = CustomerRequestReplyModelFactory.getDaoSQL();
			List<CustomerRequestReply> list = new ArrayList<>();
			int uid = dao.selectAll(list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "customer_request_reply_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("CustomerRequestReplyHandler.getListCustomerRequestReply : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
