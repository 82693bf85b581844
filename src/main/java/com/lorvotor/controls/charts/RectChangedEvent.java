/*
 * Carries the rectangle before and after a change as two independent fields, both of which start
 * null.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.graphics.Rect;

public class RectChangedEvent
{
	private Rect _oldRect;
	public Rect setOldRect(Rect value)
	{
		_oldRect = value;
		return value;
	}
	public Rect getOldRect()
	{
		return _oldRect;
	}

	private Rect _newRect;
	public Rect setNewRect(Rect value)
	{
		_newRect = value;
		return value;
	}
	public Rect getNewRect()
	{
		return _newRect;
	}
}
