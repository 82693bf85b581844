/*
 * Small numeric helpers: clamping a value into a range, Euclidean length, and degrees-to-radians
 * conversion.
 */
package com.lorvotor;

public class MathUtil
{
	public static double clamp(double value, double min, double max)
	{
		return Math.max(min, Math.min(max, value));
	}

	public static double hypot(double x, double y)
	{
		return Math.sqrt(x * x + y * y);
	}

	public static double radians(double degrees)
	{
		return degrees * Math.PI / 180.0;
	}
}
