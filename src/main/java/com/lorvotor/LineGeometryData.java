/*
 * Holds a line's two end points and writes them out under the type name Line. It can rescale them
 * into viewport-relative units and hand them back as one two-point run.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

/**
 * Exported form of a line geometry from (x1, y1) to (x2, y2).
 */
public class LineGeometryData extends GeometryData
{
	private double _x1;
	private double _y1;
	private double _x2;
	private double _y2;

	public double setX1(double value) { return _x1 = value; }
	public double getX1() { return _x1; }
	public double setY1(double value) { return _y1 = value; }
	public double getY1() { return _y1; }
	public double setX2(double value) { return _x2 = value; }
	public double getX2() { return _x2; }
	public double setY2(double value) { return _y2 = value; }
	public double getY2() { return _y2; }

	public String getType()
	{
		return "Line";
	}

	protected String serializeOverride()
	{
		return "x1: " + getX1() + ", y1: " + getY1() + ", x2: " + getX2() + ", y2: " + getY2();
	}

	/**
	 * Maps each coordinate to a fraction of the viewport: x 150 with left 100 and width 200 gives
	 * 0.25. A zero width or height gives infinite or NaN values.
	 */
	public void scaleByViewport(Rect viewport)
	{
		setX1((getX1() - viewport._left) / viewport._width);
		setY1((getY1() - viewport._top) / viewport._height);
		setX2((getX2() - viewport._left) / viewport._width);
		setY2((getY2() - viewport._top) / viewport._height);
	}

	/**
	 * Adds exactly one run, the start point then the end point.
	 */
	public void getPointsOverride(List__1<List__1<Point>> points, GetPointsSettings settings)
	{
		List__1<Point> current = new List__1<Point>(new TypeInfo(Point.class));
		points.add(current);
		current.add(new Point(getX1(), getY1()));
		current.add(new Point(getX2(), getY2()));
	}
}
