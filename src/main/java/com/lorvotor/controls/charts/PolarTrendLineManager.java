/*
 * Turns angle and radius columns into a polar trend line and flattens it into screen points.
 * prepareLine reads both columns into lists and then either fits a curve through
 * TrendFitCalculator or builds a moving average through TrendAverageCalculator. It collects the
 * scaled points and passes them to flattenTrendLine. flattenTrendLine drives a PolarLinePlanner
 * whose index callbacks read the angle from each point's X and the radius from its Y, with
 * projected coordinates from the projectX and projectY functions, and output reaches
 * flattenedPoints through the clipper. The interpolation and unknown-value settings held here are
 * passed on to that planner.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Clipper;
import com.lorvotor.ListCaster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.iglinq.Enumerable;

public class PolarTrendLineManager extends TrendLineManagerBase__1<Point>
{
	public PolarTrendLineManager()
	{
		super(new TypeInfo(Point.class));
	}

	public void prepareLine(final List__1<Point> flattenedPoints, TrendLineType trendLineType, IEnumerable__1<Double> angleColumn, IEnumerable__1<Double> radiusColumn, int period, final Func__2<Double, Double> getScaledAngleValue, final Func__2<Double, Double> getScaledRadiusValue, final TrendResolutionParams trendResolutionParams, final Clipper clipper, final double min, final double max)
	{
		// Holds the column lists as mutable fields so the anonymous index accessors given to the
		// fit calculator can read lists assigned later in the method.
		class PrepareLineClosure 
		{
			public IList__1<Double> angleList;
			public IList__1<Double> radiusList;
		}
		final PrepareLineClosure closure = new PrepareLineClosure();

		final double xmin = min;

		final double xmax = max;

		// Gathers scaled points from whichever branch runs; only this list reaches
		// flattenTrendLine, so when it stays empty nothing is flattened.
		final List__1<Point> trend = new List__1<Point>(new TypeInfo(Point.class));
		// Single-pass loop used as a breakable block, so an empty window or viewport skips all
		// work and leaves the stored coefficients and trend column untouched.
		do
		{
			if (trendResolutionParams.getWindow().getIsEmpty() || trendResolutionParams.getViewport().getIsEmpty())
			{
				break;
			}

			closure.angleList = null;
			closure.radiusList = null;

			if (angleColumn != null)
			{
				closure.angleList = ListCaster.toIListDouble(Enumerable.toList(new TypeInfo(Double.class), angleColumn));
			}

			if (radiusColumn != null)
			{
				closure.radiusList = ListCaster.toIListDouble(Enumerable.toList(new TypeInfo(Double.class), radiusColumn));
			}

			// The usable point count is the shorter column length, for example 10 angles and 8
			// radii give 8; if angleColumn is null it stays 0, because min(0, n) is 0.
			int count = 0;

			if (closure.angleList != null)
			{
				count = closure.angleList.getCount();
			}

			if (closure.radiusList != null)
			{
				count = Math.min(count, closure.radiusList.getCount());
			}

			// NONE resets both the stored coefficients and the trend column and adds nothing to
			// trend, so no line is produced.
			if (trendLineType == TrendLineType.NONE)
			{
				this.setTrendCoefficients(null);
				this.getTrendColumn().clear();
			}
			else
			{
				if (isFit(trendLineType))
				{
					this.getTrendColumn().clear();
					// The fit receives the previous coefficients and reads the first count index
					// pairs through the accessors, and its return value replaces the stored
					// coefficients.
					this.setTrendCoefficients(TrendFitCalculator.calculateFit(trend, trendLineType, trendResolutionParams, this.getTrendCoefficients(), count, new Func__2<Integer, Double>() { public Double invoke(Integer i) { return closure.angleList.getItem(i); } }, new Func__2<Integer, Double>() { public Double invoke(Integer i) { return closure.radiusList.getItem(i); } }, getScaledAngleValue, getScaledRadiusValue, xmin, xmax));
				}

				if (isAverage(trendLineType))
				{
					this.setTrendCoefficients(null);
					// The average path discards the coefficients and rebuilds the trend column
					// from the raw columns with the given period, then maps each averaged point
					// through the two scaling functions.
					TrendAverageCalculator.calculateXYAverage(trendLineType, this.getTrendColumn(), angleColumn, radiusColumn, period);

					IEnumerator__1<Point> en = this.getTrendColumn().getEnumerator();
					while (en.moveNext())
					{
						Point point = en.getCurrent();
						double xi = getScaledAngleValue.invoke(point.getX());
						double yi = getScaledRadiusValue.invoke(point.getY());

						// A point whose angle or radius scales to NaN is dropped, so it never
						// reaches the planner.
						if (!Double.isNaN(xi) && !Double.isNaN(yi))
						{
							trend.add(new Point(xi, yi));
						}
					}
				}

				if (trend.getCount() > 0)
				{
					this.flattenTrendLine(trend, trendResolutionParams, flattenedPoints, clipper);
				}
			}
		}
		while (false);
	}

	private boolean _useCartesianInterpolation;
	/**
	 * Each setter in this class stores its argument and returns it unchanged.
	 */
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

	private double _radiusExtentScale;
	public double setRadiusExtentScale(double value)
	{
		_radiusExtentScale = value;
		return value;
	}
	public double getRadiusExtentScale()
	{
		return _radiusExtentScale;
	}

	private double _innerRadiusExtentScale;
	public double setInnerRadiusExtentScale(double value)
	{
		_innerRadiusExtentScale = value;
		return value;
	}
	public double getInnerRadiusExtentScale()
	{
		return _innerRadiusExtentScale;
	}

	private Func__3<Double, Double, Double> _projectX;
	public Func__3<Double, Double, Double> setProjectX(Func__3<Double, Double, Double> value)
	{
		_projectX = value;
		return value;
	}
	public Func__3<Double, Double, Double> getProjectX()
	{
		return _projectX;
	}

	private Func__3<Double, Double, Double> _projectY;
	public Func__3<Double, Double, Double> setProjectY(Func__3<Double, Double, Double> value)
	{
		_projectY = value;
		return value;
	}
	public Func__3<Double, Double, Double> getProjectY()
	{
		return _projectY;
	}

	/**
	 * getProjectX and getProjectY are called directly inside the transformed providers, so both
	 * functions must be set whenever the planner asks for projected coordinates.
	 */
	@Override
	protected void flattenTrendLine(IList__1<Point> trend, final TrendResolutionParams trendResolutionParams, List__1<Point> flattenedPoints, final Clipper clipper)
	{
		class FlattenTrendLineClosure 
		{
			public IList__1<Point> trend;
			public TrendResolutionParams trendResolutionParams;
			public Clipper clipper;
			public int angleIndex;
			public int radiusIndex;
			public int projectXIndex;
			public int projectYIndex;
		}
		final FlattenTrendLineClosure closure = new FlattenTrendLineClosure();

		closure.trend = trend;

		closure.trendResolutionParams = trendResolutionParams;

		closure.clipper = clipper;

		// Pointing the clipper at flattenedPoints is the only place here that flattenedPoints is
		// handed on, so planner output reaches the caller's list only through the clipper.
		if (closure.clipper != null)
		{
			closure.clipper.setTarget(flattenedPoints);
		}

		{
			PolarLinePlanner planner = new PolarLinePlanner();

			// Each provider records the requested index in the closure and then reads that trend
			// point; the angle is its X and the radius its Y, matching how prepareLine built the
			// points.
			planner.setAngleProvider(new Func__2<Integer, Double>() { public Double invoke(Integer angleIndex){ closure.angleIndex = angleIndex;return closure.trend.getItem(closure.angleIndex).getX(); } });

			planner.setRadiusProvider(new Func__2<Integer, Double>() { public Double invoke(Integer radiusIndex) { closure.radiusIndex = radiusIndex; return closure.trend.getItem(closure.radiusIndex).getY(); } });

			planner.setClipper(closure.clipper);

			planner.setCount(closure.trend.getCount());

			planner.setResolution(closure.trendResolutionParams.getResolution());

			// Both projections receive the point's angle and radius together, so the planner gets
			// Cartesian positions without doing the polar conversion here.
			planner.setTransformedXProvider(new Func__2<Integer, Double>() { public Double invoke(Integer projectXIndex) { closure.projectXIndex = projectXIndex; return getProjectX().invoke(closure.trend.getItem(closure.projectXIndex).getX(), closure.trend.getItem(closure.projectXIndex).getY()); } });

			planner.setTransformedYProvider(new Func__2<Integer, Double>() { public Double invoke(Integer projectYIndex) { closure.projectYIndex = projectYIndex; return getProjectY().invoke(closure.trend.getItem(closure.projectYIndex).getX(), closure.trend.getItem(closure.projectYIndex).getY()); } });

			planner.setUseCartesianInterpolation(this.getUseCartesianInterpolation());

			planner.setUnknownValuePlotting(this.getUnknownValuePlotting());

			planner.setViewport(closure.trendResolutionParams.getViewport());

			planner.setWindow(closure.trendResolutionParams.getWindow());

			// Runs last, after every provider and setting is in place.
			planner.prepareLine(null);
		}
	}


}
