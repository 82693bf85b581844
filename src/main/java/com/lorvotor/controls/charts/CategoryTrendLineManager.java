/*
 * Builds the trend line for a series on a plain indexed category axis. prepareLine either clears
 * the stored trend, fits a curve through the values, or fills the trend column with a moving
 * average. It then hands the scaled points it collected to flattenTrendLine together with the
 * caller's flattenedPoints list.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.ListCaster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

public class CategoryTrendLineManager extends CategoryTrendLineManagerBase
{
	public CategoryTrendLineManager()
	{
	}
	@Override 
	public void prepareLine(List__1<Point> flattenedPoints, TrendLineType trendLineType, IList__1<Double> valueColumn, int period, Func__2<Double, Double> GetScaledXValue, Func__2<Double, Double> GetScaledYValue, TrendResolutionParams trendResolutionParams)
	{
		// Holds the arguments that the anonymous callbacks below read.
		class PrepareLineClosure
		{
			public IList__1<Double> valueColumn;
			public Func__2<Double, Double> GetScaledXValue;
		}
		PrepareLineClosure closure = new PrepareLineClosure();

		closure.valueColumn = valueColumn;
		closure.GetScaledXValue = GetScaledXValue;
		// Converts the bucket range to item indexes: buckets 2 to 4 with bucket size 3 span items
		// 6 to 12.
		double xmin = (double)trendResolutionParams.getFirstBucket() * trendResolutionParams.getBucketSize();
		double xmax = (double)trendResolutionParams.getLastBucket() * trendResolutionParams.getBucketSize();
		List__1<Point> trend = new List__1<Point>(new TypeInfo(Point.class));
		// With no trend the coefficients and the trend column are cleared, and flattenedPoints is
		// left untouched.
		if (trendLineType == TrendLineType.NONE)
		{
			this.setTrendCoefficients(null);
			this.getTrendColumn().clear();
		}
		else
		{
			if (this.isFit(trendLineType))
			{
				this.getTrendColumn().clear();
				// The fit sees x as a one-based position. Item 0 becomes x 1, the x scaler
				// subtracts the 1 again before scaling, and the range is shifted by 1 to match.
				this.setTrendCoefficients(TrendFitCalculator.calculateFit(trend, trendLineType, trendResolutionParams, this.getTrendCoefficients(), closure.valueColumn.getCount(), new Func__2<Integer, Double>()
				{
					/**
					 * zero-based index
					 */
					@Override 
					public Double invoke(Integer i)
					{
						return (double)(i+1);
					}
				}, new Func__2<Integer, Double>()
				{
					/**
					 * zero-based index
					 */
					@Override 
					public Double invoke(Integer i)
					{
						return closure.valueColumn.getItem(i);
					}
				}, new Func__2<Double, Double>()
				{
					 /**
					 * Scale index
					 */
					@Override 
					public Double invoke(Double x)
					{
						return closure.GetScaledXValue.invoke(x-1);
					}
				}, GetScaledYValue, xmin + 1, xmax + 1));
			}
			
			// average case 
			if (this.isAverage(trendLineType))
			{
				this.setTrendCoefficients(null);

				TrendAverageCalculator.<Double>calculateSingleValueAverage(trendLineType, com.lorvotor.ListCaster.<Double>toIListDouble(this.getTrendColumn()), closure.valueColumn, period);

				// Samples the averaged column once per bucket, at the bucket's first item. With
				// bucket size 3 and buckets 2 to 4 the items are 6, 9 and 12, and 12 is skipped if
				// the column holds only 10 values.
				for (int i = trendResolutionParams.getFirstBucket(); i <= trendResolutionParams.getLastBucket(); i++)
				{
					int itemIndex = i * trendResolutionParams.getBucketSize();
					if (itemIndex >= 0 && itemIndex < this.getTrendColumn().getCount())
					{
						double xi = closure.GetScaledXValue.invoke((double)itemIndex).doubleValue();
						double yi = GetScaledYValue.invoke(this.getTrendColumn().inner[itemIndex]).doubleValue();

						trend.add(new Point(trendResolutionParams.getOffset() + xi, yi));
					}
				}
			}
			// If neither a fit nor an average applies, an empty trend is flattened.
			this.flattenTrendLine(trend, trendResolutionParams, flattenedPoints);
		}
	}
}
