package com.lorvotor.controls.charts;

import com.lorvotor.IFastItemsSource;

/**
 * The axes (with their inversion) and items a scatter series prepared its frame with, kept
 * so the error bars and hit tests of that frame use the same ones.
 */
public class ScatterAxisInfoCache
{
	private NumericXAxisImplementation _xAxis;

	public NumericXAxisImplementation getXAxis()
	{
		return _xAxis;
	}

	public NumericXAxisImplementation setXAxis(NumericXAxisImplementation value)
	{
		_xAxis = value;
		return value;
	}

	private NumericYAxisImplementation _yAxis;

	public NumericYAxisImplementation getYAxis()
	{
		return _yAxis;
	}

	public NumericYAxisImplementation setYAxis(NumericYAxisImplementation value)
	{
		_yAxis = value;
		return value;
	}

	private boolean _xAxisIsInverted;

	public boolean getXAxisIsInverted()
	{
		return _xAxisIsInverted;
	}

	public boolean setXAxisIsInverted(boolean value)
	{
		_xAxisIsInverted = value;
		return value;
	}

	private boolean _yAxisIsInverted;

	public boolean getYAxisIsInverted()
	{
		return _yAxisIsInverted;
	}

	public boolean setYAxisIsInverted(boolean value)
	{
		_yAxisIsInverted = value;
		return value;
	}

	private IFastItemsSource _fastItemsSource;

	public IFastItemsSource getFastItemsSource()
	{
		return _fastItemsSource;
	}

	public IFastItemsSource setFastItemsSource(IFastItemsSource value)
	{
		_fastItemsSource = value;
		return value;
	}
}
