/*
 * Holds one user_guid entry as eight string fields, each null until set, with getters and setters
 * that do no checks. Gson fills it from request JSON by field name, so the JSON keys match these
 * field names. UserGuidModelSQL copies the table columns of the same names into it.
 */
package com.zalsalix.user_guid;

public class UserGuid {
	private String user_guid_id;
	private String module_id;
	private String language_id;
	private String user_guid_content;
	private String description;
	private String top_menu;
	private String left_menu;
	private String sub_menu;
	
	public String getUserGuidId() {
		return user_guid_id;
	}
	public void setUserGuidId(String _user_guid_id) {
		this.user_guid_id = _user_guid_id;
	}
	public String getModuleId() {
		return module_id;
	}
	public void setModuleId(String _module_id) {
		this.module_id = _module_id;
	}
	public String getLanguageId() {
		return language_id;
	}
	public void setLanguageId(String _language_id) {
		this.language_id = _language_id;
	}
	public String getUserGuidContent() {
		return user_guid_content;
	}
	public void setUserGuidContent(String _user_guid_content) {
		this.user_guid_content = _user_guid_content;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String _description) {
		this.description = _description;
	}
	
	/**
	 * The Memu-named accessors read and write the top_menu, left_menu and sub_menu fields, and
	 * both the handler and the SQL row mapping use these names.
	 */
	public String getTopMemu() {
		return top_menu;
	}
	public void setTopMemu(String _top_memu) {
		this.top_menu = _top_memu;
	}
	
	public String getLeftMemu() {
		return left_menu;
	}
	public void setLeftMemu(String _left_memu) {
		this.left_menu = _left_memu;
	}
	
	public String getSubMemu() {
		return sub_menu;
	}
	public void setSubMemu(String _sub_memu) {
		this.sub_menu = _sub_memu;
	}
}
