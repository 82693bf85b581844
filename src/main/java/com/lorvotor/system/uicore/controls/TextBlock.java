/*
 * Text element holding its string and fill brush; both start null, and the setters store whatever
 * they are given and return it.
 */
package com.lorvotor.system.uicore.controls;

import com.lorvotor.system.uicore.FrameworkElement;
import com.lorvotor.system.uicore.media.Brush;

public class TextBlock extends FrameworkElement
{
	private String _text;
	private Brush _fill;

	public String setText(String value)
	{
		_text = value;
		return value;
	}

	public String getText()
	{
		return _text;
	}

	public Brush setFill(Brush value)
	{
		_fill = value;
		return value;
	}

	public Brush getFill()
	{
		return _fill;
	}
}
