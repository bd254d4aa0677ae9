/*
 * Hands out MasterGroupModel implementations: the SQL singleton, or null when its creation throws
 * IOException. The Redis getter always returns null.
 */
package com.zalsalix.master_service;

import java.io.IOException;

public class MasterGroupModelFactory
{
	public static MasterGroupModel getDaoRedis() 
	{
		return null;
	}
	
	public static MasterGroupModel getDaoSQL() 
	{
		try {
			return MasterGroupModelSQL.getInstance();
		} catch (IOException e) {
			return null;			
		}
	}

}
