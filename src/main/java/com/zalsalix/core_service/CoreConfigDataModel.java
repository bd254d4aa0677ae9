/*
 * Declares a data-access contract for CoreConfigData records covering insert, update, delete by id
 * or config group, and lookups by id, config key, or branch and group, with every method returning
 * an int.
 */
package com.zalsalix.core_service;

import java.util.List;

public interface CoreConfigDataModel {

	public int insert(String language_id, List<CoreConfigData> obj);

	public int deleteByID(String id);
	public int deleteByConfigGroup(String config_group);

	public int updateByID(String language_id, List<CoreConfigData> obj);

	/**
	 * Lookups receive the CoreConfigData or list as a parameter instead of returning it, and some
	 * have overloads that omit language_id.
	 */
	public int selectByID(String language_id, String id, CoreConfigData obj);
	public int selectByConfigKey(String language_id, String config_key, CoreConfigData obj);
	public int selectByConfigKey(String config_key, CoreConfigData obj);
	
	public int selectAllByBranchAndGroupId(String language_id,
										   String branch_id,
										   String config_group,
			                               List<CoreConfigData> list);

	public int selectAllByBranchAndGroupId(String branch_id,
			   							   String config_group,
                                           List<CoreConfigData> list);

}
