/*
 * Drives the company_devices commands against companies inserted directly with SQL, each allowed
 * two devices. Every request names the company in a company object, and detail, update, delete and
 * list use it to scope the device. The add helper also registers the device for a fixed customer
 * and app, and added returns the new company_device_id after checking for success. Tests then read
 * devices back with detail, list or search and compare result codes.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.jupiter.api.Test;

class CompanyDevicesHandlerTest extends ApiTest {
	/** A company that may have two active devices; its company_id. */
	private static long company(String name) throws Exception {
		execute("insert into company (company_name, parent_company_id, number_of_devices_allowed) values ('" + name + "', 0, 2)");
		// Returns the largest company_id carrying that name.
		return CompanyHandlerTest.count("select max(company_id) from company where company_name = '" + name + "'");
	}

	private static JsonObject add(long company_id, String device_id) {
		return call("company_devices", "add", "{\"company\":{\"company_id\":\"" + company_id + "\"},\"customers\":{\"customer_id\":501,"
				+ "\"app_id\":7,\"app_type_id\":1},\"company_devices\":{\"device_id\":\"" + device_id + "\",\"device_name\":\"Till "
				+ device_id + "\",\"device_type\":\"POS\"}}");
	}

	private static long added(long company_id, String device_id) {
		JsonObject response = add(company_id, device_id);
		assertEquals(0, err(response));
		return dt(response, "company_devices").get("company_device_id").getAsLong();
	}

	private static JsonObject detail(long company_id, long id) {
		return call("company_devices", "detail", "{\"company\":{\"company_id\":\"" + company_id + "\"},\"company_devices\":{\"company_device_id\":" + id + "}}");
	}

	@Test
	void addStoresTheDeviceAndTheCustomersApp() throws Exception {
		long company_id = company("Devices Add");
		long id = added(company_id, "dev-a1");
		assertEquals("Till dev-a1", dt(detail(company_id, id), "company_devices").get("device_name").getAsString());
		// The add also writes a customer_setup_app row tying customer 501 to the new device,
		// counted here by SQL.
		assertEquals(1, CompanyHandlerTest.count("select count(*) from customer_setup_app where customer_id = 501 and company_device_id = " + id));
	}

	@Test
	void addRefusesMoreDevicesThanTheCompanyAllowsAndGivesAKnownDeviceItsId() throws Exception {
		long company_id = company("Devices Quota");
		long first = added(company_id, "dev-q1");
		added(company_id, "dev-q2");
		// Adding a device_id the company already has is not refused: it answers the existing
		// company_device_id, even though both allowed slots are taken.
		assertEquals(first, dt(add(company_id, "dev-q1"), "company_devices").get("company_device_id").getAsLong());
		// A third new device_id exceeds the limit of 2 set by company() and answers -3.
		assertEquals(-3, err(add(company_id, "dev-q3")));
	}

	@Test
	void updateChangesTheDeviceUnlessAnotherHasItsId() throws Exception {
		long company_id = company("Devices Update");
		added(company_id, "dev-u1");
		long id = added(company_id, "dev-u2");
		assertEquals(0, err(call("company_devices", "update", "{\"company\":{\"company_id\":\"" + company_id + "\"},\"company_devices\":"
				+ "{\"company_device_id\":" + id + ",\"company_id\":" + company_id + ",\"device_id\":\"dev-u2\",\"device_name\":\"Renamed\","
				+ "\"device_type\":\"POS\",\"is_active\":true}}")));
		assertEquals("Renamed", dt(detail(company_id, id), "company_devices").get("device_name").getAsString());
		// Changing dev-u2's device_id to dev-u1, which the company's other device holds, answers
		// -2.
		assertEquals(-2, err(call("company_devices", "update", "{\"company\":{\"company_id\":\"" + company_id + "\"},\"company_devices\":"
				+ "{\"company_device_id\":" + id + ",\"company_id\":" + company_id + ",\"device_id\":\"dev-u1\",\"is_active\":true}}")));
	}

	@Test
	void deleteRemovesTheDevice() throws Exception {
		long company_id = company("Devices Delete");
		long id = added(company_id, "dev-d1");
		assertEquals(0, err(call("company_devices", "delete", "{\"company\":{\"company_id\":\"" + company_id + "\"},"
				+ "\"company_devices\":{\"company_device_id\":" + id + "}}")));
		assertEquals(-1, err(detail(company_id, id)));
	}

	@Test
	void anotherCompanyNeitherSeesNorDeletesTheDevice() throws Exception {
		long owner = company("Devices Owner");
		long other = company("Devices Other");
		long id = added(owner, "dev-o1");
		assertEquals(-1, err(detail(other, id)));
		// The response is left unchecked; what matters is that the owner's detail still answers 0
		// afterwards.
		call("company_devices", "delete", "{\"company\":{\"company_id\":\"" + other + "\"},\"company_devices\":{\"company_device_id\":" + id + "}}");
		assertEquals(0, err(detail(owner, id)));
		assertEquals(0, call("company_devices", "list", "{\"company\":{\"company_id\":\"" + other + "\"}}")
				.getAsJsonObject("dt").getAsJsonArray("company_devices_list").size());
	}

	@Test
	void listHoldsTheDevicesAndSearchPagesThroughTheCompanys() throws Exception {
		long company_id = company("Devices List");
		added(company_id, "dev-l1");
		long second = added(company_id, "dev-l2");
		String list = call("company_devices", "list", "{\"company\":{\"company_id\":\"" + company_id + "\"}}")
				.getAsJsonObject("dt").getAsJsonArray("company_devices_list").toString();
		assertTrue(list.contains("Till dev-l1") && list.contains("Till dev-l2"), list);
		// With page_size 1 and page_index 2, the two devices fill two pages and the second page
		// holds only the device added second; an empty company_devices object applies no filter.
		// The rows come back under "companies".
		JsonObject found = call("company_devices", "search", "{\"company\":{\"company_id\":\"" + company_id + "\"},"
				+ "\"company_devices\":{},\"page\":{\"page_size\":\"1\",\"page_index\":\"2\"}}").getAsJsonObject("dt");
		JsonArray page = found.getAsJsonArray("companies");
		assertEquals(second, page.get(0).getAsJsonObject().get("company_device_id").getAsLong());
		assertEquals(2, found.getAsJsonObject("page").get("total_page").getAsInt());
	}
}
