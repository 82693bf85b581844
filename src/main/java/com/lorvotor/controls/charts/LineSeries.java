package com.lorvotor.controls.charts;

/**
 * Public wrapper for a line series: a polyline through the items' values, one point per category.
 * Forwards to LineSeriesImplementation.
 */
public class LineSeries extends HorizontalAnchoredCategorySeries
{
	private LineSeriesImplementation _implementation;

	public LineSeries()
	{
		this(new LineSeriesImplementation());
	}

	protected LineSeries(LineSeriesImplementation implementation)
	{
		super(implementation);
		_implementation = implementation;
	}

	/** Gets whether the line bridges items with no value or breaks there. */
	public UnknownValuePlotting getUnknownValuePlotting()
	{
		return _implementation.getUnknownValuePlotting();
	}

	public void setUnknownValuePlotting(UnknownValuePlotting value)
	{
		_implementation.setUnknownValuePlotting(value);
	}
}
