/*
 * Exposes a horizontal range category series whose axis bindings and value lookups go to a
 * HorizontalRangeCategorySeriesImplementation. Each axis setter stores the wrapper axis for its
 * getter and hands that axis's own implementation, or null, to the implementation object. Every
 * query override returns the implementation's result unchanged.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;

public abstract class HorizontalRangeCategorySeries extends RangeCategorySeries
{
	/**
	 * Wrapper axis returned by getXAxis; the implementation holds only the axis's implementation.
	 */
	private CategoryAxisBase _xAxis;

	public CategoryAxisBase getXAxis()
	{
		return _xAxis;
	}

	public void setXAxis(CategoryAxisBase value)
	{
		_xAxis = value;
			
		// A null axis is passed on as null rather than dereferenced, clearing the implementation's
		// binding.
		if (_xAxis == null)
			this.implementation.setXAxis(null);
		else
			this.implementation.setXAxis(value.getImplementation());
	}

	private NumericYAxis _yAxis;

	public NumericYAxis getYAxis()
	{
		return _yAxis;
	}

	public void setYAxis(NumericYAxis value)
	{
		_yAxis = value;
			
		// Same null handling as the X axis, for the numeric Y axis.
		if (_yAxis == null)
			this.implementation.setYAxis(null);
		else
			this.implementation.setYAxis(value.getImplementation());
	}

	
	/**
	 * The same object passed to the base constructor, held with its concrete type so the axis
	 * setters can reach its setXAxis and setYAxis.
	 */
	private HorizontalRangeCategorySeriesImplementation implementation;
	
	protected HorizontalRangeCategorySeries(HorizontalRangeCategorySeriesImplementation implementation)
	{
		super(implementation);
		this.implementation = implementation;
	}
	
    @Override
    public boolean getIsRange()
    {
    	return this.implementation.getIsRange();
    }
	
	@Override
	public double getOffsetValue() {
		return this.implementation.getOffsetValue();
	}

	@Override
	public double getCategoryWidth() {
		return this.implementation.getCategoryWidth();
	}

    /**
     * Both flags are forwarded as given; index search and unknown-skipping rules live entirely in
     * the implementation.
     */
    @Override
	public int getNextOrExactIndex(Point world, boolean skipUnknowns)
	{
		return this.implementation.getNextOrExactIndex(world, skipUnknowns);
	
	}

	@Override
	public int getPreviousOrExactIndex(Point world, boolean skipUnknowns)
	{
		return this.implementation.getPreviousOrExactIndex(world, skipUnknowns);
	}
    
	@Override
	public double getSeriesValue(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		return this.implementation.getSeriesValue(world, useInterpolation, skipUnknowns);
	}
    
	@Override
    public double getSeriesLowValue(Point world, boolean useInterpolation, boolean skipUnknowns)
    {
		return this.implementation.getSeriesLowValue(world, useInterpolation, skipUnknowns);
    }

	@Override
    public double getSeriesHighValue(Point world, boolean useInterpolation, boolean skipUnknowns)
    {
		return this.implementation.getSeriesHighValue(world, useInterpolation, skipUnknowns);
    }

	/**
	 * High, low and plain value positions come back as the implementation's points for the given
	 * world point.
	 */
	@Override
	public Point getSeriesHighValuePosition(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		return this.implementation.getSeriesHighValuePosition(world, useInterpolation, skipUnknowns);
	}

	@Override
	public Point getSeriesLowValuePosition(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		return this.implementation.getSeriesLowValuePosition(world, useInterpolation, skipUnknowns);
	}

	@Override
	public Point getSeriesValuePosition(Point world, boolean useInterpolation, boolean skipUnknowns)
	{
		return this.implementation.getSeriesValuePosition(world, useInterpolation, skipUnknowns);
	}
}
