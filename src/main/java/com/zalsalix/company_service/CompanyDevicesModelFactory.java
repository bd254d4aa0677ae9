/*
 * Static factory methods hand out CompanyDevicesModel backends; callers must handle null results.
 */
package com.zalsalix.company_service;

import java.io.IOException;

public class CompanyDevicesModelFactory {
  public static CompanyDevicesModel getDaoRedis()
  {
    // The Redis variant always returns null.
    return null;
  }

  public static CompanyDevicesModel getDaoSQL()
  {
	try {
      // Get from SQL
      return CompanyDevicesModelSQL.getInstance();
	} catch (IOException e) {
		// Initialization failure surfaces only as null, never as an exception.
		return null;
	}
  }
}
