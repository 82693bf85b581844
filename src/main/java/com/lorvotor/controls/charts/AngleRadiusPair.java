/*
 * Holds an angle, a radius and an int index in mutable fields. Each setter returns the value it
 * stores.
 */
package com.lorvotor.controls.charts;

public class AngleRadiusPair
{
	private double _angle;
	public double setAngle(double value) {return _angle = value; }
	public double getAngle() { return _angle; }

	private double _radius;
	public double setRadius(double value) {return _radius = value; }
	public double getRadius() { return _radius; }

	private int _index;
	public int setIndex(int value) {return _index = value; }
	public int getIndex() { return _index; }

}
