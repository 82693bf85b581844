package com.lorvotor.controls.charts;

import com.lorvotor.ListCaster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__4;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;

/**
 * Subclass of \ref CategoryTrendLineManagerBase which has knowledge of the unsorted category index.
 */
public class SortingTrendLineManager extends CategoryTrendLineManagerBase
{
	/**
	* Constructor for the manager.
	*/
	public SortingTrendLineManager(Func__2<Integer, Double> getUnscaledXValueFromUnsortedIndex, Func__4<Double, Rect, Rect, Double> getUnscaledXValue)
	{
		this.setGetUnscaledValueFromUnsortedIndex(getUnscaledXValueFromUnsortedIndex);
		this.setGetUnscaledXValue(getUnscaledXValue);
	}

	private Func__2<Integer, Double> _getUnscaledValueFromUnsortedIndex;
	/**
	* Gets or sets the function which retrieves an unscaled x axis value from a category index, that is an index in the unsorted category list.
	*/
	public Func__2<Integer, Double> setGetUnscaledValueFromUnsortedIndex(Func__2<Integer, Double> value)
	{
		_getUnscaledValueFromUnsortedIndex = value;
		return value;
	}
	public Func__2<Integer, Double> getGetUnscaledValueFromUnsortedIndex()
	{
			return _getUnscaledValueFromUnsortedIndex;
	}


	private Func__4<Double, Rect, Rect, Double> _getUnscaledXValue;
	/**
	* Gets or sets the function which converts an x value in the main axes' coordinate system into its equivalent unscaled x value.
	*/
	public Func__4<Double, Rect, Rect, Double> setGetUnscaledXValue(Func__4<Double, Rect, Rect, Double> value)
	{
		_getUnscaledXValue = value;
		return value;
	}
	public Func__4<Double, Rect, Rect, Double> getGetUnscaledXValue()
	{
			return _getUnscaledXValue;
	}



	/**
	* Method for preparing a trend line.
	*/
	@Override
	public void prepareLine(List__1<Point> flattenedPoints, TrendLineType trendLineType, IList__1<Double> valueColumn, int period, final Func__2<Double, Double> GetScaledXValue, Func__2<Double, Double> GetScaledYValue, TrendResolutionParams trendResolutionParams)
	{

		// Anonymous classes can only capture final locals, so values the fit callback must read or
		// write live in this mutable holder.
		final PrepareLineState state = new PrepareLineState();
		state.valueColumn = valueColumn;
		state.GetScaledXValue = GetScaledXValue;

			// The range is in item indexes, not buckets: first bucket 2, last bucket 8 and bucket
			// size 5 give xmin 10 and xmax 40.
			double xmin = (double)trendResolutionParams.getFirstBucket() * trendResolutionParams.getBucketSize();
			 state.xmax = (double)trendResolutionParams.getLastBucket() * trendResolutionParams.getBucketSize();

		List__1<Point> trend = new List__1<Point>(new TypeInfo(Point.class));

		// With no trend line, the coefficients and column are cleared, and flattenedPoints
		// receives nothing from this call.
		if (trendLineType == TrendLineType.NONE)
		{
			setTrendCoefficients(null);
			this.getTrendColumn().clear();
		}
		else
		{
			if (this.isFit(trendLineType))
			{
				this.getTrendColumn().clear();
				setTrendCoefficients(TrendFitCalculator.calculateFit(trend, trendLineType, trendResolutionParams, this.getTrendCoefficients(), state.valueColumn.getCount(), new Func__2<Integer, Double>()
		{
			@Override
			public Double invoke(Integer x)
			{
				// The fit treats category i as x = i + 1, so the first value sits at x = 1.
				return (double)(x + 1);
			}
		}, new Func__2<Integer, Double>()
		{
			@Override
			public Double invoke(Integer i)
			{
				return state.valueColumn.getItem(i);
			}
		}, new Func__2<Double, Double>()
		{
			@Override
			public Double invoke(Double x)
			{
				// x = 3.25 gives floor 3, ceil 4 and p 0.25, so the result is u(3) + 0.25 * (u(4)
				// - u(3)). A whole x gives p 0, which is exactly u(x).
				state.floor = (int)Math.floor(x);
				state.ceil = (int)Math.ceil(x);
				state.p = x - state.floor;
				state.unscaled = 0;

				// Need to do interpolation between equally spaced categories.
				if (state.ceil <= state.xmax)
				{
					state.unscaled = getGetUnscaledValueFromUnsortedIndex().invoke(state.floor) + state.p * (getGetUnscaledValueFromUnsortedIndex().invoke(state.ceil) - getGetUnscaledValueFromUnsortedIndex().invoke(state.floor));
				}
				else
				{
					// Past xmax, the upper end of the interpolation is clamped to index xmax.
					state.unscaled = getGetUnscaledValueFromUnsortedIndex().invoke(state.floor) + state.p * (getGetUnscaledValueFromUnsortedIndex().invoke((int)state.xmax) - getGetUnscaledValueFromUnsortedIndex().invoke(state.floor));
				}

				return state.GetScaledXValue.invoke(state.unscaled);
			}
		}, GetScaledYValue, xmin, state.xmax));
					}
					// This is a separate check, not an else branch, and flattening below runs
					// after either path.
					if (this.isAverage(trendLineType))
					{
						this.setTrendCoefficients(null);

						// Go through all the indexes for the trend line.
						TrendAverageCalculator.calculateSingleValueAverage(trendLineType, ListCaster.toIListDouble(this.getTrendColumn()), state.valueColumn, period);
						// Bucket i maps to item i * bucketSize, so bucket 3 with size 4 reads item
						// 12.
						for (int i = trendResolutionParams.getFirstBucket(); i <= trendResolutionParams.getLastBucket(); i++)
						{
							// i is the category index.
							int itemIndex = i * trendResolutionParams.getBucketSize();

							// Average is calculated for the category at index itemIndex. Resolution and window will
							// take care of the rest - so only scanline buckets which fall into the window.
							double unscaledX = 0;
							unscaledX = this.getGetUnscaledValueFromUnsortedIndex().invoke(itemIndex);

							// Only buckets whose item falls inside the trend column add a point.
							// The direct array read below relies on this bound.
							if (itemIndex >= 0 && itemIndex < this.getTrendColumn().getCount())
							{
								double xi = GetScaledXValue.invoke(unscaledX);
								double yi = GetScaledYValue.invoke(this.getTrendColumn().inner[itemIndex]);
								trend.add(new Point(trendResolutionParams.getOffset() + xi, yi));
							}
						}
					}

					// A type that is neither a fit nor an average leaves trend empty here.
					this.flattenTrendLine(trend, trendResolutionParams, flattenedPoints);
				}
			}

			/**
			 * Every call to the fit callback overwrites these fields.
			 */
			class PrepareLineState
			{
				public double p;
				public int ceil;
				public int floor;
				public double xmax;
				public double unscaled;
				public IList__1<Double> valueColumn;
				public Func__2<Double, Double> GetScaledXValue;
			}
		}
