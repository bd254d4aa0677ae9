/*
 * Routes a command string to one handler method. Each method parses the JSON request with a shared
 * Gson, gets the data-access object from CompanyProvideServicePartnerModelFactory.getDaoSQL(),
 * appends one formatted response to the caller's builder and returns 0 on success or a non-zero
 * code otherwise. No exception leaves these methods: they are logged and turned into an empty
 * response with code -1. A single handler instance is created lazily under a lock and shared by
 * all callers. The three mobile queries share one flow: build a provider filter, read client
 * coordinates and paging, and fill a list plus a PagingInfo.
 */
package com.zalsalix.company_provide_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalsalix.common.CommonService;
import com.zalsalix.common.JsonParserUtil;
import com.zalsalix.common.PagingInfo;
import com.zalsalix.company_service.Company;
import com.zalsalix.company_service.CompanyReqInfo;
import com.zalsalix.customer_service.Customers;
import com.zalsalix.customer_service.CustomersReqInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CompanyProvideServicePartnerHandler {
	/**
	 * Created on the first getInstance call and reused by every later call.
	 */
	private static CompanyProvideServicePartnerHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * One Gson is shared by every method and thread; it holds no per-request state here.
	 */
	private static final Gson _gson = new Gson();

	private CompanyProvideServicePartnerHandler() {
	}

	/**
	 * Checks once without the lock so later calls skip locking. Checks again inside the lock so a
	 * thread that waited on the lock does not build a second instance.
	 */
	public static CompanyProvideServicePartnerHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null)
					_instance = new CompanyProvideServicePartnerHandler();
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * The chosen method writes the client reply into respContent. After the switch, verifyContent
	 * always gets a separate short response that carries only the returned code.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		// Stays -1 for unknown commands, so both builders report -1 in that case.
		long err = -1L;
		
		switch (cmd) {
		  case "list_provider_available":
			err = getListProviderAvailableByCompany(data, respContent);
			break;
		  case "add":
			err = addCompanyProvideServicePartner(data, respContent);
			break;

		  case "delete":
			err = deleteCompanyProvideServicePartner(data, respContent);
			break;

		  case "update":
			err = updateCompanyProvideServicePartner(data, respContent);
			break;
			
		  case "detail":
			err = getCompanyProvideServicePartnerById(data, respContent);
			break;
			
		  case "list":
			err = getListCompanyProvideServicePartner(data, respContent);
			break;
			
		  case "search":
			err = getSearchCompanyProvideServicePartner(data, respContent);
			break;

		  case "provider_list":
			err = getSearchPartnerProvideServiceByCompanyId1(data, respContent);
			break;
			
		  case "search_provider_list":
			err = getSearchPartnerProvideServiceByCompanyId2(data, respContent);
			break;
			
		  case "provider_detail":
			err = getSearchPartnerProvideServiceByPartnerId(data, respContent);
			break;
			
		  default:
			  respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		// Runs for every command, including unsupported ones, with empty message and data fields.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
		return;
	}

	/**
	 * Returns 0 when insert gives a positive id. Any other insert result is passed through as the
	 * status, so a result of 0 yields status 0 but a reply without the object. An exception leaves
	 * the status at -1.
	 */
	public long addCompanyProvideServicePartner(String data, StringBuilder content) {
		long uid = 0;
		long ret = -1;
		CompanyProvideServicePartner obj = null;
		try {
			CompanyProvideServicePartnerModel dao = CompanyProvideServicePartnerModelFactory.getDaoSQL();
			CompanyProvideServicePartnerReqInfo reqInfo = _gson.fromJson(data, CompanyProvideServicePartnerReqInfo.class);
			obj = reqInfo.getCompanyProvideServicePartner();
			uid = dao.insert(obj);
			if (uid > 0) {
				ret = 0;
			} else {
				ret = uid;
			}
		} catch (Exception ex) {
			logger.error("CompanyProvideServicePartnerHandler.addCompanyProvideServicePartner : " + ex.getMessage(), ex);
		}
		// The deserialized request object is echoed back only after a positive insert result.
		if ((obj != null) && (uid > 0)) {
			content.append(CommonService.FormatResponse(ret, "", "company_provide_service_partner", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Unlike add, any non-positive result from updateByID leaves the status at -1. The language id
	 * is read from the raw JSON, not from the parsed request.
	 */
	public long updateCompanyProvideServicePartner(String data, StringBuilder content) {
		long ret = -1;
		long uid = 0;
		CompanyProvideServicePartner obj = null;
		try {
			CompanyProvideServicePartnerModel dao = CompanyProvideServicePartnerModelFactory.getDaoSQL();
			CompanyProvideServicePartnerReqInfo reqInfo = _gson.fromJson(data, CompanyProvideServicePartnerReqInfo.class);
			obj = reqInfo.getCompanyProvideServicePartner();
			String language_id = JsonParserUtil.getLanguageId(data);
			uid = dao.updateByID(language_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("CompanyProvideServicePartnerHandler.updateCompanyProvideServicePartner : " + ex.getMessage(), ex);
		}
		// On success the reply echoes the object as it was sent in the request.
		if ((obj != null) && (uid > 0)) {
			content.append(CommonService.FormatResponse(ret, "", "company_provide_service_partner", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Returns int rather than long. A request without a partner object skips the DAO and answers
	 * -1.
	 */
	public int deleteCompanyProvideServicePartner(String data, StringBuilder content) {
		int ret = -1;
		CompanyProvideServicePartner obj = null;
		try {
			CompanyProvideServicePartnerModel dao = CompanyProvideServicePartnerModelFactory.getDaoSQL();
			CompanyProvideServicePartnerReqInfo reqInfo = _gson.fromJson(data, CompanyProvideServicePartnerReqInfo.class);
			obj = reqInfo.getCompanyProvideServicePartner();
			if(obj!=null) {
				int uid = dao.deleteByID(obj);
				if(uid > 0) {
					ret = 0;
				}
			}		
		} catch (Exception ex) {
			logger.error("CompanyProvideServicePartnerHandler.deleteCompanyProvideServicePartner : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * get a company/provider pair by company id and provider id
	 * 
	 * @param data
	 * @param content
	 * @return
	 */
	public int getCompanyProvideServicePartnerById(String data, StringBuilder content) {
		int ret = -1;
		CompanyProvideServicePartner request = null;
		try {
			CompanyProvideServicePartnerModel dao = CompanyProvideServicePartnerModelFactory.getDaoSQL();
			CompanyProvideServicePartnerReqInfo reqInfo = _gson.fromJson(data, CompanyProvideServicePartnerReqInfo.class);
			request = reqInfo.getCompanyProvideServicePartner();
			CompanyProvideServicePartner obj = new CompanyProvideServicePartner();
			String language_id = JsonParserUtil.getLanguageId(data);
			// Both ids are passed as decimal strings, for example company 12 and provider 7 become
			// "12" and "7". The DAO fills the fresh obj rather than the request object.
			int uid = dao.selectByID(language_id, String.valueOf(request.getCompanyId()), String.valueOf(request.getProviderId()), obj);
			if (uid > 0) {
				ret = 0; // success
				content.append(CommonService.FormatResponse(ret, "", "company_provide_service_partner", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("CompanyProvideServicePartnerHandler.getCompanyProvideServicePartnerById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Only a positive DAO result counts as success; anything else falls through to the empty -1
	 * reply. There is no paging here, unlike the search command.
	 */
	public int getListCompanyProvideServicePartner(String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyProvideServicePartnerModel dao = CompanyProvideServicePartnerModelFactory.getDaoSQL();
			List<CompanyProvideServicePartner> list = new ArrayList<CompanyProvideServicePartner>();
			CompanyProvideServicePartnerReqInfo reqInfo = _gson.fromJson(data, CompanyProvideServicePartnerReqInfo.class);
			CompanyProvideServicePartner obj = reqInfo.getCompanyProvideServicePartner();
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectAll(language_id,obj, list);
			if (uid > 0) {
				ret = 0; // success
				content.append(CommonService.FormatResponse(ret, "", "company_provide_service_partner_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("CompanyProvideServicePartnerHandler.getListCompanyProvideServicePartner : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Page size and index come from JsonParserUtil. The DAO fills both the list and the
	 * PagingInfo, and the two are returned together as one JSON object.
	 */
	public int getSearchCompanyProvideServicePartner(String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyProvideServicePartnerModel dao = CompanyProvideServicePartnerModelFactory.getDaoSQL();
			List<CompanyProvideServicePartner> list = new ArrayList<CompanyProvideServicePartner>();
			CompanyProvideServicePartnerReqInfo reqInfo = _gson.fromJson(data, CompanyProvideServicePartnerReqInfo.class);
			CompanyProvideServicePartner obj = reqInfo.getCompanyProvideServicePartner();
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			// The same selectAll name is used as in the list command; this overload also takes
			// paging arguments and a PagingInfo.
			int uid = dao.selectAll(language_id,obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0; // success
				JsonObject json = new JsonObject();				
				json.add("company_provide_service_partner_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));  
				
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("CompanyProvideServicePartnerHandler.getSearchCompanyProvideServicePartner : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Answers the list_provider_available command through selectProviderAvailable, using the same
	 * success rule as the plain list.
	 */
	public int getListProviderAvailableByCompany(String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyProvideServicePartnerModel dao = CompanyProvideServicePartnerModelFactory.getDaoSQL();
			List<CompanyProvideServicePartner> list = new ArrayList<CompanyProvideServicePartner>();
			CompanyProvideServicePartnerReqInfo reqInfo = _gson.fromJson(data, CompanyProvideServicePartnerReqInfo.class);
			CompanyProvideServicePartner obj = reqInfo.getCompanyProvideServicePartner();
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectProviderAvailable(language_id,obj, list);
			if (uid > 0) {
				ret = 0; // success
				content.append(CommonService.FormatResponse(ret, "", "company_provide_service_partner_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("CompanyProvideServicePartnerHandler.getListProviderAvailableByCompany : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Parses the same JSON three times, as a company request, a partner request and a customers
	 * request, and passes all three parts to the DAO. If there is no partner block, a blank filter
	 * with provider id 0 is used instead.
	 */
	public int getSearchPartnerProvideServiceByCompanyId1(String data, StringBuilder content) {
		int ret = -1;
		Company obj = null;
		try {
			CompanyReqInfo reqInfo = _gson.fromJson(data, CompanyReqInfo.class);
			CompanyProvideServicePartnerReqInfo partnerReqInfo = _gson.fromJson(data, CompanyProvideServicePartnerReqInfo.class);
			CustomersReqInfo customersReqInfo = _gson.fromJson(data, CustomersReqInfo.class);
			CompanyProvideServicePartnerModel dao = CompanyProvideServicePartnerModelFactory.getDaoSQL();
			if ((reqInfo != null) && (dao != null)) {
				CompanyProvideServicePartner providor = partnerReqInfo.getCompanyProvideServicePartner();
				if(providor==null) {
					providor = new CompanyProvideServicePartner();
					providor.setProviderId(0); // no specific provider
				}
				// If the request has no company object, obj is null and the coordinate setters
				// below throw. The exception is caught, so the reply is -1.
				obj = reqInfo.getCompany();
				Customers customers = customersReqInfo.getCustomers();
				String screen_height = JsonParserUtil.getProperties(data, "company", "screen_height");
				String language_id = JsonParserUtil.getLanguageId(data);
				double client_latitude = 0, client_longitude = 0;
				String page_size, page_index;
				// Paging is read through parseStringValue on the "page" object. The
				// provider_detail command uses getPageSize and getPageIndex instead.
				page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
				page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
				String longitude = JsonParserUtil.getProperties(data, "company", "longitude");
				String latitude =  JsonParserUtil.getProperties(data, "company", "latitude");
				// A missing or empty coordinate stays 0. Text that is not a number makes
				// parseDouble throw, and the method answers -1.
				if(longitude!=null && !longitude.equals("")) {
					client_longitude= Double.parseDouble(longitude);
				}
				if(latitude!=null && !latitude.equals("")) {
					client_latitude= Double.parseDouble(latitude);
				}				
				// Overwrites the company's coordinates with the client position before the query,
				// replacing any value that was deserialized.
				obj.setLatitude(client_latitude);
				obj.setLongitude(client_longitude);
				List<Company> list = new ArrayList<Company>();
				PagingInfo page = new PagingInfo();

				int uid = dao.selectAllMobile1(language_id, obj, customers, providor, screen_height, page_size, page_index, list, page);
				if (uid > 0) {
					ret = 0; // success
					JsonObject json = new JsonObject();					
					json.add("companies", _gson.toJsonTree(list)); 
					json.add("page", _gson.toJsonTree(page)); 					
					content.append(CommonService.FormatResponse(ret, "", json));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyProvideServicePartnerHandler.getSearchPartnerProvideServiceByCompanyId1: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Same flow and reply shape as getSearchPartnerProvideServiceByCompanyId1, but queries
	 * selectAllMobile2. It backs the search_provider_list command.
	 */
	public int getSearchPartnerProvideServiceByCompanyId2(String data, StringBuilder content) {
		int ret = -1;
		Company obj = null;
		try {
			CompanyReqInfo reqInfo = _gson.fromJson(data, CompanyReqInfo.class);
			CompanyProvideServicePartnerReqInfo partnerReqInfo = _gson.fromJson(data, CompanyProvideServicePartnerReqInfo.class);
			CustomersReqInfo customersReqInfo = _gson.fromJson(data, CustomersReqInfo.class);
			CompanyProvideServicePartnerModel dao = CompanyProvideServicePartnerModelFactory.getDaoSQL();
			if ((reqInfo != null) && (dao != null)) {
				CompanyProvideServicePartner providor = partnerReqInfo.getCompanyProvideServicePartner();
				if(providor==null) {
					providor = new CompanyProvideServicePartner();
					providor.setProviderId(0); // no specific provider
				}
				obj = reqInfo.getCompany();
				Customers customers = customersReqInfo.getCustomers();
				String screen_height = JsonParserUtil.getProperties(data, "company", "screen_height");
				String language_id = JsonParserUtil.getLanguageId(data);
				double client_latitude = 0, client_longitude = 0;
				String page_size, page_index;
				page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
				page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
				String longitude = JsonParserUtil.getProperties(data, "company", "longitude");
				String latitude =  JsonParserUtil.getProperties(data, "company", "latitude");
				if(longitude!=null && !longitude.equals("")) {
					client_longitude= Double.parseDouble(longitude);
				}
				if(latitude!=null && !latitude.equals("")) {
					client_latitude= Double.parseDouble(latitude);
				}				
				obj.setLatitude(client_latitude);
				obj.setLongitude(client_longitude);
				List<Company> list = new ArrayList<Company>();
				PagingInfo page = new PagingInfo();

				// The only call that differs from the provider_list path.
				int uid = dao.selectAllMobile2(language_id, obj, customers, providor, screen_height, page_size, page_index, list, page);
				if (uid > 0) {
					ret = 0; // success
					JsonObject json = new JsonObject();					
					json.add("companies", _gson.toJsonTree(list)); 
					json.add("page", _gson.toJsonTree(page)); 					
					content.append(CommonService.FormatResponse(ret, "", json));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyProvideServicePartnerHandler.getSearchPartnerProvideServiceByCompanyId: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}	
	
	/**
	 * Builds the same filter as the two mobile searches but calls selectByIDMobile and returns
	 * only the first company found, under the key "company".
	 */
	public int getSearchPartnerProvideServiceByPartnerId(String data, StringBuilder content) {
		int ret = -1;
		Company obj = null;
		try {
			CompanyReqInfo reqInfo = _gson.fromJson(data, CompanyReqInfo.class);
			CompanyProvideServicePartnerReqInfo partnerReqInfo = _gson.fromJson(data, CompanyProvideServicePartnerReqInfo.class);
			CustomersReqInfo customersReqInfo = _gson.fromJson(data, CustomersReqInfo.class);
			CompanyProvideServicePartnerModel dao = CompanyProvideServicePartnerModelFactory.getDaoSQL();
			if ((reqInfo != null) && (dao != null)) {
				CompanyProvideServicePartner providor = partnerReqInfo.getCompanyProvideServicePartner();
				if(providor==null) {
					providor = new CompanyProvideServicePartner();
					providor.setProviderId(0); // no specific provider
				}
				obj = reqInfo.getCompany();
				Customers customers = customersReqInfo.getCustomers();
				String screen_height = JsonParserUtil.getProperties(data, "company", "screen_height");
				String language_id = JsonParserUtil.getLanguageId(data);
				double client_latitude = 0, client_longitude = 0;
				String page_size, page_index;
				page_size = JsonParserUtil.getPageSize(data);
				page_index = JsonParserUtil.getPageIndex(data);
				String longitude = JsonParserUtil.getProperties(data, "company", "longitude");
				String latitude =  JsonParserUtil.getProperties(data, "company", "latitude");
				if(longitude!=null && !longitude.equals("")) {
					client_longitude= Double.parseDouble(longitude);
				}
				if(latitude!=null && !latitude.equals("")) {
					client_latitude= Double.parseDouble(latitude);
				}				
				obj.setLatitude(client_latitude);
				obj.setLongitude(client_longitude);
				List<Company> list = new ArrayList<Company>();
				PagingInfo page = new PagingInfo();

				int uid = dao.selectByIDMobile(language_id, obj, customers, providor, screen_height, page_size, page_index, list, page);
				// Requires both a positive DAO result and a non-empty list, so list.get(0) cannot
				// fail on an empty result.
				if ((uid > 0) && (list.size()>0)) {
					ret = 0; // success
					content.append(CommonService.FormatResponse(ret, "", "company", list.get(0)));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyProvideServicePartnerHandler.getSearchPartnerProvideServiceByPartnerId: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
