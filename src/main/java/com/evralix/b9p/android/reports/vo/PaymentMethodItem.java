/*
 * Holds one department row with its amount split by payment way (cash, bank card, refill card,
 * voucher and online) plus a cost amount. All values are stored and read back unchanged.
 */
package com.evralix.b9p.android.reports.vo;

public class PaymentMethodItem {

	private String CityName;
	private String DepartmentName;
	/**
	 * DepartmentSign is a free string beside DepartmentName, and nothing here relates the two.
	 */
	private String DepartmentSign;
	/**
	 * The five PayBy amounts are independent doubles and no total is kept. A caller wanting the
	 * sum adds them, for example 100 + 50 + 0 + 0 + 25 gives 175.
	 */
	private double PayByCashAmount;
	private double PayByBankCardAmount;
	private double PayByRefillCardAmount;
	private double PayByVoucherAmount;
	private double PayByOnlineAmount;
	/**
	 * CostAmount is not part of the payment split and defaults to 0.0 when unset.
	 */
	private double CostAmount;
	
	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	public String getDepartmentName() {
		return DepartmentName;
	}
	public void setDepartmentName(String departmentName) {
		DepartmentName = departmentName;
	}
	public String getDepartmentSign() {
		return DepartmentSign;
	}
	public void setDepartmentSign(String departmentSign) {
		DepartmentSign = departmentSign;
	}
	public double getPayByCashAmount() {
		return PayByCashAmount;
	}
	public void setPayByCashAmount(double payByCashAmount) {
		PayByCashAmount = payByCashAmount;
	}
	public double getPayByBankCardAmount() {
		return PayByBankCardAmount;
	}
	public void setPayByBankCardAmount(double payByBankCardAmount) {
		PayByBankCardAmount = payByBankCardAmount;
	}
	public double getPayByRefillCardAmount() {
		return PayByRefillCardAmount;
	}
	public void setPayByRefillCardAmount(double payByRefillCardAmount) {
		PayByRefillCardAmount = payByRefillCardAmount;
	}
	public double getPayByVoucherAmount() {
		return PayByVoucherAmount;
	}
	public void setPayByVoucherAmount(double payByVoucherAmount) {
		PayByVoucherAmount = payByVoucherAmount;
	}
	public double getPayByOnlineAmount() {
		return PayByOnlineAmount;
	}
	public void setPayByOnlineAmount(double payByOnlineAmount) {
		PayByOnlineAmount = payByOnlineAmount;
	}
	public double getCostAmount() {
		return CostAmount;
	}
	public void setCostAmount(double costAmount) {
		CostAmount = costAmount;
	}
	
}
