/*
 * Base class for tickmark sources. initialize copies the visible maximum from the parameters, and
 * subclasses fill in the interval, first and last index and minor count through the protected
 * setters; callers read these through the public getters and the two value arrays.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.DependencyObject;

/**
* Represents an abstract base class for objects that can provide a sequence of tickmark values.
*/
public abstract class TickmarkValues extends DependencyObject
{
	/**
	* Initializes this instance.
	*/
	public void initialize(TickmarkValuesInitializationParameters initializationParameters)
	{
		// Only the visible maximum is taken here. A subclass that needs other parameters must read
		// them itself, for example by overriding this public method.
		setVisibleMaximum(initializationParameters.getVisibleMaximum());
	}

	private double _visibleMaximum;

	protected double setVisibleMaximum(double value)
	{
		_visibleMaximum = value;
		return value;
	}
	protected double getVisibleMaximum()
	{
			return _visibleMaximum;
	}

	private double _interval;

	protected double setInterval(double value)
	{
		_interval = value;
		return value;
	}
	public double getInterval()
	{
			return _interval;
	}

	private int _firstIndex;

	protected int setFirstIndex(int value)
	{
		_firstIndex = value;
		return value;
	}
	public int getFirstIndex()
	{
			return _firstIndex;
	}

	private int _lastIndex;

	protected int setLastIndex(int value)
	{
		_lastIndex = value;
		return value;
	}
	public int getLastIndex()
	{
			return _lastIndex;
	}

	private int _minorCount;

	protected int setMinorCount(int value)
	{
		_minorCount = value;
		return value;
	}
	public int getMinorCount()
	{
			return _minorCount;
	}

	/**
	* Gets the numeric values in this instance.
	*/
	public abstract double[] majorValuesArray();

	public abstract double[] minorValuesArray();

}
