/*
 * Sort fields, each with a request code and a Chinese display label; valueof maps a code back to
 * its constant.
 */
package com.evralix.b9p.android.reports.fragment;

/**
 * <p>顺序</p>
 */
public enum EnumOrderType {
	Qty("Qty", "销售量"), AmountPaid("AmountPaid", "销售额"), GrossProfit(
			"GrossProfit", "毛利");
	private String code;
	private String text;

	EnumOrderType(String code, String text) {
		this.code = code;
		this.text = text;
	}

	/**
	 * Unknown or null codes fall back to Qty instead of throwing.
	 */
	public static EnumOrderType valueof(String code) {
		for (EnumOrderType t : EnumOrderType.values()) {
			if (t.code.equals(code)) {
				return t;
			}
		}
		return EnumOrderType.Qty;
	}

	public String getCode() {
		return code;
	}

	public String getText() {
		return text;
	}

}
