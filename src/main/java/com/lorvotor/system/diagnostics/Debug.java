package com.lorvotor.system.diagnostics;

/**
 * Debug checks and trace output. Assertions are checked only when the VM runs with assertions
 * enabled, as in debug runs; the trace goes to standard output.
 */
public class Debug
{
	public static void doAssert(boolean condition)
	{
		assert condition;
	}

	public static void doAssert(boolean condition, String message)
	{
		assert condition : message;
	}

	public static void writeLine(String message)
	{
		System.out.println(message);
	}
}
