/*
 * Holds one department row of a regional sales ranking: branch and department identity, sale and
 * receivable amounts with their averages, a date type, and four ranks. SumRegionSaleTopCompare
 * reads the ranks to order rows. Values are stored as set; no rank or average is computed here.
 */
package com.evralix.b9p.android.reports.vo;

public class SumRegionSaleTop {
	private long BranchID;
	private String CompanyName;
	private long DepartmentID;
	private String DepartmentName;
	/**
	 * The amounts are float, which carries roughly seven significant decimal digits. The
	 * comparator never reads them; it reads only the rank fields.
	 */
	private float SaleAmount;
	private float ReceivableAmount;
	/**
	 * A plain string, and nothing here restricts its values.
	 */
	private String DateType;
	/**
	 * SumRegionSaleTopCompare reads the Top ranks when asc is true and the Bottom ranks when asc
	 * is false. It uses sale ranks for type 0 or 2 and receivable ranks for type 1 or 3.
	 */
	private long TopSaleAmountRank;
	private long BottomSaleAmountRank;
	private long TopReceivableAmountRank;
	private long BottomReceivableAmountRank;
	private float AvgReceivableAmount;
	/**
	 * The getter and setter keep the doubled name AvgSaleAmountAmount exactly as written.
	 */
	private float AvgSaleAmountAmount;

	public long getBranchID() {
		return BranchID;
	}

	public void setBranchID(long branchID) {
		BranchID = branchID;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

	public long getDepartmentID() {
		return DepartmentID;
	}

	public void setDepartmentID(long departmentID) {
		DepartmentID = departmentID;
	}

	public String getDepartmentName() {
		return DepartmentName;
	}

	public void setDepartmentName(String departmentName) {
		DepartmentName = departmentName;
	}

	public String getDateType() {
		return DateType;
	}

	public void setDateType(String dateType) {
		DateType = dateType;
	}

	public long getTopSaleAmountRank() {
		return TopSaleAmountRank;
	}

	public void setTopSaleAmountRank(long topSaleAmountRank) {
		TopSaleAmountRank = topSaleAmountRank;
	}

	public long getBottomSaleAmountRank() {
		return BottomSaleAmountRank;
	}

	public void setBottomSaleAmountRank(long bottomSaleAmountRank) {
		BottomSaleAmountRank = bottomSaleAmountRank;
	}

	public long getTopReceivableAmountRank() {
		return TopReceivableAmountRank;
	}

	public void setTopReceivableAmountRank(long topReceivableAmountRank) {
		TopReceivableAmountRank = topReceivableAmountRank;
	}

	public long getBottomReceivableAmountRank() {
		return BottomReceivableAmountRank;
	}

	public void setBottomReceivableAmountRank(long bottomReceivableAmountRank) {
		BottomReceivableAmountRank = bottomReceivableAmountRank;
	}

	public float getAvgReceivableAmount() {
		return AvgReceivableAmount;
	}

	public void setAvgReceivableAmount(float avgReceivableAmount) {
		AvgReceivableAmount = avgReceivableAmount;
	}

	public float getAvgSaleAmountAmount() {
		return AvgSaleAmountAmount;
	}

	public void setAvgSaleAmountAmount(float avgSaleAmountAmount) {
		AvgSaleAmountAmount = avgSaleAmountAmount;
	}

	public float getSaleAmount() {
		return SaleAmount;
	}

	public void setSaleAmount(float saleAmount) {
		SaleAmount = saleAmount;
	}

	public float getReceivableAmount() {
		return ReceivableAmount;
	}

	public void setReceivableAmount(float receivableAmount) {
		ReceivableAmount = receivableAmount;
	}

}
