/*
 * A path segment ending at one point, tagged PathSegmentType.LINE; the point comes from the
 * constructor or setPoint and is null otherwise.
 */
package com.lorvotor.system.uicore.media;

import com.lorvotor.system.Point;

/**
 * A straight line to point.
 */
public class LineSegment extends PathSegment
{
	private Point _point;

	public LineSegment()
	{
	}

	public LineSegment(Point point)
	{
		_point = point;
	}

	@Override
	public PathSegmentType getType()
	{
		return PathSegmentType.LINE;
	}

	public Point setPoint(Point value)
	{
		_point = value;
		return value;
	}

	public Point getPoint()
	{
		return _point;
	}
}
