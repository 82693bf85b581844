/*
 * Logarithm in any base as a ratio of natural logarithms.
 */
package com.lorvotor;

public class MathHelpers
{
	public static double logBase(double value, double base)
	{
		return Math.log(value) / Math.log(base);
	}
}
