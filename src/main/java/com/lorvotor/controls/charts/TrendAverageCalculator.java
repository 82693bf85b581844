/*
 * Fills trend columns with moving averages of source values, but only while the target column is
 * still empty, so existing results are kept rather than recomputed. getAverage clamps the period
 * and picks the SeriesImplementation routine for the trend type; the public methods then drain
 * that sequence into the list, as single values or as points pairing the X and Y averages.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;

public class TrendAverageCalculator {
	private static IEnumerable__1<Double> getAverage(TrendLineType trendLineType, IEnumerable__1<Double> sourceColumn, int period) {
		switch (trendLineType) {
			case SIMPLEAVERAGE:
			case EXPONENTIALAVERAGE:
			case MODIFIEDAVERAGE:
			case WEIGHTEDAVERAGE:

				// Periods below 1 become 1, so a period of 0 or -3 runs as 1; the cumulative
				// average takes no period, and any other type throws below.
				if (period < 1) {
					period = 1;
				}

				break;
		}

		IEnumerable__1<Double> average;

		switch (trendLineType) {
			case SIMPLEAVERAGE:
				average = SeriesImplementation.sMA(sourceColumn, period);
				break;

			case EXPONENTIALAVERAGE:
				average = SeriesImplementation.eMA(sourceColumn, period);
				break;

			case MODIFIEDAVERAGE:
				average = SeriesImplementation.mMA(sourceColumn, period);
				break;

			case CUMULATIVEAVERAGE:
				average = SeriesImplementation.cMA(sourceColumn);
				break;

			case WEIGHTEDAVERAGE:
				average = SeriesImplementation.wMA(sourceColumn, period);
				break;

			default:
				throw new NotImplementedException();
		}

		return average;
	}

	public static void calculateSingleValueAverage(TrendLineType trendLineType, IList__1<Double> trendColumn, IList__1<Double> valueColumn, int period) {
		// A column that already holds values is left untouched.
		if (trendColumn.getCount() == 0) {
			IEnumerable__1<Double> average = getAverage(trendLineType, valueColumn, period);

			IEnumerator__1<Double> enumerator = average.getEnumerator();

			while (enumerator.moveNext()) {
				double d = enumerator.getCurrent().doubleValue();
				trendColumn.add(d);
			}
		}
	}

	public static void calculateXYAverage(TrendLineType trendLineType, IList__1<Point> trendColumn, IEnumerable__1<Double> XColumn, IEnumerable__1<Double> YColumn, int period) {
		if (trendColumn.getCount() == 0) {
			IEnumerator__1<Double> xAverage = getAverage(trendLineType, XColumn, period).getEnumerator();

			IEnumerator__1<Double> yAverage = getAverage(trendLineType, YColumn, period).getEnumerator();

			// Pairing stops at the shorter sequence; once X ends, Y is not advanced.
			while (xAverage.moveNext() && yAverage.moveNext()) {
				trendColumn.add(new Point(xAverage.getCurrent().doubleValue(), yAverage.getCurrent().doubleValue()));
			}
		}
	}
}
