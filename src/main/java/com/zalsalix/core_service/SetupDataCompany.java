/*
 * Holds a setup data record for one company: numeric setup and company ids, a string master data
 * id and name, a description and a status. Setters store values unchanged. Until they are set, the
 * ids are 0 and the strings are null.
 */
package com.zalsalix.core_service;

public class SetupDataCompany {
    private long setup_data_id;
    private long company_id;
    private String master_data_id;
    private String master_data_name;
    private String description;
    /**
     * Boxed Boolean, so besides true and false it can be null, which is its starting value;
     * unboxing an unset status throws NullPointerException.
     */
    private Boolean status;

    public SetupDataCompany() {
    }

    public long getSetupDataId() {
        return setup_data_id;
    }

    public void setSetupDataId(long _setup_data_id) {
        setup_data_id = _setup_data_id;
    }

    public long getCompanyId() {
        return company_id;
    }

    public void setCompanyId(long _company_id) {
        company_id = _company_id;
    }

    public String getMasterDataId() {
        return master_data_id;
    }

    public void setMasterDataId(String _master_data_id) {
        master_data_id = _master_data_id;
    }

    public String getMasterDataName() {
        return master_data_name;
    }

    public void setMasterDataName(String _master_data_name) {
        master_data_name = _master_data_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String _description) {
        description = _description;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean _status) {
        status = _status;
    }

}
