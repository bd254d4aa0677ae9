/*
 * Plain holder for a currency's code, name and symbol, with a getter and setter for each and no
 * checks on the values.
 */
package com.zalsalix.master_service;

public class Currency {

   private String currency_code;
   private String currency_name;
   private String symbol;

   public String getCurrencyCode() {
      return currency_code;
   }

   public void setCurrencyCode(String _currency_code) {
      currency_code = _currency_code;
   }

   public String getCurrencyName() {
      return currency_name;
   }

   public void setCurrencyName(String _currency_name) {
      currency_name = _currency_name;
   }

   public String getSymbol() {
      return symbol;
   }

   public void setSymbol(String _symbol) {
      symbol = _symbol;
   }

}
