/*
 * Wraps a list of JsonParameter entries; the list starts null and is stored and returned as given,
 * not copied.
 */
package com.zalsalix.report_service;

import java.util.List;

public class JsonParameterReqInfo 
{	
    private List<JsonParameter> json_parameter = null;

    public List<JsonParameter> getListJsonParameter() 
    {
        return json_parameter;
    }

    public void setListJsonParameter( List<JsonParameter> value ) 
    {
        json_parameter = value;
    }
    
}
