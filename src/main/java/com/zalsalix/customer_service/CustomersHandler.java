/*
 * Routes customer commands to handlers that read a JSON request, call a SQL-backed CustomersModel
 * from CustomersModelFactory, and append a formatted response to the caller's StringBuilder.
 * process picks the handler by command name. Each handler returns 0 on success, and otherwise -1
 * or a code taken from the DAO. process then appends a second, verify response built from that
 * code. The handlers share only the singleton, its logger and one static Gson; every call gets its
 * own DAO, request object and result list. Any exception inside a handler is logged and becomes
 * the same error response as a failed DAO call.
 */
package com.zalsalix.customer_service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalsalix.common.APIGetPartnerService;
import com.zalsalix.common.CommonService;
import com.zalsalix.common.JsonParserUtil;
import com.zalsalix.common.PagingInfo;
import com.zalsalix.common.UtilityConvert;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Holds no per-request state, so one lazily created instance serves all callers through
 * getInstance.
 */
public class CustomersHandler {

	/**
	 * Set once by getInstance and never reset afterwards.
	 */
	private static CustomersHandler _instance = null; 
	/**
	 * Guards only the creation of _instance; handler calls never take this lock.
	 */
	private static final Lock createLock_ = new ReentrantLock(); 
    
    /**
     * Each handler logs its caught exceptions here, with the method name and the stack trace.
     */
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * Shared by all handlers to deserialize CustomersReqInfo and to build JSON trees for list
     * responses.
     */
    private static final Gson _gson = new Gson();
    
    private CustomersHandler() { }     
    /**
     * Uses double-checked creation. The outer null test avoids locking once the instance exists.
     * The inner test, made under the lock, stops two threads that both saw null from each creating
     * an instance.
     */
    public static CustomersHandler getInstance(){      
       if (_instance == null){
           createLock_.lock();
           try {
               if (_instance == null){
            	   _instance  = new CustomersHandler();
               }
           }
           finally
           {
               createLock_.unlock();
           }
       }
       return _instance;
    }
     
    /**
     * Writes the handler's response to respContent and a code-only response to verifyContent.
     * Unknown commands get a "Not support" response instead of a handler result.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
    	// Stays -1 for an unsupported command, so both the default response and the verify
    	// response carry -1.
    	long err = -1L;
    	switch (cmd) {
	    	case "add":
	    		err = addCustomers(data, respContent);
	    		break;
	    	case "register":
	    		err = regisCustomers(data, respContent);
	    		break;
	    	case "login":
	    		// getCustomerLogin returns a long and can pass a DAO code through, so err may hold
	    		// values other than 0 and -1.
	    		err = getCustomerLogin(data, respContent);
	    		break;
	    	case "change_password":
	    		err = changePassword(data, respContent);
	    		break;
	    	case "delete":
	    		err = deleteCustomers(data, respContent);
	    		break;
	    	case "update":
	    		err = updateCustomers(data, respContent);
	    		break;
	    	case "update_my_filters":
	    		err = updateMyFilters(data, respContent);
	    		break;
			case "update_profile":
	    		err = updateCustomersProfile(data, respContent);
	    		break;
	    	case "detail":
	    		err = getCustomersById(data, respContent);
	    		break;
	    	case "detail_by_phone":
	    		err = getCustomersByPhone(data, respContent);
	    		break;
	    	case "check_installed_app":
	    		err = checkInstalledAppByPhone(data, respContent);
	    		break;
	    	case "search":
	    		err = getSearchCustomers(data, respContent);
	    		break;
	    	case "customers_setup_app":
	    		err = getSearchCustomersSetupApp(data, respContent);
	    		break;
	    	case "customers_setup_app_report":
	    		err = getReportCustomersSetupApp(data, respContent);
	    		break;
	    	case "list":
	    		err = getListCustomers(data, respContent);
	    		break;
	    	case "list_by_phone":
	    		err = selectAllByPhone(data, respContent);
	    		break;
			case "list_by_list_cell_phone":
	    		err = selectAllByListCellPhone(data, respContent);
	    		break;
			case "list_by_company":
	    		// The "list_by_company" command runs the incremental sync, which is keyed on
	    		// company and a last-update time.
	    		err = synchronyzeCustomerMobile(data, respContent);
	    		break;

 
	        default:
	        	respContent.append(CommonService.FormatResponse(err, "Not support"));
	            break;
    	}

    	// Appended after the main response for every command, supported or not, and built from err
    	// alone.
    	verifyContent.append(CommonService.FormatResponse(err, "",""));
    }

	/**
	 * Normalizes the two birth-date fields before the object is saved. A four-character
	 * dateOfBirth such as "1990" becomes dateOfBirth1 "1990-01-01". Otherwise, a dateOfBirth1
	 * longer than four characters clears dateOfBirth. A null obj is returned as null.
	 */
	private Customers getCustomers(Customers obj) {
		if (obj != null && obj.getDateOfBirth() != "" && !obj.getDateOfBirth().equals("") && obj.getDateOfBirth().length() == 4) {
			obj.setDateOfBirth1(obj.getDateOfBirth() + "-01-01");
		} else {
            if (obj != null && obj.getDateOfBirth1() != "" && !obj.getDateOfBirth1().equals("") && obj.getDateOfBirth1().length() > 4) {
                obj.setDateOfBirth("");
            }
        }
		return obj;
	}

