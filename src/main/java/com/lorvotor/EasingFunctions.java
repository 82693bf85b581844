package com.lorvotor;

/**
 * This static class provides static definitions of easing functions that define transitions 
 * as functions:
 * f(T) where 0 &lt;= T&lt;= 1
 */
public  class EasingFunctions {
/**
	* Compute Easing Function cubicEase.
	*/
	public static double cubicEase(double t)
	{
		// t is scaled to 0..2 so each half is a cubic: 0.25 gives 0.0625, 0.5 gives 0.5, 1 gives
		// 1.
		double d = t / 0.5;
		if (d < 1.0)
		{
			return 0.5 * d * d * d + 0.0;
		}
		else
		{
			double d2 = d - 2.0;
			return (d2 * d2 * d2 + 2.0) * 0.5 + 0.0;
		}
	}
}
