package com.zalsalix;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalsalix.database_service.SQLConnFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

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

	/** Runs T-SQL on the service's database: rows that no service of the build writes (company, master data). */
	static void execute(String sql, Object... values) {
		try (Connection connection = SQLConnFactory.getConnection(); PreparedStatement statement = connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				statement.setObject(i + 1, values[i]);
			}
			statement.execute();
		} catch (SQLException ex) {
			throw new IllegalStateException(ex);
		}
	}

	static void english() {
		execute("if not exists (select * from languages where language_id = 'en') insert into languages (language_id, language_name) values ('en', 'English')");
	}
}
