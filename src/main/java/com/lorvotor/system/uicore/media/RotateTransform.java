package com.lorvotor.system.uicore.media;

/**
 * A rotation by angle degrees, clockwise on screen, about (centerX, centerY).
 */
public class RotateTransform extends Transform
{
	private double _angle;
	private double _centerX;
	private double _centerY;

	public double setAngle(double value) { return _angle = value; }
	public double getAngle() { return _angle; }
	public double setCenterX(double value) { return _centerX = value; }
	public double getCenterX() { return _centerX; }
	public double setCenterY(double value) { return _centerY = value; }
	public double getCenterY() { return _centerY; }
}
