/*
 * Plain data holder for one company's weekly schedule: its own id, the owning company's id, a
 * full-day flag and, for each of seven day slots, an int working flag with start and end strings.
 * No values are checked or converted here, and no getter derives anything. When the handler binds
 * request JSON with Gson, that library matches fields by name by default, so these snake_case
 * names act as the JSON keys. Renaming a field therefore changes the accepted request format.
 */
package com.zalsalix.company_service;

public class CompanyWorkShedule {

    /**
     * Set by the handler's add path from the id the model's insert returns; the int result is
     * widened to long here.
     */
    private long company_work_shedule_id;
    /**
     * Id of the owning company; this class does not check it against any company row.
     */
    private long company_id;
    /**
     * Stored as an int rather than a boolean; nothing here restricts its range or gives meaning to
     * particular values.
     */
    private int is_full_day_working;
    /**
     * Each day slot follows the same pattern of an int flag plus start and end strings.
     */
    private int is_mon_working;
    /**
     * Start and end times are kept as free text, and nothing here compares start against end.
     */
    private String mon_start;
    private String mon_end;
    private int is_tue_working;
    private String tue_start;
    private String tue_end;
    private int is_web_working;
    private String web_start;
    private String web_end;
    private int is_thu_working;
    private String thu_start;
    private String thu_end;
    private int is_fri_working;
    private String fri_start;
    private String fri_end;
    private int is_sat_working;
    private String sat_start;
    private String sat_end;
    private int is_sun_working;
    private String sun_start;
    private String sun_end;

    public long getCompanyWorkSheduleId() {
        return company_work_shedule_id;
    }

    public void setCompanyWorkSheduleId(long _company_work_shedule_id) {
        this.company_work_shedule_id = _company_work_shedule_id;
    }

    public long getCompanyId() {
        return company_id;
    }

    public void setCompanyId(long _company_id) {
        this.company_id = _company_id;
    }

    public int getIsFullDayWorking() {
        return is_full_day_working;
    }

    public void setIsFullDayWorking(int _is_full_day_working) {
        this.is_full_day_working = _is_full_day_working;
    }

    public int getIsMonWorking() {
        return is_mon_working;
    }

    public void setIsMonWorking(int _is_mon_working) {
        this.is_mon_working = _is_mon_working;
    }

    public String getMonStart() {
        return mon_start;
    }

    public void setMonStart(String _mon_start) {
        this.mon_start = _mon_start;
    }

    public String getMonEnd() {
        return mon_end;
    }

    public void setMonEnd(String _mon_end) {
        this.mon_end = _mon_end;
    }

    public int getIsTueWorking() {
        return is_tue_working;
    }

    public void setIsTueWorking(int _is_tue_working) {
        this.is_tue_working = _is_tue_working;
    }

    public String getTueStart() {
        return tue_start;
    }

    public void setTueStart(String _tue_start) {
        this.tue_start = _tue_start;
    }

    public String getTueEnd() {
        return tue_end;
    }

    public void setTueEnd(String _tue_end) {
        this.tue_end = _tue_end;
    }

    public int getIsWebWorking() {
        return is_web_working;
    }

    public void setIsWebWorking(int _is_web_working) {
        this.is_web_working = _is_web_working;
    }

    public String getWebStart() {
        return web_start;
    }

    public void setWebStart(String _web_start) {
        this.web_start = _web_start;
    }

    public String getWebEnd() {
        return web_end;
    }

    public void setWebEnd(String _web_end) {
        this.web_end = _web_end;
    }

    public int getIsThuWorking() {
        return is_thu_working;
    }

    public void setIsThuWorking(int _is_thu_working) {
        this.is_thu_working = _is_thu_working;
    }

    public String getThuStart() {
        return thu_start;
    }

    public void setThuStart(String _thu_start) {
        this.thu_start = _thu_start;
    }

    public String getThuEnd() {
        return thu_end;
    }

    public void setThuEnd(String _thu_end) {
        this.thu_end = _thu_end;
    }

    public int getIsFriWorking() {
        return is_fri_working;
    }

    public void setIsFriWorking(int _is_fri_working) {
        this.is_fri_working = _is_fri_working;
    }

    public String getFriStart() {
        return fri_start;
    }

    public void setFriStart(String _fri_start) {
        this.fri_start = _fri_start;
    }

    public String getFriEnd() {
        return fri_end;
    }

    public void setFriEnd(String _fri_end) {
        this.fri_end = _fri_end;
    }

    public int getIsSatWorking() {
        return is_sat_working;
    }

    public void setIsSatWorking(int _is_sat_working) {
        this.is_sat_working = _is_sat_working;
    }

    public String getSatStart() {
        return sat_start;
    }

    public void setSatStart(String _sat_start) {
        this.sat_start = _sat_start;
    }

    public String getSatEnd() {
        return sat_end;
    }

    public void setSatEnd(String _sat_end) {
        this.sat_end = _sat_end;
    }

    public int getIsSunWorking() {
        return is_sun_working;
    }

    public void setIsSunWorking(int _is_sun_working) {
        this.is_sun_working = _is_sun_working;
    }

    public String getSunStart() {
        return sun_start;
    }

    public void setSunStart(String _sun_start) {
        this.sun_start = _sun_start;
    }

    public String getSunEnd() {
        return sun_end;
    }

    public void setSunEnd(String _sun_end) {
        this.sun_end = _sun_end;
    }

}
