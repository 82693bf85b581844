package com.lorvotor.system.uicore.input;

import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.UIElement;

public class MouseButtonEventArgs extends MouseEventArgs
{
	private boolean _handled;
	private Object _originalSource;

	/**
	 * Positions are already in the chart's own coordinates, so relativeTo changes nothing.
	 */
	public Point getPosition(UIElement relativeTo)
	{
		return getPosition();
	}

	public boolean setHandled(boolean value)
	{
		_handled = value;
		return value;
	}

	public boolean getHandled()
	{
		return _handled;
	}

	public Object getOriginalSource()
	{
		return _originalSource;
	}
}
