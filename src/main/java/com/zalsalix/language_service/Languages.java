/*
 * Holds one language record, an id and a name, whose field names match both the JSON keys Gson
 * reads and the table columns.
 */
package com.zalsalix.language_service;

public class Languages {
	private String language_id;
    private String language_name;    
    public String getLanguageId() {
        return language_id;
    }
    public void setLanguageId(String _language_id) {
        this.language_id = _language_id;
    }
    public String getLanguageName() {
        return language_name;
    }
    public void setLanguageName(String _language_name) {
        this.language_name = _language_name;
    }
}
