/*
 * Carries one outgoing mail, field for field, as the columns that MailingQueueModelSQL.insert
 * writes to mailing_queue, with plain getters and setters and no checks on any value.
 */
package com.zalsalix.utility_service;

public class MailingQueue {
	private String email_from;
	private String email_to;
	private String cc;
	private String bcc;
	private String subject;
	private String message;
	private String attach;
	/**
	 * The date is kept as text and bound with setString on insert, so the database does any
	 * conversion to its column type.
	 */
	private String date;
	/**
	 * Importance, priority and status are bound with setInt and insert 0 when they were never set.
	 */
	private int importance;
	private int priority;
	private int status;
	private String error;
	/**
	 * The type is text, unlike the int fields above, and is bound with setString.
	 */
	private String type;
	/**
	 * The company id is bound with setLong and is 0 when it was never set.
	 */
	private long company_id;
	/**
	 * The state is bound last in the insert, matching its place as the final column.
	 */
	private String state;

	public String getEmailFrom() {
		return email_from;
	}

	public void setEmailFrom(String _email_from) {
		this.email_from = _email_from;
	}

	public String getEmailTo() {
		return email_to;
	}

	public void setEmailTo(String _email_to) {
		this.email_to = _email_to;
	}

	public String getCc() {
		return cc;
	}

	public void setCc(String _cc) {
		this.cc = _cc;
	}

	public String getBcc() {
		return bcc;
	}

	public void setBcc(String _bcc) {
		this.bcc = _bcc;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String _subject) {
		this.subject = _subject;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String _message) {
		this.message = _message;
	}

	public String getAttach() {
		return attach;
	}

	public void setAttach(String _attach) {
		this.attach = _attach;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String _date) {
		this.date = _date;
	}

	public int getImportance() {
		return importance;
	}

	public void setImportance(int _importance) {
		this.importance = _importance;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int _priority) {
		this.priority = _priority;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int _status) {
		this.status = _status;
	}

	public String getError() {
		return error;
	}

	public void setError(String _error) {
		this.error = _error;
	}

	public String getType() {
		return type;
	}

	public void setType(String _type) {
		this.type = _type;
	}

	public long getCompanyId() {
		return company_id;
	}

	public void setCompanyId(long _company_id) {
		this.company_id = _company_id;
	}

	public String getState() {
		return state;
	}

	public void setState(String _state) {
		this.state = _state;
	}
}
