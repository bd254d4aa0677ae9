/*
 * Handles company commands arriving as a command name plus a JSON request string. process sends
 * each name to one handler method, which parses the request, calls the CompanyModel returned by
 * CompanyModelFactory.getDaoSQL(), appends one formatted response to the caller's StringBuilder
 * and returns a status code: 0 for success, negative for failure. Apart from the lazily created
 * shared instance, the static Gson and the logger, the handlers keep no state in fields, so each
 * request is handled independently. The mobile searches also work out each result's distance from
 * the client's coordinates and sort the list. Exceptions inside a handler are logged and reported
 * as -1.
 */
package com.zalsalix.company_service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalsalix.common.CommonService;
import com.zalsalix.common.JsonParserUtil;
import com.zalsalix.common.PagingInfo;
import com.zalsalix.common.UtilityConvert;
import com.zalsalix.customer_service.Customers;
import com.zalsalix.user_service.Users;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Callers reach it through getInstance, which hands every caller the same object.
 */
public class CompanyHandler {
	/**
	 * Null until the first getInstance call creates the shared handler.
	 */
	private static CompanyHandler _instance = null;
	/**
	 * Held only while the instance is being created, never during request handling.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * One Gson shared by all handler methods; a Gson instance can be used by several threads at
	 * once.
	 */
	private static final Gson _gson = new Gson();

