/*
 * Persistence contract for customer Wi-Fi access points. Each operation returns an int status, and
 * the object or list passed in is filled in place for the continue and select calls.
 */
package com.zalsalix.customer_service;

import java.util.List;

public interface CustomerWifiAccessPointModel  {

    public int insert(String company_id, String customer_id, CustomerWifiAccessPoint customerwifiaccesspoint);
    public int continue_access(String company_id, CustomerWifiAccessPoint customerwifiaccesspoint);
    public int deleteByID(String customer_wifi_access_point_id);
    public int updateByID(CustomerWifiAccessPoint customerwifiaccesspoint);
    public int selectByID(String customer_wifi_access_point_id, CustomerWifiAccessPoint customerwifiaccesspoint);
    public int selectAll(List<CustomerWifiAccessPoint> listCustomerWifiAccessPoint);
}
