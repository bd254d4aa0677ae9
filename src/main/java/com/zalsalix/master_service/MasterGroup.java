/*
 * Plain bean describing a master group. Its setters store values as given, with no checks.
 */
package com.zalsalix.master_service;

public class MasterGroup {
	private String master_group_id;
	private String master_group_name;
	private String prefix;
	private String parent_id;
	private String remark;
	/**
	 * Defaults to 0 when never set.
	 */
	private int priority;
	/**
	 * This is a boxed Boolean, unlike the primitive in MasterData, so it reads null rather than
	 * false until set.
	 */
	private Boolean created_id;
	
	public String getMasterGroupId() {
		return master_group_id;
	}

	public void setMasterGroupId(String _master_group_id) {
		master_group_id = _master_group_id;
	}
	
	public String getMasterGroupName() {
		return master_group_name;
	}

	public void setMasterGroupName(String _master_group_name) {
		master_group_name = _master_group_name;
	}
	
	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String _prefix) {
		prefix = _prefix;
	}
	
	public String getParentId() {
		return parent_id;
	}

	public void setParentId(String _parent_id) {
		parent_id = _parent_id;
	}

	public String getRemark() {
		return remark;
	}
	
	public void setRemark(String _remark) {
		remark = _remark;
	}
	
	public int getPriority() {
		return priority;
	}
	
	public void setPriority(int _priority) {
		priority = _priority;
	}
	
	public Boolean getCreatedId() {
		return created_id;
	}
	
	public void setCreatedId(Boolean _created_id) {
		created_id = _created_id;
	}
}
