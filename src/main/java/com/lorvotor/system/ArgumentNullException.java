package com.lorvotor.system;

/**
 * An argument that must not be null was null. The message is the parameter's name.
 */
public class ArgumentNullException extends ArgumentException
{
	public ArgumentNullException(String paramName)
	{
		super(paramName);
	}
}
