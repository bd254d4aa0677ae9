/*
 * Exercises the company_work_shedule API through its add, detail, update, delete and list
 * commands. Each test uses its own company_id, 801 to 805, so its rows do not mix with another
 * test's. The add helper sends a schedule with Monday working and Sunday off and returns the id
 * from the answer. The detail, update and delete calls then use that id.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import org.junit.jupiter.api.Test;

class CompanyWorkSheduleHandlerTest extends ApiTest {
	/**
	 * The test fails here unless add answers err 0. Because the id is read from the answer's
	 * company_work_shedule object, every other command in the test depends on this call.
	 */
	private static long add(long company_id, String mon_start) {
		JsonObject response = call("company_work_shedule", "add", "{\"company_work_shedule\":{\"company_id\":" + company_id
				+ ",\"is_mon_working\":1,\"mon_start\":\"" + mon_start + "\",\"mon_end\":\"17:00\",\"is_sun_working\":0}}");
		assertEquals(0, err(response));
		return dt(response, "company_work_shedule").get("company_work_shedule_id").getAsLong();
	}

	private static JsonObject detail(long id) {
		return call("company_work_shedule", "detail", "{\"company_work_shedule_id\":" + id + "}");
	}

	@Test
	void addStoresTheSchedule() {
		JsonObject shedule = dt(detail(add(801, "08:00")), "company_work_shedule");
		assertEquals("08:00", shedule.get("mon_start").getAsString());
		assertEquals(1, shedule.get("is_mon_working").getAsInt());
		assertEquals(801, shedule.get("company_id").getAsLong());
	}

	@Test
	void updateChangesItAndAnUnknownIdIsAnError() {
		long id = add(802, "08:00");
		assertEquals(0, err(call("company_work_shedule", "update", "{\"company_work_shedule\":{\"company_work_shedule_id\":" + id
				+ ",\"company_id\":802,\"is_full_day_working\":1,\"is_sat_working\":1,\"sat_start\":\"10:00\"}}")));
		JsonObject shedule = dt(detail(id), "company_work_shedule");
		assertEquals("10:00", shedule.get("sat_start").getAsString());
		assertEquals(1, shedule.get("is_full_day_working").getAsInt());
		// No add returned 999999, so update must answer -1 for it rather than storing a new row.
		assertEquals(-1, err(call("company_work_shedule", "update", "{\"company_work_shedule\":{\"company_work_shedule_id\":999999}}")));
	}

	@Test
	void deleteRemovesIt() {
		long id = add(803, "08:00");
		assertEquals(0, err(call("company_work_shedule", "delete", "{\"company_work_shedule_id\":" + id + "}")));
		// After delete, detail of the id answers -1, and so does a second delete of it, so
		// deleting twice is not accepted.
		assertEquals(-1, err(detail(id)));
		assertEquals(-1, err(call("company_work_shedule", "delete", "{\"company_work_shedule_id\":" + id + "}")));
	}

	@Test
	void listHoldsEverySchedule() {
		add(804, "06:00");
		add(805, "07:00");
		// The list is matched as plain text, so other schedules in the table do not matter; the
		// list only has to contain both company_ids.
		String list = call("company_work_shedule", "list", "{}").getAsJsonObject("dt").getAsJsonArray("company_work_shedule_list").toString();
		assertTrue(list.contains("\"company_id\":804") && list.contains("\"company_id\":805"), list);
	}
}
