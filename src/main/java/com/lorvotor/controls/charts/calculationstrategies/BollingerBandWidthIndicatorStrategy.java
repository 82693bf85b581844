/*
 * Computes Bollinger Band Width for each row from a simple moving average and a standard deviation
 * of the typical price, both taken over the data source's period. basedOn reports the columns
 * those inputs rest on. calculateIndicator walks the two result sequences in step and writes one
 * width per row to the indicator column.
 */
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
 The Strategy Class for the Bollinger Band Width indicator.
*/
public class BollingerBandWidthIndicatorStrategy extends IndicatorCalculationStrategy
{
    /** @hidden 
     Returns the list of names of columns that
 the calculation strategy depends on for the given data source.
     */
    @Override
    public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
    {
        // Appends, in order, the dependencies of the typical price column, then of the SMA
        // supporting calculation, then of the STDEV supporting calculation.
        List__1<String> basedOnColumns = new List__1<String>(new TypeInfo(String.class));
        basedOnColumns.addRange(dataSource.getTypicalColumn().getBasedOn());
        basedOnColumns.addRange(supportingCalculations.getSMA().getBasedOn());
        basedOnColumns.addRange(supportingCalculations.getSTDEV().getBasedOn());
        return basedOnColumns;
    }

    /** @hidden 
     Performs calculation of the indictor using the provided data source.
 Returns true if successsful, false otherwise.
     */
    @Override
    public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
    {
        // Both sequences come from the same typical price column and period, so their items line
        // up row for row.
        IEnumerator__1<Double> smas = supportingCalculations.getSMA().getStrategy().invoke(dataSource.getTypicalColumn(), dataSource.getPeriod()).getEnumerator();
        IEnumerator__1<Double> stdevs = supportingCalculations.getSTDEV().getStrategy().invoke(dataSource.getTypicalColumn(), dataSource.getPeriod()).getEnumerator();
        double bolScaler = dataSource.getMultiplier();
        IList__1<Double> indicatorColumn = dataSource.getIndicatorColumn();
        int i = 0;
        // Stops as soon as either sequence runs out, so rows past the shorter sequence are left
        // untouched.
        while (smas.moveNext() && stdevs.moveNext())
        {
            double stdevMultiplied = stdevs.getCurrent() * bolScaler;
            double upper = smas.getCurrent() + stdevMultiplied;
            double lower = smas.getCurrent() - stdevMultiplied;
            double sma = smas.getCurrent();
            // Upper minus lower equals twice the standard deviation times the multiplier, so the
            // width is that spread relative to the average. Example: SMA 50, STDEV 2 and
            // multiplier 2 give bands of 54 and 46 and a width of 8 / 50 = 0.16. A zero SMA makes
            // the division non-finite, and the result passes through MakeSafe before it is stored.
            double bandWidth = supportingCalculations.getMakeSafe().invoke((upper - lower) / sma);
            indicatorColumn.setItem(i, bandWidth);
            i++;
        }

        // Returns true on every path; nothing here reports failure.
        return true;
    }

    public BollingerBandWidthIndicatorStrategy()
    {

    }
}
