package com.lorvotor.controls.charts;

import com.lorvotor.ListCaster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

public class BarTrendLineManager extends CategoryTrendLineManager
{
    class PrepareLineState
    {
        public IList__1<Double> valueColumn;
        public Func__2<Double, Double> GetScaledYValue;
    }
    /**
     * Performs some preparation prior to executing prepareLine of TrendLine implementor.
     * @param flattenedPoints - List of points to be transformed by calling prepareLine.
     * @param trendLineType - Specifies the type of the regression to be performed.
     * @param valueColumn - List of doubles used as 'y'.
     * @param period - The number of periods to be used. Applies only to average regressions.
     * @param GetScaledXValue - Function calculating the pixel coordinate of 'x' value.
     * @param GetScaledYValue - Function calculating the pixel coordinate of 'y' value.
     * @param trendResolutionParams - Considers the width/height of the data window in which the trend line is displayed.
     */
    public void prepareLine(List__1<Point> flattenedPoints, TrendLineType trendLineType, IList__1<Double> valueColumn, int period, Func__2<Double, Double> GetScaledXValue, Func__2<Double, Double> GetScaledYValue, TrendResolutionParams trendResolutionParams)
    {
        final PrepareLineState closure = new PrepareLineState();
        closure.valueColumn = valueColumn;
        closure.GetScaledYValue = GetScaledYValue;
        // Bucket indices times bucket size give item positions. For example, buckets 2 to 10 at
        // size 3 give ymin 6 and ymax 30.
        double ymin = (double)trendResolutionParams.getFirstBucket() * trendResolutionParams.getBucketSize();
        double ymax = (double)trendResolutionParams.getLastBucket() * trendResolutionParams.getBucketSize();
        List__1<Point> trend = new List__1<Point>(new TypeInfo(Point.class));
        // Clearing the cached coefficients here forces a fresh fit once a fit type is chosen
        // again.
        if (trendLineType == TrendLineType.NONE)
        {
            this.setTrendCoefficients(null);
            this.getTrendColumn().clear();
        }
        else
        {
            if (this.isFit(trendLineType))
            {
                // Fit types draw from the coefficients, not the trend column, so it is emptied.
                this.getTrendColumn().clear();
                this.setTrendCoefficients(BarTrendFitCalculator.calculateFit(trend, trendLineType, trendResolutionParams, this.getTrendCoefficients(), closure.valueColumn.getCount(), new Func__2<Integer, Double>()
                {
                    public Double invoke(Integer i)
                    {
                        return (closure.valueColumn.getItem(i));
                    }
                }, new Func__2<Integer, Double>()
                {
                    public Double invoke(Integer i)
                    {
                        // Categories are numbered from 1 for the fit, so item 0 sits at position
                        // 1.
                        return i + 1.0;
                    }
                }, GetScaledXValue, new Func__2<Double, Double>()
                {
                    public Double invoke(Double x)
                    {
                        // This undoes the 1-based shift before scaling, so fit position 1 maps
                        // back to item 0.
                        return closure.GetScaledYValue.invoke(x - 1);
                    }
                }, ymin + 1, ymax + 1));
            }
            // This is a separate check rather than an else branch. Average types also drop any
            // cached coefficients.
            if (this.isAverage(trendLineType))
            {
                this.setTrendCoefficients(null);
                TrendAverageCalculator.calculateSingleValueAverage(trendLineType, ListCaster.toIListDouble(this.getTrendColumn()), closure.valueColumn, period);
                for (int i = trendResolutionParams.getFirstBucket(); i <= trendResolutionParams.getLastBucket(); ++i)
                {
                    // Only the first item of each bucket is sampled. For example, bucket 4 at size
                    // 3 reads item 12.
                    int itemIndex = i * trendResolutionParams.getBucketSize();
                    // Buckets past either end of the computed averages are skipped rather than
                    // clamped.
                    if (itemIndex < 0 || itemIndex >= this.getTrendColumn().getCount())
                    {
                        continue;
                    }
                    // Here x comes from the averaged value and y from the item index, since bars
                    // run along the vertical axis.
                    double xi = GetScaledXValue.invoke(this.getTrendColumn().inner[itemIndex]);
                    double yi = closure.GetScaledYValue.invoke((double)itemIndex);
                    trend.add(new Point(xi, trendResolutionParams.getOffset() + yi));

                }
            }
            // Points from either branch are flattened into the caller's list. A type that is
            // neither fit nor average adds nothing.
            this.flattenTrendLine(trend, trendResolutionParams, flattenedPoints);
        }
    }
}
