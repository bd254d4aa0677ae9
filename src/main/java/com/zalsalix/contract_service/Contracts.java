/*
 * A mutable record for one contract: its id and number, an attachment reference, create, start and
 * end dates kept as strings, days of extension, a note, the creator id, the name, position and
 * nationality of each of the two signers, the company id and an integer status. Every field has a
 * plain getter and setter, and nothing is validated. Gson reads and writes the object by field
 * name, so its JSON keys are the snake_case field names, not the accessor names.
 */
package com.zalsalix.contract_service;

public class Contracts {

    /**
     * Stays 0 until an insert succeeds. The handler then copies the id that the model returned
     * into this field.
     */
    private long	contract_id;
    private String contract_no;
    private String attach_file;
    /**
     * The dates are free strings. Nothing here parses them or checks that the start date comes
     * before the end date.
     */
    private String create_date;
    private String from_date;
    private String to_date;
    /**
     * Defaults to 0 when the request JSON leaves it out, because Gson leaves missing primitive
     * fields at their Java default.
     */
    private int days_extend;
    private String	note;
    private long create_by;
    private String wahsis_signed_name;
    private String wahsis_signed_position;
    private String wahsis_signed_nationality;
    /**
     * The list command also reads this key from the raw request text and passes it to the model as
     * a separate string.
     */
    private long company_id;
    private String company_signed_name;
    private String company_signed_position;
    private String company_signed_nationality;
    /**
     * Plain integer. This class gives its values no meaning and keeps them to no range.
     */
    private int status;

    /**
     * A detail lookup starts from this empty object, and the model fills its fields in place.
     */
    public Contracts() {

    }

    public long getContractId() {
        return contract_id;
    }

    public void setContractId(long _contract_id) {
        this.contract_id = _contract_id;
    }

    public String getContractNo() {
        return contract_no;
    }

    public void setContractNo(String _contract_no) {
        this.contract_no = _contract_no;
    }

    public String getAttachFile() {
        return attach_file;
    }

    public void setAttachFile(String _attach_file) {
        this.attach_file = _attach_file;
    }

    public String getCreateDate() {
        return create_date;
    }

    public void setCreateDate(String _create_date) {
        this.create_date = _create_date;
    }

    public String getFromDate() {
        return from_date;
    }

    public void setFromDate(String _from_date) {
        this.from_date = _from_date;
    }

    public String getToDate() {
        return to_date;
    }

    public void setToDate(String _to_date) {
        this.to_date = _to_date;
    }

    public int getDaysExtend() {
        return days_extend;
    }

    public void setDaysExtend(int _days_extend) {
        this.days_extend = _days_extend;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String _note) {
        this.note = _note;
    }

    public long getCreateBy() {
        return create_by;
    }

    public void setCreateBy(long _create_by) {
        this.create_by = _create_by;
    }

    public String getWahsisSignedName() {
        return wahsis_signed_name;
    }

    public void setWahsisSignedName(String _wahsis_signed_name) {
        this.wahsis_signed_name = _wahsis_signed_name;
    }

    public String getWahsisSignedPosition() {
        return wahsis_signed_position;
    }

    public void setWahsisSignedPosition(String _wahsis_signed_position) {
        this.wahsis_signed_position = _wahsis_signed_position;
    }

    public String getWahsisSignedNationality() {
        return wahsis_signed_nationality;
    }

    public void setWahsisSignedNationality(String _wahsis_signed_nationality) {
        this.wahsis_signed_nationality = _wahsis_signed_nationality;
    }

    public long getCompanyId() {
        return company_id;
    }

    public void setCompanyId(long _company_id) {
        this.company_id = _company_id;
    }

    public String getCompanySignedName() {
        return company_signed_name;
    }

    public void setCompanySignedName(String _company_signed_name) {
        this.company_signed_name = _company_signed_name;
    }

    public String getCompanySignedPosition() {
        return company_signed_position;
    }

    public void setCompanySignedPosition(String _company_signed_position) {
        this.company_signed_position = _company_signed_position;
    }

    public String getCompanySignedNationality() {
        return company_signed_nationality;
    }

    public void setCompanySignedNationality(String _company_signed_nationality) {
        this.company_signed_nationality = _company_signed_nationality;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int _status) {
        this.status = _status;
    }
}
