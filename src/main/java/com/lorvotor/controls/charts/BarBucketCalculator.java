package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.IFastItemsSource;
import com.lorvotor.system.uicore.Rect;

/**
 * 	This class adds support for bar-charts in data rendering.
 */
public class BarBucketCalculator extends CategoryBucketCalculator
{
	private BarSeriesView _barView;
	protected BarSeriesView setBarView(BarSeriesView value)
	{
		this._barView = value;
		return value;
	}
	protected BarSeriesView getBarView()
	{
		return this._barView;
	}

	/**
	 *  Initializes a new instance of the @Lorvotor.Controls.Charts.BarBucketCalculator class.
	 * 	
	 *  @param view
	 * 		The series view related to this bucket calculator.
	 */
	public BarBucketCalculator(BarSeriesView view)
	{
		super(view);
		this.setBarView(view);
	}

	/**
	 * 	Given a bucket resolution this function calculates the
	 * 	bucket size and the range of visible buckets.
	 * 
	 * 	@param resolution
	 * 		The intended resolution for data.
	 */
	public void calculateBuckets(double resolution)
	{
		// Bar categories run along the Y axis, so buckets are sized against the viewport height.
		Rect windowRect = this.getView().getWindowRect();
		Rect viewportRect = this.getView().getViewport();
		IFastItemsSource fastItemsSource = this.getView().getCategoryModel().getFastItemsSource();


		// With nothing to show, bucketSize becomes 0 and the first and last bucket keep their
		// previous values.
		if (windowRect.getIsEmpty() || viewportRect.getIsEmpty() || this.getBarView().getBarModel().getYAxis() == null || fastItemsSource == null || fastItemsSource.getCount() == 0)
		{
			this.bucketSize = 0;
			return;
		}

		BarSeriesImplementation barSeries = Caster.dynamicCast(this.getView().getCategoryModel(), BarSeriesImplementation.class);

		// Start is floored and end is ceiled, so partly visible categories are included. When the
		// axis is not inverted, the top and bottom pixel edges swap roles.
		double start = Math.floor(barSeries.getYAxis().getUnscaledValue(viewportRect._top, windowRect, viewportRect, CategoryMode.MODE0));
		double end = Math.ceil(barSeries.getYAxis().getUnscaledValue(viewportRect._bottom, windowRect, viewportRect, CategoryMode.MODE0));

		if (barSeries.getYAxis().getIsInverted() == false)
		{
			end = Math.ceil(barSeries.getYAxis().getUnscaledValue(viewportRect._top, windowRect, viewportRect, CategoryMode.MODE0));
			start = Math.floor(barSeries.getYAxis().getUnscaledValue(viewportRect._bottom, windowRect, viewportRect, CategoryMode.MODE0));
		}

		// For example, start 10 and end 49 give 40 items. With resolution 4 and height 80,
		// bucketSize is floor(40*4/80)=2, firstBucket is floor(10/2)-1=4 and lastBucket is
		// ceil(49/2)=25. There is one extra bucket below the start.
		double totalCount = end - start + 1;

		double bucketCount = Math.floor(totalCount * resolution / viewportRect._height);
		this.bucketSize = (int)Math.max(1.0, bucketCount);
		this.firstBucket = (int)Math.max(0, Math.floor(start / this.bucketSize) - 1);
		this.lastBucket = (int)Math.ceil(end / this.bucketSize);
	}

	/**
	 *  Retrieves a single bucket 3 consequent floats:
	 * 	[0] - the x-component of the bucket in units
	 *  [1] - the minimum y-component of the bucket
	 *  [2] - the maximum y-component of the bucket
	 * 
	 *  @param bucket
	 * 		The index of the requested bucket.
	 */
	public float[] getBucket(int bucket)
	{
		// Requires cacheValues first. Indexes are clamped to the last item: with size 3 and 10
		// values, bucket 2 covers items 6 to 8, and x is 7.
		double[] column = _values;
		int count = column.length;

		int start = Math.min(this.bucketSize * bucket, count - 1);
		int end = Math.min(start + this.bucketSize - 1, count - 1);
		double min = Double.NaN;
		double max = Double.NaN;

		for (int i = start; i <= end; i++)
		{
			double value = column[i];
			// NaN values never become min or max. A bucket containing only NaN values returns NaN
			// for both.
			if (!Double.isNaN(min))
			{
				if (!Double.isNaN(value))
				{
					min = Math.min(min, value);
					max = Math.max(max, value);
				}

			}
			else
			{
				min = value;
				max = value;
			}

		}
		return !Double.isNaN(min) ? new float[] { (float)(0.5 * (start + end)), (float)min, (float)max } : new float[] { (float)(0.5 * (start + end)), Float.NaN, Float.NaN };
	}

	private double[] _values;

	/**
	 * 	Forces the bucket calculator to cache values, which it uses for data processing.
	 */
	public void cacheValues()
	{
		// Holds a snapshot reference to the value column array until unCacheValues is called.
		this._values = (double[])this.getBarView().getBarModel().getValueColumn().asArray();
	}

	/**
	 * 	Forces the bucket calculator to UN-cache values, used for data processing.
	 */
	public void unCacheValues()
	{
		this._values = null;
	}
}
