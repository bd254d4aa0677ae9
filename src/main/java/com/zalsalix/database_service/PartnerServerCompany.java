/*
 * Data holder pairing a company's id and name with a partner server id, exposing a getter and
 * setter for each of the three fields.
 */
package com.zalsalix.database_service;

public class PartnerServerCompany {
    private long company_id;
    private String company_name;
    private long partner_server_id;


    public long getPartnerServerId() {
        return partner_server_id;
    }

    public void setPartnerServerId(long _partner_server_id) {
        partner_server_id = _partner_server_id;
    }

    public long getCompanyId() {
        return company_id;
    }

    public void setCompanyId(long value) {
        company_id = value;
    }

    public String getCompanyName() {
        return company_name;
    }

    public void setCompanyName(String value) {
        company_name = value;
    }
}
