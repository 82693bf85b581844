package com.lorvotor.controls.charts;

/**
 * Public wrapper for a column series: one vertical bar per category, from the axis reference
 * value to the item's value. Forwards to ColumnSeriesImplementation.
 */
public class ColumnSeries extends HorizontalAnchoredCategorySeries
{
	private ColumnSeriesImplementation _implementation;

	public ColumnSeries()
	{
		this(new ColumnSeriesImplementation());
	}

	protected ColumnSeries(ColumnSeriesImplementation implementation)
	{
		super(implementation);
		_implementation = implementation;
	}

	/** Gets the x radius of the columns' rounded corners. */
	public double getRadiusX()
	{
		return _implementation.getRadiusX();
	}

	public void setRadiusX(double value)
	{
		_implementation.setRadiusX(value);
	}

	/** Gets the y radius of the columns' rounded corners. */
	public double getRadiusY()
	{
		return _implementation.getRadiusY();
	}

	public void setRadiusY(double value)
	{
		_implementation.setRadiusY(value);
	}
}
