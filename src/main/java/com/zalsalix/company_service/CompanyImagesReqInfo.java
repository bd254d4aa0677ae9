/*
 * Holds one CompanyImages value, null until set, through a plain getter and setter.
 */
package com.zalsalix.company_service;

public class CompanyImagesReqInfo {
    private CompanyImages company_images = null;
    public CompanyImages getCompanyImages()
    {
        return company_images;
    }

    public void setCompanyImages(CompanyImages _company_images)
    {
        company_images = _company_images;
    }
}
