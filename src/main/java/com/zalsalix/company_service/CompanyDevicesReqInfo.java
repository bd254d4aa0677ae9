/*
 * Wraps a single CompanyDevices value for request parsing; it stays null until set.
 */
package com.zalsalix.company_service;

public class CompanyDevicesReqInfo {
    private CompanyDevices company_devices =null;
    public CompanyDevices getCompanyDevices(){
        return company_devices;
    } 
    public void setCompanyDevices(CompanyDevices company_devices){
        this.company_devices = company_devices;
    }
}
