package com.zalsalix;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalsalix.database_service.SQLConnFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import smsgateway.SmsGateway;

/** Sends a job through ApiServer's dispatch, as POST /<service> with cm and dt, and reads the answer. */
abstract class ApiTest {
	/** The SMS gateway stand-in on a free port: the tests read config.ini with [sms] and [sms_qt] pointing at it, as app 1 does. */
	static final SmsGateway SMS = smsGateway();

	/**
	 * This runs once, when ApiTest is initialised, before any test calls a service. Port 0 lets
	 * the system choose a free port.
	 */
	private static SmsGateway smsGateway() {
		try {
			SmsGateway gateway = SmsGateway.start(0, Paths.get("target", "sms-gateway-test.log"));
			Path config = Files.createTempFile("test", ".ini");
			config.toFile().deleteOnExit();
			String url = "http://localhost:" + gateway.port() + "/";
			// (?m) makes ^ match at every line start, so each URL_Key line holding that value is
			// repointed, not only the first.
			Files.writeString(config, Files.readString(Paths.get("config.ini"))
					.replaceAll("(?m)^URL_Key = http://localhost:8081/", "URL_Key = " + url));
			// This is set before the execute below, whose connection settings come through Config.
			System.setProperty("config", config.toString());
			execute("update app set url_key = ?, url_key_qt = ? where app_id = 1", url, url);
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

	/** Runs T-SQL on the service's database: rows that no service of the build writes (company, master data). */
	static void execute(String sql, Object... values) {
		run(sql, values, false);
	}

	/** Runs the T-SQL batch; the first column of the first row of its result, as text. */
	static String value(String sql, Object... values) {
		return run(sql, values, true);
	}

	private static String run(String sql, Object[] values, boolean read) {
		// A failed connection comes back as null, so prepareStatement then throws
		// NullPointerException, not SQLException.
		try (Connection connection = SQLConnFactory.getConnection(); PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				// JDBC parameter indexes start at 1.
				statement.setObject(i + 1, values[i]);
			}
			if (!read) {
				statement.execute();
				return null;
			}
			try (ResultSet rs = statement.executeQuery()) {
				rs.next();
				return rs.getString(1);
			}
		} catch (SQLException ex) {
			// The checked SQLException is wrapped so test code need not declare it.
			throw new IllegalStateException(ex);
		}
	}

	static void english() {
		// The existence check lets every test class call this again without inserting a duplicate
		// row.
		execute("if not exists (select * from languages where language_id = 'en') insert into languages (language_id, language_name) values ('en', 'English')");
	}
}
