package com.lorvotor.system.uicore.media;

/**
 * A solid brush: one colour, also kept as the CSS text it was given in (its fill). Gradient
 * brushes are subclasses that set isGradient.
 */
public class Brush
{
	public boolean isGradient;
	public boolean isRadialGradient;
	private Color _color;
	private String _fill;

	public Color setColor(Color value)
	{
		_color = value;
		_fill = value != null ? value.getColorString() : null;
		return value;
	}

	public Color getColor()
	{
		return _color;
	}

	/**
	 * Sets the colour from CSS text such as "#3d7d8d", "black" or "rgba(95,95,95,0.5)".
	 */
	public String setFill(String value)
	{
		_fill = value;
		if (value == null)
		{
			_color = null;
		}
		else
		{
			_color = new Color();
			_color.setColorString(value);
		}
		return value;
	}

	public String getFill()
	{
		return _fill;
	}
}
