package com.lorvotor.system.uicore.media;

/**
 * The shape at the ends of a stroke's dashes; getValue is the number shapes store.
 */
public enum PenLineCap
{
	FLAT(0),
	ROUND(2);

	private final int _value;

	PenLineCap(int value)
	{
		_value = value;
	}

	public int getValue()
	{
		return _value;
	}
}
