/*
 * Describes one product sales row, placed by city, company and two category levels and described
 * by variant, code, unit and packing. Its price, quantity, money and order figures are only stored
 * and read back.
 */
package com.evralix.b9p.android.reports.vo;

public class GoodsSaleItem {
	private String CityName;
	private String CompanyName;
	private String Level1CategoryName;
	private String Level2CategoryName;
	private String VariantName;
	private String ProductCode;
	private String UnitType;
	private String ProductPackingSpec;
	/**
	 * AvgPrice and qty are doubles, so fractional quantities are kept. The class never multiplies
	 * them, so AmountPaid need not equal AvgPrice times qty.
	 */
	private double AvgPrice;
	private double qty;
	private double AmountPaid;
	/**
	 * GrossProfit and GrossProfitpct are stored apart from CostAmount and AmountPaid, and nothing
	 * here keeps them consistent, so updating one does not change the others.
	 */
	private double CostAmount;
	private double GrossProfit;
	private double GrossProfitpct;
	/**
	 * orders is a long count that defaults to 0 when unset.
	 */
	private long orders;
	public String getLevel1CategoryName() {
		return Level1CategoryName;
	}
	public void setLevel1CategoryName(String level1CategoryName) {
		Level1CategoryName = level1CategoryName;
	}
	public String getLevel2CategoryName() {
		return Level2CategoryName;
	}
	public void setLevel2CategoryName(String level2CategoryName) {
		Level2CategoryName = level2CategoryName;
	}
	public String getVariantName() {
		return VariantName;
	}
	public void setVariantName(String variantName) {
		VariantName = variantName;
	}
	public String getProductCode() {
		return ProductCode;
	}
	public void setProductCode(String productCode) {
		ProductCode = productCode;
	}
	public String getUnitType() {
		return UnitType;
	}
	public void setUnitType(String unitType) {
		UnitType = unitType;
	}
	public String getProductPackingSpec() {
		return ProductPackingSpec;
	}
	public void setProductPackingSpec(String productPackingSpec) {
		ProductPackingSpec = productPackingSpec;
	}
	public double getAvgPrice() {
		return AvgPrice;
	}
	public void setAvgPrice(double avgPrice) {
		AvgPrice = avgPrice;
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
	/**
	 * Returns the stored rate as is, since this class fixes no scale for it.
	 */
	public double getGrossProfitpct() {
		return GrossProfitpct;
	}
	public void setGrossProfitpct(double grossProfitpct) {
		GrossProfitpct = grossProfitpct;
	}
	public String getCompanyName() {
		return CompanyName;
	}
	public void setCompanyName(String companyName) {
		CompanyName = companyName;
	}
	public String getCityName() {
		return CityName;
	}
	public void setCityName(String cityName) {
		CityName = cityName;
	}
	/**
	 * The lower-case qty field still maps to getQty and setQty, following standard bean naming.
	 */
	public double getQty() {
		return qty;
	}
	public void setQty(double qty) {
		this.qty = qty;
	}
	public long getOrders() {
		return orders;
	}
	public void setOrders(long orders) {
		this.orders = orders;
	}

	
}
