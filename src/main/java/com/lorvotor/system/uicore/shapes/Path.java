/*
 * A shape whose outline is any Geometry held in data, which is null until set.
 */
package com.lorvotor.system.uicore.shapes;

import com.lorvotor.system.uicore.media.Geometry;

public class Path extends Shape
{
	private Geometry _data;

	public Geometry setData(Geometry value)
	{
		_data = value;
		return value;
	}

	public Geometry getData()
	{
		return _data;
	}
}
