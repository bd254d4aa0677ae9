/*
 * Handles SMS confirmation-code requests: process picks one handler by command name, and each
 * handler parses the JSON request with Gson or JsonParserUtil, works through the DAO models,
 * appends a formatted response to the caller's StringBuilder and returns an error code that
 * process formats a second time into verifyContent. The key handlers look up per-app SMS settings
 * and a message template, generate a code, store a ConfirmMessage row and then send it, in that
 * order. The matching valid handlers check a submitted code against the stored row through
 * ConfirmMessageModel.selectByID, then register or update a customer. For staff and boss requests,
 * they also check the company's device quota and register the device. A valid call finds its code
 * only through the database row that an earlier key call wrote, because handlers keep no
 * per-request state in fields.
 */
package com.zalsalix.utility_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalsalix.common.CallAPISendSMSCommon;
import com.zalsalix.common.CommonService;
import com.zalsalix.common.Config;
import com.zalsalix.common.JsonParserUtil;
import com.zalsalix.common.PagingInfo;
import com.zalsalix.common.UtilityRandom;
import com.zalsalix.company_service.App;
import com.zalsalix.company_service.Company;
import com.zalsalix.company_service.CompanyBossAccount;
import com.zalsalix.company_service.CompanyBossAccountModel;
import com.zalsalix.company_service.CompanyBossAccountModelFactory;
import com.zalsalix.company_service.CompanyDevices;
import com.zalsalix.company_service.CompanyDevicesModel;
import com.zalsalix.company_service.CompanyDevicesModelFactory;
import com.zalsalix.company_service.CompanyModel;
import com.zalsalix.company_service.CompanyModelFactory;
import com.zalsalix.customer_service.Customers;
import com.zalsalix.customer_service.CustomersModel;
import com.zalsalix.customer_service.CustomersModelFactory;
import com.wahsis.common.APISendSMS;
import com.wahsis.common.ConfirmMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Singleton reached through getInstance; the constructor is private, so instances come only from
 * there.
 */
public class ConfirmMessageHandler {

	/**
	 * Lazily created instance; stays null until the first getInstance call builds it.
	 */
	private static ConfirmMessageHandler _instance = null;

	/**
	 * Static lock that every caller of getInstance shares while the singleton is being created.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	/**
	 * Logger named after the runtime class; every handler logs exceptions here before returning
	 * its error code.
	 */
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * One Gson instance shared by all handlers for both parsing requests into
	 * ConfirmMessageReqInfo and turning report lists into JSON trees.
	 */
	private static final Gson _gson = new Gson();
	/**
	 * Read once, from the Environment key of the sms_qt config section, when the singleton is
	 * built; each valid handler passes it to the ConfirmMessage it creates before calling
	 * selectByID.
	 */
	protected final String environment_id = Config.getConfigParam("sms_qt",
			"Environment");

	private ConfirmMessageHandler() {

	}

