package com.lorvotor.controls.charts;

/**
 * Bucket calculator for the Bollinger bands overlay. Each bucket holds its items' centre, the
 * lower band, the average and the upper band, from the averages and deviations over its items.
 */
public class BollingerBandsBucketCalculator extends FinancialBucketCalculator
{
	private BollingerBandsOverlayView _bandsView;

	public BollingerBandsBucketCalculator(FinancialSeriesView view)
	{
		super(view);
		_bandsView = (BollingerBandsOverlayView)view;
	}

	@Override
	public float[] getBucketizerBucket(int index)
	{
		BollingerBandsOverlayImplementation model = _bandsView.getBollingerBandsOverlayModel();
		int startIndex = index * this.getBucketSize();
		int endIndex = Math.min(startIndex + this.getBucketSize() - 1, model.averageColumn.getCount() - 1);
		if (startIndex <= endIndex)
		{
			double average = 0;
			double deviation = 0;
			int cnt = 0;
			for (int i = startIndex; i <= endIndex; i++)
			{
				double a = model.averageColumn.inner[i];
				double d = model.deviationColumn.inner[i];
				if (!Double.isNaN(a) && !Double.isNaN(d))
				{
					average += a;
					deviation += d;
					cnt++;
				}
			}
			if (cnt > 0)
			{
				average /= cnt;
				deviation /= cnt;
				return new float[] { (float)(0.5 * (startIndex + endIndex)), (float)(average - deviation * model.getMultiplier()), (float)average, (float)(average + deviation * model.getMultiplier()) };
			}
		}
		return new float[] { Float.NaN, Float.NaN, Float.NaN, Float.NaN };
	}
}
