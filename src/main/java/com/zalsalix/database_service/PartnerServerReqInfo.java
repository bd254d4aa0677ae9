/*
 * Request wrapper that Gson fills from a JSON partner_server field holding one PartnerServer; null
 * when the field is absent.
 */
package com.zalsalix.database_service;

public class PartnerServerReqInfo {
    private PartnerServer partner_server = null;

    public PartnerServer getPartnerServer() {
        return partner_server;
    }
    public void setPartnerServer(PartnerServer _partner_server) {
        partner_server = _partner_server;
    }
}