	/**
	 * Returns the shared handler, creating it on the first call; the outer null check skips
	 * locking once the instance exists.
	 */
	public static ConfirmMessageHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				// Second check under the lock, so a thread that waited for the lock while another
				// created the instance does not build a second one.
				if (_instance == null) {
					_instance = new ConfirmMessageHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Routes cmd to one handler, which writes its own response into respContent; an unknown cmd
	 * leaves respContent untouched and err at -1.
	 */
	public void process(String cmd, String data, StringBuilder respContent,
			StringBuilder verifyContent) {

		int err = -1;

		switch (cmd) {
		case "add":
			err = addConfirmMessage(data, respContent);
			break;
		case "key":
			err = addConfirmMessageGuest(data, respContent);
			break;
		case "valid":
			err = getConfirmMessageGuest(data, respContent);
			break;
		case "key_staff":
			err = addConfirmMessageWahSisStaff(data, respContent);
			break;
		case "valid_staff":
			err = getConfirmMessageWahSisStaff(data, respContent);
			break;
		case "key_staff_new":
			err = addConfirmMessageWahSisStaffNew(data, respContent);
			break;
		case "valid_staff_new":
			err = getConfirmMessageWahSisStaffNew(data, respContent);
			break;
		case "key_boss":
			err = addConfirmMessageWahSisBoss(data, respContent);
			break;
		case "valid_boss":
			err = getConfirmMessageWahSisBoss(data, respContent);
			break;
		case "key_customer":
			err = addConfirmMessageCustomer(data, respContent);
			break;
		case "valid_customer":
			err = getConfirmMessageCustomer(data, respContent);
			break;
		case "cskh":
			err = sendSMSNotification(data, respContent);
			break;
		case "list_report":
			err = getReportListConfirmMessage(data, respContent);
			break;
		case "list_report_by_customer":
			err = getReportListConfirmMessageByCustomerInfo(data, respContent);
			break;
		default:
			break;
		}

		// Appended after every command, known or unknown, so verifyContent always carries just the
		// bare result code, for example -1 for an unrecognized cmd.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Sends the message text from the request as given, with no template or generated code,
	 * through APISendSMS using API keys from the sms config section. Returns 0 only when the row
	 * is inserted, the send returns 0 and the return code is updated; every other outcome is
	 * reported as -1 with no message.
	 */
	public int addConfirmMessage(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		ConfirmMessage obj = null;
		try {
			String APIKey = "";

			String SecretKey = "";
			String UrlKey = "";

			String brand_name = "";
			// Keys are read on every call rather than cached, so config changes apply to the next
			// request.
			APIKey = Config.getConfigParam("sms", "Api_Key");
			SecretKey = Config.getConfigParam("sms", "Secrect_Key");
			UrlKey = Config.getConfigParam("sms", "URL_Key");
			brand_name = Config.getConfigParam("sms", "Brand");

			ConfirmMessageModel dao = ConfirmMessageModelFactory
					.getDaoSQL();
			ConfirmMessageReqInfo reqInfo = _gson.fromJson(data,
					ConfirmMessageReqInfo.class);
			obj = reqInfo.getConfirmMessage();
			// A missing confirm_message object or an empty phone number skips straight to the -1
			// response at the end.
			if (obj != null && obj.getPhoneNumber() != null
					&& !obj.getPhoneNumber().equals("")) {
				// Insert comes first so the generated id can be set on obj before sending; nothing
				// here removes the row if the send later fails.
				uid = dao.insert(obj);
				if (uid > 0) {
					obj.setConfirmId(uid);

					if (APISendSMS.getInstance()
							.sendSMSMessageDomesticallyJSonResponse(obj,
									APIKey, SecretKey, UrlKey) == 0) {
						// Runs only after a successful send, recording the provider's result on
						// the stored row.
						dao.updateReturnCode(obj);
						ret = 0;
						content.append(CommonService.FormatResponse(ret, "",
								""));
						return ret;
					}

				}
			}

		} catch (Exception ex) {
			// Also reached when data is empty, since Gson returns null for empty input and
			// reqInfo.getConfirmMessage() then throws; the method returns -1.
			logger.error("ConfirmMessageHandler.addConfirmMessage : "
					+ ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Sends a free-text notification from the request without a verification code, using the
	 * per-app SMS settings from CallAPISendSMSCommon. Codes: 0 sent, -2 insert failed, -3 send
	 * failed, -4 no confirm_message, -6 phone or message empty, -1 config missing or an exception.
	 */
	public int sendSMSNotification(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		ConfirmMessage obj = null;
		try {
			ConfirmMessageModel dao = ConfirmMessageModelFactory
					.getDaoSQL();
			ConfirmMessageReqInfo reqInfo = _gson.fromJson(data,
					ConfirmMessageReqInfo.class);
			obj = reqInfo.getConfirmMessage();
			// Covers a JSON body without a confirm_message object; a null reqInfo itself throws
			// and is handled by the catch below.
			if (obj == null) {
				ret = -4;
				content.append(CommonService.FormatResponse(ret,
						"can not parse json data", ""));
				return ret;
			}

			// Both phone number and message text must be non-empty, unlike the key handlers, which
			// build the message text themselves.
			if (obj.getPhoneNumber() == null
					|| obj.getPhoneNumber().equals("")
					|| obj.getMessage() == null
					|| obj.getMessage().equals("")) {

				ret = -6;
				content.append(CommonService.FormatResponse(ret,
						"cell phone is invalid", ""));
				return ret;
			}

			// App id falls back to "1" when the request's app id is zero or negative.
			String app_id = "1";
			if (obj.getAppId() > 0) {
				app_id = String.valueOf(obj.getAppId());
			}

			/** derive the area code from the phone number prefix **/
			if (obj.getAreaCode() == null
					|| (obj.getAreaCode() != null && obj.getAreaCode().equals(
							""))) {
				// Runs only when the request gives no area code. Two-digit prefixes are tried
				// first, then a leading "1"; for example "6591234567" yields "SG", while a number
				// matching none keeps its null or empty area code. A one-character phone number
				// makes substring(0, 2) throw, which ends in the catch with -1.
				if (obj.getPhoneNumber().substring(0, 2).equals("84")) {
					obj.setAreaCode("VN");
				} else if (obj.getPhoneNumber().substring(0, 2).equals("60")) {
					obj.setAreaCode("MY");
				} else if (obj.getPhoneNumber().substring(0, 2).equals("65")) {
					obj.setAreaCode("SG");
				} else if (obj.getPhoneNumber().substring(0, 2).equals("66")) {
					obj.setAreaCode("TH");
				} else if (obj.getPhoneNumber().substring(0, 1).equals("1")) {
					obj.setAreaCode("US");
				}
			}

			// get the configuration by app_id and area code
			App app = new App();

			// Fills app with the SMS settings for this app id and area code; the returned value is
			// only tested for being non-negative.
			uid = CallAPISendSMSCommon.getInstance().getKeyConfiguration(app_id,
					obj.getAreaCode(), app);

			// Both a non-negative lookup result and a positive app id are needed; otherwise
			// nothing is stored or sent and the method falls through to the generic -1 response.
			if (uid >= 0 && app.getAppId() > 0) {

				// No code is stored and the expiry equals the creation time, so this row cannot
				// later pass a valid check as a live code.
				obj.setConfirmNumber("");
				obj.setCreatedDate(CommonService.getCurrentDate());
				obj.setExpiredDate(obj.getCreatedDate());

				// The vendor recorded on the row is the brand code from the app settings used for
				// the send.
				obj.setVendors(app.getBrandCode());
				uid = dao.insert(obj);
				if (uid > 0) {
					obj.setConfirmId(uid);

					if (CallAPISendSMSCommon.getInstance().sendSMSMessage(obj,
							app) == 0) {
						dao.updateReturnCode(obj);
						ret = 0;
						content.append(CommonService.FormatResponse(ret, "",
								""));
						return ret;
					}

					// Send failed after the row was stored; the row keeps no return code because
					// updateReturnCode is skipped.
					ret = -3;
					content.append(CommonService.FormatResponse(ret,
							"can not send sms", ""));
					return ret;
				}
				ret = -2;
				content.append(CommonService.FormatResponse(ret,
						"can not save confirm number", ""));
				return ret;

			}
		} catch (Exception ex) {
			logger.error("ConfirmMessageHandler.addConfirmMessageGuest : "
					+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Starts customer phone verification: resolves app settings and a template, generates a code,
	 * stores it and sends it. Codes: 0 sent, -2 insert failed, -3 send failed, -4 no
	 * confirm_message, -5 no template, -6 empty phone, -1 exception.
	 */
	public int addConfirmMessageGuest(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		ConfirmMessage obj = null;
		try {
			// Language id selects which translation of the SMS template is loaded.
			String language_id = JsonParserUtil
					.getLanguageId(data);

			ConfirmMessageModel dao = ConfirmMessageModelFactory
					.getDaoSQL();
			ConfirmMessageReqInfo reqInfo = _gson.fromJson(data,
					ConfirmMessageReqInfo.class);
			obj = reqInfo.getConfirmMessage();
			if (obj != null) {

				if (obj.getPhoneNumber() == null
						|| obj.getPhoneNumber().equals("")) {

					ret = -6;
					content.append(CommonService.FormatResponse(ret,
							"cell phone is invalid", ""));
					return ret;
				}

				// App id defaults to "1" when the request carries no positive app id.
				String app_id = "1";
				if (obj.getAppId() > 0) {
					app_id = String.valueOf(obj.getAppId());
				}

				// Hard-coded default template id, replaced only when the app settings lookup
				// succeeds.
				String sms_template_id = "wahsis_sms_verify_customer";

				/** derive the area code from the phone number prefix **/
				if (obj.getAreaCode() == null
						|| (obj.getAreaCode() != null && obj.getAreaCode()
								.equals(""))) {
					// Same prefix-to-area-code mapping as in sendSMSNotification; it only applies
					// when the request has no area code.
					if (obj.getPhoneNumber().substring(0, 2).equals("84")) {
						obj.setAreaCode("VN");
					} else if (obj.getPhoneNumber().substring(0, 2)
							.equals("60")) {
						obj.setAreaCode("MY");
					} else if (obj.getPhoneNumber().substring(0, 2)
							.equals("65")) {
						obj.setAreaCode("SG");
					} else if (obj.getPhoneNumber().substring(0, 2)
							.equals("66")) {
						obj.setAreaCode("TH");
					} else if (obj.getPhoneNumber().substring(0, 1)
							.equals("1")) {
						obj.setAreaCode("US");
					}
				}

				// get the configuration by app_id and area code
				App app = new App();

				// The area code derived above is part of the settings key, so two apps can send
				// through different settings per country.
				uid = CallAPISendSMSCommon.getInstance().getKeyConfiguration(
						app_id, obj.getAreaCode(), app);

				// On a failed lookup the default template id stays and app keeps whatever a new
				// App holds, which is still used for the vendor and the send below.
				if (uid >= 0 && app.getAppId() > 0) {
					sms_template_id = app.getSmsTemplateId();
				}
				/*** get sms template from appconfiguration and language_id */
				NewsletterTemplate verify_templage = new NewsletterTemplate();
				NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory
						.getDaoSQL();
				// Fills verify_templage in place and returns a status; -1 and a positive status
				// are the only results tested below.
				uid = newsletterDao.selectByID(language_id, sms_template_id,
						verify_templage);

				// Rejects when the lookup returns -1, or returns a positive status while the
				// template text is null or empty; other statuses go on to use the text as loaded.
				if (uid == -1
						|| (uid > 0 && verify_templage == null)
						|| (uid > 0 && verify_templage != null && verify_templage
								.getTemplateText() == null)
						|| (uid > 0 && verify_templage != null
								&& verify_templage.getTemplateText() != null && verify_templage
								.getTemplateText().equals(""))) {
					ret = -5;
					content.append(CommonService.FormatResponse(ret,
							"can not get sms template", ""));
					return ret;
				}

				// get the verify code to send for user
				String confirm = UtilityRandom
						.randomSMSMessage(obj.getPhoneNumber().substring(0, 2));

				/*** replace template text with confirm number **/
				String message = verify_templage.getTemplateText();
				// Every occurrence of the placeholder is replaced; for example "Code:
				// [[verify_code]]" with code 4821 becomes "Code: 4821".
				message = message.replace("[[verify_code]]", confirm);

				// The code is stored with the row, and the valid handlers later compare the
				// submitted confirm_number against it through selectByID.
				obj.setConfirmNumber(confirm);

				obj.setVendors(app.getBrandCode());
				obj.setMessage(message);
				// The row is inserted before sending so its id is available to the sender and to
				// updateReturnCode.
				uid = dao.insert(obj);
				if (uid > 0) {
					obj.setConfirmId(uid);

					// When the generated code equals this literal, success is returned without
					// calling the SMS sender or updateReturnCode.
					if (obj.getConfirmNumber().equals("1111")) {
						ret = 0;
						content.append(CommonService.FormatResponse(ret, "",
								""));
						return ret;
					}

					if (CallAPISendSMSCommon.getInstance().sendSMSMessage(obj,
							app) == 0) {
						dao.updateReturnCode(obj);
						ret = 0;
						content.append(CommonService.FormatResponse(ret, "",
								""));
						return ret;
					}

					ret = -3;
					content.append(CommonService.FormatResponse(ret,
							"can not send sms", ""));
					return ret;
				}
				ret = -2;
				content.append(CommonService.FormatResponse(ret,
						"can not save confirm number", ""));
				return ret;
			}
			// Reached when the JSON parsed but had no confirm_message object.
			ret = -4;
			content.append(CommonService.FormatResponse(ret,
					"can not parse json data", ""));
			return ret;
		} catch (Exception ex) {
			logger.error("ConfirmMessageHandler.addConfirmMessageGuest : "
					+ ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Checks a submitted code for a guest and, when it is valid, registers a customer for the
	 * phone number. Returns 0 with the customer in the response, -2, -3 or -4 for the matching
	 * selectByID results, and -1 otherwise.
	 */
	public int getConfirmMessageGuest(String data, StringBuilder content) {
		int ret = -1;
		try {
			ConfirmMessageModel dao = ConfirmMessageModelFactory
					.getDaoSQL();

			// Fields are read from data by name as strings; app_id and app_type_id are converted
			// to numbers only when registering.
			String area_code = JsonParserUtil.getProperties(
					data, "area_code");
			String confirm_number = JsonParserUtil.getProperties(data,
					"confirm_number");
			String phone_number = JsonParserUtil.getProperties(data,
					"phone_number");

			String app_id = JsonParserUtil.getProperties(data,
					"app_id");
			String app_type_id = JsonParserUtil.getProperties(data,
					"app_type_id");

			ConfirmMessage objConfirm = new ConfirmMessage(environment_id);
			// Fills objConfirm with the stored row; the result cases are -4 expired, -3 wrong
			// code, -2 unknown phone and 1 valid, as handled below.
			int uid = dao.selectByID(confirm_number, phone_number, app_id,
					app_type_id, objConfirm);
			switch (uid) {
			case -4:
				ret = -4;
				content.append(CommonService.FormatResponse(ret,
						"confirm number is expired.", ""));
				return ret;

			case -3:
				ret = -3;
				content.append(CommonService.FormatResponse(ret,
						"confirm number is invalid.", ""));
				return ret;

			case -2:
				ret = -2;
				content.append(CommonService.FormatResponse(ret,
						"phone number is invalid.", ""));
				return ret;
			// Only a result of 1 registers a customer; any other value, including 0, reaches
			// default and returns -1.
			case 1:
				/********************** register customer *********************************/
				try {

					Customers obj = new Customers();
					// A non-empty area code from the request takes precedence over the one stored
					// with the confirm row.
					if (area_code != null && !area_code.equals("")) {
						obj.setAreaCode(area_code);
					} else {
						obj.setAreaCode(objConfirm.getAreaCode());
					}
					obj.setCellPhone(phone_number);
					obj.setCustomerName("");

					CustomersModel customer_model = CustomersModelFactory
							.getDaoSQL();
					// Empty app_id or app_type_id becomes 0. A non-numeric value throws
					// NumberFormatException, caught by the inner catch, and the confirm id links
					// the new customer to the verified code.
					long id = customer_model.register(obj, app_id.equals("") ? 0
							: Integer.parseInt(app_id), app_type_id.equals("") ? 0
							: Integer.parseInt(app_type_id),
							objConfirm.getConfirmId());

					// Success requires a positive id; the response carries obj under the customers
					// key.
					if (id > 0) {
						ret = 0;
						content.append(CommonService.FormatResponse(ret,
								"customers", obj));
						return ret;
					}
				} catch (Exception ex) {
					logger.error(
							"ConfirmMessageHandler.register customer info : "
									+ ex.getMessage(), ex);
				}
				
				// Reached after a non-positive id or an exception from registration; ret is still
				// -1 at this point.
				content.append(CommonService.FormatResponse(ret,
						"", ""));
				return ret;
			
			// Statuses not listed above fall through to the generic -1 response.
			default:
				break;
			}
		} catch (Exception ex) {
			logger.error("ConfirmMessageHandler.getConfirmMessageGuest: "
					+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/** for update new phone number to customer **/
	public int addConfirmMessageCustomer(String data, StringBuilder content) {

		// Sends a code for changing a customer's phone number. Same flow as the guest key handler,
		// but the insert and send happen only when the new number passes checkValidPhoneNumber for
		// this customer.
		long uid = 0;
		int ret = -1;
		ConfirmMessage obj = null;
		try {

			String language_id = JsonParserUtil
					.getLanguageId(data);
			// Reads customer_id from inside the customers object of the request, not from
			// confirm_message.
			String customer_id = JsonParserUtil.parseStringValue(data,
					"customers", "customer_id");

			ConfirmMessageModel dao = ConfirmMessageModelFactory
					.getDaoSQL();
			ConfirmMessageReqInfo reqInfo = _gson.fromJson(data,
					ConfirmMessageReqInfo.class);
			obj = reqInfo.getConfirmMessage();
			if (obj != null) {

				if (obj.getPhoneNumber() == null
						|| obj.getPhoneNumber().equals("")) {

					ret = -6;
					content.append(CommonService.FormatResponse(ret,
							"cell phone is invalid", ""));
					return ret;
				}

				String app_id = "1";
				if (obj.getAppId() > 0) {
					app_id = String.valueOf(obj.getAppId());
				}

				// Same default template id as the guest handler, overridden by the app settings
				// when the lookup succeeds.
				String sms_template_id = "wahsis_sms_verify_customer";

				/** derive the area code from the phone number prefix **/
				if (obj.getAreaCode() == null
						|| (obj.getAreaCode() != null && obj.getAreaCode()
								.equals(""))) {
					// Same prefix-to-area-code mapping as the other key handlers, used only when
					// the area code is missing.
					if (obj.getPhoneNumber().substring(0, 2).equals("84")) {
						obj.setAreaCode("VN");
					} else if (obj.getPhoneNumber().substring(0, 2)
							.equals("60")) {
						obj.setAreaCode("MY");
					} else if (obj.getPhoneNumber().substring(0, 2)
							.equals("65")) {
						obj.setAreaCode("SG");
					} else if (obj.getPhoneNumber().substring(0, 2)
							.equals("66")) {
						obj.setAreaCode("TH");
					} else if (obj.getPhoneNumber().substring(0, 1)
							.equals("1")) {
						obj.setAreaCode("US");
					}
				}

				// get the configuration by app_id and area code
				App app = new App();

				uid = CallAPISendSMSCommon.getInstance().getKeyConfiguration(
						app_id, obj.getAreaCode(), app);

				if (uid >= 0 && app.getAppId() > 0) {
					sms_template_id = app.getSmsTemplateId();
				}
				/*** get sms template from appconfiguration and language_id */
				NewsletterTemplate verify_templage = new NewsletterTemplate();
				NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory
						.getDaoSQL();
				uid = newsletterDao.selectByID(language_id, sms_template_id,
						verify_templage);

				// Template is rejected on a -1 lookup or on a positive lookup with null or empty
				// text.
				if (uid == -1
						|| (uid > 0 && verify_templage == null)
						|| (uid > 0 && verify_templage != null && verify_templage
								.getTemplateText() == null)
						|| (uid > 0 && verify_templage != null
								&& verify_templage.getTemplateText() != null && verify_templage
								.getTemplateText().equals(""))) {
					ret = -5;
					content.append(CommonService.FormatResponse(ret,
							"can not get sms template", ""));
					return ret;
				}

				// get the verify code to send for user
				String confirm = UtilityRandom
						.randomSMSMessage(obj.getPhoneNumber().substring(0, 2));

				/*** replace template text with confirm number **/
				String message = verify_templage.getTemplateText();
				// Placeholder replacement, e.g. "[[verify_code]] is your code" with code 7310
				// becomes "7310 is your code".
				message = message.replace("[[verify_code]]", confirm);

				obj.setConfirmNumber(confirm);

				obj.setVendors(app.getBrandCode());
				obj.setMessage(message);

				CustomersModel customer_model = CustomersModelFactory
						.getDaoSQL();
				/*** check phone number in database **/
				int valid_customer = customer_model.checkValidPhoneNumber(
						customer_id, obj.getPhoneNumber());
				// Only a result of 0 lets the update go ahead; any other value is reported as -6
				// with the already-registered message.
				if (valid_customer == 0) {
					uid = dao.insert(obj);
					if (uid > 0) {
						obj.setConfirmId(uid);
						// Same literal-code shortcut as the guest handler: success without
						// sending.
						if (obj.getConfirmNumber().equals("1111")) {
							ret = 0;
							content.append(CommonService.FormatResponse(ret,
									"", ""));
							return ret;
						}

						if (CallAPISendSMSCommon.getInstance().sendSMSMessage(
								obj, app) == 0) {

							dao.updateReturnCode(obj);
							ret = 0;
							content.append(CommonService.FormatResponse(ret,
									"", ""));
							return ret;
						} else {
							ret = -3;
							content.append(CommonService.FormatResponse(ret,
									"can not send sms", ""));
							return ret;
						}

					} else {
						ret = -2;
						content.append(CommonService.FormatResponse(ret,
								"can not save confirm number", ""));
						return ret;

					}
				} else {
					// -6 is shared with the empty-phone case; only the message text tells the two
					// apart.
					ret = -6;
					content.append(CommonService.FormatResponse(ret,
							"your phone number is already registered by other customer", ""));
					return ret;
				}

			}
			// Reached when the JSON had no confirm_message object.
			ret = -4;
			content.append(CommonService.FormatResponse(ret,
					"can not parse json data", ""));
			return ret;
		} catch (

		Exception ex)

		{
			logger.error(
					"ConfirmMessageHandler.addConfirmMessageCustomer : "
							+ ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Checks the code sent by addConfirmMessageCustomer and, when it is valid, moves the customer
	 * to the new phone number. Returns 0 with the customer, -5 when the update changes nothing,
	 * -2, -3 or -4 from the code check, and -1 otherwise.
	 */
	public int getConfirmMessageCustomer(String data, StringBuilder content) {
		int ret = -1;
		try {
			ConfirmMessageModel dao = ConfirmMessageModelFactory
					.getDaoSQL();

			// Same customers.customer_id value as the key handler, read here with getProperties
			// instead of parseStringValue.
			String customer_id = JsonParserUtil.getProperties(
					data, "customers", "customer_id");

			String language_id = JsonParserUtil
					.getLanguageId(data);

			String area_code = JsonParserUtil.getProperties(
					data, "area_code");
			String confirm_number = JsonParserUtil.getProperties(data,
					"confirm_number");
			String phone_number = JsonParserUtil.getProperties(data,
					"phone_number");

			String app_id = JsonParserUtil.getProperties(data,
					"app_id");
			String app_type_id = JsonParserUtil.getProperties(data,
					"app_type_id");

			// The row is looked up by code, phone, app id and app type id together, so all four
			// must match what the key call stored.
			ConfirmMessage objConfirm = new ConfirmMessage(environment_id);
			int uid = dao.selectByID(confirm_number, phone_number, app_id,
					app_type_id, objConfirm);
			switch (uid) {
			case -4:
				ret = -4;
				content.append(CommonService.FormatResponse(ret,
						"confirm number is expired.", ""));
				return ret;

			case -3:
				ret = -3;
				content.append(CommonService.FormatResponse(ret,
						"confirm number is invalid.", ""));
				return ret;

			case -2:
				ret = -2;
				content.append(CommonService.FormatResponse(ret,
						"phone number is invalid.", ""));
				return ret;
			case 1:
				/********************** update Customers *********************************/
				try {

					Customers obj = new Customers();
					if (area_code != null && !area_code.equals("")) {
						obj.setAreaCode(area_code);
					} else {
						// Falls back to the area code stored with the confirm row when the request
						// gives none.
						obj.setAreaCode(objConfirm.getAreaCode());
					}

					CustomersModel customer_model = CustomersModelFactory
							.getDaoSQL();
					// obj holds only the area code when passed in; it is returned in the response
					// under customers after the update.
					long id = customer_model.updateCustomerCellPhone(
							language_id, customer_id, obj.getAreaCode(),
							phone_number, app_id, app_type_id, obj,
							objConfirm.getConfirmId());

					if (id > 0) {
						ret = 0;
						content.append(CommonService.FormatResponse(ret,
								"customers", obj));
						return ret;
					} else {
						// A non-positive id means the update did not apply; this gets its own
						// code, unlike the guest register path.
						ret = -5;
						content.append(CommonService.FormatResponse(ret,
								"can not update cell phone", ""));
						return ret;
					}

				} catch (Exception ex) {
					// Resets ret so an exception during the update reports -1, whatever ret held
					// before.
					ret = -1;
					logger.error(
							"ConfirmMessageHandler.update customer phone : "
									+ ex.getMessage(), ex);
				}
				
				content.append(CommonService.FormatResponse(ret,
						"", ""));
				return ret;
			
			default:
				break;
			}
		} catch (Exception ex) {
			logger.error("ConfirmMessageHandler.getConfirmMessageGuest: "
					+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Sends a staff verification code, but first requires a company registered to this phone and a
	 * free device slot. Codes: 0 with the company, -2 insert failed, -3 send failed, -4 no
	 * confirm_message, -5 no template, -6 empty phone, -7 no company, -8 quota reached, -1
	 * otherwise.
	 */
	public int addConfirmMessageWahSisStaff(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		ConfirmMessage obj = null;
		try {

			ConfirmMessageModel dao = ConfirmMessageModelFactory
					.getDaoSQL();
			ConfirmMessageReqInfo reqInfo = _gson.fromJson(data,
					ConfirmMessageReqInfo.class);
			obj = reqInfo.getConfirmMessage();
			if (obj == null) {
				ret = -4;
				content.append(CommonService.FormatResponse(ret,
						"can not parse json data", ""));
				return ret;
			}

			if (obj.getPhoneNumber() == null
					|| obj.getPhoneNumber().equals("")) {

				ret = -6;
				content.append(CommonService.FormatResponse(ret,
						"cell phone is invalid", ""));
				return ret;
			}

			// Language id is needed here already, for the company lookup as well as the template.
			String language_id = JsonParserUtil
					.getLanguageId(data);

			CompanyModel company_model = CompanyModelFactory.getDaoSQL();
			Company company = new Company();
			/*** check phone number in database **/
			uid = company_model.selectByCellPhone(language_id,
					obj.getPhoneNumber(), company);
			// Any of a non-positive lookup result or a company without a positive id ends with -7
			// before any code is generated.
			if (uid <= 0 || company == null || company.getCompanyId() <= 0) {
				ret = -7;
				content.append(CommonService.FormatResponse(ret,
						"find not found company by cell phone "
								+ obj.getPhoneNumber(), ""));
				return ret;
			}
			CompanyDevicesModel dao_devices = CompanyDevicesModelFactory
					.getDaoSQL();
			StringBuilder number_of_devices = new StringBuilder();
			// Writes the count of registered devices into number_of_devices as text; the returned
			// status is not checked.
			uid = dao_devices.countRegisterDevice(
					String.valueOf(company.getCompanyId()), number_of_devices);

			// An empty count skips the quota check. Otherwise the request is refused once the
			// count reaches the allowance: with 5 allowed, a count of "5" gives -8 and "4" goes
			// on. A non-numeric count throws and ends with -1.
			if (number_of_devices != null
					&& !number_of_devices.toString().equals("")) {
				int number_of_device = Integer.parseInt(number_of_devices
						.toString());
				if (number_of_device >= company.getNumberOfDevicesAllowed()) {
					ret = -8;
					content.append(CommonService.FormatResponse(ret,
							"Number of devices are larger total quota device allow",
							""));
					return ret;
				}
			}

			// App id defaults to "1" here, while the new staff and boss handlers default to the
			// company id.
			String app_id = "1";
			if (obj.getAppId() > 0) {
				app_id = String.valueOf(obj.getAppId());
			}

			// Staff default template id, replaced when the app settings lookup succeeds.
			String sms_template_id = "wahsis_sms_verify_staff";

			if (obj.getPhoneNumber() == null
					|| obj.getPhoneNumber().equals("")) {
				content.append(CommonService.FormatResponse(ret, "", ""));
				return ret;
			}

			/** derive the area code from the phone number prefix **/
			if (obj.getAreaCode() == null
					|| (obj.getAreaCode() != null && obj.getAreaCode().equals(
							""))) {
				// Same prefix-to-area-code mapping as the other key handlers.
				if (obj.getPhoneNumber().substring(0, 2).equals("84")) {
					obj.setAreaCode("VN");
				} else if (obj.getPhoneNumber().substring(0, 2).equals("60")) {
					obj.setAreaCode("MY");
				} else if (obj.getPhoneNumber().substring(0, 2).equals("65")) {
					obj.setAreaCode("SG");
				} else if (obj.getPhoneNumber().substring(0, 2).equals("66")) {
					obj.setAreaCode("TH");
				} else if (obj.getPhoneNumber().substring(0, 1).equals("1")) {
					obj.setAreaCode("US");
				}
			}

			// get the configuration by app_id and area code
			App app = new App();

			uid = CallAPISendSMSCommon.getInstance().getKeyConfiguration(app_id,
					obj.getAreaCode(), app);

			if (uid >= 0 && app.getAppId() > 0) {
				sms_template_id = app.getSmsTemplateId();
			}
			/*** get sms template from appconfiguration and language_id */
			NewsletterTemplate verify_templage = new NewsletterTemplate();
			NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory
					.getDaoSQL();
			uid = newsletterDao.selectByID(language_id, sms_template_id,
					verify_templage);

			// Template is rejected on a -1 lookup or on a positive lookup with null or empty text.
			if (uid == -1
					|| (uid > 0 && verify_templage == null)
					|| (uid > 0 && verify_templage != null && verify_templage
							.getTemplateText() == null)
					|| (uid > 0 && verify_templage != null
							&& verify_templage.getTemplateText() != null && verify_templage
							.getTemplateText().equals(""))) {
				ret = -5;
				content.append(CommonService.FormatResponse(ret,
						"can not get sms template", ""));
				return ret;
			}

			// get the verify code to send for user
			String confirm = UtilityRandom.randomSMSMessage(obj.getPhoneNumber()
					.substring(0, 2));

			/*** replace template text with confirm number **/
			String message = verify_templage.getTemplateText();
			// Every placeholder occurrence in the template is replaced by the generated code.
			message = message.replace("[[verify_code]]", confirm);

			obj.setConfirmNumber(confirm);

			obj.setVendors(app.getBrandCode());
			obj.setMessage(message);
			uid = dao.insert(obj);
			if (uid > 0) {
				obj.setConfirmId(uid);
				// This handler has no literal-code shortcut; every stored code goes to the SMS
				// sender.
				if (CallAPISendSMSCommon.getInstance().sendSMSMessage(obj, app) == 0) {
					dao.updateReturnCode(obj);
					ret = 0;
					// On success, the company found earlier is returned so the caller has its
					// details before verifying.
					content.append(CommonService.FormatResponse(ret, "company",
							company));
					return ret;
				}

				ret = -3;
				content.append(CommonService.FormatResponse(ret,
						"can not send sms", ""));
				return ret;
			}
			ret = -2;
			content.append(CommonService.FormatResponse(ret,
					"can not save confirm number", ""));
			return ret;

		} catch (Exception ex) {
			logger.error("ConfirmMessageHandler.addConfirmMessageStaff : "
					+ ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Checks a staff code and registers both a customer and the requesting device under the
	 * company found by phone number. Returns 0 with company_devices, -5 for a duplicate device, -7
	 * no company, -8 quota, -2, -3 or -4 from the code check, and -1 otherwise.
	 */
	public int getConfirmMessageWahSisStaff(String data, StringBuilder content) {
		int ret = -1;
		int uid = -1;
		try {

			ConfirmMessageModel dao = ConfirmMessageModelFactory
					.getDaoSQL();
			ConfirmMessageReqInfo reqInfo = _gson.fromJson(data,
					ConfirmMessageReqInfo.class);
			// Guards against an empty body, for which Gson returns null, and against the DAO
			// factory returning null.
			if (dao == null || reqInfo == null) {
				content.append(CommonService.FormatResponse(ret, "", ""));
				return ret;
			}

			String area_code = JsonParserUtil.getProperties(
					data, "area_code");
			String confirm_number = JsonParserUtil.getProperties(data,
					"confirm_number");
			String phone_number = JsonParserUtil.getProperties(data,
					"phone_number");

			String app_id = JsonParserUtil.getProperties(data,
					"app_id");
			String app_type_id = JsonParserUtil.getProperties(data,
					"app_type_id");

			String language_id = JsonParserUtil
					.getLanguageId(data);

			// A device object with a non-empty device_id is required before the code is even
			// checked; otherwise -1 with no message.
			CompanyDevices company_devices = reqInfo.getCompanyDevices();

			if (company_devices == null || company_devices.getDeviceId() == null
					|| company_devices.getDeviceId().equals("")) {
				content.append(CommonService.FormatResponse(ret, "", ""));
				return ret;
			}

			ConfirmMessage objConfirm = new ConfirmMessage(environment_id);
			// Confirm row must match code, phone, app id and app type id; results -4, -3 and -2
			// are reported directly.
			uid = dao.selectByID(confirm_number, phone_number, app_id,
					app_type_id, objConfirm);
			switch (uid) {
			case -4:
				ret = -4;
				content.append(CommonService.FormatResponse(ret,
						"confirm number is expired.", ""));
				return ret;

			case -3:
				ret = -3;
				content.append(CommonService.FormatResponse(ret,
						"confirm number is invalid.", ""));
				return ret;

			case -2:
				ret = -2;
				content.append(CommonService.FormatResponse(ret,
						"phone number is invalid.", ""));
				return ret;
			case 1:
				/*********************** get company by phone number ************************************/
				CompanyModel company_model = CompanyModelFactory.getDaoSQL();
				Company company = new Company();
				// The lookup's own result is overwritten without being checked; only a positive
				// company id on the filled object counts as found.
				uid = company_model.selectByCellPhone(language_id,
						phone_number, company);
				if (company == null || company.getCompanyId() <= 0) {
					ret = -7;
					content.append(CommonService.FormatResponse(ret,
							"find not found company by phone " + phone_number,
							""));
					return ret;
				}
				/*******************
				 * get number of device is registed by company
				 *******************************/
				CompanyDevicesModel dao_company_devices = CompanyDevicesModelFactory
						.getDaoSQL();
				StringBuilder number_of_devices = new StringBuilder();
				// Quota is checked again at verify time, so a limit reached after the code was
				// sent still blocks registration.
				uid = dao_company_devices.countRegisterDevice(
						String.valueOf(company.getCompanyId()),
						number_of_devices);

				if (number_of_devices != null
						&& !number_of_devices.toString().equals("")) {
					int number_of_device = Integer.parseInt(number_of_devices
							.toString());
					if (number_of_device >= company
							.getNumberOfDevicesAllowed()) {
						ret = -8;
						content.append(CommonService
								.FormatResponse(ret,
										"number of devices are larger total quota device allow",
										""));
						return ret;
					}
				}
				/******************** register customer and device *********************************/

				company_devices.setIsActive(true);
				// From here the device is marked active and the customer is built, using the
				// request's area code or else the stored one.
				Customers obj = new Customers();
				if (area_code != null && !area_code.equals("")) {
					obj.setAreaCode(area_code);
				} else {
					obj.setAreaCode(objConfirm.getAreaCode());
				}
				obj.setCellPhone(phone_number);
				// Staff customers are named after their phone number here; the new staff and boss
				// paths use the boss account name.
				obj.setCustomerName(phone_number);
				CustomersModel customer_model = CustomersModelFactory
						.getDaoSQL();

				// App ids are parsed as long for the customer object and again as int for
				// register; a value beyond int range passes here but throws at parseInt, ending
				// with -1.
				obj.setAppId(app_id.equals("") ? 0 : Long.parseLong(app_id));
				obj.setAppTypeId(app_type_id.equals("") ? 0 : Long
						.parseLong(app_type_id));
				uid = customer_model.register(obj,
						app_id.equals("") ? 0 : Integer.parseInt(app_id),
						app_type_id.equals("") ? 0 : Integer
								.parseInt(app_type_id),
						objConfirm.getConfirmId());

				// The device is inserted only after registration succeeds, so uid then holds the
				// insert result instead.
				if (uid > 0) {
					uid = dao_company_devices.insert(
							String.valueOf(company.getCompanyId()),
							company_devices, obj);
				}

				// The new device id is copied onto the request's device object, which is returned
				// under company_devices.
				if (uid > 0) {
					ret = 0;
					company_devices.setCompanyDeviceId(uid);
					content.append(CommonService.FormatResponse(ret, "",
							"company_devices", company_devices));
					return ret;
				}

				// The -2 and -3 checks see the result of the last call that ran: the device insert
				// when registration succeeded, otherwise registration itself.
				if (uid == -2) {
					ret = -5;
					content.append(CommonService.FormatResponse(ret,
							"device is exist in company", ""));
					return ret;
				}

				// -3 from the device step is reported with the same -8 quota code as the count
				// check above.
				if (uid == -3) {
					ret = -8;
					content.append(CommonService.FormatResponse(ret,
							"number of devices are larger total quota device allow",
							""));
					return ret;
				}

			// Reached by falling through from case 1 when no check matched, and for unlisted
			// statuses; both give -1.
			default:
				break;
			}
		} catch (Exception ex) {
			logger.error("ConfirmMessageHandler.getConfirmMessageStaff: "
					+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/** new interface for authenticate staff phone number in database **/
	public int addConfirmMessageWahSisStaffNew(String data,
			StringBuilder content) {
		// Like the staff key handler, but the company is found through a boss account registered
		// to the phone (looked up with "1" as second argument) and then by its company id. Adds -9
		// for a missing boss account and a literal-code shortcut.
		long uid = 0;
		int ret = -1;
		ConfirmMessage obj = null;
		try {

			ConfirmMessageModel dao = ConfirmMessageModelFactory
					.getDaoSQL();
			ConfirmMessageReqInfo reqInfo = _gson.fromJson(data,
					ConfirmMessageReqInfo.class);
			obj = reqInfo.getConfirmMessage();
			if (obj != null) {

				if (obj.getPhoneNumber() == null
						|| obj.getPhoneNumber().equals("")) {
					ret = -6;
					content.append(CommonService.FormatResponse(ret,
							"cell phone is invalid", ""));
					return ret;
				}
				
				/*********************** get boss by phone number ************************************/
				CompanyBossAccountModel boBossAccount = CompanyBossAccountModelFactory
						.getDaoSQL();
				CompanyBossAccount doBossAccount = new CompanyBossAccount();
				// Boss account lookup happens before the language id is read; a non-positive
				// result or company id ends with -9.
				uid = boBossAccount.selectByCellPhone(obj.getPhoneNumber(), "1", doBossAccount); 
				if (uid <= 0 || doBossAccount == null || doBossAccount.getCompanyId() <= 0) {
					ret = -9;
					content.append(CommonService
							.FormatResponse(
									ret,
									"find not found boss account by cell phone "
											+ obj.getPhoneNumber(),
									", please check boss account."));
					return ret;
				}

				String language_id = JsonParserUtil
						.getLanguageId(data);

				/*********************** get company by id ************************************/

				CompanyModel company_model = CompanyModelFactory.getDaoSQL();
				Company company = new Company();
				// The company is read by the boss account's company id, not by phone number.
				uid = company_model.selectByID(language_id,
						String.valueOf(doBossAccount.getCompanyId()), company);
				if (uid <= 0 || company == null || company.getCompanyId() <= 0) {
					ret = -7;
					content.append(CommonService
							.FormatResponse(ret,
									"find not found company by cell phone "
											+ obj.getPhoneNumber(), ""));
					return ret;
				}
				
				CompanyDevicesModel dao_devices = CompanyDevicesModelFactory
						.getDaoSQL();
				StringBuilder number_of_devices = new StringBuilder();
				// Same device-quota check as the staff path: an empty count skips it, count at or
				// above the allowance gives -8.
				uid = dao_devices.countRegisterDevice(
						String.valueOf(company.getCompanyId()),
						number_of_devices);

				if (number_of_devices != null
						&& !number_of_devices.toString().equals("")) {
					int number_of_device = Integer
							.parseInt(number_of_devices.toString());
					if (number_of_device >= company
							.getNumberOfDevicesAllowed()) {
						ret = -8;
						content.append(CommonService
								.FormatResponse(ret,
										"Number of devices are larger total quota device allow",
										""));
						return ret;
					}
				}

				// App id defaults to the company id, so each company can have its own SMS settings
				// when the request gives none.
				String app_id = String.valueOf(company.getCompanyId());
				if (obj.getAppId() > 0) {
					app_id = String.valueOf(obj.getAppId());
				}

				// No default template here: if the settings lookup fails, the template is looked
				// up with an empty id.
				String sms_template_id = "";

				/** derive the area code from the phone number prefix **/
				if (obj.getAreaCode() == null
						|| (obj.getAreaCode() != null && obj.getAreaCode()
								.equals(""))) {
					// Same prefix-to-area-code mapping as the other key handlers.
					if (obj.getPhoneNumber().substring(0, 2).equals("84")) {
						obj.setAreaCode("VN");
					} else if (obj.getPhoneNumber().substring(0, 2)
							.equals("60")) {
						obj.setAreaCode("MY");
					} else if (obj.getPhoneNumber().substring(0, 2)
							.equals("65")) {
						obj.setAreaCode("SG");
					} else if (obj.getPhoneNumber().substring(0, 2)
							.equals("66")) {
						obj.setAreaCode("TH");
					} else if (obj.getPhoneNumber().substring(0, 1)
							.equals("1")) {
						obj.setAreaCode("US");
					}
				}

				// get the configuration by app_id and area code
				App app = new App();

				uid = CallAPISendSMSCommon.getInstance().getKeyConfiguration(
						app_id, obj.getAreaCode(), app);

				if (uid >= 0 && app.getAppId() > 0) {
					sms_template_id = app.getSmsTemplateId();
				}
				/*** get sms template from appconfiguration and language_id */
				NewsletterTemplate verify_templage = new NewsletterTemplate();
				NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory
						.getDaoSQL();
				uid = newsletterDao.selectByID(language_id, sms_template_id,
						verify_templage);

				// Template is rejected on a -1 lookup or on a positive lookup with null or empty
				// text.
				if (uid == -1
						|| (uid > 0 && verify_templage == null)
						|| (uid > 0 && verify_templage != null && verify_templage
								.getTemplateText() == null)
						|| (uid > 0 && verify_templage != null
								&& verify_templage.getTemplateText() != null && verify_templage
								.getTemplateText().equals(""))) {
					ret = -5;
					content.append(CommonService.FormatResponse(ret,
							"can not get sms template", ""));
					return ret;
				}

				// get the verify code to send for user
				String confirm = UtilityRandom
						.randomSMSMessage(obj.getPhoneNumber().substring(0, 2));

				/*** replace template text with confirm number **/
				String message = verify_templage.getTemplateText();
				// Placeholder replacement, same as the other key handlers.
				message = message.replace("[[verify_code]]", confirm);

				obj.setConfirmNumber(confirm);

				obj.setVendors(app.getBrandCode());
				obj.setMessage(message);

				uid = dao.insert(obj);
				if (uid > 0) {
					obj.setConfirmId(uid);
					// Literal-code shortcut; note it returns an empty response, while a real send
					// returns the company.
					if (obj.getConfirmNumber().equals("1111")) {
						ret = 0;
						content.append(CommonService.FormatResponse(ret, "",
								""));
						return ret;
					}

					if (CallAPISendSMSCommon.getInstance().sendSMSMessage(obj,
							app) == 0) {
						dao.updateReturnCode(obj);
						ret = 0;
						// Successful send returns the company, as the staff key handler does.
						content.append(CommonService.FormatResponse(ret,
								"company", company));
						return ret;
					}

					ret = -3;
					content.append(CommonService.FormatResponse(ret,
							"can not send sms", ""));
					return ret;
				}
				ret = -2;
				content.append(CommonService.FormatResponse(ret,
						"can not save confirm number", ""));
				return ret;
			}
			ret = -4;
			content.append(CommonService.FormatResponse(ret,
					"can not parse json data", ""));
			return ret;
		} catch (Exception ex) {
			logger.error("ConfirmMessageHandler.addConfirmMessageStaffNew : "
					+ ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/** new interface for authenticate staff sign up **/
	public int getConfirmMessageWahSisStaffNew(String data, StringBuilder content) {
		// Verifies a new-staff code, then registers a customer named after the boss account and
		// the requesting device under the boss account's company. Returns 0 with the customer, -9,
		// -7, -8, -5 or the code-check results, and -1 otherwise.
		int ret = -1;
		int uid = -1;
		try {

			ConfirmMessageModel dao = ConfirmMessageModelFactory
					.getDaoSQL();
			ConfirmMessageReqInfo reqInfo = _gson.fromJson(data,
					ConfirmMessageReqInfo.class);
			// Empty body (Gson yields null) or a missing DAO ends at once with -1.
			if (dao == null || reqInfo == null) {
				content.append(CommonService.FormatResponse(ret, "", ""));
				return ret;
			}

			String area_code = JsonParserUtil.getProperties(
					data, "area_code");
			String confirm_number = JsonParserUtil.getProperties(data,
					"confirm_number");
			String phone_number = JsonParserUtil.getProperties(data,
					"phone_number");

			String app_id = JsonParserUtil.getProperties(data,
					"app_id");
			String app_type_id = JsonParserUtil.getProperties(data,
					"app_type_id");

			/*********************** get boss by phone number ************************************/
			CompanyBossAccountModel boBossAccount = CompanyBossAccountModelFactory
					.getDaoSQL();
			CompanyBossAccount doBossAccount = new CompanyBossAccount();
			// Boss account is checked first, before the device or the code, using the same "1"
			// argument as the matching key handler.
			uid = boBossAccount.selectByCellPhone(phone_number, "1", doBossAccount); 
			if (uid <= 0 || doBossAccount == null || doBossAccount.getCompanyId() <= 0) {
				ret = -9;
				content.append(CommonService
						.FormatResponse(
								ret,
								"find not found boss account by cell phone "
										+ phone_number,
								", please check boss account."));
				return ret;
			}
			
			String language_id = JsonParserUtil
					.getLanguageId(data);

			CompanyDevices company_devices = reqInfo.getCompanyDevices();
			// A device with a non-empty id is required; without it the response is -1 with no
			// message.
			if (company_devices == null || company_devices.getDeviceId() == null
					|| company_devices.getDeviceId().equals("")) {
				content.append(CommonService.FormatResponse(ret, "", ""));
				return ret;
			}

			ConfirmMessage objConfirm = new ConfirmMessage(environment_id);
			// Code check must match code, phone, app id and app type id as stored by the key call.
			uid = dao.selectByID(confirm_number, phone_number, app_id,
					app_type_id, objConfirm);
			switch (uid) {
			case -4:
				ret = -4;
				content.append(CommonService.FormatResponse(ret,
						"confirm number is expired.", ""));
				return ret;

			case -3:
				ret = -3;
				content.append(CommonService.FormatResponse(ret,
						"confirm number is invalid.", ""));
				return ret;

			case -2:
				ret = -2;
				content.append(CommonService.FormatResponse(ret,
						"phone number is invalid.", ""));
				return ret;
			case 1:
				/*********************** get company by id ************************************/
				CompanyModel company_model = CompanyModelFactory.getDaoSQL();
				Company company = new Company();
				// Status of the company lookup is not tested; the branch below relies on the
				// filled company id.
				uid = company_model.selectByID(language_id,
						String.valueOf(doBossAccount.getCompanyId()), company);

				if (company != null && company.getCompanyId() > 0) {
					/*******************
					 * get number of device is registed by company
					 *******************************/
					CompanyDevicesModel dao_company_devices = CompanyDevicesModelFactory
							.getDaoSQL();
					StringBuilder number_of_devices = new StringBuilder();
					uid = dao_company_devices.countRegisterDevice(
							String.valueOf(company.getCompanyId()),
							number_of_devices);

					// Quota checked again at verify time; with 3 devices allowed, a count of "3"
					// gives -8.
					if (number_of_devices != null
							&& !number_of_devices.toString().equals("")) {
						int number_of_device = Integer
								.parseInt(number_of_devices.toString());
						if (number_of_device >= company
								.getNumberOfDevicesAllowed()) {
							ret = -8;
							content.append(CommonService
									.FormatResponse(ret,
											"number of devices are larger total quota device allow",
											""));
							return ret;
						}
					}
					/******************** register customer and device *********************************/
					company_devices.setIsActive(true);
					Customers obj = new Customers();
					if (area_code != null && !area_code.equals("")) {
						obj.setAreaCode(area_code);
					} else {
						obj.setAreaCode(objConfirm.getAreaCode());
					}
					obj.setCellPhone(phone_number);
					// Customer takes the boss account's name rather than the phone number.
					obj.setCustomerName(doBossAccount.getAccountName());
					CustomersModel customer_model = CustomersModelFactory
							.getDaoSQL();

					obj.setAppId(app_id.equals("") ? 0 : Long
							.parseLong(app_id));
					obj.setAppTypeId(app_type_id.equals("") ? 0 : Long
							.parseLong(app_type_id));
					// Empty ids become 0; non-numeric ids throw and end with -1 through the outer
					// catch.
					uid = customer_model.register(
							obj,
							app_id.equals("") ? 0 : Integer.parseInt(app_id),
							app_type_id.equals("") ? 0 : Integer
									.parseInt(app_type_id),
							objConfirm.getConfirmId());

					// Device insert runs only after a positive registration result.
					if (uid > 0) {
						uid = dao_company_devices.insert(
								String.valueOf(company.getCompanyId()),
								company_devices, obj);
					}

					// Success returns the customer under customers, unlike the staff path, which
					// returns company_devices.
					if (uid > 0) {
						ret = 0;
						content.append(CommonService.FormatResponse(ret,
								"customers", obj));
						return ret;
					}

					// As in the staff path, -2 and -3 come from whichever of register or insert
					// ran last.
					if (uid == -2) {
						ret = -5;
						content.append(CommonService.FormatResponse(ret,
								"device is exist in company", ""));
						return ret;
					}

					if (uid == -3) {
						ret = -8;
						content.append(CommonService.FormatResponse(ret,
								"number of devices are larger total quota device allow", ""));
						return ret;
					}
				} else {
					// No company with a positive id was found for the boss account's company id.
					ret = -7;
					content.append(CommonService
							.FormatResponse(ret,
									"find not found company by phone "
											+ phone_number, ""));
					return ret;
				}

			// Reached by falling through from case 1 when no result matched, and for unlisted
			// code-check statuses; both yield -1.
			default:
				break;
			}
		} catch (Exception ex) {
			logger.error("ConfirmMessageHandler.getConfirmMessageStaffNew : "
					+ ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Sends a boss verification code: same flow as the new staff key handler, but the boss account
	 * lookup passes "2" as its second argument.
	 */
	public int addConfirmMessageWahSisBoss(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		ConfirmMessage obj = null;
		try {

			ConfirmMessageModel dao = ConfirmMessageModelFactory
					.getDaoSQL();
			ConfirmMessageReqInfo reqInfo = _gson.fromJson(data,
					ConfirmMessageReqInfo.class);
			obj = reqInfo.getConfirmMessage();
			if (obj != null) {

				if (obj.getPhoneNumber() == null
						|| obj.getPhoneNumber().equals("")) {
					ret = -6;
					content.append(CommonService.FormatResponse(ret,
							"cell phone is invalid", ""));
					return ret;
				}
				
				/*********************** get boss by phone number ************************************/
				CompanyBossAccountModel boBossAccount = CompanyBossAccountModelFactory
						.getDaoSQL();
				CompanyBossAccount doBossAccount = new CompanyBossAccount();
				// String.valueOf leaves the already non-empty phone string as it is; a missing
				// account or company id gives -9.
				uid = boBossAccount.selectByCellPhone(String.valueOf(obj.getPhoneNumber()), "2", doBossAccount);
				if (uid <= 0 || doBossAccount == null || doBossAccount.getCompanyId() <= 0) {
					ret = -9;
					content.append(CommonService
							.FormatResponse(
									ret,
									"find not found boss account by cell phone "
											+ obj.getPhoneNumber(),
									", please check boss account."));
					return ret;
				}

				String language_id = JsonParserUtil
						.getLanguageId(data);

				/*********************** get company by id ************************************/
				CompanyModel company_model = CompanyModelFactory.getDaoSQL();
				Company company = new Company();
				uid = company_model.selectByID(language_id,
						String.valueOf(doBossAccount.getCompanyId()), company);
				// Company must exist for the boss account's company id, else -7.
				if (uid <= 0 || company == null || company.getCompanyId() <= 0) {
					ret = -7;
					content.append(CommonService
							.FormatResponse(ret,
									"find not found company by cell phone "
											+ obj.getPhoneNumber(), ""));
					return ret;
				}
				CompanyDevicesModel dao_devices = CompanyDevicesModelFactory
						.getDaoSQL();
				StringBuilder number_of_devices = new StringBuilder();
				uid = dao_devices.countRegisterDevice(
						String.valueOf(company.getCompanyId()),
						number_of_devices);

				// Boss sign-in is also limited by the company's device quota; an empty count skips
				// the check.
				if (number_of_devices != null
						&& !number_of_devices.toString().equals("")) {
					int number_of_device = Integer
							.parseInt(number_of_devices.toString());
					if (number_of_device >= company
							.getNumberOfDevicesAllowed()) {
						ret = -8;
						content.append(CommonService
								.FormatResponse(ret,
										"Number of devices are larger total quota device allow",
										""));
						return ret;
					}
				}

				// App id defaults to the company id when the request gives none.
				String app_id = String.valueOf(company.getCompanyId());
				if (obj.getAppId() > 0) {
					app_id = String.valueOf(obj.getAppId());
				}

				// No default template id; a failed settings lookup leaves it empty for the
				// template query.
				String sms_template_id = "";

				/** derive the area code from the phone number prefix **/
				if (obj.getAreaCode() == null
						|| (obj.getAreaCode() != null && obj.getAreaCode()
								.equals(""))) {
					// Same prefix-to-area-code mapping as the other key handlers.
					if (obj.getPhoneNumber().substring(0, 2).equals("84")) {
						obj.setAreaCode("VN");
					} else if (obj.getPhoneNumber().substring(0, 2)
							.equals("60")) {
						obj.setAreaCode("MY");
					} else if (obj.getPhoneNumber().substring(0, 2)
							.equals("65")) {
						obj.setAreaCode("SG");
					} else if (obj.getPhoneNumber().substring(0, 2)
							.equals("66")) {
						obj.setAreaCode("TH");
					} else if (obj.getPhoneNumber().substring(0, 1)
							.equals("1")) {
						obj.setAreaCode("US");
					}
				}

				// get the configuration by app_id and area code
				App app = new App();

				uid = CallAPISendSMSCommon.getInstance().getKeyConfiguration(
						app_id, obj.getAreaCode(), app);

				if (uid >= 0 && app.getAppId() > 0) {
					sms_template_id = app.getSmsTemplateId();
				}
				/*** get sms template from appconfiguration and language_id */
				NewsletterTemplate verify_templage = new NewsletterTemplate();
				NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory
						.getDaoSQL();
				uid = newsletterDao.selectByID(language_id, sms_template_id,
						verify_templage);

				// Template is rejected on a -1 lookup or on a positive lookup with null or empty
				// text.
				if (uid == -1
						|| (uid > 0 && verify_templage == null)
						|| (uid > 0 && verify_templage != null && verify_templage
								.getTemplateText() == null)
						|| (uid > 0 && verify_templage != null
								&& verify_templage.getTemplateText() != null && verify_templage
								.getTemplateText().equals(""))) {
					ret = -5;
					content.append(CommonService.FormatResponse(ret,
							"can not get sms template", ""));
					return ret;
				}

				// get the verify code to send for user
				String confirm = UtilityRandom
						.randomSMSMessage(obj.getPhoneNumber().substring(0, 2));

				/*** replace template text with confirm number **/
				String message = verify_templage.getTemplateText();
				message = message.replace("[[verify_code]]", confirm);

				obj.setConfirmNumber(confirm);

				obj.setVendors(app.getBrandCode());
				obj.setMessage(message);

				uid = dao.insert(obj);
				if (uid > 0) {
					obj.setConfirmId(uid);
					// Literal-code shortcut returns success with an empty response and without
					// sending.
					if (obj.getConfirmNumber().equals("1111")) {
						ret = 0;
						content.append(CommonService.FormatResponse(ret, "",
								""));
						return ret;
					}

					if (CallAPISendSMSCommon.getInstance().sendSMSMessage(obj,
							app) == 0) {
						dao.updateReturnCode(obj);
						ret = 0;
						// A real send returns the company, as the staff handlers do.
						content.append(CommonService.FormatResponse(ret,
								"company", company));
						return ret;
					}

					ret = -3;
					content.append(CommonService.FormatResponse(ret,
							"can not send sms", ""));
					return ret;
				}
				ret = -2;
				content.append(CommonService.FormatResponse(ret,
						"can not save confirm number", ""));
				return ret;
			}
			ret = -4;
			content.append(CommonService.FormatResponse(ret,
					"can not parse json data", ""));
			return ret;
		} catch (Exception ex) {
			logger.error("ConfirmMessageHandler.addConfirmMessageStaff : "
					+ ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Verifies a boss code and registers a customer named after the boss account plus a device
	 * under its company. Unlike the staff paths, a request without a device object still goes
	 * ahead with a generated device id; -10 covers an empty device id.
	 */
	public int getConfirmMessageWahSisBoss(String data, StringBuilder content) {
		int ret = -1;
		int uid = -1;
		try {

			ConfirmMessageModel dao = ConfirmMessageModelFactory
					.getDaoSQL();
			ConfirmMessageReqInfo reqInfo = _gson.fromJson(data,
					ConfirmMessageReqInfo.class);
			// Empty body or missing DAO ends with -1.
			if (dao == null || reqInfo == null) {
				content.append(CommonService.FormatResponse(ret, "", ""));
				return ret;
			}

			String area_code = JsonParserUtil.getProperties(
					data, "area_code");
			String confirm_number = JsonParserUtil.getProperties(data,
					"confirm_number");
			String phone_number = JsonParserUtil.getProperties(data,
					"phone_number");

			String app_id = JsonParserUtil.getProperties(data,
					"app_id");
			String app_type_id = JsonParserUtil.getProperties(data,
					"app_type_id");

			CompanyDevices company_devices = reqInfo.getCompanyDevices();
			// A missing device object is replaced by one whose device id is the current date
			// string, so the -10 check below sees that id instead.
			if(company_devices == null) {
				company_devices = new CompanyDevices();
				company_devices.setDeviceId(CommonService.getCurrentDate());
			}
			/*********************** get boss by phone number ************************************/
			CompanyBossAccountModel boBossAccount = CompanyBossAccountModelFactory
					.getDaoSQL();
			CompanyBossAccount doBossAccount = new CompanyBossAccount();
			// Boss account lookup uses "2", matching addConfirmMessageWahSisBoss; failure gives
			// -9.
			uid = boBossAccount.selectByCellPhone(phone_number, "2", doBossAccount); 
			if (uid <= 0 || doBossAccount == null || doBossAccount.getCompanyId() <= 0) {
				ret = -9;
				content.append(CommonService
						.FormatResponse(
								ret,
								"find not found boss account by cell phone "
										+ phone_number,
								", please check boss account."));
				return ret;
			}
			
			String language_id = JsonParserUtil
					.getLanguageId(data);

			// With the default above, -10 comes from a device object in the request whose id is
			// null or empty.
			if (company_devices == null || company_devices.getDeviceId() == null
					|| company_devices.getDeviceId().equals("")) {
				ret = -10;
				content.append(CommonService
						.FormatResponse(
								ret,
								"find not found device info by cell phone "
										+ phone_number,
								", please check device info."));
				return ret;
			}

			ConfirmMessage objConfirm = new ConfirmMessage(environment_id);
			// The code must match the stored row for this phone, app id and app type id.
			uid = dao.selectByID(confirm_number, phone_number, app_id,
					app_type_id, objConfirm);
			switch (uid) {
			case -4:
				ret = -4;
				content.append(CommonService.FormatResponse(ret,
						"confirm number is expired.", ""));
				return ret;

			case -3:
				ret = -3;
				content.append(CommonService.FormatResponse(ret,
						"confirm number is invalid.", ""));
				return ret;

			case -2:
				ret = -2;
				content.append(CommonService.FormatResponse(ret,
						"phone number is invalid.", ""));
				return ret;
			case 1:
				/*********************** get company by id ************************************/
				CompanyModel company_model = CompanyModelFactory.getDaoSQL();
				Company company = new Company();
				// Lookup status is ignored; a company with a positive id is required, else -7.
				uid = company_model.selectByID(language_id,
						String.valueOf(doBossAccount.getCompanyId()), company);
				if (company == null || company.getCompanyId() <= 0) {
					ret = -7;
					content.append(CommonService
							.FormatResponse(ret,
									"find not found company by phone "
											+ phone_number, ""));
					return ret;
				}
				/*******************
				 * get number of device is registed by company
				 *******************************/
				CompanyDevicesModel dao_company_devices = CompanyDevicesModelFactory
						.getDaoSQL();
				StringBuilder number_of_devices = new StringBuilder();
				// Quota is checked again before registering, e.g. 2 allowed and a count of "2"
				// gives -8.
				uid = dao_company_devices.countRegisterDevice(
						String.valueOf(company.getCompanyId()),
						number_of_devices);

				if (number_of_devices != null
						&& !number_of_devices.toString().equals("")) {
					int number_of_device = Integer
							.parseInt(number_of_devices.toString());
					if (number_of_device >= company
							.getNumberOfDevicesAllowed()) {
						ret = -8;
						content.append(CommonService
								.FormatResponse(ret,
										"number of devices are larger total quota device allow",
										""));
						return ret;
					}
				}
				/******************** register customer and device *********************************/
				company_devices.setIsActive(true);
				Customers obj = new Customers();
				if (area_code != null && !area_code.equals("")) {
					obj.setAreaCode(area_code);
				} else {
					obj.setAreaCode(objConfirm.getAreaCode());
				}
				obj.setCellPhone(phone_number);
				// Boss customers take the account name from the boss lookup.
				obj.setCustomerName(doBossAccount.getAccountName());
				CustomersModel customer_model = CustomersModelFactory
						.getDaoSQL();

				// Ids are parsed as long here and as int for register; an out-of-int-range id
				// throws at parseInt, ending with -1.
				obj.setAppId(app_id.equals("") ? 0 : Long.parseLong(app_id));
				obj.setAppTypeId(app_type_id.equals("") ? 0 : Long
						.parseLong(app_type_id));
				uid = customer_model.register(obj,
						app_id.equals("") ? 0 : Integer.parseInt(app_id),
						app_type_id.equals("") ? 0 : Integer
								.parseInt(app_type_id),
						objConfirm.getConfirmId());

				// Device insert only follows a positive registration result.
				if (uid > 0) {
					uid = dao_company_devices.insert(
							String.valueOf(company.getCompanyId()),
							company_devices, obj);
				}

				// Success returns the customer object under customers.
				if (uid > 0) {
					ret = 0;
					content.append(CommonService.FormatResponse(ret,
							"customers", obj));
					return ret;
				}

				// -2 and -3 come from whichever of register or device insert ran last, mapped to
				// -5 and -8.
				if (uid == -2) {
					ret = -5;
					content.append(CommonService.FormatResponse(ret,
							"device is exist in company", ""));
					return ret;
				}

				if (uid == -3) {
					ret = -8;
					content.append(CommonService
							.FormatResponse(
									ret,
									"number of devices are larger total quota device allow",
									""));
					return ret;
				}

			// Reached by falling through when case 1 matched no outcome, or for unlisted
			// code-check statuses; ret is -1.
			default:
				break;
			}
		} catch (Exception ex) {
			logger.error("ConfirmMessageHandler.getConfirmMessageStaff: "
					+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * list all confirm message
	 */
	public int getReportListConfirmMessage(String data, StringBuilder content) {
		// Returns one page of stored confirm messages filtered by the request's confirm_message
		// fields and date range, with paging info. Only a positive DAO result is success, so an
		// empty page reports -1.
		int ret = -1;
		int uid = -1;
		try {

			ConfirmMessageModel dao = ConfirmMessageModelFactory
					.getDaoSQL();
			ConfirmMessageReqInfo reqInfo = _gson.fromJson(data,
					ConfirmMessageReqInfo.class);
			if (dao == null || reqInfo == null) {
				content.append(CommonService.FormatResponse(ret, "", ""));
				return ret;
			}

			String language_id = JsonParserUtil
					.getLanguageId(data);

			// Paging and dates are read as strings from the page and confirm_message objects and
			// passed to the DAO unconverted.
			String page_size = JsonParserUtil.parseStringValue(data,
					"page", "page_size");

			String page_index = JsonParserUtil.parseStringValue(data,
					"page", "page_index");

			String from_date = JsonParserUtil.parseStringValue(data,
					"confirm_message", "from_date");

			String to_date = JsonParserUtil.parseStringValue(data,
					"confirm_message", "to_date");

			PagingInfo page = new PagingInfo();
			List<ConfirmMessage> list = new ArrayList<ConfirmMessage>();
			ConfirmMessage obj = reqInfo.getConfirmMessage();
			// selectAll fills list and page in place; obj may be null when the request has no
			// confirm_message object.
			uid = dao.selectAll(language_id, obj, from_date, to_date, page_size,
					page_index, list, page);
			// A result of 0 or less falls through to the bare -1 response.
			if (uid > 0) {
				ret = 0;
				// Response data has two members, confirm_message_list with the rows and page with
				// the paging info, both built by Gson.
				JsonObject json = new JsonObject();
				json.add("confirm_message_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error(
					"ConfirmMessageHandler.getReportListConfirmMessage: "
							+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	
	/**
	 * list confirm messages by customer info
	 */
	public int getReportListConfirmMessageByCustomerInfo(String data, StringBuilder content) {
		// Same as getReportListConfirmMessage, but the rows come from selectAllByCustomerInfo,
		// which filters by the customer details in the request.
		int ret = -1;
		int uid = -1;
		try {

			ConfirmMessageModel dao = ConfirmMessageModelFactory
					.getDaoSQL();
			ConfirmMessageReqInfo reqInfo = _gson.fromJson(data,
					ConfirmMessageReqInfo.class);
			if (dao == null || reqInfo == null) {
				content.append(CommonService.FormatResponse(ret, "", ""));
				return ret;
			}

			String language_id = JsonParserUtil
					.getLanguageId(data);

			String page_size = JsonParserUtil.parseStringValue(data,
					"page", "page_size");

			String page_index = JsonParserUtil.parseStringValue(data,
					"page", "page_index");

			String from_date = JsonParserUtil.parseStringValue(data,
					"confirm_message", "from_date");

			String to_date = JsonParserUtil.parseStringValue(data,
					"confirm_message", "to_date");

			PagingInfo page = new PagingInfo();
			List<ConfirmMessage> list = new ArrayList<ConfirmMessage>();
			ConfirmMessage obj = reqInfo.getConfirmMessage();
			// The list and paging object are filled in place; only a positive result produces the
			// JSON response.
			uid = dao.selectAllByCustomerInfo(language_id, obj, from_date, to_date, page_size,
					page_index, list, page);
			if (uid > 0) {
				ret = 0;
				// Response shape matches the plain report: confirm_message_list and page.
				JsonObject json = new JsonObject();
				json.add("confirm_message_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error(
					"ConfirmMessageHandler.getReportListConfirmMessageByCustomer: "
							+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
