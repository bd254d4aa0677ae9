/*
 * Helpers for the handlers' JSON request data: each lookup parses the whole string again and reads
 * one value at the top level or one object down. The wrappers fix common keys or pass the result
 * through UtilityConvert.ConvertString. The rest turns JDBC rows into a JSON array, computes
 * great-circle distance and returns SQL texts that write multi-language rows.
 */
package com.zalsalix.common;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

public class JsonParserUtil {
	/**
	 * Gson instances are thread-safe, so this one is shared by all callers.
	 */
	private static final Gson _gson = new Gson();

	public static Gson getGson() {
		return _gson;
	}

	/** The value at data.key, or at data.parent.key, as text; null where it is missing or null. */
	private static String getValue(String data, String parent, String key) {
		// Malformed text throws JsonSyntaxException, and a root that is not an object makes
		// getAsJsonObject throw IllegalStateException; neither is caught here.
		JsonElement element = JsonParser.parseString(data);
		if (parent != null) {
			element = element.getAsJsonObject().get(parent);
			// A parent that is missing or not an object gives null rather than an error, so
			// {"page":5} asked for page.page_size returns null.
			if (element == null || !element.isJsonObject()) {
				return null;
			}
		}
		element = element.getAsJsonObject().get(key);
		if (element == null || element.isJsonNull()) {
			return null;
		}
		// Primitives come back as bare text, so 20 and "20" both give 20; an object or array comes
		// back as its JSON text.
		return element.isJsonPrimitive() ? element.getAsString() : element.toString();
	}

	public static String parseStringValue(String data) {
		return getValue(data, null, DefinedName.RESP_DATA);
	}

	public static String parseStringValue(String data, String key) {
		return getValue(data, null, key);
	}

	public static String parseStringValue(String data, String parent, String key) {
		return getValue(data, parent, key);
	}

	public static String getProperties(String data, String key) {
		return UtilityConvert.ConvertString(getValue(data, null, key));
	}

	public static String getProperties(String data, String parent, String key) {
		return UtilityConvert.ConvertString(getValue(data, parent, key));
	}

	public static String getProperties(String data, String parent, String key, String default_value) {
		String value = getProperties(data, parent, key);
		// Only an exactly empty result falls back to default_value; whitespace or "0" is kept as
		// it is.
		return value.equals("") ? default_value : value;
	}

	public static String getLanguageId(String data) {
		return getProperties(data, "language_id");
	}

	public static String getCompanyId(String data) {
		return getProperties(data, "company_id");
	}

	public static String getBranchId(String data) {
		return getProperties(data, "branch_id");
	}

	public static String getPageSize(String data) {
		// Paging values sit under a page object, as in {"page":{"page_size":20,"page_index":1}}.
		return getProperties(data, "page", "page_size");
	}

	public static String getPageIndex(String data) {
		return getProperties(data, "page", "page_index");
	}

	/** Distance in kilometres between two points (haversine). */
	public static double calculationDistance(Double latitude1, Double longitude1, double latitude2, double longitude2) {
		// Haversine with the Earth's mean radius of 6371 km: from (0,0) to (0,1), a = sin²(0.5°) ≈
		// 7.6e-5, which gives about 111.19 km. The first two arguments are boxed Double, so a null
		// throws NullPointerException on unboxing.
		double d_latitude = Math.toRadians(latitude2 - latitude1);
		double d_longitude = Math.toRadians(longitude2 - longitude1);
		double a = Math.sin(d_latitude / 2) * Math.sin(d_latitude / 2) + Math.cos(Math.toRadians(latitude1))
				* Math.cos(Math.toRadians(latitude2)) * Math.sin(d_longitude / 2) * Math.sin(d_longitude / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** The rows of a result set as a JSON array of objects keyed by column label. */
	public static String resultSet2Json(ResultSet rs) throws SQLException {
		JsonArray list = new JsonArray();
		ResultSetMetaData meta = rs.getMetaData();
		while (rs.next()) {
			JsonObject row = new JsonObject();
			// JDBC columns are numbered from 1, and labels honour SQL aliases; a SQL NULL becomes
			// JSON null, and two columns with the same label leave only the later value. The loop
			// reads the result set to its end but does not close it.
			for (int i = 1; i <= meta.getColumnCount(); i++) {
				row.add(meta.getColumnLabel(i), _gson.toJsonTree(rs.getObject(i)));
			}
			list.add(row);
		}
		return list.toString();
	}

	/** Writes a master row's names for every language: master_id, master_table, master_name_01, _02, _03. */
	public static String getMaster_SqlTranslateAdd() {
		// The select over languages writes one row per language with the same three names, so the
		// master row gets a copy in every language present at that moment.
		return " insert into master_multi_language ([master_id] ,[master_table] ,[language_id] ,[master_name_01] ,[master_name_02] ,[master_name_03]) "
				+ " select ?, ?, language_id, ?, ?, ? from languages; ";
	}

	/** Updates a master row's names in one language: master_name_01, _02, _03, master_id, language_id, master_table. */
	public static String getMaster_SqlTranslateUpdate() {
		return " update master_multi_language set [master_name_01] = ? ,[master_name_02] = ? ,[master_name_03] = ? "
				+ " where [master_id] = ? and [language_id] = ? and [master_table] = ? ; ";
	}

	/** Writes a configuration value for every language: branch_id, config_key, config_value, description. */
	public static String getCoreConfigDataSqlTranslateAdd() {
		// Like the master insert, this copies one value into every language in the languages table
		// at the time it runs.
		return " insert into core_config_data_multi_language ([branch_id] ,[config_key] ,[language_id] ,[config_value] ,[description]) "
				+ " select ?, ?, language_id, ?, ? from languages; ";
	}

	/** Updates a configuration value in one language: config_value, config_key, language_id, branch_id. */
	public static String getCoreConfigDataSqlTranslateUpdate() {
		return " update core_config_data_multi_language set [config_value] = ? "
				+ " where [config_key] = ? and [language_id] = ? and [branch_id] = ? ; ";
	}
}
