package com.lorvotor.graphics;

/**
 * A colour (Android ARGB int) at an offset from 0 to 1 along a gradient.
 */
public class GradientStop
{
	private int _color;
	private double _offset;

	public int setColor(int value) { return _color = value; }
	public int getColor() { return _color; }
	public double setOffset(double value) { return _offset = value; }
	public double getOffset() { return _offset; }
}
