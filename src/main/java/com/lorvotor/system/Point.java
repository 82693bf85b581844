package com.lorvotor.system;

/**
 * A point in device units. The fields are public so hot loops can read them without a call.
 */
public class Point
{
	public double _x;
	public double _y;

	public Point()
	{
	}

	public Point(double x, double y)
	{
		_x = x;
		_y = y;
	}

	public double setX(double value)
	{
		return _x = value;
	}

	public double getX()
	{
		return _x;
	}

	public double setY(double value)
	{
		return _y = value;
	}

	public double getY()
	{
		return _y;
	}
}
