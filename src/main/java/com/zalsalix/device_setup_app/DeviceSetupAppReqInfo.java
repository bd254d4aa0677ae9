/*
 * Holder that wraps a single DeviceSetupApp, null until the setter is called.
 */
package com.zalsalix.device_setup_app;

public class DeviceSetupAppReqInfo {
	
	private DeviceSetupApp device_setup_app = null;
	public DeviceSetupApp getDeviceSetupApp() {
		return device_setup_app;
	}

	public void setDeviceSetupApp(DeviceSetupApp _device_setup_app) {
		this.device_setup_app = _device_setup_app;
	}
}
