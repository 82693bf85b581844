/*
 * Builds the trend line for a scatter series from its X and Y columns. Depending on the trend
 * type, it either clears any trend or computes fit coefficients through TrendFitCalculator. For
 * average types, it instead computes averages into the trend column and scales them to screen
 * points. The collected screen points are then flattened through the clipper into the caller's
 * list.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Clipper;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

public class ScatterTrendLineManager extends TrendLineManagerBase__1<Point> {
	public ScatterTrendLineManager() {
		super(new TypeInfo(Point.class));
	}
	
	/**
	 * Lets the anonymous row accessors below read the columns.
	 */
	class PrepareLineState {
		public IList__1<Double> XColumn;
		public IList__1<Double> YColumn;
	}
	
	public void prepareLine(final List__1<Point> flattenedPoints, TrendLineType trendLineType, final IList__1<Double> XColumn, final IList__1<Double> YColumn, int period, final Func__2<Double,Double> GetScaledXValue, final Func__2<Double,Double> GetScaledYValue, TrendResolutionParams trendResolutionParams, Clipper clipper, double min, double max) {
		final PrepareLineState state = new PrepareLineState();
		state.XColumn = XColumn;
		state.YColumn = YColumn;
		final double xmin = min;
		final double xmax = max;
		final List__1<Point> trend = new List__1<>(new TypeInfo(Point.class));
		// The point count is the shorter column's length; a null X column leaves it at 0, while a
		// null Y column keeps the X count.
		int count = 0;
		if (state.XColumn != null) {
			count = state.XColumn.getCount();
		}
		if (state.YColumn != null) {
			count = Math.min(count, state.YColumn.getCount());
		}
		// With an empty window or viewport nothing is computed, and flattenedPoints is left as it
		// was passed in.
		if (!trendResolutionParams.getWindow().getIsEmpty() && !trendResolutionParams.getViewport().getIsEmpty()) {
				if (trendLineType == TrendLineType.NONE) {
					this.setTrendCoefficients(null);
					this.getTrendColumn().clear();
				} else if (this.isFit(trendLineType)) {
					this.getTrendColumn().clear();
					// The previous coefficients go in and the result replaces them; trend is
					// handed to calculateFit, which is its only source for fit types.
					this.setTrendCoefficients(TrendFitCalculator.calculateFit(trend, trendLineType, trendResolutionParams, this.getTrendCoefficients(), count, new Func__2<Integer,Double>() {
						public Double invoke(Integer i) {
							return state.XColumn.getItem(i);
						}
					}, new Func__2<Integer,Double>() {
						public Double invoke(Integer i) {
							return state.YColumn.getItem(i);
						}
					}, GetScaledXValue, GetScaledYValue, xmin, xmax));
				} else if (this.isAverage(trendLineType)) {
					this.setTrendCoefficients(null);
					this.getTrendColumn().clear();
					TrendAverageCalculator.calculateXYAverage(trendLineType, this.getTrendColumn(), state.XColumn, state.YColumn, period);
					IEnumerator__1<Point> en = this.getTrendColumn().getEnumerator();
					while (en.moveNext()) {
						Point point = en.getCurrent();
						// Averages are in data units, so each one is scaled to screen space; a
						// point with a NaN scaled coordinate is dropped instead of added.
						double xi = GetScaledXValue.invoke(point.getX());
						double yi = GetScaledYValue.invoke(point.getY());
						if (!Double.isNaN(xi) && !Double.isNaN(yi)) {
							trend.add(new Point(xi, yi));
						}
					}
				}
				// Reached for every type, so with NONE an empty trend is flattened.
				this.flattenTrendLine(trend, trendResolutionParams, flattenedPoints, clipper);
			}
	}
}
