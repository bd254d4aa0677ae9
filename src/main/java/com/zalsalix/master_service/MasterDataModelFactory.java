/*
 * Supplies the model. getDaoSQL returns the SQL singleton, or null if creating it throws
 * IOException. getDaoRedis always returns null.
 */
package com.zalsalix.master_service;

import java.io.IOException;

public class MasterDataModelFactory {
	
	public static MasterDataModel getDaoRedis()
	{
		return null;
	}
	
	public static MasterDataModel getDaoSQL()
	{
		try {
			return com.zalsalix.master_service.MasterDataModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
		
	}

}
