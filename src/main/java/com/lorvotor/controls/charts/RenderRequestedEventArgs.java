package com.lorvotor.controls.charts;

import com.lorvotor.system.EventArgs;

/**
 * Tells listeners that a series or axis asked to be redrawn, and whether animated; a listener may
 * change the animate flag.
 */
public class RenderRequestedEventArgs extends EventArgs
{
	private boolean _animate;

	public boolean getAnimate()
	{
		return _animate;
	}

	public boolean setAnimate(boolean value)
	{
		_animate = value;
		return value;
	}
}
