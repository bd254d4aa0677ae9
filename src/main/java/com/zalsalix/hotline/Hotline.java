/*
 * Plain data holder for one hotline row, an integer id and a phone number, filled from parsed JSON
 * requests or database rows and read when saving.
 */
package com.zalsalix.hotline;

public class Hotline {
    private int hotline_id	;
    private String phone_number	;

    public int getHotline_id() {
        return hotline_id;
    }

    public void setHotline_id(int hotline_id) {
        this.hotline_id = hotline_id;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }
}
