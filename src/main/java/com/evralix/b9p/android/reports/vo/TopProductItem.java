/*
 * Holds one row of a top-product report: city code and name, product code, variant and category
 * names, plus quantity, amount paid, gross profit and a sort rank. Each field has a plain getter
 * and setter that store and return the value unchanged, with no checks.
 */
package com.evralix.b9p.android.reports.vo;

public class TopProductItem {
	/**
	 * Field names begin with capitals and setter parameters with lower case, so the setters assign
	 * without needing this.
	 */
	private String CityCode;
	private String CityName;
	private String VariantName;
	private String ProductCode;
	private String RootProductCategory;
	private String ProductCategory;

	/**
	 * QTY is a double, while the two money fields are float, which carries about seven significant
	 * digits.
	 */
	private double QTY;
	private float AmountPaid;
	private float GrossProfit;
	/**
	 * Nothing in this class orders rows by SortRank; it is stored exactly as set.
	 */
	private int SortRank;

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

	public String getRootProductCategory() {
		return RootProductCategory;
	}

	public void setRootProductCategory(String rootProductCategory) {
		RootProductCategory = rootProductCategory;
	}

	public String getProductCategory() {
		return ProductCategory;
	}

	public void setProductCategory(String productCategory) {
		ProductCategory = productCategory;
	}

	public double getQTY() {
		return QTY;
	}

	public void setQTY(double qTY) {
		QTY = qTY;
	}

	public float getAmountPaid() {
		return AmountPaid;
	}

	public void setAmountPaid(float amountPaid) {
		AmountPaid = amountPaid;
	}

	public float getGrossProfit() {
		return GrossProfit;
	}

	public void setGrossProfit(float grossProfit) {
		GrossProfit = grossProfit;
	}

	public int getSortRank() {
		return SortRank;
	}

	public void setSortRank(int sortRank) {
		SortRank = sortRank;
	}

}
