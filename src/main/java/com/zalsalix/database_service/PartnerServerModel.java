/*
 * Storage contract for partner servers: each method returns an int status, and reads fill
 * caller-supplied objects or lists; the handler treats a positive result as success.
 */
package com.zalsalix.database_service;

import java.util.List;

public interface PartnerServerModel{
    public int insert(PartnerServer partnerserver);
    public int deleteByID(String partner_server_id);
    public int updateByID(PartnerServer partnerserver);
    public int selectByID(String partner_server_id, PartnerServer partnerserver);
    public int selectAll(List<PartnerServer> listPartnerServer);
    public int selectAllPartnerServer(List<PartnerServer> listPartnerServer,
        List<PartnerServerCompany> listPartnerServerCompany);
}
