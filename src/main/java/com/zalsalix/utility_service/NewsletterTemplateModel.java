/*
 * Declares the newsletter template store, where every operation returns an int status. It offers
 * insert and update per language, delete by template_code, and a lookup of one template or of a
 * list for a code. There are three selectAll forms: a full list filtered by an example object, a
 * page of it with PagingInfo, and a list for a template type given as text.
 */
package com.zalsalix.utility_service;

import com.zalsalix.common.PagingInfo;

import java.util.List;

public interface NewsletterTemplateModel {
	public int insert(String language_id, NewsletterTemplate newslettertemplate);
	public int updateByID(String language_id, NewsletterTemplate newslettertemplate);
	public int deleteByID(String template_code);
	public int selectByID(String language_id, String template_code, NewsletterTemplate newslettertemplate);
	public int selectListByID(String language_id, String template_code, List<NewsletterTemplate> list);
	public int selectAll(String language_id, NewsletterTemplate obj, List<NewsletterTemplate> listNewsletterTemplate);
	public int selectAll(String language_id, NewsletterTemplate obj, String page_size, String page_index, List<NewsletterTemplate> list, PagingInfo page);
	public int selectAll(String language_id, String template_type, List<NewsletterTemplate> listNewsletterTemplate);
}
