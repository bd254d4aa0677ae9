/*
 * Resolves SMS gateway credentials for an app and sends confirmation messages with them.
 * getKeyConfiguration loads the app record and takes decrypted keys from it, or falls back to the
 * sms or sms_qt config sections. It leaves the chosen key, secret and URL in the App's domestic
 * fields. sendSMSMessage reads only those fields, so it must follow a successful
 * getKeyConfiguration on the same App. In both methods the area code VN selects the domestic path
 * and any other code the international one.
 */
package com.zalsalix.common;

import com.zalsalix.company_service.App;
import com.zalsalix.company_service.AppModel;
import com.zalsalix.company_service.AppModelFactory;
import com.wahsis.common.APISendSMS;
import com.wahsis.common.ConfirmMessage;

import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CallAPISendSMSCommon {

	private static CallAPISendSMSCommon _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	public static CallAPISendSMSCommon getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new CallAPISendSMSCommon();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Returns 0 once the App has been filled; if anything throws, the exception is logged and the
	 * id from selectByID is returned instead, or -1 if that call threw.
	 */
	public int getKeyConfiguration(String app_id, String area_code, App app) {
		int uid = -1;
		String APIKey = "";
		String SecretKey = "";
		String UrlKey = "";

		try {
			//get API Key & Secret Key & Url Key
			AppModel app_dao = AppModelFactory.getDaoSQL();
			uid = app_dao.selectByID(app_id, app);
				
			// A positive id with a non-null App means the record was found, so its stored key and
			// secret are decrypted while the URL is used as stored.
			if (uid > 0 && app != null) {
				EncrypterDecrypter doEncryption = new EncrypterDecrypter();

				if (area_code.equals("VN")){
					APIKey = doEncryption.decrypt(app.getApiKey());
					SecretKey = doEncryption.decrypt(app.getSecrectKey());
					UrlKey = app.getUrlKey();
				}
				else{
					APIKey = doEncryption.decrypt(app.getApiKeyQt());
					SecretKey = doEncryption.decrypt(app.getSecrectKeyQt());
					UrlKey = app.getUrlKeyQt();
				}
			} else {
				// Otherwise the brand code and brand name both come from configuration.
				app.setBrandCode(Config.getConfigParam("sms", "Brand"));
				app.setBrandName(app.getBrandCode());
				
				if (area_code.equals("VN")){
					APIKey = Config.getConfigParam("sms", "Api_Key");
					SecretKey = Config.getConfigParam("sms", "Secrect_Key");
					UrlKey = Config.getConfigParam("sms", "URL_Key");
				}
				else{
					APIKey = Config.getConfigParam("sms_qt", "Api_Key");
					SecretKey = Config.getConfigParam("sms_qt", "Secrect_Key");
					UrlKey = Config.getConfigParam("sms_qt", "URL_Key");
				}
			}
			
			app.setApiKey(APIKey);
			app.setSecrectKey(SecretKey);
			app.setUrlKey(UrlKey);
			// The resolved credentials land in the domestic fields and the international ones are
			// blanked, so the sender reads one set of fields whichever region was chosen.
			app.setApiKeyQt("");
			app.setSecrectKeyQt("");
			app.setUrlKeyQt("");
			uid = 0;

		} catch (Exception ex) {
			logger.error("CallAPISendSMSCommon.getKeyConfiguration : " + ex.getMessage(), ex);
		}

		return uid;
	}

	public int sendSMSMessage(ConfirmMessage sms, App app) {
		int ret = -1;

		try {
			if(sms.getAreaCode().equals("VN")){
				 ret = APISendSMS.getInstance().sendSMSMessageDomesticallyJSonResponse(sms, app.getApiKey(), app.getSecrectKey(), app.getUrlKey());			
			}
			else{
				ret = APISendSMS.getInstance().sendSMSMessageInternationalJSonResponse(sms, app.getApiKey(), app.getSecrectKey(), app.getUrlKey());
			}
		} catch (Exception ex) {
			logger.error("CallAPISendSMSCommon.sendSMSMessage : " + ex.getMessage(), ex);
		}

		return ret;
	}
}
