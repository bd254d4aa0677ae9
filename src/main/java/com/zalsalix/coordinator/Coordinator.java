/*
 * Holds one coordinator record as a plain mutable bean that CoordinatorHandler fills from request
 * JSON with Gson and writes back into responses. Gson maps JSON keys to these snake_case field
 * names by default, so renaming a field changes the wire format. No setter validates or normalises
 * its input.
 */
package com.zalsalix.coordinator;

public class Coordinator {

    /**
     * Zero until set; addCoordinator stores the id returned by insert here, and deleteCoordinator
     * sends it as a string, so a delete request without it asks to delete "0".
     */
    private long coordinator_id;
    /**
     * Kept as text exactly as received; this class never parses it as a date.
     */
    private String created_date;
    private long customer_id;
    private String customer_name;
    private long users_id;
    private String users_name;
    private String cell_phone;
    private String area_code;
    /**
     * A primitive, so a request that omits it yields 0 rather than null.
     */
    private int status;
    private String monitor_id;
    private long company_id;
    private long auto_id;
    /**
     * Gson writes a String field as an escaped string value, so JSON stored here comes back as
     * quoted text, not as a nested object.
     */
    private String json;
    private int top;

    /**
     * getCoordinatorById creates an empty instance with this constructor and lets selectByID fill
     * it.
     */
    public Coordinator() {
    }

    public long getCoordinatorId() {
        return coordinator_id;
    }

    public void setCoordinatorId(long _coordinator_id) {
        this.coordinator_id = _coordinator_id;
    }


    public String getCreatedDate() {
        return created_date;
    }

    public void setCreatedDate(String _created_date) {
        this.created_date = _created_date;
    }

    public long getCustomerId() {
        return customer_id;
    }

    public void setCustomerId(long _customer_id) {
        this.customer_id = _customer_id;
    }


    public String getCustomerName() {
        return customer_name;
    }

    public void setCustomerName(String _customer_name) {
        this.customer_name = _customer_name;
    }


    public long getUsersId() {
        return users_id;
    }

    public void setUsersId(long _users_id) {
        this.users_id = _users_id;
    }


    public String getUsersName() {
        return users_name;
    }

    public void setUsersName(String _users_name) {
        this.users_name = _users_name;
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


    public int getStatus() {
        return status;
    }

    public void setStatus(int _status) {
        this.status = _status;
    }

    public String getMonitorId() {
        return monitor_id;
    }

    public void setMonitorId(String _monitor_id) {
        this.monitor_id = _monitor_id;
    }

    public long getCompanyId() {
        return company_id;
    }

    public void setCompanyId(long value) {
        this.company_id = value;
    }

    public long getAutoId() {
        return auto_id;
    }

    public void setAutoId(long value) {
        this.auto_id = value;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String value) {
        this.json = value;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int value) {
        this.top = value;
    }


}
