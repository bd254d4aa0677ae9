/*
 * Tests the company_images commands, which keep image paths per company and image height. Each add
 * command sends company_id, height and one path field and answers the row's company_images_id; add
 * asserts success and returns that id, and detail reads a row back. The first test inserts a real
 * company to check the logo copied onto it. The others use fixed company ids 602 to 606, one per
 * test.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.jupiter.api.Test;

class CompanyImagesHandlerTest extends ApiTest {
	/**
	 * field is the JSON key of the path for that command, such as logo_path or background; the
	 * path is not escaped.
	 */
	private static long add(String cm, long company_id, int height, String field, String path) {
		JsonObject response = call("company_images", cm, "{\"company_images\":{\"company_id\":" + company_id + ",\"height\":" + height
				+ ",\"" + field + "\":\"" + path + "\"}}");
		assertEquals(0, err(response), response.toString());
		return dt(response, "company_images").get("company_images_id").getAsLong();
	}

	private static JsonObject detail(long id) {
		return call("company_images", "detail", "{\"company_images\":{\"company_images_id\":" + id + "}}");
	}

	@Test
	void eachAddCommandSetsItsImageOnTheCompanysRowOfThatHeight() throws Exception {
		execute("insert into company (company_name, parent_company_id) values ('Images Co', 0)");
		// The largest id with that name is the latest insert, even when the test has run before.
		long company_id = CompanyHandlerTest.count("select max(company_id) from company where company_name = 'Images Co'");
		// All five adds use height 100, so they land on one row, and the first add's id reads back
		// all five paths.
		long id = add("add_logo", company_id, 100, "logo_path", "logo.png");
		add("add_operating_company_logo", company_id, 100, "operating_company_logo_path", "operating.png");
		add("add_background", company_id, 100, "background", "back.png");
		add("add_image_list", company_id, 100, "images_list", "a.png,b.png");
		add("add_image_promotion", company_id, 100, "image_promotion", "promo.png");
		JsonObject images = dt(detail(id), "company_images");
		assertEquals("logo.png", images.get("logo_path").getAsString());
		assertEquals("operating.png", images.get("operating_company_logo_path").getAsString());
		assertEquals("back.png", images.get("background").getAsString());
		assertEquals("a.png,b.png", images.get("images_list").getAsString());
		assertEquals("promo.png", images.get("image_promotion").getAsString());
		// The logo path is also written onto the company row itself.
		assertEquals(1, CompanyHandlerTest.count("select count(*) from company where company_id = " + company_id + " and logo_path = 'logo.png'"));
	}

	@Test
	void anAddToAStoredRowAnswersThatRowsId() {
		// Company 605 gets a row first, so a later add for 606 must find 606's row and not just
		// any row.
		add("add_logo", 605, 100, "logo_path", "other.png");
		long id = add("add_logo", 606, 100, "logo_path", "first.png");
		// The same company and height answer the logo row's id, so the background joins that row.
		assertEquals(id, add("add_background", 606, 100, "background", "second.png"));
	}

	@Test
	void updateChangesTheRow() {
		long id = add("add_background", 602, 200, "background", "old.png");
		assertEquals(0, err(call("company_images", "update", "{\"company_images\":{\"company_images_id\":" + id
				+ ",\"company_id\":602,\"height\":200,\"background\":\"new.png\"}}")));
		assertEquals("new.png", dt(detail(id), "company_images").get("background").getAsString());
	}

	@Test
	void deleteRemovesTheRow() {
		long id = add("add_logo", 603, 100, "logo_path", "gone.png");
		assertEquals(0, err(call("company_images", "delete", "{\"company_images\":{\"company_images_id\":" + id + "}}")));
		assertEquals(-1, err(detail(id)));
	}

	@Test
	void listHoldsTheCompanysRowsByHeight() {
		// Added at height 300 before height 100, but listed with the 100 row first, so the list is
		// ordered by height.
		add("add_logo", 604, 300, "logo_path", "large.png");
		add("add_logo", 604, 100, "logo_path", "small.png");
		JsonArray list = call("company_images", "list", "{\"company_images\":{\"company_id\":604}}").getAsJsonObject("dt")
				.getAsJsonArray("company_images_list");
		assertEquals(2, list.size());
		assertEquals("small.png", list.get(0).getAsJsonObject().get("logo_path").getAsString());
	}
}
