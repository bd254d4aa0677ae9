/*
 * Turns a ConfirmMessage plus gateway credentials into one JSON POST and reports the outcome as 0
 * or -1. The three public entry points differ only in where the brand name comes from: two take
 * the message's vendors value, sendSMSMessageDomesticallyXMLResponse takes an explicit argument.
 * All of them funnel into send, which builds the body, posts it synchronously and closes the
 * response.
 */
package com.wahsis.common;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Sends a confirmation message through the SMS gateway at the URL handed to it: 0 when the gateway accepts it. */
public class APISendSMS {
	private static APISendSMS _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

	/**
	 * Lazily creates the one shared instance; the second null check inside the lock stops two
	 * threads that both saw null from each building one.
	 */
	public static APISendSMS getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new APISendSMS();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	public int sendSMSMessageDomesticallyJSonResponse(ConfirmMessage sms, String apiKey, String secretKey, String urlKey)
			throws IOException {
		return send(sms, sms.getVendors(), apiKey, secretKey, urlKey);
	}

	public int sendSMSMessageDomesticallyXMLResponse(ConfirmMessage sms, String vendors, String apiKey,
			String secretKey, String urlKey) throws IOException {
		return send(sms, vendors, apiKey, secretKey, urlKey);
	}

	public int sendSMSMessageInternationalJSonResponse(ConfirmMessage sms, String apiKey, String secretKey,
			String urlKey) throws IOException {
		return send(sms, sms.getVendors(), apiKey, secretKey, urlKey);
	}

	private int send(ConfirmMessage sms, String brandname, String apiKey, String secretKey, String urlKey)
			throws IOException {
		JsonObject message = new JsonObject();
		message.addProperty("ApiKey", apiKey);
		message.addProperty("SecretKey", secretKey);
		message.addProperty("Phone", sms.getPhoneNumber());
		message.addProperty("Content", sms.getMessage());
		message.addProperty("Brandname", brandname);
		// A null phone, content or brand name is sent as a JSON null rather than dropped, because
		// Gson's addProperty stores JsonNull for a null string.
		Request request = new Request.Builder().url(urlKey).post(RequestBody.create(JSON, message.toString())).build();
		try (Response response = new OkHttpClient().newCall(request).execute()) {
			// Any 2xx status counts as accepted and anything else gives -1, while a network
			// failure throws IOException to the caller; try-with-resources closes the response
			// either way.
			return response.isSuccessful() ? 0 : -1;
		}
	}
}
