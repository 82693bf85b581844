/*
 * Holds one department's sales row, identified by CityName, DepartmentName and BranchID. It
 * carries amount and gross profit figures plus two comparison values for each, all stored and read
 * back unchanged.
 */
package com.evralix.b9p.android.reports.vo;

public class DepartmentSaleVO {
     
	private String CityName;
	private String DepartmentName;
	/**
	 * BranchID is a long that defaults to 0, so an unset row reads as branch 0.
	 */
	private long BranchID;  
	/**
	 * Receivable and sale amounts are doubles, so sums over many rows can pick up small binary
	 * rounding errors.
	 */
	private double ReceivableAmount;
	private double ReceivableAmountIncrease_Last;
	private double ReceivableAmountIncrease_LastYear;
	private double SaleAmount;
	private double SaleAmountIncrease_Last;
	/**
	 * Its accessors are getAsSaleAmountIncrease_LastYear and setAsSaleAmountIncrease_LastYear,
	 * following this field's name exactly.
	 */
	private double asSaleAmountIncrease_LastYear;
	/**
	 * Three gross profit values, each set on its own, with none computed from another.
	 */
	private double TotalGrossProfit;
	private double TotalGrossProfit_Last;
	private double TotalGrossProfit_LastYear;
	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	/**
	 * Accessors are declared in a different order from the fields, but each one still maps to
	 * exactly one field.
	 */
	public long getBranchID() {
		return BranchID;
	}
	public void setBranchID(long branchID) {
		BranchID = branchID;
	}
	public String getDepartmentName() {
		return DepartmentName;
	}
	public void setDepartmentName(String departmentName) {
		DepartmentName = departmentName;
	}
	public double getReceivableAmount() {
		return ReceivableAmount;
	}
	public void setReceivableAmount(double receivableAmount) {
		ReceivableAmount = receivableAmount;
	}
	public double getReceivableAmountIncrease_Last() {
		return ReceivableAmountIncrease_Last;
	}
	public void setReceivableAmountIncrease_Last(double receivableAmountIncrease_Last) {
		ReceivableAmountIncrease_Last = receivableAmountIncrease_Last;
	}
	public double getReceivableAmountIncrease_LastYear() {
		return ReceivableAmountIncrease_LastYear;
	}
	/**
	 * Setters overwrite without range checks, so negative or NaN values pass through unchanged.
	 */
	public void setReceivableAmountIncrease_LastYear(
			double receivableAmountIncrease_LastYear) {
		ReceivableAmountIncrease_LastYear = receivableAmountIncrease_LastYear;
	}
	public double getSaleAmount() {
		return SaleAmount;
	}
	public void setSaleAmount(double saleAmount) {
		SaleAmount = saleAmount;
	}
	public double getSaleAmountIncrease_Last() {
		return SaleAmountIncrease_Last;
	}
	public void setSaleAmountIncrease_Last(double saleAmountIncrease_Last) {
		SaleAmountIncrease_Last = saleAmountIncrease_Last;
	}
	public double getAsSaleAmountIncrease_LastYear() {
		return asSaleAmountIncrease_LastYear;
	}
	public void setAsSaleAmountIncrease_LastYear(
			double asSaleAmountIncrease_LastYear) {
		this.asSaleAmountIncrease_LastYear = asSaleAmountIncrease_LastYear;
	}
	public double getTotalGrossProfit() {
		return TotalGrossProfit;
	}
	public void setTotalGrossProfit(double totalGrossProfit) {
		TotalGrossProfit = totalGrossProfit;
	}
	public double getTotalGrossProfit_Last() {
		return TotalGrossProfit_Last;
	}
	public void setTotalGrossProfit_Last(double totalGrossProfit_Last) {
		TotalGrossProfit_Last = totalGrossProfit_Last;
	}
	public double getTotalGrossProfit_LastYear() {
		return TotalGrossProfit_LastYear;
	}
	public void setTotalGrossProfit_LastYear(double totalGrossProfit_LastYear) {
		TotalGrossProfit_LastYear = totalGrossProfit_LastYear;
	}
	 
	 
	 
}
