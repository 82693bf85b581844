package com.lorvotor.controls.charts;

/**
 * A series that draws a trend line through its category values.
 */
public interface IHasCategoryTrendline
{
	TrendLineType getTrendLineType();
	int getTrendLinePeriod();
	IPreparesCategoryTrendline getTrendlinePreparer();
}
