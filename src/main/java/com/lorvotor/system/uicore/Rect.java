package com.lorvotor.system.uicore;

import com.lorvotor.system.Point;

/**
 * A rectangle by left, top, width and height. The public fields always agree: _x is _left, _y is
 * _top, _right is _left + _width and _bottom is _top + _height. The empty rect has infinite
 * position, negative infinite size and negative infinite right and bottom; it contains nothing
 * and intersects nothing. getEmpty() always returns the same instance, so callers may test it
 * with ==.
 */
public class Rect
{
	private static final Rect _empty = new Rect(Double.POSITIVE_INFINITY, Double.POSITIVE_INFINITY, Double.NEGATIVE_INFINITY, Double.NEGATIVE_INFINITY);

	public double _x;
	public double _y;
	public double _left;
	public double _top;
	public double _width;
	public double _height;
	public double _right;
	public double _bottom;

	public Rect()
	{
	}

	public Rect(double x, double y, double width, double height)
	{
		_x = _left = x;
		_y = _top = y;
		_width = width;
		_height = height;
		update();
	}

	/**
	 * The smallest rect holding both points.
	 */
	public Rect(Point point1, Point point2)
	{
		this(Math.min(point1.getX(), point2.getX()), Math.min(point1.getY(), point2.getY()), Math.abs(point2.getX() - point1.getX()), Math.abs(point2.getY() - point1.getY()));
	}

	public Rect(Point location, Size size)
	{
		this(location.getX(), location.getY(), size.getWidth(), size.getHeight());
	}

	public static Rect getEmpty()
	{
		return _empty;
	}

	private void update()
	{
		_x = _left;
		_y = _top;
		if (_width < 0)
		{
			_right = Double.NEGATIVE_INFINITY;
			_bottom = Double.NEGATIVE_INFINITY;
		}
		else
		{
			_right = _left + _width;
			_bottom = _top + _height;
		}
	}

	public boolean getIsEmpty()
	{
		return _width < 0;
	}

	public double getX() { return _left; }
	public double getY() { return _top; }
	public double getLeft() { return _left; }
	public double getTop() { return _top; }
	public double getWidth() { return _width; }
	public double getHeight() { return _height; }
	public double getRight() { return _right; }
	public double getBottom() { return _bottom; }

	public double setX(double value) { return setLeft(value); }
	public double setY(double value) { return setTop(value); }

	public double setLeft(double value)
	{
		_left = value;
		update();
		return value;
	}

	public double setTop(double value)
	{
		_top = value;
		update();
		return value;
	}

	public double setWidth(double value)
	{
		_width = value;
		update();
		return value;
	}

	public double setHeight(double value)
	{
		_height = value;
		update();
		return value;
	}

	/**
	 * Moves the right edge and keeps the left, so the width changes.
	 */
	public double setRight(double value)
	{
		_width = value - _left;
		update();
		return value;
	}

	public double setBottom(double value)
	{
		_height = value - _top;
		update();
		return value;
	}

	/**
	 * Edges are inclusive, so rects that only touch intersect. An empty rect intersects nothing.
	 */
	public boolean intersectsWith(Rect rect)
	{
		if (getIsEmpty() || rect.getIsEmpty())
		{
			return false;
		}
		return rect._left <= _right && rect._right >= _left && rect._top <= _bottom && rect._bottom >= _top;
	}

	/**
	 * Shrinks this rect to its overlap with rect, or makes it empty when they don't intersect.
	 */
	public void intersect(Rect rect)
	{
		if (!intersectsWith(rect))
		{
			_left = _top = Double.POSITIVE_INFINITY;
			_width = _height = Double.NEGATIVE_INFINITY;
		}
		else
		{
			double left = Math.max(_left, rect._left);
			double top = Math.max(_top, rect._top);
			_width = Math.max(Math.min(_right, rect._right) - left, 0);
			_height = Math.max(Math.min(_bottom, rect._bottom) - top, 0);
			_left = left;
			_top = top;
		}
		update();
	}

	/**
	 * Edges are inclusive. An empty rect contains no point.
	 */
	public boolean containsPoint(Point point)
	{
		return !getIsEmpty() && point.getX() >= _left && point.getX() <= _right && point.getY() >= _top && point.getY() <= _bottom;
	}

	public boolean containsRect(Rect rect)
	{
		return !getIsEmpty() && !rect.getIsEmpty() && _left <= rect._left && _top <= rect._top && _right >= rect._right && _bottom >= rect._bottom;
	}

	/**
	 * Rects are equal by position and size; any two empty rects are equal.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (!(obj instanceof Rect))
		{
			return false;
		}
		Rect rect = (Rect)obj;
		if (getIsEmpty() || rect.getIsEmpty())
		{
			return getIsEmpty() == rect.getIsEmpty();
		}
		return _left == rect._left && _top == rect._top && _width == rect._width && _height == rect._height;
	}

	@Override
	public int hashCode()
	{
		return getIsEmpty() ? 0 : Double.hashCode(_left) ^ Double.hashCode(_top) ^ Double.hashCode(_width) ^ Double.hashCode(_height);
	}
}
