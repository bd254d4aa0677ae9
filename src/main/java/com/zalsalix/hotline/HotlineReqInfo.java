/*
 * Holds one Hotline, which stays null until setHotline stores it; getHotline returns the last
 * value stored.
 */
package com.zalsalix.hotline;

/**
 * Parsing json data to object
 */
public class HotlineReqInfo {
    Hotline hotline = null;

    public Hotline getHotline() {
        return hotline;
    }

    public void setHotline(Hotline hotline) {
        this.hotline = hotline;
    }    
}
