/*
 * Describes one stock movement between two warehouses. It holds a stock code, the product variant,
 * the quantities sent out and taken in, both warehouse names, a status string, and the creation
 * and receipt dates.
 */
package com.evralix.b9p.android.reports.vo;

import java.util.Date;

public class StockDistributionItem {

	private String StockCode;
	private String ProductVariantName;
	/**
	 * OutQty and InQty are separate values, and nothing here requires them to match.
	 */
	private double OutQty;
	private double InQty;
	private String OutWarehouse;
	private String InWarehouse;
	/**
	 * Status is free text rather than a StatusKeyItem, and no check limits its values.
	 */
	private String Status;
	private Date CreatedDate;
	/**
	 * Like CreatedDate, this is a mutable Date reference passed through unchanged, and it stays
	 * null if never set.
	 */
	private Date ReceivedDate;

	public String getStockCode() {
		return StockCode;
	}

	public void setStockCode(String stockCode) {
		StockCode = stockCode;
	}

	public String getProductVariantName() {
		return ProductVariantName;
	}

	public void setProductVariantName(String productVariantName) {
		ProductVariantName = productVariantName;
	}

	public double getOutQty() {
		return OutQty;
	}

	public void setOutQty(double outQty) {
		OutQty = outQty;
	}

	public double getInQty() {
		return InQty;
	}

	public void setInQty(double inQty) {
		InQty = inQty;
	}

	public String getOutWarehouse() {
		return OutWarehouse;
	}

	public void setOutWarehouse(String outWarehouse) {
		OutWarehouse = outWarehouse;
	}

	public String getInWarehouse() {
		return InWarehouse;
	}

	public void setInWarehouse(String inWarehouse) {
		InWarehouse = inWarehouse;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public Date getCreatedDate() {
		return CreatedDate;
	}

	public void setCreatedDate(Date createdDate) {
		CreatedDate = createdDate;
	}

	public Date getReceivedDate() {
		return ReceivedDate;
	}

	public void setReceivedDate(Date receivedDate) {
		ReceivedDate = receivedDate;
	}

}
