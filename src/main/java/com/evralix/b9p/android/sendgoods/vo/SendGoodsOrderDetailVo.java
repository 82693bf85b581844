/*
 * Carries the three values that identify a shipping-order detail: the business date and order
 * number as strings and an int version.
 */
package com.evralix.b9p.android.sendgoods.vo;

/**
 * 获取发货单明细
 */
public class SendGoodsOrderDetailVo {
	
	/**
	 * 业务日期
	 */
	private String BusinessDate;
	/**
	 * 发货单号
	 */
	private String StockDistributionCode;
	/**
	 * 业务版本号
	 */
	private int Version;
	
	public String getBusinessDate() {
		return BusinessDate;
	}
	public void setBusinessDate(String businessDate) {
		BusinessDate = businessDate;
	}
	public String getStockDistributionCode() {
		return StockDistributionCode;
	}
	public void setStockDistributionCode(String stockDistributionCode) {
		StockDistributionCode = stockDistributionCode;
	}
	/**
	 * Version is a primitive int, so an unset value reads as 0 rather than null.
	 */
	public int getVersion() {
		return Version;
	}
	public void setVersion(int version) {
		Version = version;
	}
	
}
