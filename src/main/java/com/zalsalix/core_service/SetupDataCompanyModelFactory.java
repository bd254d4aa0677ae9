/*
 * Provides DAO instances: the SQL one comes from its singleton, with an IOException on creation
 * turned into null, while the Redis getter always returns null.
 */
package com.zalsalix.core_service;

import java.io.IOException;

public class SetupDataCompanyModelFactory {
    
  public static SetupDataCompanyModel getDaoRedis() {
    return null;
  }
  
  public static SetupDataCompanyModel getDaoSQL() {
      try {
        return SetupDataCompanyModelSQL.getInstance();
      } catch ( IOException ex ) {             
          return null;
      }
  }
}
