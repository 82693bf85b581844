/*
 * A shape defined by two end coordinates, (x1, y1) and (x2, y2), each a double that starts at
 * zero; setters return what they store, and fill and stroke come from Shape.
 */
package com.lorvotor.system.uicore.shapes;

public class Line extends Shape
{
	private double _x1;
	private double _y1;
	private double _x2;
	private double _y2;

	public double setX1(double value) { return _x1 = value; }
	public double getX1() { return _x1; }
	public double setY1(double value) { return _y1 = value; }
	public double getY1() { return _y1; }
	public double setX2(double value) { return _x2 = value; }
	public double getX2() { return _x2; }
	public double setY2(double value) { return _y2 = value; }
	public double getY2() { return _y2; }
}
