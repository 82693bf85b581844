package com.lorvotor.system.uicore.media;

/**
 * A colour at an offset from 0 to 1 along a gradient.
 */
public class GradientStop
{
	public double offset;
	private Color _color;

	public Color setColor(Color value)
	{
		_color = value;
		return value;
	}

	public Color getColor()
	{
		return _color;
	}
}
