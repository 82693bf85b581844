/*
 * Holds one figure of a path: a start point, the segments drawn on from it, and flags for closing
 * and filling. A new figure starts with a Point from its no-argument constructor and an empty
 * segment list, and is open and filled. Setters keep the object they are given rather than a copy,
 * and return it.
 */
package com.lorvotor.system.uicore.media;

import com.lorvotor.system.Point;

/**
 * A connected run of segments from a start point, closed back to it when isClosed is set.
 */
public class PathFigure
{
	private PathSegmentCollection _segments = new PathSegmentCollection();
	private Point _startPoint = new Point();
	private boolean _isClosed;
	private boolean _isFilled = true;

	public PathSegmentCollection setSegments(PathSegmentCollection value)
	{
		_segments = value;
		return value;
	}

	public PathSegmentCollection getSegments()
	{
		return _segments;
	}

	public Point setStartPoint(Point value)
	{
		_startPoint = value;
		return value;
	}

	public Point getStartPoint()
	{
		return _startPoint;
	}

	public boolean setIsClosed(boolean value)
	{
		_isClosed = value;
		return value;
	}

	public boolean getIsClosed()
	{
		return _isClosed;
	}

	public boolean setIsFilled(boolean value)
	{
		_isFilled = value;
		return value;
	}

	public boolean getIsFilled()
	{
		return _isFilled;
	}
}
