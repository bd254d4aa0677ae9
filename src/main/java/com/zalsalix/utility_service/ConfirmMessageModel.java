/*
 * Declares the confirmation message store: insert, marking a return code, checking a number sent
 * to a phone, and two paged listings.
 */
package com.zalsalix.utility_service;

import com.wahsis.common.ConfirmMessage;
import com.zalsalix.common.PagingInfo;

import java.util.List;

public interface ConfirmMessageModel {
	public int insert(ConfirmMessage obj);
	public int updateReturnCode(ConfirmMessage obj);
	public int selectByID(String confirm_number, String phone_number, String app_id, String app_type_id, ConfirmMessage objConfirm);
	/**
	 * Paged listings take the page size and index as text, fill the caller's list, and fill the
	 * caller's PagingInfo.
	 */
	public int selectAll(String language_id, ConfirmMessage obj, String from_date, String to_date, String page_size, String page_index, List<ConfirmMessage> list, PagingInfo page);
	public int selectAllByCustomerInfo(String language_id, ConfirmMessage obj, String from_date, String to_date, String page_size, String page_index, List<ConfirmMessage> list, PagingInfo page);
}
