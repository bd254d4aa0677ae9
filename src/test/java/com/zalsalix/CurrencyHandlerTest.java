/*
 * Tests the currency API. Currencies are addressed by currency_code alone, and each test uses its
 * own codes. The add helper returns the raw answer so that tests can also check a refused add.
 */
package com.zalsalix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import org.junit.jupiter.api.Test;

class CurrencyHandlerTest extends ApiTest {
	private static JsonObject add(String code, String name) {
		return call("currency", "add", "{\"currency\":{\"currency_code\":\"" + code + "\",\"currency_name\":\"" + name
				+ "\",\"symbol\":\"" + code.charAt(0) + "\"}}");
	}

	private static JsonObject detail(String code) {
		return call("currency", "detail", "{\"currency\":{\"currency_code\":\"" + code + "\"}}");
	}

	@Test
	void addStoresTheCurrency() {
		assertEquals(0, err(add("CA1", "Currency A1")));
		JsonObject currency = dt(detail("CA1"), "currency");
		assertEquals("Currency A1", currency.get("currency_name").getAsString());
		assertEquals("C", currency.get("symbol").getAsString());
	}

	@Test
	void addOfAStoredCodeIsRefusedAndKeepsTheFirst() {
		add("CA2", "First");
		// A second add with the same code is refused with -2, and the stored name stays "First".
		assertEquals(-2, err(add("CA2", "Second")));
		assertEquals("First", dt(detail("CA2"), "currency").get("currency_name").getAsString());
	}

	@Test
	void updateChangesNameAndSymbol() {
		add("CU1", "Old");
		// update finds the currency by currency_code and changes both its name and its symbol.
		assertEquals(0, err(call("currency", "update", "{\"currency\":{\"currency_code\":\"CU1\",\"currency_name\":\"New\",\"symbol\":\"N\"}}")));
		JsonObject currency = dt(detail("CU1"), "currency");
		assertEquals("New", currency.get("currency_name").getAsString());
		assertEquals("N", currency.get("symbol").getAsString());
	}

	@Test
	void deleteRemovesTheCurrency() {
		add("CD1", "Gone");
		assertEquals(0, err(call("currency", "delete", "{\"currency\":{\"currency_code\":\"CD1\"}}")));
		// After delete, detail of the code answers -1.
		assertEquals(-1, err(detail("CD1")));
	}

	@Test
	void listHoldsTheStoredCurrencies() {
		add("CL1", "Listed one");
		add("CL2", "Listed two");
		String list = call("currency", "list", "{}").getAsJsonObject("dt").getAsJsonArray("currency_list").toString();
		// The text match requires currency_name to follow currency_code directly in each element.
		assertTrue(list.contains("\"currency_code\":\"CL1\",\"currency_name\":\"Listed one\""));
		assertTrue(list.contains("\"currency_code\":\"CL2\",\"currency_name\":\"Listed two\""));
	}
}
