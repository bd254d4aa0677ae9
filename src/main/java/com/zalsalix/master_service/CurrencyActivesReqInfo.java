/*
 * Gson fills this field from the request JSON's "currency_actives" object by field name; it stays
 * null when that key is absent.
 */
package com.zalsalix.master_service;

/**
 * Request wrapper for a currency_actives record
 *
 */
public class CurrencyActivesReqInfo {

    private CurrencyActives currency_actives = null;

    public CurrencyActives getCurrencyActives() {
        return currency_actives;
    }

    public void setCurrencyActives(CurrencyActives currency_actives) {
        this.currency_actives = currency_actives;
    }
}
