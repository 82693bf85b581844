/*
 * Builds the trend line for a radial series. prepareLine computes trend points as (angle, radius)
 * pairs, either from a fitted curve or from an average over the value column. flattenTrendLine
 * then hands those points to a PolarLinePlanner, whose transformed-coordinate providers project
 * each point through the projectX and projectY functions, so both functions must be set before a
 * line with points is flattened. The inherited trend coefficients and trend column are reset or
 * refilled by prepareLine according to the trend type.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Clipper;
import com.lorvotor.ListCaster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/** 
 Trend line rendering/calculation manager for radial series.
*/
public class RadialTrendLineManager extends TrendLineManagerBase__1<Double>
{
	/**
	 * Carries the value column and the angle scaler into the anonymous functions given to the fit
	 * calculator.
	 */
	class PrepareLineClosure
	{
		public IList__1<Double> valueColumn;
		public Func__2<Double, Double> GetScaledAngleValue;
	}
	/**
	 * Shared by the planner's four providers; each provider stores the index it was asked for in
	 * its own field before it reads that trend point.
	 */
	class FlattenTrendLineClosure
	{
		public IList__1<Point> trend;
		public TrendResolutionParams trendResolutionParams;
		public int angleIndex;
		public int radiusIndex;
		public int transformedXIndex;
		public int transformedYIndex;
		public Clipper clipper;

	}

	private double _radiusExtentScale;
	public double setRadiusExtentScale(double value)
	{
		this._radiusExtentScale = value;
		return this._radiusExtentScale;
	}

	public double getRadiusExtentScale()
	{
		return this._radiusExtentScale;
	}

	private double _innerRadiusExtentScale;
	public double setInnerRadiusExtentScale(double value)
	{
		this._innerRadiusExtentScale = value;
		return this._innerRadiusExtentScale;
	}

	public double getInnerRadiusExtentScale()
	{
		return this._innerRadiusExtentScale;
	}

	/**
	 * Maps an (angle, radius) trend point to a screen X; the planner's transformed-X provider
	 * calls it with the point's X as the angle and its Y as the radius.
	 */
	private Func__3<Double, Double, Double> _projectX;
	public Func__3<Double, Double, Double> setProjectX(Func__3<Double, Double, Double> value)
	{
		this._projectX = value;
		return this._projectX;
	}

	public Func__3<Double, Double, Double> getProjectX()
	{
		return this._projectX;
	}

	private Func__3<Double, Double, Double> _projectY;
	public Func__3<Double, Double, Double> setProjectY(Func__3<Double, Double, Double> value)
	{
		this._projectY = value;
		return this._projectY;
	}

	public Func__3<Double, Double, Double> getProjectY()
	{
		return this._projectY;
	}

	public RadialTrendLineManager()
	{
		super(new TypeInfo(Double.class));
	}

