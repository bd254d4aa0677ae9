/*
 * CRUD contract for report records; each method returns an int status, and the select methods fill
 * objects the caller supplies.
 */
package com.zalsalix.report_service;

import java.util.List;

public interface ReportInfoModel 
{
    public int insert( ReportInfo reportinfo );
    public int deleteByID( String report_id );
    public int updateByID( ReportInfo reportinfo );
    public int selectByID( String report_id, ReportInfo reportinfo);
    public int selectAll( List<ReportInfo> listReportInfo );
}
