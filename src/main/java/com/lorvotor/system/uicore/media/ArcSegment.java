/*
 * Holds the values of one arc step in a path; getType always reports PathSegmentType.ARC. The
 * setters store their value without checks and return it.
 */
package com.lorvotor.system.uicore.media;

import com.lorvotor.system.Point;
import com.lorvotor.system.uicore.Size;

/**
 * An elliptical arc to point with the radii in size; of the arcs through both ends, isLargeArc
 * and sweepDirection pick one.
 */
public class ArcSegment extends PathSegment
{
	/**
	 * The end point starts null; no constructor sets it.
	 */
	private Point _point;
	/**
	 * Radii start at zero by zero in a Size made for each segment, so changing the object from
	 * getSize affects only this segment.
	 */
	private Size _size = new Size(0, 0);
	private boolean _isLargeArc;
	/**
	 * Sweep starts counterclockwise and the large-arc flag false.
	 */
	private SweepDirection _sweepDirection = SweepDirection.COUNTERCLOCKWISE;
	private double _rotationAngle;

	@Override
	public PathSegmentType getType()
	{
		return PathSegmentType.ARC;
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

	public Size setSize(Size value)
	{
		_size = value;
		return value;
	}

	public Size getSize()
	{
		return _size;
	}

	public boolean setIsLargeArc(boolean value)
	{
		_isLargeArc = value;
		return value;
	}

	public boolean getIsLargeArc()
	{
		return _isLargeArc;
	}

	public SweepDirection setSweepDirection(SweepDirection value)
	{
		_sweepDirection = value;
		return value;
	}

	public SweepDirection getSweepDirection()
	{
		return _sweepDirection;
	}

	public double setRotationAngle(double value)
	{
		_rotationAngle = value;
		return value;
	}

	public double getRotationAngle()
	{
		return _rotationAngle;
	}
}
