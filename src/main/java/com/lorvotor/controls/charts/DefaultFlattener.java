/*
 * Picks which of a run of points to keep by passing index ranges of at most 512 points at a time
 * to Flattener, with the resolution passed through unchanged. The list path reads coordinates
 * through per-index callbacks and wraps the source list with the kept indices. The array path
 * reads two double arrays and builds new Point objects at the kept indices.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Flattener;
import com.lorvotor.ListCaster;
import com.lorvotor.RearrangedList__1;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;

public class DefaultFlattener implements IFlattener 
{

	/**
	 * Longest index range given to one Flattener call; longer ranges are split into back-to-back
	 * chunks of this size plus a shorter tail.
	 */
	private static final int FlattenerChunking = 512;

	private IList__1<Integer> flattenHelper(IList__1<Integer> result, Func__2<Integer, Double> X, Func__2<Integer, Double> Y, int b, int e, double E) {
		IntList flattened = new IntList();
		int start = b;
		int end = e;
		int toFlatten = end - start + 1;
		// Flatten in fixed-size chunks
		while (toFlatten > 0) {
			// Example: b=0, e=1199 runs 0–511, then 512–1023, then the 176-point tail 1024–1199,
			// after which start is 1200 and toFlatten is 0. An empty range, e = b - 1, skips the
			// loop.
			if (toFlatten <= FlattenerChunking) {
				Flattener.flatten(ListCaster.toIListInt(flattened), X, Y, start, end, E);
				start = end + 1;
			}
			else {
				int currentEnd = start + FlattenerChunking - 1;
				Flattener.flatten(ListCaster.toIListInt(flattened), X, Y, start, currentEnd, E);
				start = currentEnd + 1;
			}
			toFlatten = end - start + 1;
		}
		return ListCaster.toIListInt(flattened);
	}

	private IntList fastFlattenHelper(final double[] X, final double[] Y, int b, int e, double E) 
	{
		IntList result = new IntList();
		int start = b;
		int end = e;
		int toFlatten = end - start + 1;
		while (toFlatten > 0) {
			if (toFlatten <= FlattenerChunking) {
				// Flattener.fastFlatten writes into this IntList, whose entries getFastFlattened
				// later reads as indices into X and Y.
				Flattener.fastFlatten(result, X, Y, start, end, E);
				start = end + 1;
			}
			else {
				int currentEnd = start + FlattenerChunking - 1;
				Flattener.fastFlatten(result, X, Y, start, currentEnd, E);
				start = currentEnd + 1;
			}
			toFlatten = end - start + 1;
		}
		return result;
	}

	@Override
	public IList__1<Point> flatten(final IList__1<Point> points, double resolution) {
		final FlattenClosure closure = new FlattenClosure();
		closure.points = points;
		// The closure object carries the list into the anonymous callbacks, which map an index to
		// that point's X or Y.
		final Func__2<Integer, Double> x = new Func__2<Integer, Double>() {
			@Override
			public Double invoke(final Integer i) {
				return getX(closure.points, i);
			}
		};
		final Func__2<Integer, Double> y = new Func__2<Integer, Double>() {
			@Override
			public Double invoke(final Integer i) {
				return getY(closure.points, i);
			}
		};
		return getFlattened(closure.points, resolution, x, y);
	}

	public List__1<Point> fastFlatten(double[] xs, double[] ys, int count, double resolution) {
		return getFastFlattened(xs, ys, count, resolution);
	}

	public IList__1<Point> getFlattened(final IList__1<Point> pointsList, double resolution, Func__2<Integer, Double> x, Func__2<Integer, Double> y) {
		// A list with no points gives the range 0 to -1, so no chunk runs and the result is empty.
		IList__1<Integer> indices = flattenHelper(ListCaster.toIListInt(new IntList()), x, y, 0, pointsList.getCount() - 1, resolution);
		RearrangedList__1<Point> ret = new RearrangedList__1<Point>(new TypeInfo(Point.class), pointsList, indices);
		return ret;
	}

	public List__1<Point> getFastFlattened(final double[] xs, final double[] ys, int count, double resolution) {
		IntList indices = fastFlattenHelper(xs, ys, 0, count - 1, resolution);
		List__1<Point> ret = new List__1<Point>(new TypeInfo(Point.class));
		// xs and ys should hold at least count values, because the range ends at count - 1 and the
		// kept indices are read from both arrays.
		for (int i = 0; i < indices.getCount(); i++) {
			ret.add(new Point(xs[indices.inner[i]], ys[indices.inner[i]]));
		}
		return ret;
	}

	private double getX(IList__1<Point> list, int i) {
		return list.getItem(i).getX();
	}

	private double getY(IList__1<Point> list, int i) {
		return list.getItem(i).getY();
	}

	class FlattenClosure {
		public IList__1<Point> points;
	}

}
