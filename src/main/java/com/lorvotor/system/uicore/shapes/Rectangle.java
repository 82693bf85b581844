package com.lorvotor.system.uicore.shapes;

/**
 * A rectangle at its canvas left and top with its width and height; radiusX and radiusY round
 * its corners.
 */
public class Rectangle extends Shape
{
	private double _radiusX;
	private double _radiusY;

	public double setRadiusX(double value) { return _radiusX = value; }
	public double getRadiusX() { return _radiusX; }
	public double setRadiusY(double value) { return _radiusY = value; }
	public double getRadiusY() { return _radiusY; }
}
