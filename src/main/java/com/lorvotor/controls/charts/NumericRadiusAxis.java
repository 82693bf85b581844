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
}
