package com.lorvotor.system.uicore.media;

import com.lorvotor.system.Point;

/**
 * A cubic Bézier curve with control points point1 and point2, ending at point3.
 */
public class BezierSegment extends PathSegment
{
	private Point _point1;
	private Point _point2;
	private Point _point3;

	@Override
	public PathSegmentType getType()
	{
		return PathSegmentType.BEZIER;
	}

	public Point setPoint1(Point value) { return _point1 = value; }
	public Point getPoint1() { return _point1; }
	public Point setPoint2(Point value) { return _point2 = value; }
	public Point getPoint2() { return _point2; }
	public Point setPoint3(Point value) { return _point3 = value; }
	public Point getPoint3() { return _point3; }
}
