/*
 * Hands out the cluster server detail DAO: getDaoSQL returns the SQL singleton, or null if
 * creating it throws IOException.
 */
package com.zalsalix.database_service;

import java.io.IOException;

public class ClusterServerDetailModelFactory {	
	public static ClusterServerDetailModel getDaoRedis()
	{
		//implement redis dao here
		return null;
	}
	public static ClusterServerDetailModel getDaoSQL()
	{
		try {
			return ClusterServerDetailModelSQL.getInstance();
		}catch(IOException ex){
			return null;
		}
	}
}
