/*
 * Plain holder for one customer contact. Gson fills it from the "customer_contacts" part of
 * request JSON, the SQL model copies table columns into it on reads and stamps it on insert, and
 * the handler serializes it back into responses.
 */
package com.zalsalix.customer_contacts;

public class CustomerContacts {
    /**
     * Stays 0 unless set. After an insert the handler copies the generated key here, and
     * updateByID uses this value as the row key.
     */
    private long customer_contact_id;
    private String last_name;
    private String first_name;
    private String full_name;
    private String email_address;
    private String cell_phone;
    private String area_code;
    private String enquiries;
    /**
     * Kept as text. insert overwrites whatever the request sent with
     * CommonService.getCurrentDate(), and reads copy the column back as a string.
     */
    private String created_date;
	public long getCustomerContactId() {
		return customer_contact_id;
	}
	public void setCustomerContactId(long _customer_contact_id) {
		this.customer_contact_id = _customer_contact_id;
	}
	public String getLastName() {
		return last_name;
	}
	public void setLastName(String _last_name) {
		this.last_name = _last_name;
	}
	public String getFirstName() {
		return first_name;
	}
	public void setFirstName(String _first_name) {
		this.first_name = _first_name;
	}
	public String getFullName() {
		return full_name;
	}
	public void setFullName(String _full_name) {
		this.full_name = _full_name;
	}
	public String getEmailAddress() {
		return email_address;
	}
	public void setEmailAddress(String _email_address) {
		this.email_address = _email_address;
	}
	public String getCellPhone() {
		return cell_phone;
	}
	public void setCellPhone(String _cell_phone) {
		this.cell_phone = _cell_phone;
	}
	public String getAreaCode() {
		return area_code;
	}
	public void setAreaCode(String _area_code) {
		this.area_code = _area_code;
	}
	public String getEnquiries() {
		return enquiries;
	}
	public void setEnquiries(String _enquiries) {
		this.enquiries = _enquiries;
	}
	public String getCreatedDate() {
		return created_date;
	}
	public void setCreatedDate(String value) {
		this.created_date = value;
	}
}
