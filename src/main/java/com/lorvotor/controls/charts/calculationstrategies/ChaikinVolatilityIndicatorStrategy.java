/*
 * Computes Chaikin Volatility as the percentage change between an exponential moving average of
 * each row's high-low range and that same average from period rows earlier. A fixed-size circular
 * buffer holds the last period EMA values, so each row can look back period positions without
 * re-reading the sequence. Rows that have nothing that far back are written as 0.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.controls.charts.SupportingCalculationStrategy;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/** @hidden 
 The Strategy Class for the Chaikin Volatility indicator.
*/
public class ChaikinVolatilityIndicatorStrategy extends IndicatorCalculationStrategy
{

    /** @hidden 
     Returns the list of names of columns that
 the calculation strategy depends on for the given data source.
     */
    @Override
    public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
    {
        List__1<String> basedOnColumns = new List__1<String>(new TypeInfo(String.class));
        // Column names are given as fixed strings here rather than taken from the data source.
        basedOnColumns.add("HighColumn");
        basedOnColumns.add("LowColumn");
        basedOnColumns.addRange(supportingCalculations.getEMA().getBasedOn());
        return basedOnColumns;
    }

    /** @hidden 
     Performs calculation of the indictor using the provided data source.
 Returns true if successsful, false otherwise.
     */
    @Override
    public boolean calculateIndicator(final FinancialCalculationDataSource dataSource, final FinancialCalculationSupportingCalculations supportingCalculations)
    {
        // Local holder that lets the anonymous function below reach the data source through a
        // final reference.
        class CalculateIndicatorClosure
        {
            public FinancialCalculationDataSource dataSource;
        }
        final CalculateIndicatorClosure closure = new CalculateIndicatorClosure();
        closure.dataSource = dataSource;

        // The function returns the high-low range for row i. ToEnumerable receives it together
        // with the row count and produces the range sequence.
        IEnumerable__1<Double> selectedPrices = supportingCalculations.getToEnumerable().invoke(new Func__2<Integer, Double>() {
            public Double invoke(Integer i)
            {
                return closure.dataSource.getHighColumn().getItem(i)
                        - closure.dataSource.getLowColumn().getItem(i);
            }
        }, closure.dataSource.getCount());


        IEnumerator__1<Double> emas = supportingCalculations.getEMA().getStrategy().invoke(selectedPrices, closure.dataSource.getPeriod()).getEnumerator();
        IList__1<Double> indicatorColumn = closure.dataSource.getIndicatorColumn();
        // Ring buffer of the last period EMA values, zero-filled at the start. A zero period makes
        // the modulo below throw ArithmeticException as soon as the EMA yields any item.
        double[] queue = new double[closure.dataSource.getPeriod()];
        for (int j = 0; j < closure.dataSource.getPeriod(); j++)
        {
            queue[j] = 0;
        }

        int i = 0;
        while (emas.moveNext())
        {
            // Slot cursor was last written period rows earlier, so before it is overwritten it
            // holds the EMA from row i - period.
            int cursor = i % closure.dataSource.getPeriod();
            // Example: with period 10, row 15 reads slot 5, which was written at row 5. EMAs of
            // 2.0 then 2.5 give (2.5 - 2.0) / 2.0 * 100 = 25. During the first period rows the
            // slot still holds 0, so the division is non-finite there.
            double chaikinVolatility = supportingCalculations.getMakeSafe().invoke((emas.getCurrent() - queue[cursor]) / queue[cursor] * 100);

            // Rows 0 through period - 1 have no EMA from period rows back, so they are written as
            // 0 instead.
            if (i < closure.dataSource.getPeriod())
                indicatorColumn.setItem(i, 0.0);
            else
                indicatorColumn.setItem(i, chaikinVolatility);

            // Storing the value only after the read keeps the look-back at exactly period rows.
            queue[cursor] = emas.getCurrent();
            i++;
        }

        return true;
    }

    public ChaikinVolatilityIndicatorStrategy()
    {

    }
}
