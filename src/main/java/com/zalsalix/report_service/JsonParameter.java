/*
 * Holds one parameter's name and type as plain strings, with getters and setters only; neither
 * value is checked.
 */
package com.zalsalix.report_service;

public class JsonParameter 
{
    private String parameter_name;
    private String parameter_type;
	
    public String getParameterName()
    {
       return parameter_name; 
    }

    public void setParameterName( String v )
    {
        parameter_name=v; 
    }
	
    public String getParameterType()
    {
       return parameter_type; 
    }

    public void setParameterType( String v )
    {
        parameter_type=v; 
    }
    
}
