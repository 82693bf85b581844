/*
 * Turns indexed series data into the point list of a polar line. reduce thins the indices so kept
 * points lie at least the resolution apart in transformed coordinates. prepareLine then either
 * emits those transformed points directly (cartesian interpolation) or, in polar mode, traces a
 * spiral between each pair of kept angle/radius values and maps it from window to viewport
 * coordinates. Every point passes through addPoint, which drops unplottable points when unknown
 * values are interpolated and otherwise sends each point to the target list or through the
 * clipper. The providers, viewport, window and count must be set before prepareLine, which checks
 * them through valid.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Clipper;
import com.lorvotor.Flattener;
import com.lorvotor.ListCaster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.iglinq.Enumerable;
import com.lorvotor.system.uicore.Rect;

public class PolarLinePlanner
{
	public PolarLinePlanner()
	{
	}

	/**
	 * When true, points come from the transformed X/Y providers, and reduce does not read angle or
	 * radius.
	 */
	private boolean _useCartesianInterpolation;
	public boolean setUseCartesianInterpolation(boolean value)
	{
		_useCartesianInterpolation = value;
		return value;
	}

	public boolean getUseCartesianInterpolation()
	{
		return _useCartesianInterpolation;
	}

	private UnknownValuePlotting _unknownValuePlotting;
	public UnknownValuePlotting setUnknownValuePlotting(UnknownValuePlotting value)
	{
		_unknownValuePlotting = value;
		return value;
	}

	public UnknownValuePlotting getUnknownValuePlotting()
	{
		return _unknownValuePlotting;
	}

	private Func__2<Integer, Double> _angleProvider;
	public Func__2<Integer, Double> setAngleProvider(Func__2<Integer, Double> value)
	{
		_angleProvider = value;
		return value;
	}

	public Func__2<Integer, Double> getAngleProvider()
	{
		return _angleProvider;
	}

	private Func__2<Integer, Double> _radiusProvider;
	public Func__2<Integer, Double> setRadiusProvider(Func__2<Integer, Double> value)
	{
		_radiusProvider = value;
		return value;
	}

	public Func__2<Integer, Double> getRadiusProvider()
	{
		return _radiusProvider;
	}

	private Func__2<Integer, Double> _transformedXProvider;
	public Func__2<Integer, Double> setTransformedXProvider(Func__2<Integer, Double> value)
	{
		_transformedXProvider = value;
		return value;
	}

	public Func__2<Integer, Double> getTransformedXProvider()
	{
		return _transformedXProvider;
	}

	private Func__2<Integer, Double> _transformedYProvider;
	public Func__2<Integer, Double> setTransformedYProvider(Func__2<Integer, Double> value)
	{
		_transformedYProvider = value;
		return value;
	}

	public Func__2<Integer, Double> getTransformedYProvider()
	{
		return _transformedYProvider;
	}

	/**
	 * Minimum spacing between kept points in transformed units; reduce compares its square against
	 * squared distances.
	 */
	private double _resolution;
	public double setResolution(double value)
	{
		_resolution = value;
		return value;
	}

	public double getResolution()
	{
		return _resolution;
	}

	/**
	 * Number of data indices; gives the range 0..count-1 when no indices are supplied, and
	 * prepareLine does nothing unless it exceeds 1.
	 */
	private int _count;
	public int setCount(int value)
	{
		_count = value;
		return value;
	}

	public int getCount()
	{
		return _count;
	}

	private Rect _viewport;
	public Rect setViewport(Rect value)
	{
		_viewport = value;
		return value;
	}

	public Rect getViewport()
	{
		return _viewport;
	}

	private Rect _window;
	public Rect setWindow(Rect value)
	{
		_window = value;
		return value;
	}

	public Rect getWindow()
	{
		return _window;
	}

	private Clipper _clipper;
	public Clipper setClipper(Clipper value)
	{
		_clipper = value;
		return value;
	}

	public Clipper getClipper()
	{
		return _clipper;
	}

	private boolean _clippingDisabled;
	public boolean setClippingDisabled(boolean value)
	{
		_clippingDisabled = value;
		return value;
	}

	public boolean getClippingDisabled()
	{
		return _clippingDisabled;
	}

	/**
	 * Reaches the Clipper constructor only when ensureClipper creates one.
	 */
	private boolean _isClosed;
	public boolean setIsClosed(boolean value)
	{
		_isClosed = value;
		return value;
	}

	public boolean getIsClosed()
	{
		return _isClosed;
	}

	/**
	 * The list that prepareLine received; addPoint writes to it directly when clipping is
	 * disabled.
	 */
	private IList__1<Point> _target;
	private IList__1<Point> setTarget(IList__1<Point> value)
	{
		_target = value;
		return value;
	}

	private IList__1<Point> getTarget()
	{
		return _target;
	}

	/**
	 * True when all four providers are set and neither the viewport nor the window is
	 * Rect.getEmpty().
	 */
	protected boolean valid()
	{
		return this.getAngleProvider() != null && this.getRadiusProvider() != null && this.getTransformedXProvider() != null && this.getTransformedYProvider() != null && this.getViewport() != Rect.getEmpty() && this.getWindow() != Rect.getEmpty();
	}

	/**
	 * Returns the squared distance between two indices' transformed points, so no square root is
	 * needed; points (0,0) and (3,4) give 25.
	 */
	protected double measure(Func__2<Integer, Double> transformedX, Func__2<Integer, Double> transformedY, int fromIndex, int toIndex)
	{
		double x = transformedX.invoke(toIndex) - transformedX.invoke(fromIndex);
		double y = transformedY.invoke(toIndex) - transformedY.invoke(fromIndex);
		return x * x + y * y;
	}

	/**
	 * Keeps an index j and skips the following indices whose squared distance from j is below the
	 * squared resolution; the first index far enough becomes the next j. With resolution 2 the
	 * threshold is 4, so a point at offset (1,1) (distance² 2) is skipped and one at (2,1)
	 * (distance² 5) is kept. Each kept index becomes a pair.
	 */
	public IList__1<AngleRadiusPair> reduce(IEnumerable__1<Integer> viableIndices)
	{
		List__1<AngleRadiusPair> list = new List__1<AngleRadiusPair>(new TypeInfo(AngleRadiusPair.class));

		double measure = this.getResolution() * this.getResolution();

		IEnumerable__1<Integer> indices;
		if (viableIndices != null)
		{
			indices = viableIndices;
		}
		else
		{
			// Without supplied indices, every index from 0 to count-1 is considered.
			indices = Enumerable.range(0, this.getCount());
		}

		IEnumerator__1<Integer> indicesEnumerator = indices.getEnumerator();
		boolean notDone = indicesEnumerator.moveNext();
		int i = indicesEnumerator.getCurrent();

		while (notDone)
		{
			int j = i;
			notDone = indicesEnumerator.moveNext();

			i = indicesEnumerator.getCurrent();

			// skip points lying closer than the resolution to the last kept point
			while (notDone && measure(this.getTransformedXProvider(), this.getTransformedYProvider(), j, i) < measure)
			{
				notDone = indicesEnumerator.moveNext();

				i = indicesEnumerator.getCurrent();
			}

			AngleRadiusPair pair = new AngleRadiusPair();

			pair.setIndex(j);

			// Cartesian mode leaves angle and radius unset because prepareCartesian takes
			// positions from the transformed providers.
			if (!this.getUseCartesianInterpolation())
			{
				pair.setAngle(this.getAngleProvider().invoke(j));
				pair.setRadius(this.getRadiusProvider().invoke(j));
			}

			list.add(pair);
		}

		return list;
	}

	/**
	 * Emits one point per reduced pair: a NaN break where the pair's angle or radius is NaN or
	 * infinite, otherwise the transformed X/Y of the pair's index.
	 */
	private void prepareCartesian(final IEnumerable__1<Integer> viableIndices)
	{
		IEnumerator__1<AngleRadiusPair> en = this.reduce(viableIndices).getEnumerator();
		while (en.moveNext())
		{
			AngleRadiusPair pair = en.getCurrent();
			if (Double.isNaN(pair.getAngle()) || Double.isInfinite(pair.getAngle()) || Double.isNaN(pair.getRadius()) || Double.isInfinite(pair.getRadius()))
			{
				addPoint(new Point(Double.NaN, Double.NaN));
			}
			else
			{
				addPoint(new Point(this.getTransformedXProvider().invoke(pair.getIndex()), this.getTransformedYProvider().invoke(pair.getIndex())));
			}
		}
	}

	/**
	 * Converts the resolution from viewport pixels to window units by dividing by the larger
	 * viewport-to-window scale, then squares it for the flattener. A 400×300 viewport over a 1×1
	 * window gives scale 400, so resolution 1 becomes (1/400)² = 0.00000625.
	 */
	private double getErrorTolerance()
	{
		return Math.pow(this.getResolution() / Math.max(getViewport()._width / getWindow()._width, getViewport()._height / getWindow()._height), 2);
	}

	/**
	 * The polar origin is (0.5, 0.5) in window units; the point is offset from it by the radius
	 * along the angle, then mapped linearly into the viewport. Angle 0 and radius 0.25 give x
	 * 0.75, which a window at left 0 with width 1 and a viewport at left 0 with width 400 map to
	 * 300.
	 */
	private void addFromPolar(double angle, double radius)
	{
		double x = .5 + Math.cos(angle) * radius;
		double y = .5 + Math.sin(angle) * radius;

		x = _viewport._left + _viewport._width * (x - _window._left) / _window._width;
		y = _viewport._top + _viewport._height * (y - _window._top) / _window._height;

		addPoint(new Point(x, y));
	}

	/**
	 * The first reduced pair starts the line; each later pair adds the spiral from the previous
	 * pair to it.
	 */
	private void preparePolar(final IEnumerable__1<Integer> viableIndices)
	{
		double error = getErrorTolerance();

		IList__1<AngleRadiusPair> pairs = reduce(viableIndices);

		double prevAngle = pairs.getItem(0).getAngle();
		double prevRadius = pairs.getItem(0).getRadius();
		double prevIndex = pairs.getItem(0).getIndex();

		for (int i = 1; i < pairs.getCount(); i++)
		{
			double currentAngle = pairs.getItem(i).getAngle();
			double currentRadius = pairs.getItem(i).getRadius();
			double currentIndex = pairs.getItem(i).getIndex();
			// An unknown angle or radius adds a NaN break. Unless unknown values are linearly
			// interpolated, the next pair is consumed too and becomes the new start, so no spiral
			// crosses the gap; when interpolating, the previous pair stays the start and addPoint
			// drops the break.
			if (Double.isNaN(currentAngle) || Double.isInfinite(currentAngle) || Double.isNaN(currentRadius) || Double.isInfinite(currentRadius))
			{
				addPoint(new Point(Double.NaN, Double.NaN));
				if (this.getUnknownValuePlotting() != UnknownValuePlotting.LINEARINTERPOLATE)
				{
					i++;
					if (i < pairs.getCount())
					{
						prevAngle = pairs.getItem(i).getAngle();
						prevRadius = pairs.getItem(i).getRadius();
					}
				}
			}
			else
			{
				// A current index lower than the previous one, as when a closed line repeats its
				// first index, is passed as a wrap-around.
				createSpiralPoints(currentAngle, currentRadius, prevAngle, prevRadius, i, error, prevIndex > currentIndex);
				prevAngle = currentAngle;
				prevRadius = currentRadius;
				prevIndex = currentIndex;
			}
		}
	}

	/**
	 * Orders the ends so the spiral runs from the smaller to the larger angle (the reverse on
	 * wrap-around), gets progress values from Flattener.spiral within the error, and reverses them
	 * after a swap so points still run from the previous pair to the next. Each progress p
	 * interpolates angle and radius linearly; from 0 to π, p = 0.5 gives π/2.
	 */
	private void createSpiralPoints(double nextAngle, double nextRadius, double startAngle, double startRadius, int index, double error, boolean wrapAround)
	{
		boolean swapped = false;

		if ((nextAngle < startAngle && !wrapAround) || (nextAngle > startAngle && wrapAround))
		{
			swapped = true;
			double swap = nextAngle;
			nextAngle = startAngle;
			startAngle = swap;
			swap = nextRadius;
			nextRadius = startRadius;
			startRadius = swap;
		}

		IEnumerable__1<Double> ps = ListCaster.toIEnumerableDouble(Flattener.spiral(startAngle, startRadius, nextAngle, nextRadius, error));
		if (swapped)
		{
			ps = Enumerable.reverse(new TypeInfo(Double.class), ps);
		}

		IEnumerator__1<Double> en = ps.getEnumerator();
		while (en.moveNext())
		{
			double progress = en.getCurrent();

			double angle = startAngle + (nextAngle - startAngle) * progress;
			double radius = startRadius + (nextRadius - startRadius) * progress;
			addFromPolar(angle, radius);
		}
	}

	/**
	 * The clip bounds are the viewport grown by 10 on each side. They are applied only when the
	 * clipper is first created; an existing clipper keeps its bounds and only gets a new target,
	 * when one is given (a null target keeps the one a trend line manager set on its clipper).
	 */
	private void ensureClipper(IList__1<Point> target)
	{
		double top = getViewport()._top - 10;
		double bottom = getViewport()._bottom + 10;
		double left = getViewport()._left - 10;
		double right = getViewport()._right + 10;

		if (getClipper() == null)
		{
			Clipper clipper = new Clipper(left, bottom, right, top, getIsClosed());
			clipper.setTarget(target);
			setClipper(clipper);
		}
		else if (target != null)
		{
			getClipper().setTarget(target);
		}
	}

	private boolean isPlottable(Point point)
	{
		return !Double.isNaN(point.getX()) && !Double.isNaN(point.getY()) && !Double.isInfinite(point.getX()) && !Double.isInfinite(point.getY());
	}

	/**
	 * With LINEARINTERPOLATE, points with a NaN or infinite coordinate are dropped; other modes
	 * pass them on as breaks. Disabled clipping sends the point straight to the target, otherwise
	 * it goes to the clipper.
	 */
	private void addPoint(Point point)
	{
		if (getUnknownValuePlotting() != UnknownValuePlotting.LINEARINTERPOLATE || isPlottable(point))
		{
			if (getClippingDisabled())
			{
				getTarget().add(point);
			}
			else
			{
				getClipper().add(point);
			}
		}
	}

	// prepareLine(indices)
	public void prepareLine(IEnumerable__1<Integer> viableIndices)
	{
		// A null target leaves an existing clipper's target in place, as ensureClipper describes.
		prepareLine(null, viableIndices);
	}

	// prepareLine(target, indices)
	public void prepareLine(IList__1<Point> target, IEnumerable__1<Integer> viableIndices)
	{
		// Nothing is planned unless the planner is valid and count exceeds 1; the clipper is
		// created even when clipping is disabled, and its target is reset to null after planning.
		this.setTarget(target);

		if (this.valid() && this.getCount() > 1)
		{
			ensureClipper(target);

			if (this.getUseCartesianInterpolation())
			{
				prepareCartesian(viableIndices);
			}
			else
			{
				preparePolar(viableIndices);
			}
			getClipper().setTarget(null);
		}
	}

}
