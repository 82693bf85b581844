/*
 * Holds a label, two bounds and a value, where only the value is private.
 */
package com.evralix.b9p.android.reports.vo;

public class CategoryDataItem {
	public String label;
	public double lowValue;
	public double highValue;
	private double _value;
	public double getValue() {
		return _value;
	}

	/**
	 * Returns its argument, so x = setValue(2.5) leaves x at 2.5.
	 */
	public double setValue(double value) {
		this._value = value;
		return value;
	}
	
}
