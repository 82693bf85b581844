package com.lorvotor.controls.charts;

/**
 * Public wrapper for a horizontal category axis: one slot per item of its data source.
 */
public class CategoryXAxis extends CategoryAxisBase
{
	private CategoryXAxisImplementation _implementation;

	public CategoryXAxis()
	{
		this(new CategoryXAxisImplementation());
	}

	protected CategoryXAxis(CategoryXAxisImplementation implementation)
	{
		super(implementation);
		_implementation = implementation;
	}

	@Override
	public CategoryXAxisImplementation getImplementation()
	{
		return _implementation;
	}
}
