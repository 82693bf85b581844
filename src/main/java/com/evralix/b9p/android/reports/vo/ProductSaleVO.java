package com.evralix.b9p.android.reports.vo;

/**
 * A category row of the product sale report: name, amount and quantity.
 */
public class ProductSaleVO {

	private String name;
	private double amount;
	private double qty;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public double getQty() {
		return qty;
	}

	public void setQty(double qty) {
		this.qty = qty;
	}
}
