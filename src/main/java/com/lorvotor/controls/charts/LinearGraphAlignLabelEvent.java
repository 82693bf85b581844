package com.lorvotor.controls.charts;

/**
 *  Base class for event data for Linear graph events that need to override positioning.
 */
public class LinearGraphAlignLabelEvent extends LinearGraphFormatLabelEvent {
	/**
	 * Width, height and offsets add tick-mark positioning data to the label data inherited from
	 * LinearGraphFormatLabelEvent.
	 */
	private double _height;

	/**
	 *  The width of the tick mark for the current label.
	 */
	public double getWidth() {
		return _width;
	}

	/**
	 * Like every setter here, this stores the value unchecked and returns it unchanged.
	 */
	public double setWidth(double value) {
		_width = value;
		return value;
	}

	private double _width;

	/**
	 *  The height of the tick mark for the current label.
	 */
	public double getHeight() {
		return _height;
	}

	public double setHeight(double value) {
		_height = value;
		return value;
	}

	private double _offsetX;

	/**
	 *  The horizontal offset of the tick mark from its position.
	 */
	public double getOffsetX() {
		return _offsetX;
	}

	public double setOffsetX(double value) {
		_offsetX = value;
		return value;
	}

	private double _offsetY;

	/**
	 *  The vertical offset of the tick mark from its position.
	 */
	public double getOffsetY() {
		return _offsetY;
	}

	public double setOffsetY(double value) {
		_offsetY = value;
		return value;
	}

}
