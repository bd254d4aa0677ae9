/*
 * Wraps a single ShippingMethods object for a request, which starts null and is read and replaced
 * through its getter and setter.
 */
package com.zalsalix.master_service;

public class ShippingMethodsReqInfo {
    
    private ShippingMethods shipping_methods = null;

    public ShippingMethods getShippingMethods() {
        return shipping_methods;
    }

    public void setShippingMethods(ShippingMethods shipping_methods) {
        this.shipping_methods = shipping_methods;
    }
    
}
