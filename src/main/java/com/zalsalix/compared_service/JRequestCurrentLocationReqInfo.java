/*
 * Wraps a single JRequestCurrentLocation for a request; the field starts null and the setter
 * replaces the stored reference.
 */
package com.zalsalix.compared_service;

public class JRequestCurrentLocationReqInfo {
    private JRequestCurrentLocation request_current_location = null;

    public JRequestCurrentLocation getJRequestCurrentLocation()
    {
        return request_current_location;
    }

    public void setJRequestCurrentLocation(final JRequestCurrentLocation value)
    {
    	request_current_location= value;
    }

}
