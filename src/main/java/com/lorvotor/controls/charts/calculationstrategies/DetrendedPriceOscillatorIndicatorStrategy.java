package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.controls.charts.SupportingCalculationStrategy;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/** @hidden 
 The Strategy Class for the Detrended Price Oscillator indicator.
*/
public class DetrendedPriceOscillatorIndicatorStrategy extends IndicatorCalculationStrategy
{

    /** @hidden 
     Returns the list of names of columns that
 the calculation strategy depends on for the given data source.
     */
    @Override
    public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
    {
        List__1<String> basedOnColumns = new List__1<String>(new TypeInfo(String.class));
        basedOnColumns.add("CloseColumn");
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
        int period = dataSource.getPeriod();
        IList__1<Double> closePrices = dataSource.getCloseColumn();
        IList__1<Double> indicatorColumn = dataSource.getIndicatorColumn();
        IEnumerator__1<Double> simpleMovingAverages = supportingCalculations.getSMA().getStrategy().invoke(closePrices, period).getEnumerator();

        // Integer division: period 20 gives 20 / 2 + 1 = 11, and period 5 gives 3.
        int daysAgo = period / 2 + 1;
        // Ring buffer of the last daysAgo SMA values, indexed by i % daysAgo.
        double[] queue = new double[daysAgo];
        for (int j = 0; j < daysAgo; j++)
        {
            queue[j] = 0;
        }

        // Writes 0 to rows 0 through daysAgo - 1 and primes the buffer. The min keeps short columns in
        // range.
        for (int i = 0; i < Math.min(daysAgo, indicatorColumn.getCount()); i++)
        {
            int cursor = i % daysAgo;
            indicatorColumn.setItem(i, 0.0);
            simpleMovingAverages.moveNext();
            queue[cursor] = simpleMovingAverages.getCurrent();
        }

        // From here on, queue[cursor] still holds the SMA stored daysAgo rows earlier. Example:
        // with period 20 and daysAgo 11, row 30 subtracts the value stored at row 19. That value
        // is SMA item 19, since the enumerator first advanced at row 0.
        for (int i = daysAgo; i < indicatorColumn.getCount(); i++)
        {
            int cursor = i % daysAgo;
            // The buffer must be read before the overwrite below. Reversing the order would
            // subtract the newest SMA instead.
            indicatorColumn.setItem(i, closePrices.getItem(i) - queue[cursor]);
            simpleMovingAverages.moveNext();
            queue[cursor] = simpleMovingAverages.getCurrent();
        }

        return true;
    }

    public DetrendedPriceOscillatorIndicatorStrategy()
    {

    }
}
