/*
 * Event data carrying a rectangle's previous and new values. Both are set once in the constructor
 * through private setters, so handlers can read them but not replace them.
 */
package com.lorvotor;

import com.lorvotor.system.EventArgs;
import com.lorvotor.system.uicore.Rect;

public class RectChangedEventArgs extends EventArgs
{
	public RectChangedEventArgs(Rect oldRect, Rect newRect)
	{
		this.setOldRect(oldRect);
		this.setNewRect(newRect);
	}

			private Rect _oldRect;

	private Rect setOldRect(Rect value)
	{
		_oldRect = value;
		return value;
	}
	public Rect getOldRect()
	{
		return _oldRect;
	}

	private Rect _newRect;

	private Rect setNewRect(Rect value)
	{
		_newRect = value;
		return value;
	}
	public Rect getNewRect()
	{
		return _newRect;
	}
}
