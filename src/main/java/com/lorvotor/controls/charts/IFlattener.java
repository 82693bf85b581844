package com.lorvotor.controls.charts;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;

/**
 * Drops the points of a polyline that lie within the resolution of a straight run.
 */
public interface IFlattener
{
	IList__1<Point> flatten(IList__1<Point> points, double resolution);
}
