/*
 * Storage contract that the work-schedule handler calls. Every method returns an int, which the
 * handler treats as success only when positive. Reads fill a caller-supplied object or list.
 */
package com.zalsalix.company_service;

import java.util.List;

public interface CompanyWorkSheduleModel {
	public int insert(CompanyWorkShedule companyworkshedule);

	public int deleteByID(String company_work_shedule_id);

	public int updateByID(CompanyWorkShedule companyworkshedule);

	public int selectByID(String company_work_shedule_id,
			CompanyWorkShedule companyworkshedule);

	public int selectAll(List<CompanyWorkShedule> list);

}
