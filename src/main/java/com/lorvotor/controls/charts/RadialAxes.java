/*
 * Converts between data values and viewport points for a chart with a category angle axis and a
 * numeric radius axis, treating the plot as polar coordinates around the unit-space centre (0.5,
 * 0.5). getXValue and getYValue map an already scaled angle and radius. getScaledPoints scales raw
 * values through both axes, and getUnscaledValues runs the conversion in reverse, from a point
 * back to axis values.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.uicore.Rect;

public class RadialAxes
{
	private CategoryAngleAxisImplementation _angleAxis;
	private NumericRadiusAxisImplementation _radiusAxis;
	public NumericRadiusAxisImplementation setRadiusAxis(NumericRadiusAxisImplementation value)
	{
		_radiusAxis = value;
		return value;
	}
	public NumericRadiusAxisImplementation getRadiusAxis()
	{
		return _radiusAxis;
	}
	public CategoryAngleAxisImplementation setAngleAxis(CategoryAngleAxisImplementation value)
	{
		_angleAxis = value;
		return value;
	}
	public CategoryAngleAxisImplementation getAngleAxis()
	{
		return _angleAxis;
	}

	public RadialAxes(NumericRadiusAxisImplementation radiusAxis,CategoryAngleAxisImplementation angleAxis)
	{
		this.setRadiusAxis( radiusAxis);
		this.setAngleAxis( angleAxis);
	}

    /**
     * The centre is in unit space; the window rectangle in clippingRect and the viewport in
     * logicalRect map it to pixels.
     */
    private Point center = new Point(.5, .5);

    public double getXValue(double xValue, double yValue, Rect clippingRect, Rect logicalRect)
    {
        // Polar to Cartesian: the angle is in radians and the radius in unit space, so angle π
        // with radius 0.5 gives x = 0.
        xValue = center.getX() + Math.cos(xValue) * yValue;

        return ViewportUtils.transformXToViewport(xValue, clippingRect, logicalRect);
    }

    public void getScaledPoints(IList__1<Point> scaledFrom, IList__1<Double> angleValues, IList__1<Double> radiusValues, 
					Rect clippingRect, 
                	Rect logicalRect, 
                	Func__3<Integer, Double, Double> getXFactor, 
                	Func__3<Integer, Double, Double> getYFactor)
    {
        double anglePt = 0, radiusPt = 0, valueX, valueY;
        // A null list counts as empty, and only the pairs present in both lists are scaled.
        int count = Math.min(angleValues != null ? angleValues.getCount() : 0, radiusValues != null ? radiusValues.getCount() : 0);

        boolean scaledFromHasPoints = false;

        // When the point list already has exactly count entries, they are overwritten in place;
        // otherwise new points are appended.
        if (scaledFrom.getCount() == count)
            scaledFromHasPoints = true;

        double cX = center.getX(), cY = center.getY();

        for (int i = 0; i < count; i++)
        {
            anglePt = this.getAngleAxis().getScaledAngle(angleValues.getItem(i));
            radiusPt = this.getRadiusAxis().getScaledValue(radiusValues.getItem(i));

            // The factor callbacks receive the index and the scaled angle, so callers can supply
            // cos and sin or other per-point factors.
            valueX = cX + getXFactor.invoke(i, anglePt) * radiusPt;
            valueY = cY + getYFactor.invoke(i, anglePt) * radiusPt;

            // This is the same mapping as the viewport transform: with a clip left of 0 and width
            // 1 and a viewport left of 0 and width 200, x = 0.75 becomes 150.
            valueX = logicalRect._left + (logicalRect._width * (valueX - clippingRect._left)) / clippingRect._width;
            valueY = logicalRect._top + (logicalRect._height * (valueY - clippingRect._top)) / clippingRect._height;

            if (!scaledFromHasPoints)
                scaledFrom.add(new Point(valueX , valueY));
            else
                scaledFrom.setItem(i, new Point(valueX , valueY ));
        }

    }


    public void getUnscaledValues(double logicalX,double logicalY, Rect clippingRect, Rect logicalRect, ByRefParam<Double> scaledAngle, ByRefParam<Double> scaledRadius)
    {
        logicalX = ViewportUtils.transformXFromViewport(logicalX, clippingRect, logicalRect);
        logicalY = ViewportUtils.transformYFromViewport(logicalY, clippingRect, logicalRect);

        double valueRadius = Math.sqrt(Math.pow(logicalX - center.getX(), 2.0) + Math.pow(logicalY - center.getY(), 2.0));
        // acos only returns 0 to π; at the exact centre the radius is 0 and the division yields
        // NaN in Java double arithmetic.
        double valueAngle = Math.acos((logicalX - center.getX()) / valueRadius);

        // Points above the centre get 2π minus the angle to cover the full circle: relative offset
        // (0, −0.25) gives radius 0.25, acos(0) = π/2, and so an angle of 3π/2.
        if (logicalY - center.getY() < 0) valueAngle = 2 * Math.PI - valueAngle;

        scaledAngle.value = this.getAngleAxis().getUnscaledAngle(valueAngle);
        scaledRadius.value = this.getRadiusAxis().getUnscaledValue(valueRadius);
    }
    
    
    public double getYValue(double xValue, double yValue,Rect clippingRect, Rect logicalRect)
    {
        yValue = center.getY() + Math.sin(xValue) * yValue;

        return ViewportUtils.transformYToViewport(yValue, clippingRect, logicalRect);
    }

	/**
	 * Uses the same acos and half-plane rule as getUnscaledValues, but takes a unit-space point
	 * directly with no viewport transform or axis unscaling.
	 */
	public double getAngleTo(Point point)
    {
        double valueRadius = Math.sqrt(Math.pow(point.getX() - center.getX(), 2.0) + Math.pow(point.getY() - center.getY(), 2.0));
        double valueAngle = Math.acos((point.getX() - center.getX()) / valueRadius);

        if (point.getY() - center.getY() < 0) valueAngle = 2 * Math.PI - valueAngle;

        return valueAngle;
    }

}
