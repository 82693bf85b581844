/*
 * A rectangular outline held as one Rect and reported as GeometryType.RECTANGLE; the Rect stays
 * null until setRect.
 */
package com.lorvotor.system.uicore.media;

import com.lorvotor.system.uicore.Rect;

public class RectangleGeometry extends Geometry
{
	private Rect _rect;

	@Override
	public GeometryType getType()
	{
		return GeometryType.RECTANGLE;
	}

	public Rect setRect(Rect value)
	{
		_rect = value;
		return value;
	}

	public Rect getRect()
	{
		return _rect;
	}
}
