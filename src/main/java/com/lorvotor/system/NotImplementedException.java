/*
 * An unchecked exception carrying no message; it extends RuntimeException directly.
 */
package com.lorvotor.system;

public class NotImplementedException extends RuntimeException
{
	public NotImplementedException()
	{
		super();
	}
}
