/*
 * Declares the data operations the image handler calls; each returns an int the handler treats as
 * success when positive.
 */
package com.zalsalix.company_service;

import java.util.List;

public interface CompanyImagesModel {
    int insert(String cmd, CompanyImages obj);
    int deleteByID( String company_images_id);
    int updateByID(CompanyImages obj);
    int selectByID(String company_images_id,CompanyImages obj);
    int selectAll(CompanyImages obj, List<CompanyImages> listCompanyImages);
}
