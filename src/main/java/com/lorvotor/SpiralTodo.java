package com.lorvotor;

/**
 * A parameter range [p0, p1] of a spiral still to be flattened.
 */
public class SpiralTodo
{
	public double p0;
	public double p1;
}
