/*
 * Models the big-warehouse transfer report as a two-level tree using one class: leaf rows carry
 * the variant, product code, quantity and amount, and a group row holds in childs the records of
 * one department or company. The class has no methods beyond getters and setters, so it neither
 * builds the grouping nor derives totals.
 */
package com.evralix.b9p.android.reports.vo;

import java.util.List;

/**
 * @Description  大仓流转: one transfer out of the big warehouse (DistibutionType ForStore or
 *               ForCompany), or a group header whose childs are the records of one department
 *               or company.
 */
public class BigWareHouseStockTransferVO {

	private String DistibutionType;
	private String InDepart;
	private String CompanyName;
	private String VariantName;
	private String ProductCode;
	/**
	 * Qty and Amount are doubles, so fractional quantities fit, and both read as 0 when never set.
	 */
	private double Qty;
	private double Amount;
	/**
	 * Stays null until setChilds is called, so code that reads it must allow for null on leaf
	 * rows.
	 */
	private List<BigWareHouseStockTransferVO> childs;

	public String getDistibutionType() {
		return DistibutionType;
	}

	public void setDistibutionType(String distibutionType) {
		DistibutionType = distibutionType;
	}

	public String getInDepart() {
		return InDepart;
	}

	public void setInDepart(String inDepart) {
		InDepart = inDepart;
	}

	public String getCompanyName() {
		return CompanyName;
	}

	public void setCompanyName(String companyName) {
		CompanyName = companyName;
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

	public double getQty() {
		return Qty;
	}

	public void setQty(double qty) {
		Qty = qty;
	}

	public double getAmount() {
		return Amount;
	}

	public void setAmount(double amount) {
		Amount = amount;
	}

	public List<BigWareHouseStockTransferVO> getChilds() {
		return childs;
	}

	public void setChilds(List<BigWareHouseStockTransferVO> childs) {
		this.childs = childs;
	}
}
