package com.lorvotor.system;

public class Random
{
	/**
	 Returns the next random number as a double.
	 @return A double for the next random number.
	*/
	public double nextDouble()
	{
	    return Math.random();
	}
	/**
	 Returns the next random number as an int.
	 @param maxValue The ceiling for the random number.
	 @return the next random number.
	*/
	public int next(int maxValue)
	{
		// The result lies in 0 to maxValue-1, each value equally likely.
		// For example, maxValue 3 gives 0, 1 or 2.
		return (int)(nextDouble() * maxValue);
	}
	/**
	 Returns the next random number as an int.
	 @param minValue The floor for the random number.
	 @param maxValue The ceiling for the random number.
	 @return The next random number.
	*/
	public int next(int minValue, int maxValue)
	{
		// The result lies in minValue to maxValue-1. For example, 5 and 8 give 5, 6 or 7.
		return ((int)(nextDouble() * (maxValue - minValue))) + minValue;
	}

}
