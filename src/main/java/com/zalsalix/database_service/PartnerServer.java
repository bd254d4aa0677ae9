/*
 * Data holder pairing a partner server id with a company id, read and written by
 * PartnerServerModelSQL through the partner_server table.
 */
package com.zalsalix.database_service;

public class PartnerServer {
    private long partner_server_id;
    private long company_id;

    public long getPartnerServerId() {
        return partner_server_id;
    }

    public void setPartnerServerId(long _partner_server_id) {
        partner_server_id = _partner_server_id;
    }

    public long getCompanyId() {
        return company_id;
    }

    public void setCompanyId(long _company_id) {
        company_id = _company_id;
    }
}
