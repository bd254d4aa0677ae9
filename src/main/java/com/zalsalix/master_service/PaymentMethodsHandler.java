/*
 * Handles payment-method commands the same way as master groups: one shared handler routes add,
 * delete, update, detail and list to a DAO from PaymentMethodsModelFactory. The request payload is
 * JSON, decoded with Gson or read for a single "payment_method_id" key. A DAO return above zero
 * gives result code 0, and any other return or a caught exception gives -1. Every operation
 * appends one response to the content buffer, and process appends a matching status-only response
 * to the verify buffer.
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

public class PaymentMethodsHandler {

	/**
	 * Null until the first getInstance call, then the one handler every caller receives.
	 */
	private static PaymentMethodsHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private final static Gson _gson = new Gson();

	private PaymentMethodsHandler() {
	}

	/**
	 * The null check is repeated inside the lock so that two threads entering together still
	 * create a single handler.
	 */
	public static PaymentMethodsHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null)
					_instance = new PaymentMethodsHandler();
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * err keeps its initial -1 for any command outside the five cases, so the caller gets a "Not
	 * support" response and a -1 verify status.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		switch (cmd) {
		case "add":
			err = addPaymentMethods(data, respContent);
			break;
		case "delete":
			err = deletePaymentMethods(data, respContent);
			break;
		case "update":
			err = updatePaymentMethods(data, respContent);
			break;
		case "detail":
			err = getPaymentMethodsById(data, respContent);
			break;
		case "list":
			err = getListPaymentMethods(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}

		// Appended after the switch for every command, so the verify buffer always carries the
		// code chosen above.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	public int addPaymentMethods(String data, StringBuilder content) {
		int uid = 0;
		int ret = -1;
		PaymentMethods obj = null;
		try {
			PaymentMethodsModel dao = PaymentMethodsModelFactory.getDaoSQL();
			// A null decode result makes getPaymentMethods throw; the exception is logged and the
			// reply is a bare -1.
			PaymentMethodsReqInfo reqInfo = _gson.fromJson(data, PaymentMethodsReqInfo.class);
			obj = reqInfo.getPaymentMethods();
			uid = dao.insert(obj);
			if (uid > 0)
				ret = 0;
		} catch (Exception ex) {
			logger.error("PaymentMethodsHandler.addPaymentMethods : " + ex.getMessage(), ex);
		}

		// Both a parsed object and a positive insert result are needed to echo the record; for
		// example, insert returning 1 gives ret 0 plus the object.
		if (obj != null && uid > 0)
			content.append(CommonService.FormatResponse(ret, "", "payment_methods", obj));
		else
			content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int updatePaymentMethods(String data, StringBuilder content) {
		int ret = -1, uid = 0;
		PaymentMethods obj = null;
		try {
			PaymentMethodsModel dao = PaymentMethodsModelFactory.getDaoSQL();
			PaymentMethodsReqInfo reqInfo = _gson.fromJson(data, PaymentMethodsReqInfo.class);
			obj = reqInfo.getPaymentMethods();
			uid = dao.updateByID(obj);
			if (uid > 0)
				ret = 0;
		} catch (Exception ex) {
			logger.error("PaymentMethodsHandler.updatePaymentMethods : " + ex.getMessage(), ex);
		}

		if (obj != null && uid > 0)
			content.append(CommonService.FormatResponse(ret, "", "payment_methods", obj));
		else
			content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int deletePaymentMethods(String data, StringBuilder content) {
		int ret = -1, uid = 0;
		try {
			PaymentMethodsModel dao = PaymentMethodsModelFactory.getDaoSQL();
			// The id stays a string taken from the "payment_method_id" key; the method does no
			// further validation before the delete.
			String id = JsonParserUtil.parseStringValue(data, "payment_method_id");
			uid = dao.deleteByID(id);
			if (uid > 0)
				ret = 0;
		} catch (Exception ex) {
			logger.error("PaymentMethodsHandler.deletePaymentMethods : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getPaymentMethodsById(String data, StringBuilder content) {
		int ret = -1, uid = 0;
		PaymentMethods obj = null;
		try {
			PaymentMethodsModel dao = PaymentMethodsModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "payment_method_id");
			// Created empty so that selectByID can populate it in place.
			obj = new PaymentMethods();
			uid = dao.selectByID(id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "payment_methods", obj));
				// The early return keeps the failure response below from being appended after a
				// successful one.
				return ret;
			}
		} catch (Exception ex) {
			logger.error("PaymentMethodsHandler.getPaymentMethodsById: " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getListPaymentMethods(String data, StringBuilder content) {
		int ret = -1, uid = 0;
		try {
			PaymentMethodsModel dao = PaymentMethodsModelFactory.getDaoSQL();
			List<PaymentMethods> list = new ArrayList<PaymentMethods>();
			// Only a positive selectAll result sends the list back; zero or less yields -1 and no
			// list.
			uid = dao.selectAll(list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "payment_methods_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("PaymentMethodsHandler.getListPaymentMethods : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
