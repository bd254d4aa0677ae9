/*
 * Plain mutable holder for one configuration entry: an id, a branch id, a key, a value, a
 * description and a group name. It is built from request JSON through CoreConfigDataReqInfo, and
 * is passed empty to the DAO select calls to be filled. It has no validation, so any field may
 * stay at 0 or null.
 */
package com.zalsalix.core_service;

public class CoreConfigData {
	private long config_id;
	private long branch_id;

	/**
	 * config_key is the field that detail_by_key requests look up by, and config_group is the
	 * field that list_by_group requests look up by.
	 */
	private String config_key;
	private String config_value;
	private String description;
	private String config_group;

	public CoreConfigData() {

	}

	public long getConfigId() {
		return config_id;
	}

	public void setConfigId(long _config_id) {
		this.config_id = _config_id;
	}

	public long getBranchId() {
	    return this.branch_id;
	}
	
	public void setBranchId(long _branch_id) {
	    this.branch_id = _branch_id;
	}
	
	public String getConfigKey() {
		return this.config_key;
	}
	
	public void setConfigKey(String _config_key) {
		this.config_key = _config_key;
	}

	public String getConfigValue() {
		return this.config_value;
	}

	public void setConfigValue(String _config_value) {
		this.config_value = _config_value;
	}

	public String getConfigGroup() {
		return this.config_group;
	}
	
	public void setConfigGroup(String _config_group) {
		this.config_group = _config_group;
	}

	public String getDescription() {
		return this.description;
	}
	
	public void setDescription(String _description) {
		this.description = _description;
	}
}
