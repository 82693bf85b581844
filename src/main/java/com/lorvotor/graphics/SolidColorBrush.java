package com.lorvotor.graphics;

/**
 * One colour, as an Android ARGB int.
 */
public class SolidColorBrush extends Brush
{
	private int _color;

	@Override
	public BrushType getBrushType()
	{
		return BrushType.SOLID_COLOR;
	}

	public int setColor(int value)
	{
		return _color = value;
	}

	public int getColor()
	{
		return _color;
	}
}
