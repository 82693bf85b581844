/*
 * Fits a regression curve for a bar series and samples it down the viewport's height to build
 * trend points. The unscaled Y callback is the fit's independent variable and the unscaled X
 * callback its dependent one. Coefficients passed in are reused as they are, so the fit runs only
 * when they are null; the caller keeps the returned array to skip refitting on later calls.
 * Sampled y values span ymin to ymax, and each point is mapped to pixels by the scaling callbacks.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.controls.charts.util.LeastSquaresFit;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;

public class BarTrendFitCalculator
{
    /**
     * Appends points to trend and returns the coefficients used, or null when the fit yields none,
     * in which case trend is left unchanged.
     */
    public static double[] calculateFit(List__1<Point> trend, TrendLineType trendLineType, TrendResolutionParams trendResolutionParams, double[] trendCoefficients, int count, Func__2<Integer, Double> GetUnscaledX, Func__2<Integer, Double> GetUnscaledY, Func__2<Double, Double> GetScaledXValue, Func__2<Double, Double> GetScaledYValue, double ymin, double ymax)
    {
        if (trendCoefficients == null)
        {
            // Each fit receives the Y callback before the X callback, so the curve gives x as a
            // function of y, matching the evaluation below.
            switch (trendLineType)
            {
                case LINEARFIT:
                    trendCoefficients = LeastSquaresFit.linearFit(count, GetUnscaledY, GetUnscaledX);
                    break;
                case QUADRATICFIT:
                    trendCoefficients = LeastSquaresFit.quadraticFit(count, GetUnscaledY, GetUnscaledX);
                    break;
                case CUBICFIT:
                    trendCoefficients = LeastSquaresFit.cubicFit(count, GetUnscaledY, GetUnscaledX);
                    break;
                case QUARTICFIT:
                    trendCoefficients = LeastSquaresFit.quarticFit(count, GetUnscaledY, GetUnscaledX);
                    break;
                case QUINTICFIT:
                    trendCoefficients = LeastSquaresFit.quinticFit(count, GetUnscaledY, GetUnscaledX);
                    break;
                case LOGARITHMICFIT:
                    trendCoefficients = LeastSquaresFit.logarithmicFit(count, GetUnscaledY, GetUnscaledX);
                    break;
                case EXPONENTIALFIT:
                    trendCoefficients = LeastSquaresFit.exponentialFit(count, GetUnscaledY, GetUnscaledX);
                    break;
                case POWERLAWFIT:
                    trendCoefficients = LeastSquaresFit.powerLawFit(count, GetUnscaledY, GetUnscaledX);
                    break;
                // Only the fit types listed here are handled; any other type throws.
                default:
                    throw new NotImplementedException();

            }

        }
        if (trendCoefficients == null)
        {
            trendCoefficients = null;
        }
        else
        {
            // Samples every second pixel row of the viewport height.
            for (int i = 0; i < (trendResolutionParams.getViewport()._height); i += 2)
            {
                double xi;
                // p runs from 0 to 1 across the height: with a height of 101, i = 0, 2, ..., 100
                // gives 51 samples and p = 0.0, 0.02, ..., 1.0, so yi goes from ymin to ymax.
                double p = ((double)i) / ((trendResolutionParams.getViewport()._height) - 1);
                double yi = ymin + (ymax - ymin) * p;
                switch (trendLineType)
                {
                    case LINEARFIT:
                        xi = LeastSquaresFit.linearEvaluate(trendCoefficients, yi);
                        break;
                    case QUADRATICFIT:
                        xi = LeastSquaresFit.quadraticEvaluate(trendCoefficients, yi);
                        break;
                    case CUBICFIT:
                        xi = LeastSquaresFit.cubicEvaluate(trendCoefficients, yi);
                        break;
                    case QUARTICFIT:
                        xi = LeastSquaresFit.quarticEvaluate(trendCoefficients, yi);
                        break;
                    case QUINTICFIT:
                        xi = LeastSquaresFit.quinticEvaluate(trendCoefficients, yi);
                        break;
                    case LOGARITHMICFIT:
                        xi = LeastSquaresFit.logarithmicEvaluate(trendCoefficients, yi);
                        break;
                    case EXPONENTIALFIT:
                        xi = LeastSquaresFit.exponentialEvaluate(trendCoefficients, yi);
                        break;
                    case POWERLAWFIT:
                        xi = LeastSquaresFit.powerLawEvaluate(trendCoefficients, yi);
                        break;
                    default:
                        throw new NotImplementedException();

                }
                // Both coordinates are converted to pixels only after evaluation, since the
                // coefficients work in unscaled data units.
                xi = GetScaledXValue.invoke(xi);
                yi = GetScaledYValue.invoke(yi);
                // Samples whose scaled x is NaN or infinite are dropped, leaving a gap instead of
                // an unplottable point.
                if (Double.isNaN(xi) || Double.isInfinite(xi))
                {
                    continue;
                }
                // The trend-resolution offset shifts each point along y only.
                trend.add(new Point(xi, trendResolutionParams.getOffset() + yi));

            }
        }
        return trendCoefficients;
    }
}
