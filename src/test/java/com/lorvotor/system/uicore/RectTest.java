/*
 * Checks that Rect keeps only the overlap when intersected, treats its edges as inside, and
 * collapses to the shared Empty rectangle when two rectangles do not meet.
 */
package com.lorvotor.system.uicore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lorvotor.system.Point;

import org.junit.Test;

public class RectTest
{
	@Test
	public void intersectKeepsTheOverlapAndEdgesAreInclusive()
	{
		Rect r = new Rect(0, 0, 100, 50);
		// Rects take left, top, width and height: 0..100 by 0..50 meets 60..160 by 20..120 in
		// 60..100 by 20..50, which is 40 wide.
		r.intersect(new Rect(60, 20, 100, 100));

		assertEquals(60, r._left, 0);
		assertEquals(20, r._top, 0);
		assertEquals(100, r._right, 0);
		assertEquals(50, r._bottom, 0);
		assertEquals(40, r.getWidth(), 0);
		assertTrue(r.containsPoint(new Point(100, 50)));
		assertFalse(r.containsPoint(new Point(100.5, 50)));
		// A rectangle that only touches the corner (100, 50) still counts as intersecting.
		assertTrue(r.intersectsWith(new Rect(100, 50, 10, 10)));
		assertTrue(new Rect(0, 0, 100, 100).containsRect(r));
	}

	@Test
	public void disjointIntersectionIsEmptyAndEmptyMeetsNothing()
	{
		Rect r = new Rect(0, 0, 10, 10);
		// The two rectangles do not overlap, so r becomes empty: equal to the shared
		// Rect.getEmpty() instance, with right set to negative infinity.
		r.intersect(new Rect(20, 20, 5, 5));

		assertTrue(r.getIsEmpty());
		assertEquals(r, Rect.getEmpty());
		assertSame(Rect.getEmpty(), Rect.getEmpty());
		assertEquals(Double.NEGATIVE_INFINITY, r._right, 0);
		assertFalse(r.containsPoint(new Point(0, 0)));
		assertFalse(Rect.getEmpty().intersectsWith(new Rect(0, 0, 10, 10)));
		// A rectangle of zero width and height is not empty; only the result of a failed
		// intersection is.
		assertFalse(new Rect(0, 0, 0, 0).getIsEmpty());
	}
}
