/*
 * Carries exchange-rate request data: one ExchangeRate for single-row operations and a list for
 * bulk ones.
 */
package com.zalsalix.master_service;

import java.util.List;

public class ExchangeRateReqInfo {

    /**
     * Both fields stay null until set, and the setters store the given references as they are.
     */
    private ExchangeRate exchange_rate = null;
    private List<ExchangeRate> exchange_rate_list = null;

    public ExchangeRate getExchangeRate() {
        return exchange_rate;
    }

    public void setExchangeRate(ExchangeRate _exchange_rate) {
        this.exchange_rate = _exchange_rate;
    }

    public List<ExchangeRate> getListExchangeRate() {
        return exchange_rate_list;
    }

    public void setListExchangeRate(List<ExchangeRate> _exchange_rate) {
        this.exchange_rate_list = _exchange_rate;
    }
}
