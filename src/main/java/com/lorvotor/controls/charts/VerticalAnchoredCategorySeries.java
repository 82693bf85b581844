/*
 * A category series with a category y-axis and a numeric x-axis. It keeps the public axis objects
 * it is given and hands their implementations to its VerticalAnchoredCategorySeriesImplementation.
 * Every orientation, width and lookup query is passed on to that implementation unchanged.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;

public abstract class VerticalAnchoredCategorySeries
    extends AnchoredCategorySeries
{
    private NumericXAxis _xAxis;
    private CategoryAxisBase _yAxis;
    /**
     * The same object given to the superclass constructor, kept here under its vertical type so
     * the axis setters and queries can reach it.
     */
    private VerticalAnchoredCategorySeriesImplementation _implementation;

    protected VerticalAnchoredCategorySeries(VerticalAnchoredCategorySeriesImplementation implementation)
    {
        super(implementation);
        _implementation = implementation;
    }

    public CategoryAxisBase getYAxis()
    {
        return _yAxis;
    }

    /**
     * Stores the public axis and passes its implementation down, or null when the axis is null;
     * the getter returns the public axis object, not its implementation.
     */
    public void setYAxis(CategoryAxisBase yAxis)
    {
        this._yAxis = yAxis;
        if(_yAxis == null)
        {
            _implementation.setYAxis(null);
        }
        else
        {
            _implementation.setYAxis(yAxis.getImplementation());
        }
    }

    public NumericXAxis getXAxis()
    {
        return _xAxis;
    }

    /**
     * Same pattern as setYAxis: clearing the axis here clears it on the implementation as well.
     */
    public void setXAxis(NumericXAxis xAxis)
    {
        this._xAxis = xAxis;
        if(_xAxis == null)
        {
            _implementation.setXAxis(null);
        }
        else
        {
            _implementation.setXAxis(xAxis.getImplementation());
        }
    }

    public boolean getIsVertical()
    {
        return _implementation.getIsVertical();
    }

    public double getOffsetValue()
    {
        return _implementation.getOffsetValue();
    }

    public double getCategoryWidth()
    {
        return _implementation.getCategoryWidth();
    }

    /**
     * The world-point lookups below pass their arguments through as given, including skipUnknowns
     * and useInterpolation.
     */
    public int getNextOrExactIndex(Point world, boolean skipUnknowns)
    {
        return _implementation.getNextOrExactIndex(world, skipUnknowns);
    }


    public int getPreviousOrExactIndex(Point world, boolean skipUnknowns)
    {
        return _implementation.getPreviousOrExactIndex(world, skipUnknowns);
    }

    public double getSeriesValue(Point world, boolean useInterpolation, boolean skipUnknowns)
    {
        return _implementation.getSeriesValue(world, useInterpolation, skipUnknowns);
    }

    public Point getSeriesValuePosition(Point world, boolean useInterpolation, boolean skipUnknowns)
    {
        return _implementation.getSeriesValuePosition(world, useInterpolation, skipUnknowns);
    }

    public double getExactItemIndex(Point world)
    {
        return _implementation.getExactItemIndex(world);
    }

    public int getItemIndex(Point world)
    {
        return _implementation.getItemIndex(world);
    }

    public Object getItem(Point world)
    {
        return _implementation.getItem(world);
    }
}
