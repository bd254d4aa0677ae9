/*
 * Currency data-access contract: each method returns an int status, and the reads fill the
 * caller's object or list.
 */
package com.zalsalix.master_service;

import java.util.List;

public interface CurrencyModel {

	public int insert(Currency obj);

	public int deleteByID(String id);

	public int updateByID(Currency obj);

	public int selectByID(String id, Currency obj);

	public int selectAll(List<Currency> list);

}
