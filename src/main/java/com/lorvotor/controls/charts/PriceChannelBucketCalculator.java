/*
 * Splits a price channel overlay into buckets. Each bucket reports its centre position along with
 * the lowest channel bottom and highest channel top among its items. The channel columns are read
 * from the view given at construction, which must be a PriceChannelOverlayView.
 */
package com.lorvotor.controls.charts;

public class PriceChannelBucketCalculator extends FinancialBucketCalculator
{
	public PriceChannelBucketCalculator(FinancialSeriesView view)
	{
		super(view);
		// The cast throws ClassCastException if the view is any other FinancialSeriesView.
		this.setPriceChannelView((PriceChannelOverlayView)view);
	}

	private PriceChannelOverlayView _priceChannelView;
	protected PriceChannelOverlayView setPriceChannelView(PriceChannelOverlayView value)
	{
		_priceChannelView = value;
		return value;
	}
	protected PriceChannelOverlayView getPriceChannelView()
	{
		return _priceChannelView;
	}

	// custom getBucketizerBucket function for price channel(needs to calculate (and keep the distance between) the top and bottom sides of the channel)  
	@Override
	public float[] getBucketizerBucket(int index)
	{
		// Example: a bucket size of 4, index 2 and 10 items give start 8 and end min(11, 9) = 9,
		// so the last bucket is cut off at the final item.
		int startIndex = index * this.getBucketSize();
		int endIndex = Math.min(startIndex + this.getBucketSize() - 1, this.getView().getFinancialModel().getFastItemsSource().getCount() - 1);

		// With no items endIndex is -1, so any nonnegative index falls through to the NaN result.
		if (startIndex <= endIndex)
		{
			double highestHigh = -Double.MAX_VALUE;
			double lowestLow = Double.MAX_VALUE;
			int cnt = 0;

			for (int i = startIndex; i <= endIndex; i++)
			{
				// Only items that have both a top and a bottom value count toward the bounds and
				// toward cnt.
				if (!Double.isNaN(this.getPriceChannelView().getPriceChannelOverlayModel().channelTopColumn.inner[i]) && !Double.isNaN(this.getPriceChannelView().getPriceChannelOverlayModel().channelBottomColumn.inner[i]))
				{
					highestHigh = Math.max(highestHigh, this.getPriceChannelView().getPriceChannelOverlayModel().channelTopColumn.inner[i]);
					lowestLow = Math.min(lowestLow, this.getPriceChannelView().getPriceChannelOverlayModel().channelBottomColumn.inner[i]);
					cnt++;
				}
			}

			if (cnt > 0 && lowestLow != Double.MAX_VALUE && highestHigh != -Double.MAX_VALUE)
			{
				// X is the midpoint of the bucket's index range, 8.5 for items 8 and 9 in the
				// example above.
				return new float[] {(float)(0.5 * (startIndex + endIndex)), (float)lowestLow, (float)highestHigh};
			}
		}

		// A bucket with no valid items yields NaN for all three values.
		return new float[] {Float.NaN, Float.NaN, Float.NaN};
	}


}
