/*
 * Data holder for one working-schedule entry of a company: a weekdays text, an int status, and
 * nested Morning and Night pairs of from and to values kept as text.
 */
package com.zalsalix.company_service;

public class CompanyWorkingSchedule {
	private long company_working_id;
	private long company_id;
	private String weekdays;
	/**
	 * Both nested objects are created with the instance and have getters but no setters. Callers
	 * therefore edit the ranges in place through getMorning and getNight, and an instance made
	 * with new never returns null from them.
	 */
	private Morning morning = new Morning();
	private Night night = new Night();
	private int status;

	/**
	 * Morning keeps its from and to values under the mon_from and mon_to names.
	 */
	public static class Morning {
		private String mon_from;
		private String mon_to;

		public String getMonFrom() {
			return mon_from;
		}

		public void setMonFrom(String _mon_from) {
			this.mon_from = _mon_from;
		}

		public String getMonTo() {
			return mon_to;
		}

		public void setMonTo(String _mon_to) {
			this.mon_to = _mon_to;
		}
	}

	public static class Night {
		private String night_from;
		private String night_to;

		public String getNightFrom() {
			return night_from;
		}

		public void setNightFrom(String _night_from) {
			this.night_from = _night_from;
		}

		public String getNightTo() {
			return night_to;
		}

		public void setNightTo(String _night_to) {
			this.night_to = _night_to;
		}
	}

	/**
	 * The working id and the company id can be set but not read through this class.
	 */
	public void setCompanyWorkingId(long _company_working_id) {
		this.company_working_id = _company_working_id;
	}

	public void setCompanyId(long _company_id) {
		this.company_id = _company_id;
	}

	public String getWeekdays() {
		return weekdays;
	}

	public void setWeekdays(String _weekdays) {
		this.weekdays = _weekdays;
	}

	public Morning getMorning() {
		return morning;
	}

	public Night getNight() {
		return night;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int _status) {
		this.status = _status;
	}
}