	/**
	 * Double-checked creation: the outer null test skips the lock once the instance exists, and
	 * the inner test stops two threads that both saw null from each building a handler.
	 */
	public static CompanyHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new CompanyHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * cmd must not be null, because a switch on a null String throws NullPointerException and
	 * nothing here catches it. Each handler appends exactly one response to respContent, and the
	 * code it returns is repeated in verifyContent.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		// Starts at -1, so an unknown command reports -1 in both the "Not support" response and
		// verifyContent.
		int err = -1;
		switch (cmd) {
		case ("add"):
			err = addCompany(data, respContent);
			break;
		case ("delete"):
			err = deleteCompany(data, respContent);
			break;
		case ("update"):
			err = updateCompany(data, respContent);
			break;
		case ("update_status"):
			err = updateCompanyStatus(data, respContent);
			break;
		case ("detail"):
			err = getCompanyById(data, respContent);
			break;
		case ("get_by_code"):
			err = getCompanyByCompanyCode(data, respContent);
			break;
		case ("list"):
			err = selectAllWeb(data, respContent);
			break;
		case ("list_company"):
			err = selectAllCompany(data, respContent);
			break;
		case ("list_company_by_status"):
			err = selectAllCompanyByStatus(data, respContent);
			break;
		case ("list_by_business_model"):
			err = selectAllByBusinessModel(data, respContent);
			break;
		case ("list_by_company_id"):
			err = selectAllByCompanyId(data, respContent);
			break;
		case ("list_branch"):
			err = selectBranchWeb(data, respContent);
			break;
		case ("list_report"):
			err = selectAllWebReport(data, respContent);
			break;
		case ("list_branch_report"):
			err = selectBranchWebReport(data, respContent);
			break;
		case ("search"):
			err = selectAllMobile(data, respContent);
			break;
		case ("search_branch"):
			err = selectBranchMobile(data, respContent);
			break;
		case ("update_code"):
			err = updateCompanyCode(data, respContent);
			break;
		case ("unit_price"):
			err = updateUnitPrice(data, respContent);
			break;
		case ("comment_star_rate"):
			err = updateCompanyCommentStarRate(data, respContent);
			break;
		case ("review_star_rate"):
			err = updateCompanyReviewStarRate(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		// Gives the caller the outcome code in a fixed shape with empty texts, so it does not have
		// to parse the handler's own response.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Creates a company, plus its user when it is a top-level company. DAO results map to codes as
	 * follows: above 0 gives 0 and echoes the company; -3 stays -3; -2 becomes -4; anything else,
	 * or an exception, falls through to -1. A missing company object or an unparsable request also
	 * ends at -1.
	 */
	public int addCompany(String data, StringBuilder content) {
		Company com = null;
		Users users = null;
		int ret = -1;
		int uid = 0;
		try {
			CompanyModel dao = CompanyModelFactory.getDaoSQL();
			CompanyReqInfo reqInfo = _gson.fromJson(data, CompanyReqInfo.class);
			if (reqInfo != null && dao != null) {
				com = reqInfo.getCompany();
				users = reqInfo.getUsers();
				if (com != null) {
					// A parent id of 0 marks a top-level company, which must come with usable
					// login data. Example: users {name:"", password:""} gives -2, but {name:"a",
					// password:""} passes. A null name also passes, because the empty-string test
					// needs a non-null name.
					long parent = com.getParentCompanyId();
					if (parent == 0 && ((users == null) || (users != null && users.getUsersName() != null
							&& users.getUsersName().equals("") && users.getPassword() != null
							&& users.getPassword().equals("")))) {
						ret = -2;
						content.append(CommonService.FormatResponse(ret, "users is invalid", ""));
						return ret;
					}
					// Branches (parent id other than 0) reach insert even when users is null.
					uid = dao.insert(com, users);
					if (uid > 0) {
						ret = 0;
						// Puts the requested parent id back on the echoed company, so the response
						// carries the value that was sent whatever insert did to the object.
						com.setParentCompanyId(parent);
						content.append(CommonService.FormatResponse(ret, "", "company", com));
						return ret;
					} else if (uid == -3) {// khong tao duoc database
						ret = -3;
						content.append(CommonService.FormatResponse(ret, "can not create database partner.", ""));
						return ret;
					} else if (uid == -2) {// un_phone ko hop le
						// The DAO's -2 is reported as -4, because -2 here already means invalid
						// user data.
						ret = -4;
						content.append(CommonService.FormatResponse(ret, "cell phone is exist.", ""));
						return ret;
					}
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyHandler.addCompany: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Reads company.company_id and company.company_star_rate as strings and converts the rate with
	 * UtilityConvert.ConvertDouble. Any DAO result of 0 or more counts as success, so a result of
	 * 0 still returns 0; a missing field gives -1 without touching the database.
	 */
	public int updateCompanyCommentStarRate(String data, StringBuilder content) {
		int ret = -1;
		int uid = -1;
		try {
			CompanyModel dao = CompanyModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getProperties(data, "company", "company_id");
			String company_star_rate = JsonParserUtil.getProperties(data, "company", "company_star_rate");

			if (company_id != null && company_star_rate != null) {
				uid = dao.updateCompanyCommentStarRate(company_id, UtilityConvert.ConvertDouble(company_star_rate));
				if (uid >= 0) {
					ret = 0;
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyHandler.updateCompanyCommentStarRate: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Same flow as the comment rating update, but uses company.review_star_rate and the DAO's
	 * review update; a result of 0 or more is success.
	 */
	public int updateCompanyReviewStarRate(String data, StringBuilder content) {
		int ret = -1;
		int uid = -1;
		try {
			CompanyModel dao = CompanyModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getProperties(data, "company", "company_id");
			String review_star_rate = JsonParserUtil.getProperties(data, "company", "review_star_rate");

			if (company_id != null && review_star_rate != null) {
				uid = dao.updateCompanyReviewStarRate(company_id, UtilityConvert.ConvertDouble(review_star_rate));
				if (uid >= 0) {
					ret = 0;
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyHandler.updateReviewStarRate: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Same shape as the rating updates: company_id and unit_price are read as strings, the price
	 * goes through ConvertDouble, and a DAO result of 0 or more gives 0.
	 */
	public int updateUnitPrice(String data, StringBuilder content) {
		int ret = -1;
		int uid = -1;
		try {
			CompanyModel dao = CompanyModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getProperties(data, "company", "company_id");
			String unit_price = JsonParserUtil.getProperties(data, "company", "unit_price");

			if (company_id != null && unit_price != null) {
				uid = dao.updateCompanyUnitPrice(company_id, UtilityConvert.ConvertDouble(unit_price));
				if (uid >= 0) {
					ret = 0;
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyHandler.updateUnitPrice: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Needs only company.valid_key. The DAO is fetched only after the key is found, so a request
	 * without it returns -1 straight away.
	 */
	public int updateCompanyCode(String data, StringBuilder content) {
		int ret = -1;
		int uid = -1;
		try {
			String valid_key = JsonParserUtil.getProperties(data, "company", "valid_key");
			if (valid_key != null) {
				CompanyModel dao = CompanyModelFactory.getDaoSQL();
				uid = dao.updateCompanyCode(valid_key);
				if (uid >= 0) {
					ret = 0;
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyHandler.updateCompany: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Updates a company from the full request object, using the request's language id. When the
	 * DAO reports a positive result it may also push the working schedule, then echoes the updated
	 * company. A DAO result of -2 passes through as -2, and every other outcome gives -1.
	 */
	public int updateCompany(String data, StringBuilder content) {
		int ret = -1;
		int uid = -1;
		Company obj = null;
		try {
			String language_id = JsonParserUtil.getLanguageId(data);
			CompanyReqInfo reqInfo = JsonParserUtil.getGson().fromJson(data, CompanyReqInfo.class);
			CompanyModel dao = CompanyModelFactory.getDaoSQL();

			if (reqInfo != null && dao != null) {
				obj = reqInfo.getCompany();
				if (obj != null && dao != null) {
					uid = dao.updateByID(language_id, obj);
					if (uid > 0) {
						// An empty or missing working time leaves the schedule untouched.
						if (obj.getWokingTime() != null && !obj.getWokingTime().equals("")) {
							StringBuilder working_content = new StringBuilder();
							// The working time text is spliced in raw as the schedule list, so it
							// must be JSON the schedule handler can read. Example: id 7 and
							// "[...]" give
							// {company:{company_id:7},company_working_schedule_list:[...]}.
							String json_data = "{company:{company_id:" + String.valueOf(obj.getCompanyId())
									+ "},company_working_schedule_list:" + obj.getWokingTime() + "}";
							// The schedule handler's response goes into working_content and is
							// discarded, so a failed schedule update does not change this method's
							// 0.
							CompanyWorkingScheduleHandler.getInstance().updateCompanyWorkingSchedule(json_data,
									working_content);
						}
						ret = 0;
						content.append(CommonService.FormatResponse(ret, "", "company", obj));
						return ret;
					} else if (uid == -2) {
						ret = -2;
						content.append(CommonService.FormatResponse(ret, "", ""));
						return ret;
					}
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyHandler.updateCompany: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Loads the company first, because deletion needs its parent id. Only companies whose parent
	 * id is above 0 are deleted, so a top-level company (parent 0), an unknown id or an empty id
	 * all return -1.
	 */
	public int deleteCompany(String data, StringBuilder content) {
		int ret = -1;
		int uid = -1;
		try {
			CompanyModel dao = CompanyModelFactory.getDaoSQL();
			String id = JsonParserUtil.getProperties(data, "company", "company_id");
			String language_id = JsonParserUtil.getLanguageId(data);
			Company obj = new Company();
			if (dao != null && id != null && !id.equals("")) {
				uid = dao.selectByID(language_id, id, obj);
				if (uid > 0 && obj != null && obj.getParentCompanyId() > 0) {
					// The parent id is passed as a string next to the company id.
					uid = dao.deleteByID(id, String.valueOf(obj.getParentCompanyId()));
					if (uid > 0) {
						ret = 0;
					}
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyHandler.deleteCompany: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * A missing or empty company_id returns -1 without a database call. Otherwise the company
	 * loaded in the request's language is returned under "company" when the DAO reports a positive
	 * result.
	 */
	public int getCompanyById(String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyModel dao = CompanyModelFactory.getDaoSQL();
			String id = JsonParserUtil.getProperties(data, "company", "company_id");
			Company obj = new Company();
			if (dao != null && id != null && !id.equals("")) {
				String language_id = JsonParserUtil.getLanguageId(data);
				int uid = dao.selectByID(language_id, id, obj);
				if (uid > 0) {
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "", "company", obj));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyHandler.getCompanyById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Same as getCompanyById but looks the company up by company.company_code.
	 */
	public int getCompanyByCompanyCode(String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyModel dao = CompanyModelFactory.getDaoSQL();
			String id = JsonParserUtil.getProperties(data, "company", "company_code");
			String language_id = JsonParserUtil.getLanguageId(data);

			if (dao != null && id != null && !id.equals("")) {
				Company obj = new Company();
				int uid = dao.selectByCompanyCode(language_id, id, obj);
				if (uid > 0) {
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "", "company", obj));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyHandler.getCompanyByCompanyCode: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Mobile search. The request's company object is the filter and also carries the client
	 * position, so a request without it fails with -1 when setLatitude is called on null. Paging
	 * values are passed through with no defaults, unlike the web lists. The response holds
	 * "companies" and "page".
	 */
	public int selectAllMobile(String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyReqInfo reqInfo = _gson.fromJson(data, CompanyReqInfo.class);
			CompanyModel dao = CompanyModelFactory.getDaoSQL();
			if (reqInfo != null && dao != null) {
				Company obj = reqInfo.getCompany();
				Customers customers = reqInfo.getCustomers();
				String screen_height = JsonParserUtil.getProperties(data, "company", "screen_height");
				String language_id = JsonParserUtil.getLanguageId(data);

				double client_latitude = 0, client_longitude = 0;

				String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
				String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
				String longitude = JsonParserUtil.getProperties(data, "company", "longitude");
				String latitude = JsonParserUtil.getProperties(data, "company", "latitude");

				// A missing or empty coordinate stays 0; a non-numeric one throws
				// NumberFormatException, and the catch turns that into -1.
				if (longitude != null && !longitude.equals("")) {
					client_longitude = Double.parseDouble(longitude);
				}

				if (latitude != null && !latitude.equals("")) {
					client_latitude = Double.parseDouble(latitude);
				}
				// The parsed coordinates overwrite whatever the request put on the filter, so the
				// DAO sees the same values used for the distances.
				obj.setLatitude(client_latitude);
				obj.setLongitude(client_longitude);
				List<Company> list = new ArrayList<>();
				PagingInfo page = new PagingInfo();
				int uid = dao.selectAllMobile(language_id, obj, customers, screen_height, page_size, page_index, list,
						page);
				if (uid > 0) {
					// Distances are set before the sort, then CompanyComparator orders the list.
					list = calculationDistance(client_latitude, client_longitude, list);
					// sort list
					Collections.sort(list, new CompanyComparator());
					ret = 0;
					JsonObject json = new JsonObject();
					json.add("companies", _gson.toJsonTree(list));
					json.add("page", _gson.toJsonTree(page));
					content.append(CommonService.FormatResponse(ret, "", json));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyHandler.selectAllMobile: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Branch version of the mobile search. It parses coordinates and pages the same way, but adds
	 * company.company_id to the query and returns that company's branches with distances and
	 * sorting applied.
	 */
	public int selectBranchMobile(String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyReqInfo reqInfo = _gson.fromJson(data, CompanyReqInfo.class);
			CompanyModel dao = CompanyModelFactory.getDaoSQL();
			if (reqInfo != null && dao != null) {
				Company obj = reqInfo.getCompany();
				Customers customers = reqInfo.getCustomers();
				String screen_height = JsonParserUtil.getProperties(data, "company", "screen_height");
				String language_id = JsonParserUtil.getLanguageId(data);

				String longitude = JsonParserUtil.getProperties(data, "company", "longitude");
				String latitude = JsonParserUtil.getProperties(data, "company", "latitude");
				double client_latitude = 0, client_longitude = 0;
				if (longitude != null && !longitude.equals("")) {
					client_longitude = Double.parseDouble(longitude);
				}
				if (latitude != null && !latitude.equals("")) {
					client_latitude = Double.parseDouble(latitude);
				}
				obj.setLatitude(client_latitude);
				obj.setLongitude(client_longitude);
				String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
				String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
				String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
				List<Company> list = new ArrayList<>();
				PagingInfo page = new PagingInfo();

				int uid = dao.selectBranchMobile(language_id, company_id, obj, customers, screen_height, page_size,
						page_index, list, page);
				if (uid > 0) {
					list = calculationDistance(client_latitude, client_longitude, list);
					// sort list
					Collections.sort(list, new CompanyComparator());
					ret = 0;
					JsonObject json = new JsonObject();
					json.add("companies", _gson.toJsonTree(list));
					json.add("page", _gson.toJsonTree(page));
					content.append(CommonService.FormatResponse(ret, "", json));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyHandler.selectAllMobile: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Web list with paging. page_size and page_index are read with 12 and 1 passed to
	 * getProperties as fallback values, and no distance or sorting step is applied.
	 */
	public int selectAllWeb(String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyReqInfo reqInfo = _gson.fromJson(data, CompanyReqInfo.class);
			CompanyModel dao = CompanyModelFactory.getDaoSQL();
			if (reqInfo != null && dao != null) {
				Company obj = reqInfo.getCompany();
				String language_id = JsonParserUtil.getLanguageId(data);
				String page_size = JsonParserUtil.getProperties(data, "page", "page_size", "12");
				String page_index = JsonParserUtil.getProperties(data, "page", "page_index", "1");
				List<Company> list = new ArrayList<>();
				PagingInfo page = new PagingInfo();
				// The DAO fills list and page in place; a result of 0 or less is reported as -1.
				int uid = dao.selectAllWeb(language_id, obj, page_size, page_index, list, page);
				if (uid > 0) {
					ret = 0;
					JsonObject json = new JsonObject();
					json.add("companies", _gson.toJsonTree(list));
					json.add("page", _gson.toJsonTree(page));
					content.append(CommonService.FormatResponse(ret, "", json));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyHandler.selectAllWeb: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Takes no request object: only company_id and the language id go to the DAO, and company_id
	 * may be null. Unlike the other lists, the result is returned under "projects".
	 */
	public int selectAllByCompanyId(String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyModel dao = CompanyModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getProperties(data, "company", "company_id");
			String language_id = JsonParserUtil.getLanguageId(data);
			List<Company> list = new ArrayList<>();

			int uid = dao.selectAllByCompanyId(language_id, company_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "projects", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("CompanyHandler.selectAllByCompanyId : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Uses the request's company object as the filter and returns the matches under "companies",
	 * with no paging.
	 */
	public int selectAllByBusinessModel(String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyReqInfo reqInfo = _gson.fromJson(data, CompanyReqInfo.class);
			CompanyModel dao = CompanyModelFactory.getDaoSQL();
			if (reqInfo != null && dao != null) {
				Company obj = reqInfo.getCompany();
				String language_id = JsonParserUtil.getLanguageId(data);
				List<Company> list = new ArrayList<>();
				int uid = dao.selectAllByBusinessModel(language_id, obj, list);
				if (uid > 0) {
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "", "companies", list));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyHandler.selectAllByBusinessModel : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Branch version of selectAllWeb, with the same paging fallbacks of 12 and 1, scoped to
	 * company.company_id.
	 */
	public int selectBranchWeb(String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyReqInfo reqInfo = _gson.fromJson(data, CompanyReqInfo.class);
			CompanyModel dao = CompanyModelFactory.getDaoSQL();
			if (reqInfo != null && dao != null) {
				Company obj = reqInfo.getCompany();
				String language_id = JsonParserUtil.getLanguageId(data);
				String company_id = JsonParserUtil.getProperties(data, "company", "company_id");

				String page_size = JsonParserUtil.getProperties(data, "page", "page_size", "12");
				String page_index = JsonParserUtil.getProperties(data, "page", "page_index", "1");

				List<Company> list = new ArrayList<>();
				PagingInfo page = new PagingInfo();

				int uid = dao.selectBranchWeb(language_id, company_id, obj, page_size, page_index, list, page);
				if (uid > 0) {
					ret = 0;
					JsonObject json = new JsonObject();
					json.add("companies", _gson.toJsonTree(list));
					json.add("page", _gson.toJsonTree(page));
					content.append(CommonService.FormatResponse(ret, "", json));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyHandler.selectBranchWeb : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Report list. The DAO writes its rows as JSON text into a StringBuilder instead of filling a
	 * list of Company objects.
	 */
	public int selectAllWebReport(String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyReqInfo reqInfo = _gson.fromJson(data, CompanyReqInfo.class);
			CompanyModel dao = CompanyModelFactory.getDaoSQL();
			if (reqInfo != null && dao != null) {
				Company obj = reqInfo.getCompany();
				String language_id = JsonParserUtil.getLanguageId(data);
				String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
				String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
				StringBuilder list = new StringBuilder();
				PagingInfo page = new PagingInfo();
				int uid = dao.selectAllWebReport(language_id, obj, page_size, page_index, list, page);
				if (uid > 0) {
					ret = 0;
					// The text is parsed back into a JsonElement, so "companies" is nested as JSON
					// and not as one quoted string. Text that is not valid JSON throws, and the
					// catch returns -1.
					JsonElement element = JsonParserUtil.getGson().fromJson(list.toString(), JsonElement.class);
					JsonObject json = new JsonObject();
					json.add("companies", _gson.toJsonTree(element));
					json.add("page", _gson.toJsonTree(page));
					content.append(CommonService.FormatResponse(ret, "", json));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyHandler.selectAllWeb: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Branch version of the report list. company_id and the paging values are read with
	 * parseStringValue, and the DAO's JSON text is re-parsed the same way.
	 */
	public int selectBranchWebReport(String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyReqInfo reqInfo = _gson.fromJson(data, CompanyReqInfo.class);
			CompanyModel dao = CompanyModelFactory.getDaoSQL();
			if (reqInfo != null && dao != null) {
				Company obj = reqInfo.getCompany();
				String language_id = JsonParserUtil.getLanguageId(data);
				String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
				String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
				String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
				StringBuilder list = new StringBuilder();
				PagingInfo page = new PagingInfo();
				int uid = dao.selectBranchWebReport(language_id, company_id, obj, page_size, page_index, list, page);
				if (uid > 0) {
					ret = 0;
					JsonElement element = JsonParserUtil.getGson().fromJson(list.toString(), JsonElement.class);
					JsonObject json = new JsonObject();
					json.add("companies", _gson.toJsonTree(element));
					json.add("page", _gson.toJsonTree(page));
					content.append(CommonService.FormatResponse(ret, "", json));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyHandler.getListBranch: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Changes the given list in place, setting each company's space field to the value
	 * JsonParserUtil.calculationDistance returns for the client point and that company's
	 * coordinates. It returns the same list object, not a copy.
	 */
	public List<Company> calculationDistance(Double client_latitude, Double client_longitude, List<Company> list) {
		for (int i = 0; i < list.size(); i++) {
			Company obj = list.get(i);
			double value = JsonParserUtil.calculationDistance(client_latitude, client_longitude, obj.getLatitude(),
					obj.getLongitude());
			list.get(i).setSpace(value);
		}
		return list;
	}

	/**
	 * Fetches companies matching the request's company object, with no language id or paging. Only
	 * "companies" is returned, with no "page" entry.
	 */
	public int selectAllCompany(String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyReqInfo reqInfo = _gson.fromJson(data, CompanyReqInfo.class);
			CompanyModel dao = CompanyModelFactory.getDaoSQL();
			if (reqInfo != null && dao != null) {
				Company obj = reqInfo.getCompany();
				List<Company> list = new ArrayList<>();
				int uid = dao.selectAllCompany(obj, list);
				if (uid > 0) {
					ret = 0;
					JsonObject json = new JsonObject();
					json.add("companies", _gson.toJsonTree(list));
					content.append(CommonService.FormatResponse(ret, "", json));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyHandler.selectAllCompany: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Same shape as selectAllCompany but uses the DAO's status-based query, again with no paging.
	 */
	public int selectAllCompanyByStatus(String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyReqInfo reqInfo = _gson.fromJson(data, CompanyReqInfo.class);
			CompanyModel dao = CompanyModelFactory.getDaoSQL();
			if (reqInfo != null && dao != null) {
				Company obj = reqInfo.getCompany();
				List<Company> list = new ArrayList<>();
				int uid = dao.selectAllCompanyByStatus(obj, list);
				if (uid > 0) {
					ret = 0;
					JsonObject json = new JsonObject();
					json.add("companies", _gson.toJsonTree(list));
					content.append(CommonService.FormatResponse(ret, "", json));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyHandler.selectAllCompanyByStatus: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Sends the whole request company object to the DAO. Unlike the rating and price updates,
	 * success here needs a result above 0, and the reply carries "No error"/"Successful" instead
	 * of empty texts.
	 */
	public int updateCompanyStatus(String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyReqInfo reqInfo = _gson.fromJson(data, CompanyReqInfo.class);
			CompanyModel dao = CompanyModelFactory.getDaoSQL();
			if (reqInfo != null && dao != null) {
				Company obj = reqInfo.getCompany();
				int uid = dao.updateCompanyStatus(obj);
				if (uid > 0) {
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "No error", "Successful"));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyHandler.selectAllCompany: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

}
