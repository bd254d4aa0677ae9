/*
 * Builds the JSON reply envelope, formats and parses dates as text, and turns a company id into a
 * T-SQL object name that points either at that company's own database or at this one. Every
 * FormatResponse overload ends in the Object one, which serializes dt with one shared Gson.
 * getStoreName builds an exec statement on top of getTableName.
 */
package com.zalsalix.common;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalsalix.database_service.PartnerConnFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonService {
	private static final Gson _gson = new Gson();

	public static String FormatResponse(long err, String msg) {
		// Casting null to Object calls the Object overload directly, so the envelope gets no dt
		// key.
		return FormatResponse(err, msg, (Object) null);
	}

	public static String FormatResponse(long err, String msg, String dt) {
		// Without the cast, this call would resolve to the String overload again and recurse until
		// the stack overflows. A String dt becomes a quoted JSON string value and is not parsed as
		// JSON.
		return FormatResponse(err, msg, (Object) dt);
	}

	/** The envelope {"err", "msg", "dt"}; without dt where it is null. */
	public static String FormatResponse(long err, String msg, Object dt) {
		JsonObject json = new JsonObject();
		json.addProperty(DefinedName.RESP_ERROR_CODE, err);
		json.addProperty(DefinedName.RESP_MESSAGE, msg);
		if (dt != null) {
			json.add(DefinedName.RESP_DATA, _gson.toJsonTree(dt));
		}
		return json.toString();
	}

	/**
	 * Wraps obj under key, so key "app_type" gives {"err":...,"msg":...,"dt":{"app_type":{...}}}.
	 */
	public static String FormatResponse(long err, String msg, String key, Object obj) {
		JsonObject dt = new JsonObject();
		dt.add(key, _gson.toJsonTree(obj));
		return FormatResponse(err, msg, dt);
	}

	public static String getCurrentDate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	public static String getCurrentJustDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	public static String getCurrentYears(Date date) {
		return new SimpleDateFormat("yyyy").format(date);
	}

	public static Date getEffectiveDate(String date) throws ParseException {
		// SimpleDateFormat is lenient by default, so month 13 rolls into the next year instead of
		// failing. Text that does not begin with a date throws ParseException.
		return new SimpleDateFormat("yyyy-MM-dd").parse(date);
	}

	/** The company's own database: the database of its cluster server detail ("" where it has none). */
	public static String getDatabaseName1(String company_id) {
		return PartnerConnFactory.getDatabaseName(company_id);
	}

	/** An object of the company's own database, or of this database where company_id is empty or 0. */
	public static String getTableName(String company_id, String table) {
		if (company_id == null || company_id.equals("") || company_id.equals("0")) {
			return table;
		}
		// Example: company "12" and table "languages" give "[" + that company's database +
		// "].dbo.[languages]".
		return "[" + getDatabaseName1(company_id) + "].dbo.[" + table + "]";
	}

	public static String getStoreName(String company_id, String store, String parameters) {
		return "exec " + getTableName(company_id, store) + " " + parameters;
	}

	/**
	 * With 3 parameters the loop yields "?,?,?", so company "0" and store "sp_x" give "exec sp_x
	 * ?,?,?". With 0 parameters the result is "exec sp_x " with no placeholders.
	 */
	public static String getStoreName(String company_id, String store, int parameter_number) {
		StringBuilder parameters = new StringBuilder();
		for (int i = 0; i < parameter_number; i++) {
			parameters.append(i == 0 ? "?" : ",?");
		}
		return getStoreName(company_id, store, parameters.toString());
	}
}
