/*
 * Posts two form-encoded fields to a partner endpoint and turns the JSON reply into a
 * RequestResponse. One shared instance is created lazily under a lock. Each call reads the base
 * URL and authorization token from configuration, appends the service path, and fills msg, dt and
 * err from the reply body.
 */
package com.zalsalix.common;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.log4j.Logger;

public class APIGetPartnerService {

	private static APIGetPartnerService _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * The unlocked null test skips locking after creation, and the second test under the lock
	 * keeps two threads from both constructing.
	 */
	public static APIGetPartnerService getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new APIGetPartnerService();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}	

	public RequestResponse getAPIPartnerService(String _service, String cm, String dt) {
		int uid = -1;
		RequestResponse res = new RequestResponse();
		String UrlKey = Config.getConfigParam("partner_service", "URL_Key");
		String token = Config.getConfigParam("partner_service", "token");

		// Encoding keeps & or = inside a value from splitting the form; "a&b" becomes "a%26b".
		String body_data = "cm=" + URLEncoder.encode(cm, StandardCharsets.UTF_8) + "&dt=" + URLEncoder.encode(dt, StandardCharsets.UTF_8);

		OkHttpClient client = new OkHttpClient();

		RequestBody body = RequestBody.create(null, body_data);

		// The URL is plain concatenation, so the separating slash must come from the configured
		// base or from _service.
		Request okhttp3_request = new Request.Builder().url(UrlKey + _service).post(body)
				.addHeader("content-type", "application/x-www-form-urlencoded")
				.addHeader("Authorization", token).build();

		try {
			Response okhttp3_response = client.newCall(okhttp3_request).execute();

			if (okhttp3_response.code() >= 200) {
				String response = okhttp3_response.body().string();

				String err = JsonParserUtil.parseStringValue(response, "err");
				String obj_dt = JsonParserUtil.parseStringValue(response);

				res.setMsg(JsonParserUtil.parseStringValue(response, "msg"));
				res.setDt(obj_dt);
				// A missing or empty err becomes -1.
				if (err != null && err.equals("") == false) {
					res.setErr(UtilityConvert.ConvertInteger(err));
				} else {
					res.setErr(-1);
				}

				uid = 1;
			}

		} catch (Exception ex) {
			// Failures are only logged, so the caller receives whatever fields were set before the
			// exception.
			logger.error("APIGetPartnerService.getAPIPartnerService: " + ex.getMessage(), ex);
		}

		return res;
	}
}
