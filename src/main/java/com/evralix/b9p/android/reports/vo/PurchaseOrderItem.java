/*
 * Carries one purchase order line as a mutable bean: the order code and date, the product variant,
 * the warehouse, the status and the supplier, plus ordered and received quantities and amounts.
 * Each getter and setter only reads or writes its own field; nothing is derived or validated.
 */
package com.evralix.b9p.android.reports.vo;

import java.util.Date;

public class PurchaseOrderItem {

	private String PurchaseOrderCode;
	/**
	 * Stored as an int, so it holds values up to Integer.MAX_VALUE; the supplier purchase classes
	 * keep their ProductVariantID as a long.
	 */
	private int ProductVariantID;
	private String ProductVariantName;
	private String ProductCode;
	private String TypeName;
	private String RootProductCategory;
	private String WareHouseName;
	/**
	 * A java.util.Date is mutable, and the getter and setter pass the same reference through, so
	 * changing the returned Date changes this item.
	 */
	private Date PurchaseOrderDate;
	private String StatusName;
	/**
	 * The ordered quantity and amount are kept apart from the received InQty and InAmount below;
	 * nothing here compares them, so the two pairs can differ.
	 */
	private double OrderQty;
	private double OrderAmount;
	private String SupplierName;
	private double InQty;
	private double InAmount;
	/**
	 * Stored separately from PurchaseOrderCode; nothing here ties the two codes together.
	 */
	private String PurchaseOrderInWarehouseCode;

	public String getPurchaseOrderCode() {
		return PurchaseOrderCode;
	}

	public void setPurchaseOrderCode(String purchaseOrderCode) {
		PurchaseOrderCode = purchaseOrderCode;
	}

	public int getProductVariantID() {
		return ProductVariantID;
	}

	public void setProductVariantID(int productVariantID) {
		ProductVariantID = productVariantID;
	}

	public String getProductVariantName() {
		return ProductVariantName;
	}

	public void setProductVariantName(String productVariantName) {
		ProductVariantName = productVariantName;
	}

	public String getProductCode() {
		return ProductCode;
	}

	public void setProductCode(String productCode) {
		ProductCode = productCode;
	}

	public String getTypeName() {
		return TypeName;
	}

	public void setTypeName(String typeName) {
		TypeName = typeName;
	}

	public String getRootProductCategory() {
		return RootProductCategory;
	}

	public void setRootProductCategory(String rootProductCategory) {
		RootProductCategory = rootProductCategory;
	}

	public String getWareHouseName() {
		return WareHouseName;
	}

	public void setWareHouseName(String wareHouseName) {
		WareHouseName = wareHouseName;
	}

	public Date getPurchaseOrderDate() {
		return PurchaseOrderDate;
	}

	public void setPurchaseOrderDate(Date purchaseOrderDate) {
		PurchaseOrderDate = purchaseOrderDate;
	}

	public String getStatusName() {
		return StatusName;
	}

	public void setStatusName(String statusName) {
		StatusName = statusName;
	}

	public double getOrderQty() {
		return OrderQty;
	}

	public void setOrderQty(double orderQty) {
		OrderQty = orderQty;
	}

	public double getOrderAmount() {
		return OrderAmount;
	}

	public void setOrderAmount(double orderAmount) {
		OrderAmount = orderAmount;
	}

	public String getSupplierName() {
		return SupplierName;
	}

	public void setSupplierName(String supplierName) {
		SupplierName = supplierName;
	}

	public double getInQty() {
		return InQty;
	}

	public void setInQty(double inQty) {
		InQty = inQty;
	}

	public double getInAmount() {
		return InAmount;
	}

	public void setInAmount(double inAmount) {
		InAmount = inAmount;
	}

	public String getPurchaseOrderInWarehouseCode() {
		return PurchaseOrderInWarehouseCode;
	}

	public void setPurchaseOrderInWarehouseCode(
			String purchaseOrderInWarehouseCode) {
		PurchaseOrderInWarehouseCode = purchaseOrderInWarehouseCode;
	}

}
