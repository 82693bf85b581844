/*
 * Holds rectangle geometry as x, y, width and height, serializes it as a field list and expands it
 * into a four-point outline. scaleByViewport rewrites the stored values in place as fractions of a
 * viewport.
 */
package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

public class RectangleGeometryData extends GeometryData
{

	public String getType()
	{
		return "Rectangle";
	}

	private double _height;

	public double setHeight(double value)
	{
		return this._height = value;
	}

	public double getHeight()
	{
		return this._height;
	}

	private double _width;

	public double setWidth(double value)
	{
		return this._width = value;
	}

	public double getWidth()
	{
		return this._width;
	}

	private double _y;

	public double setY(double value)
	{
		return this._y = value;
	}

	public double getY()
	{
		return this._y;
	}

	private double _x;

	public double setX(double value)
	{
		return this._x = value;
	}

	public double getX()
	{
		return this._x;
	}

	protected String serializeOverride()
	{
		return "x: " + getX() + ", y: " + getY() + ", width: " + getWidth() + ", height: " + getHeight();
	}

	public void scaleByViewport(Rect viewport)
	{
		// Position is shifted to the viewport origin and then divided; size is only divided.
		// Example: a viewport with left 100 and width 200 turns x 150 into 0.25 and width 50 into
		// 0.25.
		this.setX((this.getX() - viewport._left) / viewport._width);
		this.setY((this.getY() - viewport._top) / viewport._height);
		this.setWidth(this.getWidth() / viewport._width);
		this.setHeight(this.getHeight() / viewport._height);
	}

	@Override
	public void getPointsOverride(List__1<List__1<Point>> points, GetPointsSettings settings)
	{
		// Adds one new ring to points with corners top-left, top-right, bottom-right, bottom-left.
		// The first point is not repeated at the end.
		List__1<Point> current = new List__1<Point>(new TypeInfo(Point.class));
		points.add(current);

		current.add(new Point(this.getX(), this.getY()));
		current.add(new Point(this.getX() + this.getWidth(), this.getY()));
		current.add(new Point(this.getX() + this.getWidth(), this.getY() + this.getHeight()));
		current.add(new Point(this.getX(), this.getY() + this.getHeight()));
	}
}
