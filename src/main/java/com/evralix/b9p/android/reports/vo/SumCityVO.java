package com.evralix.b9p.android.reports.vo;

/**
 * A city row of the region sale report: the city's total of the day and of the month.
 */
public class SumCityVO {

	private String cityName;
	private double day;
	private double month;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public double getDay() {
		return day;
	}

	public void setDay(double day) {
		this.day = day;
	}

	public double getMonth() {
		return month;
	}

	public void setMonth(double month) {
		this.month = month;
	}
}
