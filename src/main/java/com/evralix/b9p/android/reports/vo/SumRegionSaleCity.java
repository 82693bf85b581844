package com.evralix.b9p.android.reports.vo;

/**
 * @Description  城市销售额: a city's sale and receivable amount for one DateType (ThisDay,
 *               ThisMonth, EveryMonth, EveryDay); AnalyseDate names the month or day of the
 *               EveryMonth/EveryDay rows.
 */
public class SumRegionSaleCity {

	private String Cityname;
	private String DateType;
	private String AnalyseDate;
	private double SaleAmount;
	private double ReceivableAmount;

	public String getCityname() {
		return Cityname;
	}

	public void setCityname(String cityname) {
		Cityname = cityname;
	}

	public String getDateType() {
		return DateType;
	}

	public void setDateType(String dateType) {
		DateType = dateType;
	}

	public String getAnalyseDate() {
		return AnalyseDate;
	}

	public void setAnalyseDate(String analyseDate) {
		AnalyseDate = analyseDate;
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
