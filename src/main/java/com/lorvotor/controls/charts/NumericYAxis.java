/*
 * Builds a default implementation or takes one from a subclass, hands it to Axis, and keeps a
 * typed reference for getImplementation and the minimum, maximum and interval setters.
 */
package com.lorvotor.controls.charts;

/**
 * Public wrapper for a vertical numeric axis; every member forwards to NumericYAxisImplementation.
 */
public class NumericYAxis extends Axis
{
	private NumericYAxisImplementation _implementation;

	public NumericYAxis()
	{
		this(new NumericYAxisImplementation());
	}

	protected NumericYAxis(NumericYAxisImplementation implementation)
	{
		super(implementation);
		// Kept with its concrete type so that getImplementation can return it without a cast.
		_implementation = implementation;
	}

	@Override
	public NumericYAxisImplementation getImplementation()
	{
		return _implementation;
	}

	public void setMinimumValue(double value)
	{
		_implementation.setMinimumValue(value);
	}

	public void setMaximumValue(double value)
	{
		_implementation.setMaximumValue(value);
	}

	public void setInterval(double value)
	{
		_implementation.setInterval(value);
	}
}
