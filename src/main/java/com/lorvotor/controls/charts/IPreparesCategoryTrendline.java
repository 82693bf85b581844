/*
 * A single method fills a point list with the trend line of a category series.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Computes the trend line points of a category series.
 */
public interface IPreparesCategoryTrendline
{
	/**
	 * The caller supplies the list to fill, the trend type and period, the value column, functions
	 * that scale x and y, and resolution parameters.
	 */
	void prepareLine(List__1<Point> flattenedPoints, TrendLineType trendLineType, IList__1<Double> valueColumn, int period, Func__2<Double, Double> getScaledXValue, Func__2<Double, Double> getScaledYValue, TrendResolutionParams trendResolutionParams);
}
