/*
 * Plain record for one row of the report_info table, filled by ReportInfoModelSQL's select methods
 * and read by its insert and update. Every field is a settable string except priority, which
 * defaults to 0.
 */
package com.zalsalix.report_service;

public class ReportInfo 
{
    /**
     * Kept as a string, while insert reads the new identity as an int; insert ignores this field
     * and update uses it in the where clause.
     */
    private String	report_id;// Primary key
    private String	report_name;
    private String	store_name;
    /**
     * The three json fields are stored and passed through as raw text; nothing here parses them.
     */
    private String	json_parameter;
    private String	json_request;
    private String	json_response;
    private int         priority;

    public ReportInfo() 
    {
    }	
    
    public String getReportId() 
    {
        return report_id;
    }

    public void setReportId(String _report_id) 
    {
        this.report_id = _report_id;
    }

    public String getReportName() 
    {
        return report_name;
    }

    public void setReportName(String _report_name) 
    {
        this.report_name = _report_name;
    }

    public String getStoreName() 
    {
        return store_name;
    }

    public void setStoreName(String _store_name) 
    {
        this.store_name = _store_name;
    }

    public String getJsonParameter() 
    {
        return json_parameter;
    }

    public void setJsonParameter(String _json_parameter) 
    {
        this.json_parameter = _json_parameter;
    }

    public String getJsonRequest() 
    {
        return json_request;
    }

    public void setJsonRequest(String _json_request) 
    {
        this.json_request = _json_request;
    }
    
    public String getJsonResponse() 
    {
        return json_response;
    }

    public void setJsonResponse(String _json_response) 
    {
        this.json_response = _json_response;
    }
    
    public int getPriority() 
    {
        return priority;
    }

    public void setPriority(int _priority) 
    {
        this.priority = _priority;
    }	
}
