/*
 * Holds one app row as read by AppModelSQL.selectByID: the brand code and name, the SMS template
 * id, and two parallel sets of gateway settings, api_key/secrect_key/url_key and the same three
 * with the _qt suffix.
 */
package com.zalsalix.company_service;

public class App {
	private int app_id;
	private String brand_code;
	private String brand_name;
	private String sms_template_id;
	private String api_key;
	private String secrect_key;
	private String url_key;
	/**
	 * Mirrors the three fields above one for one under the _qt suffix.
	 */
	private String api_key_qt;
	private String secrect_key_qt;
	private String url_key_qt;

	public int getAppId() {
		return app_id;
	}

	public void setAppId(int _app_id) {
		this.app_id = _app_id;
	}

	public String getBrandCode() {
		return brand_code;
	}

	public void setBrandCode(String _brand_code) {
		this.brand_code = _brand_code;
	}

	public void setBrandName(String _brand_name) {
		this.brand_name = _brand_name;
	}

	public String getSmsTemplateId() {
		return sms_template_id;
	}

	public void setSmsTemplateId(String _sms_template_id) {
		this.sms_template_id = _sms_template_id;
	}

	public String getApiKey() {
		return api_key;
	}

	public void setApiKey(String _api_key) {
		this.api_key = _api_key;
	}

	public String getSecrectKey() {
		return secrect_key;
	}

	public void setSecrectKey(String _secrect_key) {
		this.secrect_key = _secrect_key;
	}

	public String getUrlKey() {
		return url_key;
	}

	public void setUrlKey(String _url_key) {
		this.url_key = _url_key;
	}

	public String getApiKeyQt() {
		return api_key_qt;
	}

	public void setApiKeyQt(String _api_key_qt) {
		this.api_key_qt = _api_key_qt;
	}

	public String getSecrectKeyQt() {
		return secrect_key_qt;
	}

	public void setSecrectKeyQt(String _secrect_key_qt) {
		this.secrect_key_qt = _secrect_key_qt;
	}

	public String getUrlKeyQt() {
		return url_key_qt;
	}

	public void setUrlKeyQt(String _url_key_qt) {
		this.url_key_qt = _url_key_qt;
	}
}
