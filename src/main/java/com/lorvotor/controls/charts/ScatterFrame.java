/*
 * Holds a scatter animation frame's line points, keyed by object, and blends them between two
 * frames during interpolation. The base interpolation runs first, then the line points are
 * interpolated.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.Dictionary__2;

public class ScatterFrame extends ScatterFrameBase__1<ScatterFrame>
{


	/**
		Line points.
	*/
	private Dictionary__2<Object, OwnedPoint> _linePoints;
	public Dictionary__2<Object, OwnedPoint> setLinePoints(Dictionary__2<Object, OwnedPoint> value)
	{
		_linePoints = value;
		return value;
	}
	public Dictionary__2<Object, OwnedPoint> getLinePoints()
	{
		return _linePoints;
	}

	/**
		Initializes a new instance of the ScatterFrame class.
	*/
	public ScatterFrame()
	{
		super(new TypeInfo(com.lorvotor.controls.charts.ScatterFrame.class));

		// Starts with an empty dictionary, so interpolation has a target unless setLinePoints
		// replaces it.
		this.setLinePoints(new Dictionary__2<Object, OwnedPoint>(new TypeInfo(Object.class), new TypeInfo(OwnedPoint.class)));
	}

	/**
		Interpolates this frame's line points between the given minimum and maximum frames.
	*/
	@Override
	protected void interpolateOverride(float progress, Frame minFrame, Frame maxFrame)
	{
		super.interpolateOverride(progress, minFrame, maxFrame);
		TypeInfo t;
		ScatterFrame min = (t = new TypeInfo(ScatterFrame.class)).isInstanceOfType(minFrame) ? (ScatterFrame)minFrame : null;
		ScatterFrame max = t.isInstanceOfType(maxFrame) ? (ScatterFrame)maxFrame : null;
		// If either bound is null or not a ScatterFrame, only the base interpolation applies and
		// the line points keep their previous contents.
		if (min != null && max != null)
		{
			this.getOwnedPointDictInterpolator().interpolate(this.getLinePoints(), progress, min.getLinePoints(), max.getLinePoints(), min, max);
		}
	}
}