	/** 
	 Calculate and create and store trend line for radial series.
	 
	 @param flattenedPoints (List<T>`1)
	 @param trendLineType (TrendLineType)
	 @param valueColumn (IList<T>`1)
	 @param period (int)
	 @param GetScaledAngleValue (Func<T`2, T`3>)
	 @param GetScaledRadiusValue (Func<T`4, T`5>)
	 @param trendResolutionParams (TrendResolutionParams)
	 @param clipper (Clipper)
	*/
	public void prepareLine(List__1<Point> flattenedPoints, TrendLineType trendLineType, IList__1<Double> valueColumn, int period, Func__2<Double, Double> GetScaledAngleValue, Func__2<Double, Double> GetScaledRadiusValue, TrendResolutionParams trendResolutionParams, Clipper clipper)
	{
		PrepareLineClosure closure = new PrepareLineClosure();
		closure.valueColumn = valueColumn;
		closure.GetScaledAngleValue = GetScaledAngleValue;
		// The bucket range is scaled to item indices: with first bucket 3, last bucket 8 and
		// bucket size 2, xmin is 6 and xmax is 16.
		double xmin = (double)trendResolutionParams.getFirstBucket() * trendResolutionParams.getBucketSize();
		double xmax = (double)trendResolutionParams.getLastBucket() * trendResolutionParams.getBucketSize();
		List__1<Point> trend = new List__1<Point>(new TypeInfo(Point.class));
		// An empty window or viewport yields no points and leaves the coefficients, the trend
		// column and flattenedPoints as they were.
		if ((trendResolutionParams.getWindow().getIsEmpty() || trendResolutionParams.getViewport().getIsEmpty()))
		{
		}
		else if (trendLineType == TrendLineType.NONE)
		{
			// NONE drops the previous coefficients and trend values, so no earlier line is kept.
			this.setTrendCoefficients(null);
			this.getTrendColumn().clear();
		}
		else
		{
			if (this.isFit(trendLineType))
			{
				// fit
				this.getTrendColumn().clear();
				// The previous coefficients are passed in and the result replaces them. The fit
				// sees item i at x = i + 1 with its raw value, and its range is shifted the same
				// way, so a window of 6 to 16 becomes 7 to 17.
				this.setTrendCoefficients(TrendFitCalculator.calculateFit(trend, trendLineType, trendResolutionParams, this.getTrendCoefficients(), closure.valueColumn.getCount(), new Func__2<Integer, Double>()
				{
					public Double invoke(Integer i)
					{
						return (double)(i + 1);
					}
				}, new Func__2<Integer, Double>()
				{
					public Double invoke(Integer i)
					{
						return closure.valueColumn.getItem(i);
					}
				}, new Func__2<Double, Double>()
				{
					public Double invoke(Double x)
					{
						// The fitting calculator works with 1-based domain values, so shift down one to the zero-based angle axis
						return closure.GetScaledAngleValue.invoke(x - 1);
					}
				}, GetScaledRadiusValue, xmin + 1, xmax + 1));
			}
			// This check is separate from the fit check, so if a type passes both, the average
			// runs after the fit and sets the fit's coefficients to null.
			if (this.isAverage(trendLineType))
			{
				// average
				this.setTrendCoefficients(null);
				// Recomputes the trend column from valueColumn using the given period.
				TrendAverageCalculator.calculateSingleValueAverage(trendLineType, ListCaster.toIListDouble(this.getTrendColumn()), closure.valueColumn, period);
				// add data points for the current viewport to the trendline collection
				for (int i = trendResolutionParams.getFirstBucket(); i <= trendResolutionParams.getLastBucket(); i++)
				{
					// Evaluated as (i % count) * bucketSize, so bucket indices wrap around the
					// item count: with 5 items and bucket size 2, bucket 7 gives 2 * 2 = 4.
					int itemIndex = i % closure.valueColumn.getCount() * trendResolutionParams.getBucketSize();
					// Indices past the end of the trend column are skipped rather than read.
					if (itemIndex >= 0 && itemIndex < this.getTrendColumn().getCount())
					{
						double xi = closure.GetScaledAngleValue.invoke((double)itemIndex);
						double yi = GetScaledRadiusValue.invoke(this.getTrendColumn().inner[itemIndex]);
						// A NaN angle or radius drops the point instead of passing it to the
						// planner.
						if (!Double.isNaN(xi) && !Double.isNaN(yi))
						{
							// The offset is added to the scaled angle, so each point is stored as
							// (offset + angle, radius).
							trend.add(new Point(trendResolutionParams.getOffset() + xi, yi));
						}
					}
				}
			}

			// When no point is left, flattening is skipped and flattenedPoints is not touched.
			if (trend.getCount() > 0)
			{
				this.flattenTrendLine(trend, trendResolutionParams, flattenedPoints, clipper);
			}
		}
	}

	protected void flattenTrendLine(IList__1<Point> trend, TrendResolutionParams trendResolutionParams, List__1<Point> flattenedPoints)
	{
		this.flattenTrendLine(trend, trendResolutionParams, flattenedPoints, null);
	}
	protected void flattenTrendLine(final IList__1<Point> trend, final TrendResolutionParams trendResolutionParams, List__1<Point> flattenedPoints, Clipper clipper)
	{
		final FlattenTrendLineClosure closure = new FlattenTrendLineClosure();
		closure.trend = trend;
		closure.trendResolutionParams = trendResolutionParams;
		closure.clipper = clipper;
		// With a clipper, the clipper is pointed at flattenedPoints before planning; the overload
		// without a clipper passes null.
		if(closure.clipper != null)
		{
			closure.clipper.setTarget(flattenedPoints);
		}		
		
		PolarLinePlanner planner = new Object()
		{
			public PolarLinePlanner invoke()
			{
				PolarLinePlanner result = new PolarLinePlanner();
				result.setAngleProvider(new Func__2<Integer , Double>()
				{
					public Double invoke(Integer index)
					{
						// The index field is written before each read, so the closure holds the
						// last index this provider was asked for.
						closure.angleIndex = index;
						return closure.trend.getItem(closure.angleIndex).getX();
					}
				});
				result.setRadiusProvider(new Func__2<Integer , Double>()
				{
					public Double invoke(Integer index)
					{
						closure.radiusIndex = index;
						return closure.trend.getItem(closure.radiusIndex).getY();
					}
				});
				result.setClipper(closure.clipper);
				result.setCount(closure.trend.getCount());
				result.setResolution(closure.trendResolutionParams.getResolution());
				// Projected coordinates come from projectX and projectY applied to the stored
				// angle and radius, and the angle includes the offset added in prepareLine.
				result.setTransformedXProvider(new Func__2<Integer , Double>()
				{
					public Double invoke(Integer index)
					{
						closure.transformedXIndex = index;
						return getProjectX().invoke(closure.trend.getItem(closure.transformedXIndex).getX(), closure.trend.getItem(closure.transformedXIndex).getY());
					}
				});
				result.setTransformedYProvider(new Func__2<Integer , Double>()
				{
					public Double invoke(Integer index)
					{
						closure.transformedYIndex = index;
						return getProjectY().invoke(closure.trend.getItem(closure.transformedYIndex).getX(), closure.trend.getItem(closure.transformedYIndex).getY());
					}
				});
				result.setUseCartesianInterpolation(true);
				result.setViewport(closure.trendResolutionParams.getViewport());
				result.setWindow(closure.trendResolutionParams.getWindow());
				return result;
			}
		}.invoke();
		planner.prepareLine(null);
	}
}
