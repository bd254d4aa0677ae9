/*
 * Serves company-customer requests: process routes a command name to one method, which reads the
 * JSON payload, calls the SQL model and appends one formatted response to respContent. Each method
 * returns 0 on success and a negative code otherwise, and process echoes that code into
 * verifyContent. Any exception, including a missing payload object or a null model, is logged and
 * ends as -1.
 */
package com.zalsalix.customer_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalsalix.common.CommonService;
import com.zalsalix.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CompanyCustomersHandler {

	private static CompanyCustomersHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson  = new Gson();

	private CompanyCustomersHandler() {
	}

	/**
	 * The second null test under the lock keeps threads racing on the first call from creating two
	 * handlers.
	 */
	public static CompanyCustomersHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new CompanyCustomersHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * cmd must not be null, since a switch on a null String throws NullPointerException; an
	 * unknown command leaves err at -1 and answers "Not support".
	 */
	public void process(final String cmd, final String data, StringBuilder respContent, StringBuilder verifyContent) {

		int err = -1;
		switch (cmd) {
			case "add":
				err = addCompanyCustomers(data, respContent);
				break;
			case "favorite":
				err = addCustomersFavorite(data, respContent);
				break;
			case "delete":
				err = deleteCompanyCustomers(data, respContent);
				break;
			case "update":
				err = updateCompanyCustomers(data, respContent);
				break;
			case "detail":
				err = getCompanyCustomersById(data, respContent);
				break;
			case "detail_by_phone":
				err = getCompanyCustomersByCustomerPhone(data, respContent);
				break;
			case "list":
				err = getListCompanyCustomers(data, respContent);
				break;
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
				break;
		}

		// verifyContent receives only the result code from whichever branch ran, with no message
		// or data.
		verifyContent.append(CommonService.FormatResponse(err,"", ""));

	}

	public int addCompanyCustomers(final String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		CompanyCustomers obj = null;
		try {
			CompanyCustomersModel dao = CompanyCustomersModelFactory.getDaoSQL();
			// Gson maps the top-level company_customers object to the record; if that key is
			// absent obj is null, insert throws inside the model, and the catch below leaves ret
			// at -1.
			CompanyCustomersReqInfo reqInfo = _gson.fromJson(data, CompanyCustomersReqInfo.class);
			obj = reqInfo.getCompanyCustomers();

			uid = dao.insert(obj);
			if (uid > 0)
				ret = 0;
		} catch (Exception ex) {
			logger.error("CompanyCustomersHandler.addCompanyCustomers : " + ex.getMessage(), ex);
		}

		if (obj == null || uid <= 0) {
			content.append(CommonService.FormatResponse(ret,"", ""));
		} else {
			// Copies the new identity into the record so the response carries it, e.g. an insert
			// that yields 42 answers with company_customer_id 42.
			obj.setCompanyCustomerId(uid);
			content.append(CommonService.FormatResponse(ret,"","company_customers", obj));
		}

		return ret;
	}
	public int addCustomersFavorite(final String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		CompanyCustomers obj = null;
		try {
			CompanyCustomersModel dao = CompanyCustomersModelFactory.getDaoSQL();
			CompanyCustomersReqInfo reqInfo = _gson.fromJson(data, CompanyCustomersReqInfo.class);
			obj = reqInfo.getCompanyCustomers();

			// The model inserts a row when the customer-company pair is new and returns its
			// identity, or updates favorite on the existing row and returns 1; either counts as
			// success here.
			uid = dao.customerFavorite(obj);
			if (uid > 0)
				ret = 0;
		} catch (Exception ex) {
			logger.error("CompanyCustomersHandler.addCustomersFavorite : " + ex.getMessage(), ex);
		}

		if (obj == null || uid <= 0) {
			content.append(CommonService.FormatResponse(ret,"", ""));
		} else {
			obj.setCompanyCustomerId(uid);
			content.append(CommonService.FormatResponse(ret,"","company_customers", obj));
		}

		return ret;
	}

	public int updateCompanyCustomers(final String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		CompanyCustomers obj = null;
		try {
			CompanyCustomersModel dao = CompanyCustomersModelFactory.getDaoSQL();
			CompanyCustomersReqInfo reqInfo = _gson.fromJson(data, CompanyCustomersReqInfo.class);
			obj = reqInfo.getCompanyCustomers();

			// updateByID returns 1 once its batch runs, so ret becomes 0 even when no row has the
			// given company_customer_id; only a database error gives -1.
			uid = dao.updateByID(obj);
			if (uid > 0)
				ret = 0;
		} catch (Exception ex) {
			logger.error("CompanyCustomersHandler.updateCompanyCustomers : " + ex.getMessage(), ex);
		}

		if (obj == null || uid <= 0)
			content.append(CommonService.FormatResponse(ret,"", ""));
		else
			content.append(CommonService.FormatResponse(ret,"", "company_customers", obj));

		return ret;
	}

	public int deleteCompanyCustomers(final String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyCustomersModel dao = CompanyCustomersModelFactory.getDaoSQL();
			// Reads company_customers.company_customer_id as a string and passes it through
			// unchanged; deleteByID, like updateByID, returns 1 whether or not a row was removed.
			String id = JsonParserUtil.parseStringValue(data, "company_customers", "company_customer_id");

			int uid = dao.deleteByID(id);
			if (uid > 0)
				ret = 0;
		} catch (Exception ex) {
			logger.error("CompanyCustomersHandler.deleteCompanyCustomers : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret,"",""));

		return ret;
	}

	public int getCompanyCustomersByCustomerPhone(final String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyCustomersModel daoCompanyCustomers = CompanyCustomersModelFactory.getDaoSQL();
			CustomersModel daoCustomers = CustomersModelFactory.getDaoSQL();
			List<Customers> list = new ArrayList<Customers>();
			String phone = JsonParserUtil.parseStringValue(data, "customers", "phone_number");
			String company_id =  JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			CompanyCustomers objCompanyCustomers = new CompanyCustomers();
			Customers objCustomers = new Customers();

			// Only a positive result goes on to the company lookup; a failed phone query falls
			// through to the generic -1 response at the end.
			int uid = daoCustomers.selectAllByPhone(language_id,phone,list);

			if (uid > 0) {
				if (list == null || list.size() <= 0) {
					ret = -3;
					content.append(CommonService.FormatResponse(ret, "", "find not found customer by phone " + phone));
					return ret;
				}
				// Only the first customer with that phone is used; other matches are ignored.
				objCustomers = list.get(0);
				// The four-argument overload returns 1 when found, -2 when the customer has no row
				// for this company, and -1 on a database error, which falls through to the generic
				// response.
				uid = daoCompanyCustomers.selectByID(language_id, company_id ,String.valueOf(objCustomers.getCustomerId()),objCompanyCustomers);
				if (uid > 0){
					ret =0;
					JsonObject json = new JsonObject();
					json.add("company_customers", _gson.toJsonTree(objCompanyCustomers));
					json.add("customers", _gson.toJsonTree(objCustomers));
					content.append(CommonService.FormatResponse(ret,"",json));
					return ret;
				}else if (uid == -2){
					ret = -2;
					content.append(CommonService.FormatResponse(ret,"","customer is not register in company id "+company_id));
					return ret;
				}
			}

		}catch (Exception ex) {
			logger.error("CompanyCustomersHandler.getCompanyCustomersById: " + ex.getMessage(), ex);
		}
		// Reached only by paths that have not already appended and returned, so each call appends
		// exactly one response.
		content.append(CommonService.FormatResponse(ret,"",""));
		return ret;
	}
	public int getCompanyCustomersById(final String data,  StringBuilder content) {
		int ret = -1;
		try
		{
			CompanyCustomersModel dao = CompanyCustomersModelFactory.getDaoSQL();
			String  company_customer_id = JsonParserUtil.parseStringValue(data, "company_customers", "company_customer_id");
			String  language_id =  JsonParserUtil.getLanguageId(data);
			CompanyCustomers obj = new CompanyCustomers();

			// This overload leaves uid at -1 both when no row matches and on error, so both answer
			// -1 with an empty body.
			int uid = dao.selectByID(language_id, company_customer_id,obj);
			if (uid > 0){
				ret =0;
				content.append(CommonService.FormatResponse(ret,"", "company_customers", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("CompanyCustomersHandler.getCompanyCustomersById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret,"",""));
		return ret;
	}

	public int getListCompanyCustomers(final String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyCustomersModel dao = CompanyCustomersModelFactory.getDaoSQL();
			List<CompanyCustomers> list = new ArrayList<CompanyCustomers>();
			String language_id = JsonParserUtil.getLanguageId(data);

			// selectAll returns 1 whenever the query runs, so no rows yields ret 0 with an empty
			// company_customers_list.
			int uid = dao.selectAll(language_id, list);
			if (uid > 0){
				ret =0;
				content.append(CommonService.FormatResponse(ret,"", "company_customers_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("CompanyCustomersHandler.getListCompanyCustomers : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret,"", ""));
		return ret;
	}

}
