package com.lorvotor.system.uicore.media;

import com.lorvotor.system.PointCollection;

/**
 * Cubic Bézier curves one after another; each takes three points: two controls and an end.
 */
public class PolyBezierSegment extends PathSegment
{
	private PointCollection _points = new PointCollection();

	@Override
	public PathSegmentType getType()
	{
		return PathSegmentType.POLYBEZIER;
	}

	public PointCollection setPoints(PointCollection value)
	{
		_points = value;
		return value;
	}

	public PointCollection getPoints()
	{
		return _points;
	}
}
