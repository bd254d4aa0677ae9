/*
 * Declares one operation, inserting a mail queue row and returning an int.
 */
package com.zalsalix.utility_service;

public interface MailingQueueModel {
	public int insert(MailingQueue obj);
}
