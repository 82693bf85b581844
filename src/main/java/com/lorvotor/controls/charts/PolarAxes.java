package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.uicore.Rect;

/**
 * Contains axis objects used for polar scaling operations.
 */
public class PolarAxes
{
	// private members
	private NumericAngleAxisImplementation _angleAxis;

	private NumericRadiusAxisImplementation _radiusAxis;

	/**
	 * The center is given in normalized window units. Scaled radii are measured in the same units
	 * before the window-to-viewport mapping.
	 */
	private Point center = new Point(0.5, 0.5);

	// radius
	/**
	 * Gets or sets the radius axis for scaling.
	 */
	public NumericRadiusAxisImplementation setRadiusAxis(NumericRadiusAxisImplementation value)
	{
		return _radiusAxis = value;
	}

	/**
	 * Gets or sets the radius axis for scaling.
	 */
	public NumericRadiusAxisImplementation getRadiusAxis()
	{
		return _radiusAxis;
	}

	// angle
	/**
	 * Gets or sets the angle axis for scaling.
	 */
	public NumericAngleAxisImplementation setAngleAxis(NumericAngleAxisImplementation value)
	{
		return _angleAxis = value;
	}

	/**
	 * Gets or sets the angle axis for scaling.
	 */
	public NumericAngleAxisImplementation getAngleAxis()
	{
		return _angleAxis;
	}

	public PolarAxes(NumericRadiusAxisImplementation radiusAxis, NumericAngleAxisImplementation angleAxis)
	{
		this.setRadiusAxis(radiusAxis);
		this.setAngleAxis(angleAxis);
	}

	/**
	 * Converts a polar coordinate into an x location in screen coordinates.
	 * 
	 * @param angle
	 * @param radius
	 * @param windowRect
	 * @param viewportRect
	 * @param cosStrategy
	 */
	public double getXValue(double angle, double radius, Rect windowRect, Rect viewportRect, Func__2<Double, Double> cosStrategy)
	{
		double X = center.getX() + cosStrategy.invoke(angle) * radius;
		return ViewportUtils.transformXToViewport(X, windowRect, viewportRect);
	}

	/**
	 * Converts polar coordinates into cartesian coordinates in screen coordinates.
	 * 
	 * @param angleValue
	 * @param radiusValue
	 * @param windowRect
	 * @param viewportRect
	 * @param angleLogarithmic
	 * @param angleInverted
	 * @param radiusLogarithmic
	 * @param radiusInverted
	 * @param radiusExtentScale
	 * @param innerRadiusExtentScale
	 */
	public Point getScaledPoint(double angleValue, double radiusValue, Rect windowRect, Rect viewportRect, boolean angleLogarithmic, boolean angleInverted, boolean radiusLogarithmic, boolean radiusInverted, double radiusExtentScale, double innerRadiusExtentScale)
	{
		// get the scaled points
		double scaledAngle = this.getAngleAxis().getScaledAngle(angleValue, angleLogarithmic, angleInverted);
		double scaledRadius = this.getRadiusAxis().getScaledValue(radiusValue, radiusLogarithmic, radiusInverted, radiusExtentScale, innerRadiusExtentScale);

		// we want the center relative to the range as decimals
		double cX = center.getX();
		double cY = center.getY();

		// project this point as cartesian
		double x = cX + Math.cos(scaledAngle) * scaledRadius;
		// A positive sine adds to y, so such angles move the point toward larger y.
		double y = cY + Math.sin(scaledAngle) * scaledRadius;

		// convert from the window to the viewport
		x = viewportRect._left + viewportRect._width * (x - windowRect._left) / windowRect._width;
		y = viewportRect._top + viewportRect._height * (y - windowRect._top) / windowRect._height;

		return new Point(x, y);
	}

