/*
 * Describes one category sales row, placed by city, company, category and root category. It
 * carries product and order counts plus price, quantity, money and profit figures, which are only
 * stored and read back, and it can go through Java serialization.
 */
package com.evralix.b9p.android.reports.vo;

import java.io.Serializable;

public class ProductSaleByCategoryItem implements Serializable{	 
	/**
	 * A fixed serialVersionUID lets Java serialization read stored instances after compatible
	 * field changes. Altering the number makes existing serialized data fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 2908895596927086938L;
	/**
	 * No field is transient, so all are serialized by default, and the String fields hold null
	 * until set.
	 */
	private String CityCode;
	private String CityName;
	private String ProductCategory;
	private String RootProductCategory;
	/**
	 * ProductCount and OrderCount are longs, and the other figures are doubles.
	 */
	private long ProductCount;
	private double AvgUnitPrice;
	private double Qty;
	private double AmountPaid;
	private double CostAmount;
	/**
	 * GrossProfit and GrossProfitRate are stored apart from AmountPaid and CostAmount and are not
	 * recomputed when those change.
	 */
	private double GrossProfit;
	private double GrossProfitRate;
	private long OrderCount;
	private String CompanyName;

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

	public long getOrderCount() {
		return OrderCount;
	}

	public void setOrderCount(long orderCount) {
		OrderCount = orderCount;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	 
}
