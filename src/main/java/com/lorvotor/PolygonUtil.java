package com.lorvotor;

import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;

public class PolygonUtil {
	/**
	 * Even-odd test that flips c each time an edge crosses the horizontal ray to the right of pt.
	 * Null or fewer than 3 points give false.
	 */
	public static boolean polygonContainsPoint( IList__1<Point> points, Point pt ) {
		boolean c = false;
		if ( points == null ) {
			return c;
		}
		int pointsCount = points.getCount();
		if ( pointsCount < 3 ) {
			return c;
		}
		for ( int i = 0, j = pointsCount - 1; i < pointsCount; j = i++ ) {
			if ( ( points.getItem(i).getY() > pt.getY() ) != ( points.getItem(j).getY() > pt.getY() ) ) {
				// The earlier check guarantees the two y values differ, so this division is never
				// by zero.
				if ( pt.getX() < ( points.getItem(j).getX() - points.getItem(i).getX() ) * ( pt.getY() - points.getItem(i).getY() ) / ( points.getItem(j).getY() - points.getItem(i).getY() ) + points.getItem(i).getX() ) {
					c = ! c;
				}
			}
		}
		return c;
	}
}
