package com.lorvotor.controls.charts;

/**
 * Public wrapper for the category axis that runs around a radial chart.
 */
public class CategoryAngleAxis extends CategoryAxisBase
{
	private CategoryAngleAxisImplementation _implementation;

	public CategoryAngleAxis()
	{
		this(new CategoryAngleAxisImplementation());
	}

	protected CategoryAngleAxis(CategoryAngleAxisImplementation implementation)
	{
		super(implementation);
		_implementation = implementation;
	}

	@Override
	public CategoryAngleAxisImplementation getImplementation()
	{
		return _implementation;
	}
}
