/*
 * Carries one CompanyWorkingSchedule, a list of them, or both for a request; the two fields are
 * independent and start null, and each getter returns the reference its setter last stored.
 */
package com.zalsalix.company_service;

import java.util.List;

public class CompanyWorkingScheduleReqInfo {
    private List<CompanyWorkingSchedule> company_working_schedule_list = null;
    private CompanyWorkingSchedule company_working_schedule = null;

    public CompanyWorkingSchedule getCompanyWorkingSchedule()
    {
        return company_working_schedule;
    }

    public void setCompanyWorkingSchedule(final CompanyWorkingSchedule _company_working_schedule)
    {
        this.company_working_schedule = _company_working_schedule;
    }

    public List<CompanyWorkingSchedule> getCompanyWorkingScheduleList()
    {
        return company_working_schedule_list;
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it show through the
     * getter.
     */
    public void setCompanyWorkingScheduleList(final List<CompanyWorkingSchedule> _company_working_schedule)
    {
        this.company_working_schedule_list = _company_working_schedule;
    }
}
