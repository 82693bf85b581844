/*
 * A typed list of system points, passing Point's type info to the base list.
 */
package com.lorvotor.system;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;

public class PointCollection extends List__1<Point>
{
	public PointCollection()
	{
		super(new TypeInfo(Point.class));
	}
}
