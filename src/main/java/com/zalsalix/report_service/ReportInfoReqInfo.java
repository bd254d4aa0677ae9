/*
 * Wraps one ReportInfo in the report_info field, which stays null until it is set.
 */
package com.zalsalix.report_service;

public class ReportInfoReqInfo {
	private ReportInfo report_info = null;

	public ReportInfo getReportInfo() {
		return report_info;
	}
	public void setReportInfo(ReportInfo _report_info) {
		this.report_info = _report_info;
	}
}
