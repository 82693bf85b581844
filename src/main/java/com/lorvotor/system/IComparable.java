package com.lorvotor.system;

/**
 * Negative, zero or positive as this sorts before, with or after other.
 */
public interface IComparable
{
	int compareTo(Object other);
}
