/*
 * Receives the Gson-deserialized request body, holding either a single record under key
 * setup_data_company or a batch under setup_data_company_list. Gson matches these field names, so
 * any key absent from the JSON leaves its field null.
 */
package com.zalsalix.core_service;

import java.util.List;

public class SetupDataCompanyReqInfo {
	
        private SetupDataCompany setup_data_company = null;
        private List<SetupDataCompany> setup_data_company_list = null;
                
        public SetupDataCompany getSetupDataCompany(){
		return setup_data_company;
	}

	public void setSetupDataCompany( SetupDataCompany _setup_data_company ){
		setup_data_company = _setup_data_company;
	}
        
        public List<SetupDataCompany> getListSetupDataCompany(){
		return setup_data_company_list;
	}

	public void setListSetupDataCompany( List<SetupDataCompany> value ){
		setup_data_company_list = value;
	}
}
