/*
 * Carries one newsletter template with plain getters and setters. It holds the template text next
 * to a preprocessed copy, styles, a numeric type, a subject, a sender name and email, an actual
 * flag, and creation and last-modified dates, all kept as given with no checks.
 */
package com.zalsalix.utility_service;

public class NewsletterTemplate {
	/**
	 * The template code is the key that NewsletterTemplateModel's deleteByID, selectByID and
	 * selectListByID take.
	 */
	private String template_code;
	private String template_text;
	/**
	 * The preprocessed copy is set independently of the template text; nothing here keeps the two
	 * in step.
	 */
	private String template_text_preprocessed;
	private String template_styles;
	/**
	 * The type defaults to 0. The matching selectAll overload of NewsletterTemplateModel takes the
	 * type as a String rather than an int.
	 */
	private int template_type;
	private String template_subject;
	private String template_sender_name;
	private String template_sender_email;
	/**
	 * The flag defaults to false and is read through getTemplateActual, not an is-prefixed getter.
	 */
	private boolean template_actual;
	/**
	 * Both dates are plain strings and are null until set.
	 */
	private String created_date;
	private String last_modified_date;

	public String getTemplateCode() {
		return template_code;
	}

	public void setTemplateCode(String _template_code) {
		this.template_code = _template_code;
	}

	public String getTemplateText() {
		return template_text;
	}

	public void setTemplateText(String _template_text) {
		this.template_text = _template_text;
	}

	public String getTemplateTextPreprocessed() {
		return template_text_preprocessed;
	}

	public void setTemplateTextPreprocessed(String _template_text_preprocessed) {
		this.template_text_preprocessed = _template_text_preprocessed;
	}

	public String getTemplateStyles() {
		return template_styles;
	}

	public void setTemplateStyles(String _template_styles) {
		this.template_styles = _template_styles;
	}

	public int getTemplateType() {
		return template_type;
	}

	public void setTemplateType(int _template_type) {
		this.template_type = _template_type;
	}

	public String getTemplateSubject() {
		return template_subject;
	}

	public void setTemplateSubject(String _template_subject) {
		this.template_subject = _template_subject;
	}

	public String getTemplateSenderName() {
		return template_sender_name;
	}

	public void setTemplateSenderName(String _template_sender_name) {
		this.template_sender_name = _template_sender_name;
	}

	public String getTemplateSenderEmail() {
		return template_sender_email;
	}

	public void setTemplateSenderEmail(String _template_sender_email) {
		this.template_sender_email = _template_sender_email;
	}

	public boolean getTemplateActual() {
		return template_actual;
	}

	public void setTemplateActual(boolean _template_actual) {
		this.template_actual = _template_actual;
	}

	public String getCreatedDate() {
		return created_date;
	}

	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}

	public String getLastModifiedDate() {
		return last_modified_date;
	}

	public void setLastModifiedDate(String _last_modified_date) {
		this.last_modified_date = _last_modified_date;
	}
}
