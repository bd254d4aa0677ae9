/*
 * Gson target for requests: a top-level customer_wifi_access_point JSON object maps to the field
 * of that name, which stays null when the key is absent.
 */
package com.zalsalix.customer_service;

public class CustomerWifiAccessPointReqInfo  {
    private CustomerWifiAccessPoint customer_wifi_access_point = null;

    public CustomerWifiAccessPoint getCustomerWifiAccessPoint(){
        return customer_wifi_access_point;
    }

    public void setCustomerWifiAccessPoint(CustomerWifiAccessPoint _customer_wifi_access_point){
        this.customer_wifi_access_point = _customer_wifi_access_point;
    }

}
