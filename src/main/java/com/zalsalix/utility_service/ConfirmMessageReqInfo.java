/*
 * Pairs a confirmation message with company device details; both are read-only here, since there
 * are no setters.
 */
package com.zalsalix.utility_service;

import com.wahsis.common.ConfirmMessage;
import com.zalsalix.company_service.CompanyDevices;

public class ConfirmMessageReqInfo {
	private ConfirmMessage confirm_message;
	private CompanyDevices company_devices;

	public ConfirmMessage getConfirmMessage() {
		return confirm_message;
	}

	public CompanyDevices getCompanyDevices() {
		return company_devices;
	}
}
