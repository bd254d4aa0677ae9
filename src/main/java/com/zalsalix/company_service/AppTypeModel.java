/*
 * Data-access operations on AppType records; callers treat a positive int result as success, and
 * the select methods fill the object or list passed in.
 */
package com.zalsalix.company_service;

import java.util.List;

public interface AppTypeModel {
	public int insert(AppType application);
	public int deleteByID(String application_id);
	public int updateByID(AppType application);
	public int selectByID(String application_id, AppType application);
	public int selectAll(List<AppType> listAppType); 
	public int selectAllAppType(String app_id,List<AppType> listAppType);
}
