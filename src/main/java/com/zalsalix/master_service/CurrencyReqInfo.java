/*
 * Request wrapper with one Currency. It is read-only and stays null unless filled reflectively.
 */
package com.zalsalix.master_service;

public class CurrencyReqInfo {
	private Currency currency = null;

	public Currency getCurrency() {
		return currency;
	}
}
