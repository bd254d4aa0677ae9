package com.zalsalix;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/** Sends a job through ApiServer's dispatch, as POST /<service> with cm and dt, and reads the answer. */
abstract class ApiTest {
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
