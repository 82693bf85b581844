/*
 * An unchecked exception with no message; the enumerators' reset methods throw it.
 */
package com.lorvotor.system;

public class NotSupportedException extends RuntimeException
{
	public NotSupportedException()
	{
		super();
	}
}
