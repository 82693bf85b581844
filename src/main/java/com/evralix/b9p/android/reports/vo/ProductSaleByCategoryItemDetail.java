/*
 * Holds one row of a sales-by-category report as a mutable bean, with a getter and a setter per
 * field. It also carries an optional list of rows of its own type, so one row can act as a group
 * over child rows. Nothing is computed here: every amount, rate and percentage is kept exactly as
 * set.
 */
package com.evralix.b9p.android.reports.vo;

import java.util.List;

public class ProductSaleByCategoryItemDetail {
	/**
	 * Marks a row as a group, but nothing in this class ties the flag to whether childs is set or
	 * empty.
	 */
	private boolean isGroup;
	private String ProductCategory;
	private String RootProductCategory;
	private long ProductCount;
	private double AvgUnitPrice;
	private double Qty;
	private double AmountPaid;
	private double CostAmount;
	/**
	 * Gross profit and its rate are separate fields, and no setter recomputes either one from
	 * AmountPaid and CostAmount.
	 */
	private double GrossProfit;
	private double GrossProfitRate;
	private String CompanyName;
	/**
	 * Callers fill in the three percentage fields; no code here checks their range or whether they
	 * add up to any total.
	 */
	private double percentQty;
	private double percentPaid;
	private double percentGross;
	/**
	 * Child rows have this same type, so groups can nest to any depth. The field stays null until
	 * setChilds is called, and the getter returns the stored list itself.
	 */
	private List<ProductSaleByCategoryItemDetail> childs;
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

	public List<ProductSaleByCategoryItemDetail> getChilds() {
		return childs;
	}

	public void setChilds(List<ProductSaleByCategoryItemDetail> childs) {
		this.childs = childs;
	}

	/**
	 * Under JavaBeans naming, this getter and setter expose a boolean property named group, not
	 * isGroup.
	 */
	public boolean isGroup() {
		return isGroup;
	}

	public void setGroup(boolean isGroup) {
		this.isGroup = isGroup;
	}

	public double getPercentQty() {
		return percentQty;
	}

	public void setPercentQty(double percentQty) {
		this.percentQty = percentQty;
	}

	public double getPercentPaid() {
		return percentPaid;
	}

	public void setPercentPaid(double percentPaid) {
		this.percentPaid = percentPaid;
	}

	public double getPercentGross() {
		return percentGross;
	}

	public void setPercentGross(double percentGross) {
		this.percentGross = percentGross;
	}

	public String getProductCategory() {
		return ProductCategory;
	}

	public void setProductCategory(String productCategory) {
		ProductCategory = productCategory;
	}

	public String getRootProductCategory() {
		return RootProductCategory;
	}

	public void setRootProductCategory(String rootProductCategory) {
		RootProductCategory = rootProductCategory;
	}

	public long getProductCount() {
		return ProductCount;
	}

	public void setProductCount(long productCount) {
		ProductCount = productCount;
	}

	public double getAvgUnitPrice() {
		return AvgUnitPrice;
	}

	public void setAvgUnitPrice(double avgUnitPrice) {
		AvgUnitPrice = avgUnitPrice;
	}

	public double getQty() {
		return Qty;
	}

	public void setQty(double qty) {
		Qty = qty;
	}

	public double getAmountPaid() {
		return AmountPaid;
	}

	public void setAmountPaid(double amountPaid) {
		AmountPaid = amountPaid;
	}

	public double getCostAmount() {
		return CostAmount;
	}

	public void setCostAmount(double costAmount) {
		CostAmount = costAmount;
	}

	public double getGrossProfit() {
		return GrossProfit;
	}

	public void setGrossProfit(double grossProfit) {
		GrossProfit = grossProfit;
	}

	public double getGrossProfitRate() {
		return GrossProfitRate;
	}

	public void setGrossProfitRate(double grossProfitRate) {
		GrossProfitRate = grossProfitRate;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}

}
