/*
 * A transform holding two doubles, x and y, both zero until set; each setter returns the value it
 * stored.
 */
package com.lorvotor.system.uicore.media;

public class TranslateTransform extends Transform
{
	private double _x;
	private double _y;

	public double setX(double value) { return _x = value; }
	public double getX() { return _x; }
	public double setY(double value) { return _y = value; }
	public double getY() { return _y; }
}
