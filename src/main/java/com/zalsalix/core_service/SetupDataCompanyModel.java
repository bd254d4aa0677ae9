/*
 * Declares the storage operations the handler calls, each scoped by a company id and returning an
 * int that the handler treats as success when positive. The select methods fill caller-supplied
 * objects rather than returning them.
 */
package com.zalsalix.core_service;

import java.util.List;

public interface SetupDataCompanyModel {
        
      int insert( String company_id, SetupDataCompany setupdatacompany );
      
      int insert( String company_id, List<SetupDataCompany> setupdatacompany_list );
      
      int deleteByID( String company_id, String id);
      
      int updateByID( String company_id, SetupDataCompany setupdatacompany );
      
      int selectByID( String company_id, String id, SetupDataCompany setupdatacompany );
      
      int selectAll( String company_id, String language_id, String business_model, List<SetupDataCompany> listSetupDataCompany );
      
      int checkValidActiveCompany(String company_id, String language_id, String business_model);
}
