/*
 * Holds one district's sale and receivable amount for a single DateType, as a plain bean with a
 * getter and setter per field and nothing between them.
 */
package com.evralix.b9p.android.reports.vo;

/**
 * @Description  区县销售额: a district's sale and receivable amount for one DateType (ThisDay,
 *               ThisMonth).
 */
public class SumRegionSaleRegion {

	private String Cityname;
	private String DistrictCountyName;
	private String DateType;
	/**
	 * Both amounts read 0 until set, as double fields do; there is no AnalyseDate, so a district
	 * row carries no month or day series.
	 */
	private double SaleAmount;
	private double ReceivableAmount;

	public String getCityname() {
		return Cityname;
	}

	public void setCityname(String cityname) {
		Cityname = cityname;
	}

	public String getDistrictCountyName() {
		return DistrictCountyName;
	}

	public void setDistrictCountyName(String districtCountyName) {
		DistrictCountyName = districtCountyName;
	}

	public String getDateType() {
		return DateType;
	}

	public void setDateType(String dateType) {
		DateType = dateType;
	}

	public double getSaleAmount() {
		return SaleAmount;
	}

	public void setSaleAmount(double saleAmount) {
		SaleAmount = saleAmount;
	}

	public double getReceivableAmount() {
		return ReceivableAmount;
	}

	public void setReceivableAmount(double receivableAmount) {
		ReceivableAmount = receivableAmount;
	}
}
