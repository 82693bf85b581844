/*
 * Width and height pair, both zero from the no-argument constructor; the setters store any value,
 * negative or NaN, unchecked, and return it.
 */
package com.lorvotor.system.uicore;

public class Size
{
	private double _width;
	private double _height;

	public Size()
	{
	}

	public Size(double width, double height)
	{
		_width = width;
		_height = height;
	}

	public double setWidth(double value)
	{
		_width = value;
		return value;
	}

	public double getWidth()
	{
		return _width;
	}

	public double setHeight(double value)
	{
		_height = value;
		return value;
	}

	public double getHeight()
	{
		return _height;
	}
}
