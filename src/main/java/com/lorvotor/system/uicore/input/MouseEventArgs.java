/*
 * Position is null until setPosition; MouseButtonEventArgs.getPosition(relativeTo) returns it
 * unchanged.
 */
package com.lorvotor.system.uicore.input;

import com.lorvotor.system.Point;

public class MouseEventArgs
{
	private Point _position;

	public Point setPosition(Point value)
	{
		_position = value;
		return value;
	}

	public Point getPosition()
	{
		return _position;
	}
}
