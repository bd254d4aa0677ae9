/*
 * Tests the confirm_message commands, which send SMS texts and confirmation numbers, then check a
 * number back to register customers, staff devices and bosses. Apps, templates, companies, boss
 * accounts and customers are inserted with raw SQL. An app's url_key points at the local SMS port,
 * and each test reads what arrived there through SMS.messages(). key sends a key command and takes
 * the 4-digit number from the last text for the phone. keyAndValid pairs each key command with its
 * valid command, checking that a wrong number is refused first. The staff_new and boss tests pass
 * app_id 1 instead of an app made here.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.jupiter.api.Test;

class ConfirmMessageHandlerTest extends ApiTest {
	/** An app sending through the SMS gateway stand-in with its own template "<name>: code [[verify_code]]"; its app_id. */
	static String app(String name) throws Exception {
		// The name is both template_code and brand_code, and sms_template_id refers to the
		// template by that code; each test passes its own name.
		execute("insert into newsletter_template (template_code, template_text, template_type) values ('" + name + "', '"
				+ name + ": code [[verify_code]]', 1)");
		// The insert and SCOPE_IDENTITY() run in one batch, so the new app id comes back as text.
		return value("insert into app (brand_code, sms_template_id, api_key, secrect_key, url_key) values ('" + name + "', '"
				+ name + "', 'a2V5', 'c2VjcmV0', 'http://localhost:" + SMS.port() + "/'); select SCOPE_IDENTITY()");
	}

	/** A company with that cell phone, allowing the devices; its company_id. */
	static String company(String phone, int devices) throws Exception {
		// A top-level (parent 0), active company; its id comes back as text from SCOPE_IDENTITY().
		return value("insert into company (company_name, cell_phone, parent_company_id, number_of_devices_allowed, is_active) "
				+ "values ('Co " + phone + "', '" + phone + "', 0, " + devices + ", 1); select SCOPE_IDENTITY()");
	}

	static void boss(String phone, String company_id, int account_type) throws Exception {
		// In these tests account_type 1 is a staff account and 2 a boss account.
		execute("insert into company_boss_account (company_id, phone_number, account_name, account_type) values (" + company_id
				+ ", '" + phone + "', 'Boss " + phone + "', " + account_type + ")");
	}

	/** The text of the last message the SMS stand-in took for the phone. */
	static String lastSms(String phone) {
		List<JsonObject> messages = SMS.messages();
		// Scans from the newest message back, so a phone that got several texts answers the
		// latest.
		for (int i = messages.size() - 1; i >= 0; i--) {
			if (messages.get(i).get("phone").getAsString().equals(phone)) {
				return messages.get(i).get("text").getAsString();
			}
		}
		// No text went to that phone.
		return "";
	}

	static JsonObject send(String cm, String phone, String app_id, String more) {
		// more goes at the top level after the confirm_message object and must start with a comma,
		// e.g. the string from device.
		return call("confirm_message", cm, "{\"confirm_message\":{\"phone_number\":\"" + phone + "\",\"app_id\":" + app_id + "}"
				+ more + "}");
	}

	/** Sends the key command on the phone; the confirmation number in the message the SMS stand-in took. */
	static String key(String cm, String phone, String app_id, String more) {
		JsonObject response = send(cm, phone, app_id, more);
		assertEquals(0, err(response), response.toString());
		String text = lastSms(phone);
		// The rendered template must end with a space and four digits; those last four are the
		// number. For example "guest: code 4821" gives "4821".
		assertTrue(text.matches(".* \\d{4}"), text);
		return text.substring(text.length() - 4);
	}

	static JsonObject valid(String cm, String phone, String number, String app_id, String more) {
		// valid requests are flat: phone, number, app_id as a string and app_type_id 1 at the top
		// level, unlike key's nested object.
		return call("confirm_message", cm, "{\"phone_number\":\"" + phone + "\",\"confirm_number\":\"" + number
				+ "\",\"app_id\":\"" + app_id + "\",\"app_type_id\":\"1\"" + more + "}");
	}

	/** The key command, then its valid command refusing a wrong number (-3) and accepting the number sent; the answer. */
	static JsonObject keyAndValid(String cm, String phone, String app_id, String more) {
		// cm is a suffix such as "", "_staff", "_boss" or "_customer", added to both "key" and
		// "valid".
		String number = key("key" + cm, phone, app_id, more);
		assertEquals(-3, err(valid("valid" + cm, phone, "0000", app_id, more)));
		JsonObject response = valid("valid" + cm, phone, number, app_id, more);
		assertEquals(0, err(response), response.toString());
		return response;
	}

	static String device(String id) {
		return ",\"company_devices\":{\"device_id\":\"" + id + "\",\"device_name\":\"phone\"}";
	}

	@Test
	void addSendsTheMessageGivenThroughTheConfiguredGateway() {
		// Without an app_id, add still sends the given text and stores nothing that needs
		// checking; a missing phone answers -1.
		assertEquals(0, err(call("confirm_message", "add", "{\"confirm_message\":{\"phone_number\":\"84917000001\","
				+ "\"message\":\"Hello from add\"}}")));
		assertEquals("Hello from add", lastSms("84917000001"));
		assertEquals(-1, err(call("confirm_message", "add", "{\"confirm_message\":{\"message\":\"no phone\"}}")));
	}

	@Test
	void cskhSendsTheNotificationThroughTheGatewayOfApp1() {
		assertEquals(0, err(call("confirm_message", "cskh", "{\"confirm_message\":{\"phone_number\":\"84917000002\","
				+ "\"message\":\"Your order is ready\"}}")));
		assertEquals("Your order is ready", lastSms("84917000002"));
		// A cskh request without a message answers -6.
		assertEquals(-6, err(call("confirm_message", "cskh", "{\"confirm_message\":{\"phone_number\":\"84917000002\"}}")));
	}

	@Test
	void keySendsAConfirmationNumberWithTheAppsTemplate() throws Exception {
		String app = app("guest");
		String number = key("key", "84917000003", app, "");
		// The stored row carries the app's brand code as vendors, the number sent and return_code
		// 0.
		assertEquals("guest", value("select vendors from confirm_message where phone_number = '84917000003' and confirm_number = '"
				+ number + "' and return_code = 0"));
	}

	@Test
	void keyWithoutATemplateOrAPhoneIsRefused() throws Exception {
		// The app names a template that does not exist.
		String app = value("insert into app (brand_code, sms_template_id, api_key, secrect_key) values ('none', 'no such template', "
				+ "'a2V5', 'c2VjcmV0'); select SCOPE_IDENTITY()");
		// A missing template answers -5, and a missing phone -6.
		assertEquals(-5, err(send("key", "84917000004", app, "")));
		assertEquals(-6, err(call("confirm_message", "key", "{\"confirm_message\":{\"app_id\":" + app + "}}")));
	}

	@Test
	void validRegistersTheCustomerWithTheNumberSentAndRefusesAWrongOne() throws Exception {
		String app = app("valid");
		JsonObject response = keyAndValid("", "84917000005", app, "");
		assertEquals("84917000005", response.getAsJsonObject("dt").get("cell_phone").getAsString());
		assertEquals("1", value("select count(*) from customers where cell_phone = '84917000005'"));
	}

	@Test
	void validRefusesAnExpiredNumberAndAPhoneNoNumberWasSentTo() throws Exception {
		String app = app("expired");
		String number = key("key", "84917000006", app, "");
		// Moving expired_date a minute into the past makes the right number answer -4.
		execute("update confirm_message set expired_date = dateadd(minute, -1, getdate()) where phone_number = '84917000006'");
		assertEquals(-4, err(valid("valid", "84917000006", number, app, "")));
		// A phone no number went to answers -2.
		assertEquals(-2, err(valid("valid", "84917000007", number, app, "")));
	}

	@Test
	void keyStaffSendsANumberToTheCompanysCellPhoneWhileItHasFreeDevices() throws Exception {
		String app = app("staff");
		company("84917000008", 2);
		company("84917000011", 0);
		// The company allows 2 devices, so key_staff succeeds. A phone no company has answers -7,
		// and a company allowing 0 devices answers -8.
		key("key_staff", "84917000008", app, "");
		assertEquals(-7, err(send("key_staff", "84917000009", app, "")));
		assertEquals(-8, err(send("key_staff", "84917000011", app, "")));
	}

	@Test
	void validStaffRegistersTheDeviceInTheCompany() throws Exception {
		String app = app("vstaff");
		String company = company("84917000010", 2);
		// device ids ahead of customer ids: the device's id in the answer is not the new customer's
		while (Long.parseLong(value("select isnull(max(company_device_id), 0) - (select isnull(max(customer_id), 0) from customers) "
				+ "from company_devices")) < 2) {
			// Each pass adds one row with company_id 0. For example, a largest device id of 5 and
			// a largest customer id of 4 give a gap of 1, so one row makes it 2 and the loop
			// stops.
			execute("insert into company_devices (device_id, company_id) values ('filler', 0)");
		}
		JsonObject response = keyAndValid("_staff", "84917000010", app, device("staff-device"));
		// Exactly one device row is made for the company, and the answer's company_device_id is
		// that row's id.
		assertEquals("1", value("select count(*) from company_devices where device_id = 'staff-device' and company_id = " + company));
		assertEquals(value("select company_device_id from company_devices where device_id = 'staff-device' and company_id = " + company),
				dt(response, "company_devices").get("company_device_id").getAsString());
	}

	@Test
	void keyStaffNewSendsANumberToAStaffAccount() throws Exception {
		boss("84917000012", company("84917000112", 2), 1);
		// A staff account (type 1) gets the number; a phone with no boss account row answers -9.
		key("key_staff_new", "84917000012", "1", "");
		assertEquals(-9, err(send("key_staff_new", "84917000013", "1", "")));
	}

	@Test
	void validStaffNewRegistersTheStaffAndTheDevice() throws Exception {
		String company = company("84917000114", 2);
		boss("84917000014", company, 1);
		JsonObject response = keyAndValid("_staff_new", "84917000014", "1", device("staff-new-device"));
		// The registered staff member takes the account_name of the boss row.
		assertEquals("Boss 84917000014", response.getAsJsonObject("dt").get("customer_name").getAsString());
		assertEquals("1", value("select count(*) from company_devices where device_id = 'staff-new-device' and company_id = " + company));
	}

	@Test
	void keyBossSendsANumberToABossAccountOnly() throws Exception {
		String company = company("84917000115", 2);
		boss("84917000015", company, 2);
		boss("84917000016", company, 1);
		// Only the type 2 account gets a number; the type 1 account in the same company answers
		// -9.
		key("key_boss", "84917000015", "1", "");
		assertEquals(-9, err(send("key_boss", "84917000016", "1", "")));
	}

	@Test
	void validBossRegistersTheBoss() throws Exception {
		boss("84917000017", company("84917000117", 2), 2);
		JsonObject response = keyAndValid("_boss", "84917000017", "1", "");
		assertEquals("84917000017", response.getAsJsonObject("dt").get("cell_phone").getAsString());
	}

	@Test
	void keyCustomerSendsANumberForAPhoneNoOtherCustomerHas() throws Exception {
		String app = app("customer");
		// The customer whose phone is changing, and another customer holding the phone that the
		// refusal case uses.
		String customer = value("insert into customers (customer_name, cell_phone) values ('Kim', '84917000018'); select SCOPE_IDENTITY()");
		execute("insert into customers (customer_name, cell_phone) values ('Lee', '84917000019')");
		String more = ",\"customers\":{\"customer_id\":" + customer + "}";
		// The number goes to the new phone; a phone another customer holds answers -6.
		key("key_customer", "84917000020", app, more);
		assertEquals(-6, err(send("key_customer", "84917000019", app, more)));
	}

	@Test
	void validCustomerMovesTheCustomerToTheNewPhone() throws Exception {
		String app = app("vcustomer");
		String customer = value("insert into customers (customer_name, cell_phone) values ('Ann', '84917000021'); select SCOPE_IDENTITY()");
		String more = ",\"customers\":{\"customer_id\":" + customer + "}";
		keyAndValid("_customer", "84917000022", app, more);
		// The customer's cell_phone becomes the new phone.
		assertEquals("84917000022", value("select cell_phone from customers where customer_id = " + customer));
		// A second move still leaves the customer with exactly one customer_setup_app row.
		keyAndValid("_customer", "84917000029", app, more);
		assertEquals("1", value("select count(*) from customer_setup_app where customer_id = " + customer));
	}

	private static JsonObject report(String cm, String phone) {
		// A wide date range and a page size of 1; an empty phone asks for every phone.
		return call("confirm_message", cm, "{\"confirm_message\":{\"from_date\":\"2000-01-01\",\"to_date\":\"2100-01-01\","
				+ "\"phone_number\":\"" + phone + "\"},\"page\":{\"page_size\":\"1\",\"page_index\":\"1\"}}").getAsJsonObject("dt");
	}

	@Test
	void listReportPagesAllTheMessagesNewestFirst() {
		call("confirm_message", "add", "{\"confirm_message\":{\"phone_number\":\"84917000023\",\"message\":\"Reported\"}}");
		JsonObject report = report("list_report", "");
		// The newest message comes first. Page size 1 gives one row while total_row counts more.
		assertEquals("Reported", report.getAsJsonArray("confirm_message_list").get(0).getAsJsonObject().get("message").getAsString());
		assertEquals(1, report.getAsJsonArray("confirm_message_list").size());
		assertTrue(report.getAsJsonObject("page").get("total_row").getAsInt() > 1);
	}

	@Test
	void listReportByCustomerHoldsTheMessagesToThatPhone() {
		call("confirm_message", "add", "{\"confirm_message\":{\"phone_number\":\"84917000024\",\"message\":\"First\"}}");
		call("confirm_message", "add", "{\"confirm_message\":{\"phone_number\":\"84917000024\",\"message\":\"Second\"}}");
		call("confirm_message", "add", "{\"confirm_message\":{\"phone_number\":\"84917000025\",\"message\":\"Other\"}}");
		JsonObject report = report("list_report_by_customer", "84917000024");
		// Only the two texts to the phone are counted, the later one first.
		assertEquals("Second", report.getAsJsonArray("confirm_message_list").get(0).getAsJsonObject().get("message").getAsString());
		assertEquals(2, report.getAsJsonObject("page").get("total_row").getAsInt());
	}
}
