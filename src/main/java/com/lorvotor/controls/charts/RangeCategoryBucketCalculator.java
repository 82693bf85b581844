/*
 * Reduces a run of consecutive rows of a low column and a high column to one summary point per
 * bucket: the bucket's centre index and the smallest and largest value found in either column.
 * cacheValues snapshots the two columns as arrays, getBucket reads only those snapshots and
 * unCacheValues drops them, so getBucket needs a prior cacheValues call.
 */
package com.lorvotor.controls.charts;

public class RangeCategoryBucketCalculator extends CategoryBucketCalculator
{
	private RangeCategorySeriesView _rangeView;
	public RangeCategorySeriesView setRangeView(RangeCategorySeriesView value)
	{
		this._rangeView = value;
		return value;
	}
	public RangeCategorySeriesView getRangeView()
	{
	    return this._rangeView;
	}
	
	public RangeCategoryBucketCalculator(RangeCategorySeriesView view)
	{
		super(view);
		this.setRangeView(view);
	}

	@Override
	public float[] getBucket(int bucket)
	{
		double[] lowColumn = _lowValues;
		double[] highColumn = _highValues;
		int lowCount = _lowValues.length;
		int highCount = _highValues.length;
		// Only rows present in both columns are read, so the shorter column sets the limit.
		int count = Math.min(lowCount, highCount);
		
		
		// With bucketSize 4, bucket 2 covers rows 8 to 11; if only 10 rows exist, endIndex is
		// clamped to 9. A bucket starting past the data leaves the loop below empty and yields the
		// NaN triple.
		int startIndex = bucket * this.bucketSize;
		int endIndex = Math.min(this.bucketSize + startIndex - 1, count - 1);
		
		double yMin = Double.NaN;
		double yMax = Double.NaN;
		
		// stays true until both yMin and yMax have a value
		boolean bInitial = true;
		
		for (int i = startIndex; i <= endIndex; i++)
		{
			double dLow = lowColumn[i];
			double dHigh = highColumn[i];
			double y1;
			// Orders each row so y1 is the smaller value; when the comparison is false, including
			// when either value is NaN, y1 takes the high value.
			double y2;
			if (dLow < dHigh)
			{
				y1 = dLow;
				y2 = dHigh;
			}
			else
			{
				y1 = dHigh;
				y2 = dLow;
			}
			
			// Once both extremes hold numbers, plain comparisons can widen them without further
			// NaN checks.
			if (!bInitial)
			{
				if (!Double.isNaN(y1))
				{
					if (!(yMin < y1))
						yMin = y1;
					if (!(yMax > y1))
						yMax = y1;
				}
				if (!Double.isNaN(y2))
				{
					if (!(yMin < y2))
						yMin = y2;
					if (!(yMax > y2))
						yMax = y2;
				}
			}
			else
			{
				if (!Double.isNaN(y1))
				{
					if (Double.isNaN(yMin))
						yMin = y1;
					else
						yMin = Math.min(yMin, y1);
					if (!Double.isNaN(yMax))
						yMax = Math.max(yMax, y1);
				}
				if (!Double.isNaN(y2))
				{
					if (Double.isNaN(yMax))
						yMax = y2;
					else
						yMax = Math.max(yMax, y2);
					if (!Double.isNaN(yMin))
						yMin = Math.min(yMin, y2);
				}
				
				// yMin and yMax may be filled from different rows, so the flag only clears once
				// each has a value.
				bInitial = Double.isNaN(yMin) || Double.isNaN(yMax);
			}
			
		}
		
		if (!bInitial) 
		{			
			// X is the midpoint of the covered rows, e.g. rows 8 to 9 give 8.5.
			return new float[] {(float)(0.5 * (startIndex + endIndex)),
					(float)yMin,
					(float)yMax};
		}
		else
		{
			return new float[] { Float.NaN,
					Float.NaN,
					Float.NaN}; 
		}
	}

	private double[] _lowValues = null;
	private double[] _highValues = null;
	
	@Override
	public void cacheValues()
	{
		this._lowValues = (double[]) this.getRangeView().getRangeModel().getLowColumn().asArray();
		this._highValues = (double[]) this.getRangeView().getRangeModel().getHighColumn().asArray();
	}
	
	@Override
	public void unCacheValues()
	{
		this._lowValues = null;
		this._highValues = null;
	}
}