	/**
	 * Projects a series of polar coordinates as cartesian.
	 * 
	 * @param points
	 * @param angleColumn
	 * @param radiusColumn
	 * @param windowRect
	 * @param viewportRect
	 * @param cosStrategy
	 * @param sinStrategy
	 * @param excludeOutOfRange
	 */
	public void getScaledPoints(IList__1<Point> points, IList__1<Double> angleColumn, IList__1<Double> radiusColumn, Rect windowRect, Rect viewportRect, Func__3<Integer, Double, Double> cosStrategy, Func__3<Integer, Double, Double> sinStrategy, boolean excludeOutOfRange)
	{
		// Uses the shorter column. A null column gives a count of 0, which leaves the output
		// empty.
		int count = Math.min((angleColumn != null ? angleColumn.getCount() : 0), (radiusColumn != null ? radiusColumn.getCount() : 0));

		// clear the output list before filling it
		points.clear();

		double cX = center.getX();
		double cY = center.getY();
		double X, Y;

		// get the range for the angle axis
		double angleMin = Math.min(this.getAngleAxis().getActualMinimumValue(), this.getAngleAxis().getActualMaximumValue());
		double angleMax = Math.max(this.getAngleAxis().getActualMinimumValue(), this.getAngleAxis().getActualMaximumValue());

		// get the range for the radius axis
		double radiusMin = Math.min(this.getRadiusAxis().getActualMaximumValue(), this.getRadiusAxis().getActualMinimumValue());
		double radiusMax = Math.max(this.getRadiusAxis().getActualMaximumValue(), this.getRadiusAxis().getActualMinimumValue());

		// cache the axis settings
		boolean angleLogarithmic = this.getAngleAxis().getIsReallyLogarithmic();
		boolean angleInverted = this.getAngleAxis().getIsInverted();
		boolean radiusLogarithmic = this.getRadiusAxis().getIsReallyLogarithmic();
		boolean radiusInverted = this.getRadiusAxis().getIsInverted();

		// cache the radius extent scales outside the loop
		double radiusExtentScale = this.getRadiusAxis().getActualRadiusExtentScale();
		double innerRadiusExtentScale = this.getRadiusAxis().getActualInnerRadiusExtentScale();

		// loop to project each item
		for (int i = 0; i < count; i++)
		{
			// && binds tighter than ||. A point is projected when both values are in range, or
			// when either value is NaN. Other points become a NaN point, so output index i always
			// matches input index i.
			if ((angleColumn.getItem(i) <= angleMax && angleColumn.getItem(i) >= angleMin) && (radiusColumn.getItem(i) <= radiusMax && radiusColumn.getItem(i) >= radiusMin) || Double.isNaN(angleColumn.getItem(i)) || Double.isNaN(radiusColumn.getItem(i)))
			{
				// get the scaled points
				double scaledAngle = this.getAngleAxis().getScaledAngle(angleColumn.getItem(i), angleLogarithmic, angleInverted);
				double scaledRadius = this.getRadiusAxis().getScaledValue(radiusColumn.getItem(i), radiusLogarithmic, radiusInverted, radiusExtentScale, innerRadiusExtentScale);

				// project this point as cartesian
				X = cX + cosStrategy.invoke(i, scaledAngle) * scaledRadius;
				Y = cY + sinStrategy.invoke(i, scaledAngle) * scaledRadius;

				// convert from the window to the viewport
				X = viewportRect._left + viewportRect._width * (X - windowRect._left) / windowRect._width;
				Y = viewportRect._top + viewportRect._height * (Y - windowRect._top) / windowRect._height;

				points.add(new Point(X, Y));
			}
			else
			{
				points.add(new Point(Double.NaN, Double.NaN));
			}
		}
	}

	/**
	 * Converts a chart or control coordinate value (xValue, yValue) into a corresponding projection coordinate.
	 * 
	 * @param scaledXValue
	 * @param scaledYValue
	 * @param windowRect
	 * @param viewportRect
	 * @param unscaledAngle
	 * @param unscaledRadius
	 */
	public void getUnscaledValues(double scaledXValue, double scaledYValue, Rect windowRect, Rect viewportRect, ByRefParam<Double> unscaledAngle, ByRefParam<Double> unscaledRadius)
	{
		double X = ViewportUtils.transformXFromViewport(scaledXValue, windowRect, viewportRect);
		double Y = ViewportUtils.transformYFromViewport(scaledYValue, windowRect, viewportRect);

		// This is the inverse of the projection. The radius is the distance from the center. acos
		// yields only 0 to π, and at the center the radius is 0, which makes the division NaN.
		double scaledRadius = Math.sqrt(Math.pow(X - center.getX(), 2) + Math.pow(Y - center.getY(), 2));
		double scaledAngle = Math.acos((X - center.getX()) / scaledRadius);

		// swap unit circle when top is < 0.5
		if (Y - center.getY() < 0)
		{
			// swap for upper part of the circle
			scaledAngle = 2 * Math.PI - scaledAngle;
		}

		unscaledAngle.value = this.getAngleAxis().getUnscaledAngle(scaledAngle);
		unscaledRadius.value = this.getRadiusAxis().getUnscaledValue(scaledRadius);
	}

	/**
	 * Converts a polar coordinate into a y location in screen coordinates.
	 * 
	 * @param angle
	 * @param radius
	 * @param windowRect
	 * @param viewportRect
	 * @param sinStrategy
	 */
	public double getYValue(double angle, double radius, Rect windowRect, Rect viewportRect, Func__2<Double, Double> sinStrategy)
	{
		double Y = center.getY() + sinStrategy.invoke(angle) * radius;
		return ViewportUtils.transformYToViewport(Y, windowRect, viewportRect);
	}
}
