package com.lorvotor.graphics;

/**
 * A rectangle of the public API, by left, top, width and height.
 */
public class Rect
{
	private double _left;
	private double _top;
	private double _width;
	private double _height;

	public double setLeft(double value) { return _left = value; }
	public double getLeft() { return _left; }
	public double setTop(double value) { return _top = value; }
	public double getTop() { return _top; }
	public double setWidth(double value) { return _width = value; }
	public double getWidth() { return _width; }
	public double setHeight(double value) { return _height = value; }
	public double getHeight() { return _height; }
}
