/*
 * Mutable record of one currency_actives row linking a company id to a currency id; its
 * currency_active_id stays 0 until an insert result or a select fills it.
 */
package com.zalsalix.master_service;

public class CurrencyActives {

   private long currency_active_id;
   private long company_id;
   private int currency_id;

   public long getCurrencyActiveId() {
      return currency_active_id;
   }

   public void setCurrencyActiveId(long _currency_active_id) {
      currency_active_id = _currency_active_id;
   }

   public long getCompanyId() {
      return company_id;
   }

   public void setCompanyId(long _company_id) {
      company_id = _company_id;
   }

   public int getCurrencyId() {
      return currency_id;
   }

   public void setCurrencyId(int _currency_id) {
      currency_id = _currency_id;
   }

}
