/*
 * Holds one detail row of a supplier purchase report: supplier type and name, product variant ID
 * and name, and in and out quantities with their paid amounts. It has no child list, so it is
 * always a leaf under a SupplierPurchaseGroup.
 */
package com.evralix.b9p.android.reports.vo;

/**
 * @Description 购项统计报表item属性
 */
public class SupplierPurchaseItem {

	private String SupplierType;
	private String SupplierName;
	/**
	 * A long ID, wider than the int ProductVariantID in PurchaseOrderItem.
	 */
	private long ProductVariantID;
	private String VariantName;
	/**
	 * The in and out figures are independent, and no net value is stored or computed here.
	 */
	private double InQty;
	private float InPaidAmount;
	private double OutQty;
	private float OutPaidAmount;

	public String getSupplierType() {
		return SupplierType;
	}

	public void setSupplierType(String supplierType) {
		SupplierType = supplierType;
	}
	
	public String getSupplierName() {
		return SupplierName;
	}

	public void setSupplierName(String supplierName) {
		SupplierName = supplierName;
	}

	public long getProductVariantID() {
		return ProductVariantID;
	}

	public void setProductVariantID(long productVariantID) {
		ProductVariantID = productVariantID;
	}

	public String getVariantName() {
		return VariantName;
	}

	public void setVariantName(String variantName) {
		VariantName = variantName;
	}

	public double getInQty() {
		return InQty;
	}

	public void setInQty(double inQty) {
		InQty = inQty;
	}

	public float getInPaidAmount() {
		return InPaidAmount;
	}

	public void setInPaidAmount(float inPaidAmount) {
		InPaidAmount = inPaidAmount;
	}

	public double getOutQty() {
		return OutQty;
	}

	public void setOutQty(double outQty) {
		OutQty = outQty;
	}

	public float getOutPaidAmount() {
		return OutPaidAmount;
	}

	public void setOutPaidAmount(float outPaidAmount) {
		OutPaidAmount = outPaidAmount;
	}

}
