package com.lorvotor;

/**
 * Error bar calculator reference to get value from the item of interest.
 */
public enum ErrorBarCalculatorReference
{
	/**
	 * The value is get from the <b>X</b> of the item of interest.
	 */
	X(0),

	/**
	 * The value is get from the <b>Y</b> of the item of interest.
	 */
	Y(1);

	private int _value;

	private ErrorBarCalculatorReference(int v)
	{
		// Stored apart from the ordinal so getValue stays fixed if constants are reordered.
		_value = v;
	}

	public int getValue()
	{
		return _value;
	}
}
