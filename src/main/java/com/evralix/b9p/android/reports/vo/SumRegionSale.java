/*
 * Groups the three result lists of one regional sales summary: region totals, city totals and
 * ranked department rows, each in its own wrapper with a Table list.
 */
package com.evralix.b9p.android.reports.vo;

/**
 * @Description  地区销售额合计
 */
public class SumRegionSale {

	/**
	 * Each of the three wrappers stays null until its setter runs, so readers must check for null
	 * before calling getTable.
	 */
	private SumRegionSaleRegionList RegionSale;
	private SumRegionSaleCityList CitySale;
	private SumRegionSaleTopList TopDepartment;

	public SumRegionSaleRegionList getRegionSale() {
		return RegionSale;
	}

	public void setRegionSale(SumRegionSaleRegionList regionSale) {
		RegionSale = regionSale;
	}

	public SumRegionSaleCityList getCitySale() {
		return CitySale;
	}

	public void setCitySale(SumRegionSaleCityList citySale) {
		CitySale = citySale;
	}

	public SumRegionSaleTopList getTopDepartment() {
		return TopDepartment;
	}

	public void setTopDepartment(SumRegionSaleTopList topDepartment) {
		TopDepartment = topDepartment;
	}

}
