package com.lorvotor.controls.charts;

/**
 * Public wrapper for the radius axis of a polar or radial chart; every member forwards to NumericRadiusAxisImplementation.
 */
public class NumericRadiusAxis extends Axis
{
	private NumericRadiusAxisImplementation _implementation;

	public NumericRadiusAxis()
	{
		this(new NumericRadiusAxisImplementation());
	}

	protected NumericRadiusAxis(NumericRadiusAxisImplementation implementation)
	{
		super(implementation);
		_implementation = implementation;
	}

	@Override
	public NumericRadiusAxisImplementation getImplementation()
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