	/**
	 * Inserts a new customer. Both cell phone and area code are required; if either is missing,
	 * nothing is written and -1 is returned.
	 */
	public int addCustomers(String data, StringBuilder content) {
		long uid = 0;
		Customers obj = null;
		int ret = -1;
		try {
			CustomersModel dao = CustomersModelFactory.getDaoSQL();
			
			CustomersReqInfo reqInfo = _gson.fromJson(data, CustomersReqInfo.class);
			
			// If the request has no customers object, obj is null, the next line throws, and the
			// catch produces the -1 response.
			obj = reqInfo.getCustomers();
			if (obj.getCellPhone() == null || obj.getCellPhone().equals("") || obj.getAreaCode() == null || obj.getAreaCode().equals("")) {
				// missing parameters: falls through to the error response
			} else {
				obj = getCustomers(obj);

				// insert returns the new customer id. The handler treats only a positive value as
				// success.
				uid = dao.insert(obj);
				if (uid > 0) {
					ret = 0;
					// Copies the generated id onto the object so the success response shows the
					// client its new customer_id.
					obj.setCustomerId(uid);
					content.append(CommonService.FormatResponse(ret, "", "customers",obj));
					return ret;
				}
			}
						
		} catch (Exception ex) {
			logger.error("CustomersHandler.addCustomers : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Registers a customer. When no area code is given, one is derived from the phone prefix. An
	 * app setup record is passed along with the customer, and a default is used when the request
	 * has none.
	 */
	public int regisCustomers(String data, StringBuilder content) {
		long uid = 0;
		Customers obj = null;
		CustomerSetupApp cus_setup_app = null;
		int ret = -1;
		try {
			CustomersModel dao = CustomersModelFactory.getDaoSQL();
			
			CustomersReqInfo reqInfo = _gson.fromJson(data, CustomersReqInfo.class);
			
			obj = reqInfo.getCustomers();
			if (obj.getCellPhone() == null || obj.getCellPhone().equals("")) {
				// missing parameters: falls through to the error response
			} else {
				// derive the area code from the phone number's country prefix
				if(obj.getAreaCode() == null || ((obj.getAreaCode() != null) && obj.getAreaCode().equals("")) )
				{
					// Two-digit prefixes are tested before the one-digit "1". For example,
					// "6591234567" fails "84" and "60", then matches "65" and gets "SG". A
					// one-character phone makes substring(0, 2) throw, and the catch turns that
					// into -1.
					if(obj.getCellPhone().substring(0, 2).equals("84"))
					{
						obj.setAreaCode("VN");
					} else if(obj.getCellPhone().substring(0, 2).equals("60"))
					{
						obj.setAreaCode("MY");
					} else if(obj.getCellPhone().substring(0, 2).equals("65"))
					{
						obj.setAreaCode("SG");
					} else if(obj.getCellPhone().substring(0, 2).equals("66"))
					{
						obj.setAreaCode("TH");
					} else if(obj.getCellPhone().substring(0, 1).equals("1"))
					{
						obj.setAreaCode("US");
					}
				} 
				// A phone whose prefix matched none of the branches still has no area code at this
				// point, so registration stops with -1.
				if(obj.getAreaCode() == null || obj.getAreaCode().equals("")) {
					// missing parameters: falls through to the error response
				} else {
					obj = getCustomers(obj);
					cus_setup_app = reqInfo.getCustomerSetupApp();
					if (cus_setup_app == null)
					{
						// A request without customer_setup_app is registered with app id and app
						// type id both 0.
						cus_setup_app = new CustomerSetupApp(0,0);
					}
					if (obj != null) {
						// Passes the app ids from the setup record and a final 0. A positive
						// return means success.
						uid = dao.register(obj, cus_setup_app.getAppId(), cus_setup_app.getAppTypeId(), 0);
						if (uid > 0) {
							ret = 0;
							content.append(CommonService.FormatResponse(ret, "", "customers",obj));
							return ret;
						}
						
					}
				}
			}
						
		} catch (Exception ex) {
			logger.error("CustomersHandler.regisCustomers : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Looks up a customer by cell phone and password. On success, the DAO fills obj and the
	 * response includes it.
	 */
	public long getCustomerLogin(String data, StringBuilder content) {
		long uid = 0;
		long ret = -1L;
		try {
			CustomersModel dao = CustomersModelFactory.getDaoSQL();

			String language_id = JsonParserUtil.getLanguageId(data);
			String cell_phone = JsonParserUtil.getProperties(data, "customers", "cell_phone");
			String password = JsonParserUtil.getProperties(data, "customers", "password");
			
			Customers obj = new Customers();

			uid = dao.getCustomersLogin(language_id, cell_phone, password, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "customers", obj));
				return ret;
			} else {
				// A non-positive DAO result is passed through as the returned code, so callers see
				// the DAO's own failure value. ret stays -1 only when an exception ends the call
				// before this point.
				ret = uid;
			}
		} catch (Exception ex) {
			logger.error("CustomersHandler.getCustomerLogin : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Changes the password on the deserialized customer, with no parameter checks in this method.
	 * A DAO result of -2 is returned as -2, a positive result as 0, and anything else as -1.
	 */
	public int changePassword(String data, StringBuilder content) {
		long uid = 0;
		Customers obj = null;
		int ret = -1;
		try {
			CustomersModel dao = CustomersModelFactory.getDaoSQL();
			
			CustomersReqInfo reqInfo = _gson.fromJson(data, CustomersReqInfo.class);
			
			obj = reqInfo.getCustomers();
			
			// Birth dates are normalized even here, because the whole customer object is passed to
			// changePassword.
			obj = getCustomers(obj);
			
			uid = dao.changePassword(obj);
			
			if(uid == -2) {
				ret = -2;
				content.append(CommonService.FormatResponse(ret, "", ""));
				return ret;
			}
			
			if(uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", ""));
				return ret;
			}
						
		} catch (Exception ex) {
			logger.error("CustomersHandler.changePassword : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Updates a customer by id after deriving a missing area code from the phone prefix, using the
	 * same prefix table as regisCustomers.
	 */
	public int updateCustomers(String data, StringBuilder content) {
		long uid = 0;
		Customers obj = null;
		int ret = -1;
		try {
			CustomersModel dao = CustomersModelFactory.getDaoSQL();
			
			CustomersReqInfo reqInfo = _gson.fromJson(data, CustomersReqInfo.class);
			
			obj = reqInfo.getCustomers();
			if (obj.getCellPhone() == null || obj.getCellPhone().equals("")) {
				// missing parameters: falls through to the error response
			} else {
				// derive the area code from the phone number's country prefix
				if(obj.getAreaCode() == null || ((obj.getAreaCode() != null) && obj.getAreaCode().equals("")) )
				{
					if(obj.getCellPhone().substring(0, 2).equals("84"))
					{
						obj.setAreaCode("VN");
					} else if(obj.getCellPhone().substring(0, 2).equals("60"))
					{
						obj.setAreaCode("MY");
					} else if(obj.getCellPhone().substring(0, 2).equals("65"))
					{
						obj.setAreaCode("SG");
					} else if(obj.getCellPhone().substring(0, 2).equals("66"))
					{
						obj.setAreaCode("TH");
					} else if(obj.getCellPhone().substring(0, 1).equals("1"))
					{
						obj.setAreaCode("US");
					}
				} 
				// Unlike regisCustomers, nothing checks the area code after the prefix lookup. An
				// unmatched prefix reaches updateByID with its area code still null or empty.
				obj = getCustomers(obj);
				
				uid = dao.updateByID(obj);
				
				// -2 from the DAO means another customer already holds this phone number. It is
				// reported with its own message instead of the generic -1.
				if(uid == -2) {
					ret = -2;
					content.append(CommonService.FormatResponse(ret, "can not update customer. phone number already registered by other customer.", ""));
					return ret;
				}
				
				if(uid > 0) {
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "", ""));
					return ret;
				}
			}
						
		} catch (Exception ex) {
			logger.error("CustomersHandler.updateCustomers : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Saves the customer's filter settings. The only precondition checked is a non-null customer
	 * object.
	 */
	public int updateMyFilters(String data, StringBuilder content) {
		long uid = 0;
		Customers obj = null;
		int ret = -1;
		try {
			CustomersModel dao = CustomersModelFactory.getDaoSQL();
			
			CustomersReqInfo reqInfo = _gson.fromJson(data, CustomersReqInfo.class);
			
			obj = reqInfo.getCustomers();
			
			obj = getCustomers(obj);
			
			if (obj != null) {
				uid = dao.updateMyFilterByID(obj);
				if (uid > 0) {
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "", ""));
					return ret;
				}
				
			}
						
		} catch (Exception ex) {
			logger.error("CustomersHandler.updateMyFilters : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Updates a customer's profile. On success, it also sends the customer's language and currency
	 * to the partner "room_contacts" service. App ids missing from the customer object are taken
	 * from the request's "app" section.
	 */
	public int updateCustomersProfile(String data, StringBuilder content) {
		long uid = 0;
		Customers obj = null;
		int ret = -1;
		try {
			CustomersModel dao = CustomersModelFactory.getDaoSQL();
			
			CustomersReqInfo reqInfo = _gson.fromJson(data, CustomersReqInfo.class);
			
			obj = reqInfo.getCustomers();
			
			String app_id = JsonParserUtil.getProperties(data, "app", "app_id");
			String app_type_id = JsonParserUtil.getProperties(data, "app", "app_type_id");
			String room_id = JsonParserUtil.getProperties(data, "customer_setup_app", "room_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			// Fills app id and app type id from the "app" section only when the customer object
			// has no positive app id and the request supplies an app_id.
			if (obj.getAppId() <= 0 && app_id != null)
			{
				obj.setAppId(UtilityConvert.ConvertLong(app_id));
				obj.setAppTypeId(UtilityConvert.ConvertLong(app_type_id));
			}
			if (obj.getCellPhone() == null || obj.getCellPhone().equals("") ||
				obj.getAreaCode() == null || obj.getAreaCode().equals(""))
			{
				// missing parameters: falls through to the error response
			} else {
				obj = getCustomers(obj);
								
				uid = dao.updateProfileByID(obj);
				
				if(uid == -2) {
					ret = -2;
					content.append(CommonService.FormatResponse(ret, "can not update customer. phone number already registered by other customer.", ""));
					return ret;
				}
				
				if (uid > 0) {
					// Built by string concatenation. room_id, app_id and company_id are inserted
					// without quotes, so they appear as raw JSON values. language_id and the
					// currency are inserted quoted, and the currency value goes under the key
					// "currency_code".
					String dt = "{" +
							"\"customer_setup_app\":{" +
								"\"room_id\":" + room_id +
							"}," +
							"\"customers\":{" +
								"\"customer_id\":" + String.valueOf(obj.getCustomerId()) + "," +
								"\"language_id\":\"" + obj.getLanguageId() + "\"," +
								"\"currency_code\":\"" + obj.getCurrencyId() + "\"" +
							"}," +
							"\"app\":{" +
								"\"app_id\":" + app_id +
							"}," +
							"\"company\":{" +
								"\"company_id\":" + company_id +
							"}" +
						"}";
					// The partner call's result is not checked. If the call throws, the catch
					// returns -1 even though the profile update has already been saved.
					APIGetPartnerService.getInstance().getAPIPartnerService("room_contacts", "update_currency_language", dt);
					
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "", ""));
					return ret;
				}
			}
						
		} catch (Exception ex) {
			logger.error("CustomersHandler.updateCustomersProfile : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Deletes by customer id. Only a positive DAO result counts as success, and exactly one
	 * response is appended on every path.
	 */
	public int deleteCustomers(String data, StringBuilder content) {
		int ret = -1;
		try {
			CustomersModel dao = CustomersModelFactory.getDaoSQL();
			
			String customer_id = JsonParserUtil.getProperties(data, "customers", "customer_id");
			// The id is looked for first inside "customers", then as a top-level "customer_id"
			// field.
			if (customer_id.equals(""))
			{
				customer_id = JsonParserUtil.parseStringValue(data, "customer_id");
			}
			int uid = dao.deleteByID(customer_id);
			if (uid > 0) {
				ret = 0;
			}
						
		} catch (Exception ex) {
			logger.error("CustomersHandler.deleteCustomers : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Fetches one customer by cell phone, looking first inside "customers" and then at a top-level
	 * "cell_phone" field.
	 */
	public int getCustomersByPhone(String data, StringBuilder content) {
		int ret = -1;
		try {
			CustomersModel dao = CustomersModelFactory.getDaoSQL();
				
			String language_id = JsonParserUtil.getLanguageId(data);
			String cell_phone = JsonParserUtil.getProperties(data, "customers", "cell_phone");
			if (cell_phone.equals(""))
			{
				cell_phone = JsonParserUtil.parseStringValue(data, "cell_phone");
			}
			int uid = -1;
			Customers obj = new Customers();
	
			uid = dao.selectByCellPhone(language_id, cell_phone, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "customers", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("CustomersHandler.getCustomersByPhone : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Looks up a customer by phone together with the app_id from "customer_setup_app". A positive
	 * DAO result returns the filled customer.
	 */
	public int checkInstalledAppByPhone(String data, StringBuilder content) {
		int ret = -1;
		try {
			CustomersModel dao = CustomersModelFactory.getDaoSQL();
				
			String language_id = JsonParserUtil.getLanguageId(data);
			String cell_phone = JsonParserUtil.getProperties(data, "customers", "cell_phone");
			String app_id = JsonParserUtil.getProperties(data, "customer_setup_app", "app_id");
			int uid = -1;
			Customers obj = new Customers();
	
			uid = dao.checkInstalledAppByPhone(language_id, cell_phone, app_id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "customers", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("CustomersHandler.checkInstallAppByPhone : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Fetches one customer by id, scoped to a company when the request carries a company id.
	 */
	public int getCustomersById(String data, StringBuilder content) {
		int ret = -1;
		try {
			CustomersModel dao = CustomersModelFactory.getDaoSQL();
				
			String language_id = JsonParserUtil.getLanguageId(data);
			String customer_id = JsonParserUtil.getProperties(data, "customers", "customer_id");
			if (customer_id.equals(""))
			{
				customer_id = JsonParserUtil.parseStringValue(data, "customer_id");
			}
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = -1;
			Customers obj = new Customers();
	
			// An empty company id uses the overload without company scoping. Any other value uses
			// the company-scoped query.
			if(company_id.equals("")){
				uid = dao.selectByID(language_id, customer_id, obj);
			}else{
				uid = dao.selectByID(language_id, company_id, customer_id, obj);
			}
			
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "customers", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("CustomersHandler.getCustomersById: " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Returns every customer for the request's language under "customers_list". A non-positive DAO
	 * result gives -1.
	 */
	public int getListCustomers(String data, StringBuilder content) {
		int ret = -1;
		try {
			CustomersModel dao = CustomersModelFactory.getDaoSQL();
			
			List<Customers> list = new ArrayList<Customers>();
			
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectAll(language_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "customers_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("CustomersHandler.getListCustomers : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Sends back customers changed since the client's max_last_update_time, together with the new
	 * maximum. The client can send that maximum on its next call to get only newer changes.
	 */
	public int synchronyzeCustomerMobile(String data, StringBuilder content) {
		int ret = -1;
		try {
			CustomersModel dao = CustomersModelFactory.getDaoSQL();

			List<Customers> list = new ArrayList<Customers>();

			String company_id = JsonParserUtil.getCompanyId(data);
			String max_last_update_time = JsonParserUtil.parseStringValue(data, "customers", "max_last_update_time");
			// A request without max_last_update_time starts from "0", so the first sync is not
			// limited by update time.
			if(max_last_update_time == null) max_last_update_time = "0";

			StringBuilder new_max_last_update_time = new StringBuilder();
			// The DAO appends the new maximum update time to new_max_last_update_time and fills
			// the list.
			int uid = dao.getSynchronyzeCustomerMobile(company_id, max_last_update_time,new_max_last_update_time, list);
			if (uid > 0) {
				// The appended value is inserted unquoted, so it must be valid JSON. For example,
				// 12345 gives {"max_last_update_time":12345}. If nothing was appended, the text
				// fails to parse, and the catch returns -1.
				String last_update_time = "{\"max_last_update_time\":" + new_max_last_update_time.toString() + "}";
				JsonElement element = JsonParserUtil.getGson().fromJson (last_update_time, JsonElement.class);

				ret = 0;
				JsonObject json = new JsonObject();
				json.add("customers_list",_gson.toJsonTree(list));
				// The response holds "customers_list" with the rows and "customers" with the new
				// max_last_update_time.
				json.add("customers",_gson.toJsonTree(element));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("CustomersHandler.selectAllByCompany : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Passes the "cell_phone" value inside "customers" to the DAO unchanged. How a list of phones
	 * is encoded in it is left to the DAO.
	 */
	public int selectAllByListCellPhone(String data, StringBuilder content) {
		int ret = -1;
		try {
			CustomersModel dao = CustomersModelFactory.getDaoSQL();

			List<Customers> list = new ArrayList<Customers>();

			String language_id = JsonParserUtil.getLanguageId(data);
			String list_cell_phone = JsonParserUtil.parseStringValue(data, "customers", "cell_phone");

			int uid = 0;
			uid = dao.selectAllByListCellPhone(language_id, list_cell_phone, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "customers_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("CustomersHandler.selectAllByListCellPhone : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Lists customers matching the "phone" value inside "customers", scoped to a company when one
	 * is given.
	 */
	public int selectAllByPhone(String data, StringBuilder content) {
		int ret = -1;
		try {
			CustomersModel dao = CustomersModelFactory.getDaoSQL();
			
			List<Customers> list = new ArrayList<Customers>();
			
			String language_id = JsonParserUtil.getLanguageId(data);
			String company_id = JsonParserUtil.getCompanyId(data);
			String phone =  JsonParserUtil.parseStringValue(data, "customers", "phone");

			int uid = 0;
			// Uses the same empty-company test as getCustomersById to choose between the unscoped
			// and company-scoped overloads.
			if (company_id.equals("")){
				uid = dao.selectAllByPhone(language_id, phone, list);
			}else{
				uid = dao.selectAllByPhone(language_id, company_id, phone, list);
			}
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "customers_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("CustomersHandler.getListCustomers : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Paged search. page_size and page_index are read from "page" as strings and handed to the DAO
	 * without conversion. The request's customers object serves as the filter.
	 */
	public int getSearchCustomers(String data, StringBuilder content) {
		int ret = -1;
		Customers obj = null;
		try {
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.parseStringValue(data, "page","page_size");
	        String page_index = JsonParserUtil.parseStringValue(data, "page","page_index");

			CustomersModel dao = CustomersModelFactory.getDaoSQL();
			
			CustomersReqInfo reqInfo = _gson.fromJson(data, CustomersReqInfo.class);
			obj = reqInfo.getCustomers();
			List<Customers> list = new ArrayList<Customers>();
			PagingInfo page = new PagingInfo();
			if (obj != null) {
				// The DAO fills both the result list and the PagingInfo. The response returns them
				// side by side under "customers_list" and "page".
				int uid = dao.selectAll(language_id, obj, page_size, page_index, list, page);
				if (uid > 0) {
					ret = 0;

					JsonObject json = new JsonObject();
					json.add("customers_list",_gson.toJsonTree(list));
					json.add("page", _gson.toJsonTree(page));
					content.append(CommonService.FormatResponse(ret, "", json));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("CustomersHandler.getSearchCustomers : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Paged report of customers with installed apps. Its request and response shape match
	 * getSearchCustomers; only the DAO query differs.
	 */
	public int getReportCustomersSetupApp(String data, StringBuilder content) {
		int ret = -1;
		Customers obj = null;
		try {
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.parseStringValue(data, "page","page_size");
	        String page_index = JsonParserUtil.parseStringValue(data, "page","page_index");

			CustomersModel dao = CustomersModelFactory.getDaoSQL();
			
			CustomersReqInfo reqInfo = _gson.fromJson(data, CustomersReqInfo.class);
			obj = reqInfo.getCustomers();
			List<Customers> list = new ArrayList<Customers>();
			PagingInfo page = new PagingInfo();
			if (obj != null) {
				// A null customers filter skips the query and yields -1. Only a positive DAO
				// result produces the list and page response.
				int uid = dao.selectAllCustomerInstalledAppReport(language_id, obj, page_size, page_index, list, page);
				if (uid > 0) {
					ret = 0;

					JsonObject json = new JsonObject();
					json.add("customers_list",_gson.toJsonTree(list));
					json.add("page", _gson.toJsonTree(page));
					content.append(CommonService.FormatResponse(ret, "", json));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("CustomersHandler.getSearchCustomersSetupApp : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Paged search over customers with installed apps, using the same paging inputs and response
	 * layout as the other two search handlers.
	 */
	public int getSearchCustomersSetupApp(String data, StringBuilder content) {
		int ret = -1;
		Customers obj = null;
		try {
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.parseStringValue(data, "page","page_size");
	        String page_index = JsonParserUtil.parseStringValue(data, "page","page_index");

			CustomersModel dao = CustomersModelFactory.getDaoSQL();
			
			CustomersReqInfo reqInfo = _gson.fromJson(data, CustomersReqInfo.class);
			obj = reqInfo.getCustomers();
			List<Customers> list = new ArrayList<Customers>();
			PagingInfo page = new PagingInfo();
			if (obj != null) {
				// The customers object from the request is the filter. A non-positive result or a
				// missing filter ends in the -1 response.
				int uid = dao.selectSearchCustomerInstalledApp(language_id, obj, page_size, page_index, list, page);
				if (uid > 0) {
					ret = 0;

					JsonObject json = new JsonObject();
					json.add("customers_list",_gson.toJsonTree(list));
					json.add("page", _gson.toJsonTree(page));
					content.append(CommonService.FormatResponse(ret, "", json));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("CustomersHandler.getSearchCustomersSetupApp : " + ex.getMessage(), ex);
		}
		
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

}
