package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.util.LeastSquaresFit;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;

/**
 * @Description Provides the ability to calculate the least squares fit of the series.
 */
public class TrendFitCalculator {
	/**
	 * @Description Calculates fit.
	 * @param trend Result.
	 * @param trendLineType Type of the trend line.
	 * @param trendResolutionParams Parameters of the trend resolution (offset and viewport).
	 * @param trendCoefficients Input and output least squares fit coefficients.
	 * @param count Number of elements in the source collection.
	 * @param GetUnscaledX get unscaled X.
	 * @param GetUnscaledY get unscaled Y.
	 * @param GetScaledXValue get scaled X.
	 * @param GetScaledYValue get scaled Y.
	 * @param xmin xmin.
	 * @param xmax xmax.
	 */
	public static double[] calculateFit(List__1<Point> trend, TrendLineType trendLineType, TrendResolutionParams trendResolutionParams, double[] trendCoefficients, int count, Func__2<Integer, Double> GetUnscaledX, Func__2<Integer, Double> GetUnscaledY, Func__2<Double, Double> GetScaledXValue, Func__2<Double, Double> GetScaledYValue, double xmin, double xmax) {
		// Coefficients passed in are reused without refitting, so callers can hand back the
		// returned array. Pass null to fit the data again.
		if (trendCoefficients == null) {
			switch (trendLineType) {
				case LINEARFIT:
					trendCoefficients = LeastSquaresFit.linearFit(count, GetUnscaledX, GetUnscaledY);
					break;

				case QUADRATICFIT:
					trendCoefficients = LeastSquaresFit.quadraticFit(count, GetUnscaledX, GetUnscaledY);
					break;

				case CUBICFIT:
					trendCoefficients = LeastSquaresFit.cubicFit(count, GetUnscaledX, GetUnscaledY);
					break;

				case QUARTICFIT:
					trendCoefficients = LeastSquaresFit.quarticFit(count, GetUnscaledX, GetUnscaledY);
					break;

				case QUINTICFIT:
					trendCoefficients = LeastSquaresFit.quinticFit(count, GetUnscaledX, GetUnscaledY);
					break;

				case LOGARITHMICFIT:
					trendCoefficients = LeastSquaresFit.logarithmicFit(count, GetUnscaledX, GetUnscaledY);
					break;

				case EXPONENTIALFIT:
					trendCoefficients = LeastSquaresFit.exponentialFit(count, GetUnscaledX, GetUnscaledY);
					break;

				case POWERLAWFIT:
					trendCoefficients = LeastSquaresFit.powerLawFit(count, GetUnscaledX, GetUnscaledY);
					break;

				default:
					throw new NotImplementedException();
			}
		}

		// A fit that yields null adds no points and returns null.
		if (trendCoefficients == null) {
			trendCoefficients = null;
		}
		else {
			// Samples every second pixel across the viewport width. For a width of 100, i runs 0,
			// 2, …, 98, so fraction goes from 0 to 98/99 and xmax itself is not reached. For a
			// width of 101, the last i is 100 and fraction is 1. A width of 1 gives 0/0, which is
			// NaN.
			for (int i = 0;i < trendResolutionParams.getViewport()._width;i += 2) {
				double fraction = (double)(i) / ((trendResolutionParams.getViewport()._width) - 1.0);
				// xi stays in unscaled data space for evaluation and is converted to screen space
				// only afterwards.
				double xi = xmin + (xmax - xmin) * fraction;
				double yi;
				switch (trendLineType) {
					case LINEARFIT:
						yi = LeastSquaresFit.linearEvaluate(trendCoefficients, xi);
						break;

					case QUADRATICFIT:
						yi = LeastSquaresFit.quadraticEvaluate(trendCoefficients, xi);
						break;

					case CUBICFIT:
						yi = LeastSquaresFit.cubicEvaluate(trendCoefficients, xi);
						break;

					case QUARTICFIT:
						yi = LeastSquaresFit.quarticEvaluate(trendCoefficients, xi);
						break;

					case QUINTICFIT:
						yi = LeastSquaresFit.quinticEvaluate(trendCoefficients, xi);
						break;

					case LOGARITHMICFIT:
						yi = LeastSquaresFit.logarithmicEvaluate(trendCoefficients, xi);
						break;

					case EXPONENTIALFIT:
						yi = LeastSquaresFit.exponentialEvaluate(trendCoefficients, xi);
						break;

					case POWERLAWFIT:
						yi = LeastSquaresFit.powerLawEvaluate(trendCoefficients, xi);
						break;

					default:
						throw new NotImplementedException();
				}

				xi = GetScaledXValue.invoke(xi).doubleValue();
				yi = GetScaledYValue.invoke(yi).doubleValue();
				// Points whose scaled y is NaN or infinite are skipped, which leaves gaps in the
				// line. x is not checked.
				if (!(Double.isNaN(yi)) && !(Double.isInfinite(yi))) {
					// The resolution offset shifts every scaled x by the same amount.
					trend.add(new Point(trendResolutionParams.getOffset() + xi, yi));
				}
			}
		}

		return trendCoefficients;
	}
}
