package com.evralix.b9p.android.reports.vo;

import java.io.Serializable;

/**
 * One point of a chart: a pie slice or a column/line value. The charts read the properties
 * "label" and "Value". Lists sort ascending by value.
 */
public class PieShowVO implements Serializable, Comparable<PieShowVO> {

	private static final long serialVersionUID = 1L;

	private String label;
	private double Value;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public double getValue() {
		return Value;
	}

	public void setValue(double value) {
		Value = value;
	}

	@Override
	public int compareTo(PieShowVO another) {
		return Double.compare(Value, another.Value);
	}
}
