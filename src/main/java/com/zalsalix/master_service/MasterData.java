/*
 * Carries one master-data record, such as an entry of the COUNTRY, PROVINCE or DISTRICT groups
 * used by the handler, between the request JSON, the model layer and the response. Gson reads and
 * writes it by field name, so the snake_case field names are the JSON keys, and renaming a field
 * changes the wire format.
 */
package com.zalsalix.master_service;

import java.util.List;

public class MasterData {
	private String master_data_id;
	private String master_data_name;
	private String group_id;
	private String freefield1;
	private String freefield2;
	private String freefield3;
	private String description;
	private String parent_id;
	private boolean created_id;
	private String prefix;
	private String language_id;
	/**
	 * Child records. This stays null until setChildrent is called, so an unset list is not the
	 * same as an empty one.
	 */
	private List<MasterData> childrent=null;
	/**
	 * Returns only the name, which may be null because the constructor leaves it unset.
	 */
	@Override
	public String toString() {
		return master_data_name;
	}
	
	/**
	 * Only the id, freefield1 and language id start as empty strings. Every other String field
	 * starts null and created_id starts false, so callers reading those fields must handle null.
	 */
	public MasterData() {
		this.master_data_id = "";
		this.freefield1 = "";
		this.language_id ="";
	}
	
	public String getMasterDataId() {
		return master_data_id;
	}

	public void setMasterDataId(String _master_data_id) {
		this.master_data_id = _master_data_id;
	}
	
	public String getMasterDataName() {
		return master_data_name;
	}

	public void setMasterDataName(String _master_data_name) {
		this.master_data_name = _master_data_name;
	}
	
	public String getGroupId() {
		return group_id;
	}

	public void setGroupId(String _group_id) {
		this.group_id = _group_id;
	}
	
	public String getFreefield1() {
		return freefield1;
	}

	public void setFreefield1(String _freefield1) {
		this.freefield1 = _freefield1;
	}
	
	public String getFreefield2() {
		return freefield2;
	}

	public void setFreefield2(String _freefield2) {
		this.freefield2 = _freefield2;
	}

	public String getFreefield3() {
		return freefield3;
	}

	public void setFreefield3(String _freefield3) {
		this.freefield3 = _freefield3;
	}

	public String getDescription() {
		return description;
	}
	
	public void setDescription(String _description) {
		this.description = _description;
	}
	
	public String getParentId() {
		return parent_id;
	}
	
	public void setParentId(String _parent_id) {
		this.parent_id = _parent_id;
	}
	
	public boolean getCreatedId() {
		return created_id;
	}
	
	public void setCreatedId(boolean value) {
		this.created_id = value;
	}
	
	public String getPrefix() {
		return prefix;
	}
	
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}
	
	public String getLanguageId() {
		return language_id;
	}
	
	public void setLanguageId(String language_id) {
		this.language_id = language_id;
	}
	
	public List<MasterData> getChildrent(){
		return childrent;
	}
	
	public void setChildrent(List<MasterData> value) {
		this.childrent = value;
	}
}
