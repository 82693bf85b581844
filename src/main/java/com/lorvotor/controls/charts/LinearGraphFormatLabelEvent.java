package com.lorvotor.controls.charts;

/**
 *  Base class for event data for Linear graph events that use labels.
 */
public class LinearGraphFormatLabelEvent {
	/**
	 * Carries the visible range and the current tick value. A handler may replace the label text
	 * through setLabel.
	 */
	private double _actualMinimumValue;

	/**
	 *  The actual minimum value of the visible range.
	 */
	public double getActualMinimumValue() {
		return _actualMinimumValue;
	}

	public double setActualMinimumValue(double value) {
		_actualMinimumValue = value;
		return value;
	}

	private double _actualMaximumValue;

	/**
	 *  The actual maximum value of the visible range.
	 */
	public double getActualMaximumValue() {
		return _actualMaximumValue;
	}

	public double setActualMaximumValue(double value) {
		_actualMaximumValue = value;
		return value;
	}

	private double _value;

	/**
	 *  The position of the current tick mark in the range of the axis.
	 */
	public double getValue() {
		return _value;
	}

	public double setValue(double value) {
		_value = value;
		return value;
	}

	private String _label;

	/**
	 *  The label text to give to the current tick mark.
	 */
	public String getLabel() {
		return _label;
	}

	/**
	 * No check is made, so a null label is stored as given. The setter returns the value passed
	 * in.
	 */
	public String setLabel(String value) {
		_label = value;
		return value;
	}

}
