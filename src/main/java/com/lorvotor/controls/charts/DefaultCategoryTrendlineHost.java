package com.lorvotor.controls.charts;

/**
 * The trend line host of a series that draws no trend line.
 */
public class DefaultCategoryTrendlineHost implements IHasCategoryTrendline
{
	@Override
	public TrendLineType getTrendLineType()
	{
		return TrendLineType.NONE;
	}

	@Override
	public int getTrendLinePeriod()
	{
		return 1;
	}

	@Override
	public IPreparesCategoryTrendline getTrendlinePreparer()
	{
		return null;
	}
}
