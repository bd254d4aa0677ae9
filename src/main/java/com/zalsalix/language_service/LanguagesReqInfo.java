/*
 * Request body shape Gson fills from the incoming JSON: a single "languages" object, read by add
 * and update, or a "languages_list" array; absent keys stay null.
 */
package com.zalsalix.language_service;

import java.util.List;

public class LanguagesReqInfo {
	private List<Languages> languages_list = null;
	private Languages languages = null;

	public List<Languages> getLanguagesList() {
		return languages_list;
	}

	public void setLanguagesList(List<Languages> _languages) {
		this.languages_list = _languages;
	}

	public Languages getLanguages() {
		return languages;
	}

	public void setLanguages(Languages _languages) {
		this.languages = _languages;
	}
}
