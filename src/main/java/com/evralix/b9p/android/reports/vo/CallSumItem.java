/*
 * Stores one call and order summary row, keyed by city and analysis period. Every field is only
 * stored and read back, so any totals or percentages arrive already computed.
 */
package com.evralix.b9p.android.reports.vo;

public class CallSumItem {
	/**
	 * AnalysisTimeType and AnalysisTime are free strings that nothing here checks or parses.
	 */
	private String AnalysisTimeType;
	private String AnalysisTime;
	private String CityCode;
	private String CityName;
	/**
	 * Counts use long, while the percentage and amount fields use float, which keeps only about
	 * seven significant digits.
	 */
	private long Calls;
	private long CallsIn;
	private float CallsInPct;
	private long orders;
	private long ordersfinish;
	private float ordersfinishPct;
	private float AmountFinish;
	/**
	 * year and month are ints that stay 0 until set, so a zero can mean the value was never
	 * filled.
	 */
	private int year;
	private int month;

	public String getAnalysisTimeType() {
		return AnalysisTimeType;
	}

	public void setAnalysisTimeType(String analysisTimeType) {
		AnalysisTimeType = analysisTimeType;
	}

	public String getAnalysisTime() {
		return AnalysisTime;
	}

	public void setAnalysisTime(String analysisTime) {
		AnalysisTime = analysisTime;
	}

	public String getCityCode() {
		return CityCode;
	}

	public void setCityCode(String cityCode) {
		CityCode = cityCode;
	}

	public String getCityName() {
		return CityName;
	}

	public void setCityName(String cityName) {
		CityName = cityName;
	}

	public long getCalls() {
		return Calls;
	}

	public void setCalls(long calls) {
		Calls = calls;
	}

	public long getCallsIn() {
		return CallsIn;
	}

	public void setCallsIn(long callsIn) {
		CallsIn = callsIn;
	}

	public float getCallsInPct() {
		return CallsInPct;
	}

	public void setCallsInPct(float callsInPct) {
		CallsInPct = callsInPct;
	}

	public long getOrders() {
		return orders;
	}

	public void setOrders(long orders) {
		this.orders = orders;
	}

	/**
	 * Returns the finished order count. Its percentage is held separately in ordersfinishPct and
	 * is not derived from this count here.
	 */
	public long getOrdersfinish() {
		return ordersfinish;
	}

	public void setOrdersfinish(long ordersfinish) {
		this.ordersfinish = ordersfinish;
	}

	public float getAmountFinish() {
		return AmountFinish;
	}

	public void setAmountFinish(float amountFinish) {
		AmountFinish = amountFinish;
	}

	public float getOrdersfinishPct() {
		return ordersfinishPct;
	}

	public void setOrdersfinishPct(float ordersfinishPct) {
		this.ordersfinishPct = ordersfinishPct;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

}
