package com.lorvotor;

import com.lorvotor.system.Point;

/**
 * Content shown over the chart, such as a tooltip. The public methods keep the open state and
 * position and hand on to the platform's core methods. A relative position, once set, stays the
 * mode: later positions are still relative.
 */
public abstract class BaseCustomContent
{
	private boolean _isOpen;
	private boolean _isPositionRelative;
	private Point _currentPosition = new Point(0, 0);

	protected abstract void ensureShownCore();

	protected abstract void ensureHiddenCore();

	protected abstract void destroyCore();

	protected abstract void updatePositionCore(double x, double y);

	protected abstract void updateRelativePositionCore(double x, double y);

	public boolean getIsOpen()
	{
		return _isOpen;
	}

	public boolean getIsPositionRelative()
	{
		return _isPositionRelative;
	}

	public Point getCurrentPosition()
	{
		return _currentPosition;
	}

	public void ensureShown()
	{
		_isOpen = true;
		ensureShownCore();
	}

	public void ensureHidden()
	{
		_isOpen = false;
		ensureHiddenCore();
	}

	public void destroy()
	{
		destroyCore();
	}

	public void updatePosition(double x, double y)
	{
		_currentPosition = new Point(x, y);
		updatePositionCore(x, y);
	}

	public void updateRelativePosition(double x, double y)
	{
		_isPositionRelative = true;
		_currentPosition = new Point(x, y);
		updateRelativePositionCore(x, y);
	}
}
