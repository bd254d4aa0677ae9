/*
 * Supplies the handler's DAO: getDaoSQL returns the SQL singleton, or null if creating it throws
 * IOException.
 */
package com.zalsalix.device_setup_app;

import java.io.IOException;

public class DeviceSetupAppModelFactory {
	
	public static DeviceSetupAppModel getDaoRedis(){
		return null;
	}     
	
	public static DeviceSetupAppModel getDaoSQL() {
        try {
            return DeviceSetupAppModelSQL.getInstance();
        } catch (IOException ex) {
             return null;
        }  		
	}
}
