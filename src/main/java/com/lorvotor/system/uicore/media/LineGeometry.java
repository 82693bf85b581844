/*
 * A straight-line outline between two points, reported to renderers as GeometryType.LINE; both
 * points stay null until set, and each setter returns the value it stored.
 */
package com.lorvotor.system.uicore.media;

import com.lorvotor.system.Point;

public class LineGeometry extends Geometry
{
	private Point _startPoint;
	private Point _endPoint;

	@Override
	public GeometryType getType()
	{
		return GeometryType.LINE;
	}

	public Point setStartPoint(Point value) { return _startPoint = value; }
	public Point getStartPoint() { return _startPoint; }
	public Point setEndPoint(Point value) { return _endPoint = value; }
	public Point getEndPoint() { return _endPoint; }
}
