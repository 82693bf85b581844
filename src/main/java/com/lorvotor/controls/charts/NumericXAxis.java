package com.lorvotor.controls.charts;

/**
 * Public wrapper for a horizontal numeric axis; every member forwards to NumericXAxisImplementation.
 */
public class NumericXAxis extends Axis
{
	private NumericXAxisImplementation _implementation;

	public NumericXAxis()
	{
		this(new NumericXAxisImplementation());
	}

	protected NumericXAxis(NumericXAxisImplementation implementation)
	{
		super(implementation);
		_implementation = implementation;
	}

	@Override
	public NumericXAxisImplementation getImplementation()
	{
		return _implementation;
	}

	/** Gets the lowest value the axis shows; NaN lets the axis find it from the data. */
	public double getMinimumValue()
	{
		return _implementation.getMinimumValue();
	}

	public void setMinimumValue(double value)
	{
		_implementation.setMinimumValue(value);
	}

	/** Gets the highest value the axis shows; NaN lets the axis find it from the data. */
	public double getMaximumValue()
	{
		return _implementation.getMaximumValue();
	}

	public void setMaximumValue(double value)
	{
		_implementation.setMaximumValue(value);
	}

	/** Gets the distance between major tick marks; 0 or NaN lets the axis choose it. */
	public double getInterval()
	{
		return _implementation.getInterval();
	}

	public void setInterval(double value)
	{
		_implementation.setInterval(value);
	}
}
