package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.controls.charts.SupportingCalculationStrategy;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/** @hidden 
 The Strategy Class for the Commodity Channel Index indicator.
*/
public class CommodityChannelIndexIndicatorStrategy extends IndicatorCalculationStrategy
{
    /** @hidden 
     Returns the list of names of columns that
 the calculation strategy depends on for the given data source.
     */
    @Override
    public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
    {
        List__1<String> basedOnColumns = new List__1<String>(new TypeInfo(String.class));
        basedOnColumns.addRange(dataSource.getTypicalColumn().getBasedOn());
        basedOnColumns.addRange(supportingCalculations.getSMA().getBasedOn());
        return basedOnColumns;
    }

    /** @hidden 
     Performs calculation of the indictor using the provided data source.
 Returns true if successsful, false otherwise.
     */
    @Override
    public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
    {
        // Period must be positive: new double[period] throws on a negative size, and i % period
        // throws on zero.
        int period = dataSource.getPeriod();
        IEnumerable__1<Double> typicalPrices = dataSource.getTypicalColumn();
        IList__1<Double> indicatorColumn = dataSource.getIndicatorColumn();
        IEnumerator__1<Double> simpleMovingAverages = supportingCalculations.getSMA().getStrategy().invoke(typicalPrices, period).getEnumerator();
        //Mean Absolute Deviation is based on the SMA of typical price
        IEnumerator__1<Double> typicalPriceEnumerator = typicalPrices.getEnumerator();
        // Ring buffer holding the last period typical prices, indexed by i % period.
        double[] queue = new double[period];
        for (int j = 0; j < period; j++)
        {
            queue[j] = 0;
        }

        int i = 0;

        // Typical prices and SMA advance in lockstep, so the SMA matches the price at row i. The
        // loop stops at the shorter of the two.
        while (typicalPriceEnumerator.moveNext() && simpleMovingAverages.moveNext())
        {
            queue[i % period] = typicalPriceEnumerator.getCurrent();
            double meanDeviation = 0;
            // Mean deviation is the average absolute distance of the buffered prices from the
            // current SMA. Example: SMA 100 with prices 98, 102 and 100 gives (2 + 2 + 0) / 3 =
            // 1.33.
            for (int j = 0; j < period; j++)
            {
                meanDeviation += Math.abs(simpleMovingAverages.getCurrent() - queue[j]);
            }
            meanDeviation /= period;

            // 0.015 is the usual CCI scaling constant. Example: price 105, SMA 100 and mean
            // deviation 2 give 5 / 0.03 = 166.67. A zero deviation gives an infinite or NaN
            // quotient before MakeSafe.
            indicatorColumn.setItem(i, (double)supportingCalculations.getMakeSafe().invoke((typicalPriceEnumerator.getCurrent() - simpleMovingAverages.getCurrent()) / (0.015 * meanDeviation)));
            i++;
        }

        return true;
    }

    public CommodityChannelIndexIndicatorStrategy()
    {
    }
}
