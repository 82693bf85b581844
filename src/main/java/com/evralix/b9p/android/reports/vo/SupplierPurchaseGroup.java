/*
 * Holds one group row of a supplier purchase report, with the same supplier, variant, and in and
 * out quantity and amount fields as SupplierPurchaseItem. It also holds a list of those items as
 * children. Nothing here sums the children into the group's own fields.
 */
package com.evralix.b9p.android.reports.vo;

import java.util.List;

/**
 * @Description   购项统计报表Group
 */
public class SupplierPurchaseGroup {

	private String SupplierType;
	private String SupplierName;
	private long ProductVariantID;
	private String VariantName;
	private double InQty;
	/**
	 * Quantities are double while paid amounts are float, matching SupplierPurchaseItem field for
	 * field.
	 */
	private float InPaidAmount;
	private double OutQty;
	private float OutPaidAmount;
	/**
	 * Child rows are SupplierPurchaseItem rather than groups, so the tree is at most two levels
	 * deep. The list stays null until setChilds runs.
	 */
	private List<SupplierPurchaseItem> childs;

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

	public List<SupplierPurchaseItem> getChilds() {
		return childs;
	}

	public void setChilds(List<SupplierPurchaseItem> childs) {
		this.childs = childs;
	}

}
