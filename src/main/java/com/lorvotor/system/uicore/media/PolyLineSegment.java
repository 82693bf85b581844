/*
 * A segment over a list of points, tagged PathSegmentType.POLYLINE; the list starts empty, and
 * setPoints swaps in the given list itself rather than a copy.
 */
package com.lorvotor.system.uicore.media;

import com.lorvotor.system.PointCollection;

/**
 * Straight lines through each point in turn.
 */
public class PolyLineSegment extends PathSegment
{
	private PointCollection _points = new PointCollection();

	@Override
	public PathSegmentType getType()
	{
		return PathSegmentType.POLYLINE;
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
