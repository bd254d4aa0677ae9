/*
 * Contract for loading one app row by id into an App the caller supplies.
 */
package com.zalsalix.company_service;

public interface AppModel {
	public int selectByID(String app_id, App app);
}
