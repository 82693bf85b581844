/*
 * An unchecked exception for a bad argument, with or without a message.
 */
package com.lorvotor.system;

public class ArgumentException extends RuntimeException
{
	public ArgumentException()
	{
		super();
	}

	public ArgumentException(String message)
	{
		super(message);
	}
}
