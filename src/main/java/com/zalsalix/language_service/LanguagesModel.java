/*
 * Declares language storage calls scoped by company_id; the handler treats a return above zero as
 * success, and the selects fill the passed-in object or list.
 */
package com.zalsalix.language_service;

import java.util.List;

public interface LanguagesModel {
		public int insert(String company_id, Languages language);
		
		public int deleteByID(String company_id, String language_id);

		public int updateByID(String company_id, Languages language);

		public int selectByID(String company_id, String language_id,
				Languages language);
		public int selectAll(String company_id, List<Languages> listLanguages);
}
