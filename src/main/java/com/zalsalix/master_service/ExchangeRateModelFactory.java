/*
 * Static factory that hands out ExchangeRateModel implementations.
 */
package com.zalsalix.master_service;

import java.io.IOException;

public class ExchangeRateModelFactory {
    public static ExchangeRateModel getDaoRedis(){return null;}
    public static ExchangeRateModel getDaoSQL() {
        try {
            return ExchangeRateModelSQL.getInstance();
        } catch (IOException e) {
            // An IOException from getInstance yields null, so callers must check the result.
            return null;
        }
    }

}
