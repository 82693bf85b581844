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
}
