/*
 * Data access contract for working schedules. Insert and update work on a company's whole list by
 * company_id, delete takes just the company_id, and selectByID reads one entry by its own id.
 */
package com.zalsalix.company_service;

import java.util.List;

public interface CompanyWorkingScheduleModel {
	public int insert(String company_id, List<CompanyWorkingSchedule> list);
	public int updateByID(String company_id, List<CompanyWorkingSchedule> list);
	public int deleteByID(String company_id);
	public int selectByID(String company_working_id, CompanyWorkingSchedule companyworkingschedule);
	public int selectAll(String company_id, List<CompanyWorkingSchedule> listCompanyWorkingSchedule);
}
