/*
 * Gson target for requests: the JSON field app_type binds by name to the wrapped AppType.
 */
package com.zalsalix.company_service;

public class AppTypeReqInfo {
	private AppType app_type = null;


	public AppType getAppType() {
		return app_type;
	}

	public void setAppType(AppType app_type) {
		this.app_type = app_type;
	}

}
