/*
 * Declares exchange-rate storage operations keyed by id, branch, base currency, currency code or
 * exchange date. Every operation returns an int, and the select methods take a caller-supplied
 * ExchangeRate or List beside their keys.
 */
package com.zalsalix.master_service;

import java.util.List;

public interface ExchangeRateModel {
    int insert(String branch_id, ExchangeRate e) ;
    /**
     * Base amount and keys are all passed as Strings, and the matching rate goes into the supplied
     * ExchangeRate.
     */
    int selectExchangeRate(String branch_id, String base_currency,String base_amount, String currency_code, ExchangeRate to);
    int insert(String branch_id, List<ExchangeRate> list) ;
    int deleteByID(String id);
    int deleteByCurrencyCode(String currency_code);
    int deleteByBaseCurrency(String base_currency);
    int deleteAllBranchCurrencyCode(String currency_code);
    /**
     * Unlike deleteAllBranchCurrencyCode, this variant also takes a branch_id.
     */
    int deleteByBranchCurrencyCode(String branch_id, String currency_code);
    int deleteAllBranchBaseCurrency(String base_currency);
    int deleteByBranchBaseCurrency(String branch_id, String base_currency);
    int updateByID(String branch_id, ExchangeRate e);
    int selectByID(String id, ExchangeRate exchangeRate);
    int selectAll(List<ExchangeRate> list);
    int selectAllByCurrencyId(String branch_id, String currency_code, List<ExchangeRate> list);
    /**
     * The exchange date is passed as a String, not a date type.
     */
    int selectAllToEffectiveDate(String branch_id, String currency_code, String exchange_date, List<ExchangeRate> list);
}
