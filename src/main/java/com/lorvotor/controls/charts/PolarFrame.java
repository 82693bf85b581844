package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;

/**
 * The frame of a polar series. Besides the scatter frame's points it keeps the items' projected
 * positions (transformed). Its points move between frames in straight lines, or, without
 * Cartesian interpolation, along the polar grid: the angle and radius are blended and the
 * result projected again through retransform.
 */
public class PolarFrame extends ScatterFrameBase__1<PolarFrame>
{
	private List__1<Point> _transformed = new List__1<Point>(new TypeInfo(Point.class));
	private Func__2<Point, Point> _retransform;
	private boolean _useCartesianInterpolation = true;

	public PolarFrame()
	{
		super(new TypeInfo(PolarFrame.class));
	}

	public List__1<Point> getTransformed()
	{
		return _transformed;
	}

	/** Projects a point's (angle, radius) column values to its position. */
	public Func__2<Point, Point> setRetransform(Func__2<Point, Point> value)
	{
		_retransform = value;
		return value;
	}

	public boolean setUseCartesianInterpolation(boolean value)
	{
		_useCartesianInterpolation = value;
		return value;
	}

	public boolean getUseCartesianInterpolation()
	{
		return _useCartesianInterpolation;
	}

	@Override
	protected void interpolateOverride(float p, Frame minFrame, Frame maxFrame)
	{
		super.interpolateOverride(p, minFrame, maxFrame);
		interpolate(_transformed, p, ((PolarFrame)minFrame).getTransformed(), ((PolarFrame)maxFrame).getTransformed());
	}

	@Override
	protected void interpolatePointOverride(OwnedPoint point, double p, OwnedPoint min, OwnedPoint max)
	{
		if (_useCartesianInterpolation || _retransform == null)
		{
			super.interpolatePointOverride(point, p, min, max);
		}
		else
		{
			double q = 1 - p;
			Point polar = new Point(min.getColumnValues().getX() * q + max.getColumnValues().getX() * p,
					min.getColumnValues().getY() * q + max.getColumnValues().getY() * p);
			point.setPoint(_retransform.invoke(polar));
		}
	}
}
