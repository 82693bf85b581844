/*
 * Stores customer counts, averages and their percentage comparisons, keyed by CityCode and
 * CityName. Each field is stored and returned exactly as set, and the class does no arithmetic.
 */
package com.evralix.b9p.android.reports.vo;

public class CustomerNumberVO {	
	//客户信息 
private int Customers;
/**
 * Count fields are int, so they default to 0 and hold at most 2147483647.
 */
private int NewCustomers;
private int OrderCustomers;
/**
 * Averages are doubles that the class never computes itself, so a zero average can come from an
 * unset field as well as a real zero.
 */
private double AvgOrderAmount;
private double AvgOrderQty;
/**
 * The _LastPct group sits beside a _LastYearPct group with the same metric names, and each pair is
 * set separately with nothing tying one to the other.
 */
private double NewCustomers_LastPct;
private double OrderCustomers_LastPct;
private double AvgAmount_LastPct;
private double AvgOrderAmount_LastPct;
private double AvgOrderQty_LastPct;
/**
 * Second comparison group. The values keep whatever scale the source gives, fractions or whole
 * percents, since nothing here converts them.
 */
private double NewCustomers_LastYearPct;
private double OrderCustomers_LastYearPct;
private double AvgAmount_LastYearPct;
private double AvgOrderAmount_LastYearPct;
private double AvgOrderQty_LastYearPct;
/**
 * City identifiers are strings that stay null until set, unlike the numeric fields above, which
 * start at 0.
 */
private String CityCode;
private String CityName;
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
public int getCustomers() {
	return Customers;
}
public void setCustomers(int customers) {
	Customers = customers;
}
public int getNewCustomers() {
	return NewCustomers;
}
public void setNewCustomers(int newCustomers) {
	NewCustomers = newCustomers;
}
public int getOrderCustomers() {
	return OrderCustomers;
}
public void setOrderCustomers(int orderCustomers) {
	OrderCustomers = orderCustomers;
}
public double getAvgOrderAmount() {
	return AvgOrderAmount;
}
public void setAvgOrderAmount(double avgOrderAmount) {
	AvgOrderAmount = avgOrderAmount;
}
public double getAvgOrderQty() {
	return AvgOrderQty;
}
public void setAvgOrderQty(double avgOrderQty) {
	AvgOrderQty = avgOrderQty;
}
/**
 * The setters and getters below only copy the value, so a NaN or infinite double is kept as is.
 */
public double getNewCustomers_LastPct() {
	return NewCustomers_LastPct;
}
public void setNewCustomers_LastPct(double newCustomers_LastPct) {
	NewCustomers_LastPct = newCustomers_LastPct;
}
public double getOrderCustomers_LastPct() {
	return OrderCustomers_LastPct;
}
public void setOrderCustomers_LastPct(double orderCustomers_LastPct) {
	OrderCustomers_LastPct = orderCustomers_LastPct;
}
public double getAvgAmount_LastPct() {
	return AvgAmount_LastPct;
}
public void setAvgAmount_LastPct(double avgAmount_LastPct) {
	AvgAmount_LastPct = avgAmount_LastPct;
}
public double getAvgOrderAmount_LastPct() {
	return AvgOrderAmount_LastPct;
}
public void setAvgOrderAmount_LastPct(double avgOrderAmount_LastPct) {
	AvgOrderAmount_LastPct = avgOrderAmount_LastPct;
}
public double getAvgOrderQty_LastPct() {
	return AvgOrderQty_LastPct;
}
public void setAvgOrderQty_LastPct(double avgOrderQty_LastPct) {
	AvgOrderQty_LastPct = avgOrderQty_LastPct;
}
/**
 * Same pattern as the _LastPct accessors, with one getter and one setter per field.
 */
public double getNewCustomers_LastYearPct() {
	return NewCustomers_LastYearPct;
}
public void setNewCustomers_LastYearPct(double newCustomers_LastYearPct) {
	NewCustomers_LastYearPct = newCustomers_LastYearPct;
}
public double getOrderCustomers_LastYearPct() {
	return OrderCustomers_LastYearPct;
}
public void setOrderCustomers_LastYearPct(double orderCustomers_LastYearPct) {
	OrderCustomers_LastYearPct = orderCustomers_LastYearPct;
}
public double getAvgAmount_LastYearPct() {
	return AvgAmount_LastYearPct;
}
public void setAvgAmount_LastYearPct(double avgAmount_LastYearPct) {
	AvgAmount_LastYearPct = avgAmount_LastYearPct;
}
public double getAvgOrderAmount_LastYearPct() {
	return AvgOrderAmount_LastYearPct;
}
public void setAvgOrderAmount_LastYearPct(double avgOrderAmount_LastYearPct) {
	AvgOrderAmount_LastYearPct = avgOrderAmount_LastYearPct;
}
public double getAvgOrderQty_LastYearPct() {
	return AvgOrderQty_LastYearPct;
}
public void setAvgOrderQty_LastYearPct(double avgOrderQty_LastYearPct) {
	AvgOrderQty_LastYearPct = avgOrderQty_LastYearPct;
}

}
