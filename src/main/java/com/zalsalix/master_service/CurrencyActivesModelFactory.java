package com.zalsalix.master_service;

import java.io.IOException;

/**
 * Call this function to obtain an instance of CurrencyActivesModel, depending on data source.
 */
public class CurrencyActivesModelFactory {

   public static CurrencyActivesModel getDaoRedis() {
      return null;
   }

   /**
    * Yields the SQL-backed model, or null if getInstance throws an IOException.
    */
   public static CurrencyActivesModel getDaoSQL() {
      try {
         return CurrencyActivesModelSQL.getInstance();
      } catch (IOException ex) {
            return null;
      }
   }

}
