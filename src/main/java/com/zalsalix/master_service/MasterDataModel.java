/*
 * Defines the storage operations the handler calls for master data. Each returns an int that the
 * handler treats as success only when it is above zero. Query methods deliver results by filling
 * the list or MasterData passed in, not through the return value, so callers pass in a new, empty
 * container.
 */
package com.zalsalix.master_service;

import com.zalsalix.common.PagingInfo;

import java.util.List;

public abstract interface MasterDataModel {
	public abstract int insert(MasterData obj);
	public abstract int updateByID(String language_id,MasterData obj);
	public abstract int deleteByID(String master_data_id);
	public abstract int selectByID(String language_id,String master_data_id, MasterData obj);
	public abstract int selectByGroupId(String language_id,String master_group,List<MasterData> list);
	public abstract int selectSearchByGroupId(String language_id,MasterData obj,String page_size,String page_index, List<MasterData> list,PagingInfo page);
	public abstract int selectByGroupIdParentId(String language_id,String master_group,String master_group_parent,List<MasterData> list);
	public abstract int selectProvinceDistrictWard(String language_id,String country_code, List<MasterData> list_province,List<MasterData> list_district,List<MasterData> list_ward);
	public abstract int getDefaultCountry(String language_id,MasterData obj);
	public abstract int getAllowCountry(String language_id,List<MasterData> list);
	/**
	 * The handler treats -2 as a definite refusal to delete, distinct from other failures.
	 */
	public abstract int checkValidDeleteMaster(String master_group,String master_data_id);
}
