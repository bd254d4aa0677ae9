/*
 * Mutable holder for one exchange-rate record: a branch, a base currency and rate, a target
 * currency and rate, dates, a remark, an error code and some temporary values. All fields are
 * boxed and start null. Some getters turn null into zero, while others return null as is, so
 * callers must check which kind they are reading.
 */
package com.zalsalix.master_service;

public class ExchangeRate {

	private Long branch_id = null;
	private String base_currency = null;
	private Double base_rate = null;
	private String exchange_date = null;
	private String currency_code = null;
	private Double rate = null;
	private String remark = null;
	private Integer err = null;
	private Double exchange = null;

	private Long exchange_id = null;
	private String effective_date = null;
	private String effective_date_temp = null;
	private Long exchange_id_temp = null;

	/**
	 * Setting the branch id here keeps getBranchId from throwing, because it unboxes without a
	 * null check. The setter takes a primitive, so branch_id can never become null again after
	 * construction.
	 */
	public ExchangeRate() {
		setBranchId(0);
	}

	/**
	 * An unset id reads as 0L, so an unset id and an id set to 0 look the same to callers.
	 */
	public long getExchangeId() {
		return exchange_id == null ? 0L : exchange_id;
	}

	public void setExchangeId(long _exchange_id) {
		this.exchange_id = _exchange_id;
	}

	public long getBranchId() {
		return branch_id;
	}

	public void setBranchId(long _branch_id) {
		this.branch_id = _branch_id;
	}

	public String getBaseCurrencyId() {
		return this.base_currency;
	}

	public void setBaseCurrencyId(String _currency_id) {
		this.base_currency = _currency_id;
	}

	/**
	 * A base rate that was never set reads as 0.0, not null.
	 */
	public double getBaseRate() {
		return base_rate == null ? 0.0 : base_rate;
	}

	public void setBaseRate(double _rate) {
		this.base_rate = _rate;
	}

	public String getExchangeDate() {
		return this.exchange_date;
	}

	public void setExchangeDate(String _exchange_date) {
		this.exchange_date = _exchange_date;
	}

	public String getCurrencyId() {
		return this.currency_code;
	}

	public void setCurrencyId(String _currency_id) {
		this.currency_code = _currency_id;
	}

	/**
	 * Like getBaseRate, an unset rate is reported as 0.0.
	 */
	public double getRate() {
		return this.rate == null ? 0.0 : this.rate;
	}

	public void setRate(double _rate) {
		this.rate = _rate;
	}

	public String getRemark() {
		return this.remark;
	}

	public void setRemark(String _remark) {
		this.remark = _remark;
	}

	/**
	 * Returns the boxed value, so this is null until an error code is set.
	 */
	public Integer getErrorCode() {
		return err;
	}

	public void setErrorCode(Integer err) {
		this.err = err;
	}

	/**
	 * Unlike getRate, this returns the boxed value and can be null.
	 */
	public Double getExchange() {
		return this.exchange;
	}

	public void setExchange(Double _rate) {
		this.exchange = _rate;
	}

	public String getEffectiveDate() {
		return this.effective_date;
	}

	public void setEffectiveDate(String _exchange_date) {
		this.effective_date = _exchange_date;
	}

	public String getEffectiveDateTemp() {
		return this.effective_date_temp;
	}

	public void setEffectiveDateTemp(String _exchange_date) {
		this.effective_date_temp = _exchange_date;
	}

	/**
	 * Can be null; there is no zero default as in getExchangeId.
	 */
	public Long getExchangeIdTemp() {
		return this.exchange_id_temp;
	}

	public void setExchangeIdTemp(Long _currency_id) {
		this.exchange_id_temp = _currency_id;
	}
}
