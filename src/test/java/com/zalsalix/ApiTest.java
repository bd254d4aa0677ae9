package com.zalsalix;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import smsgateway.SmsGateway;

/** Sends a job through ApiServer's dispatch, as POST /<service> with cm and dt, and reads the answer. */
abstract class ApiTest {
	/** The SMS gateway stand-in on a free port: the tests read config.ini with [sms] and [sms_qt] pointing at it. */
	static final SmsGateway SMS = smsGateway();

	private static SmsGateway smsGateway() {
		try {
			SmsGateway gateway = SmsGateway.start(0, Paths.get("target", "sms-gateway-test.log"));
			Path config = Files.createTempFile("test", ".ini");
			Files.writeString(config, Files.readString(Paths.get("config.ini"))
					.replaceAll("(?m)^URL_Key = http://localhost:8081/", "URL_Key = http://localhost:" + gateway.port() + "/"));
			System.setProperty("config", config.toString());
			return gateway;
		} catch (IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}

	static JsonObject call(String service, String cm, String dt) {
		return JsonParser.parseString(ApiServer.dispatch(service, cm, dt)).getAsJsonObject();
	}

	static long err(JsonObject response) {
		return response.get("err").getAsLong();
	}

	static JsonObject dt(JsonObject response, String key) {
		return response.getAsJsonObject("dt").getAsJsonObject(key);
	}
}
