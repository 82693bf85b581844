/*
 * Computes the Chaikin Oscillator as the difference between a short-period and a long-period
 * exponential moving average of the accumulation/distribution line. The accumulation/distribution
 * values come from a replaceable streaming strategy held in a field, which the constructor sets to
 * an AccumulationDistributionIndicatorStrategy. basedOn and calculateIndicator both go through
 * that field, so replacing the strategy changes both the dependencies reported and the values
 * computed.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.controls.charts.StreamingIndicatorCalculationStrategy;
import com.lorvotor.controls.charts.SupportingCalculationStrategy;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/** @hidden 
 The Strategy Class for the Chaikin Oscillator indicator.
*/
public class ChaikinOscillatorIndicatorStrategy extends IndicatorCalculationStrategy
{
    /** @hidden */
    private StreamingIndicatorCalculationStrategy _accumulationDistributionStrategy;
    /**
     * Returns the value it stores, so a call can be used as an expression.
     */
    public StreamingIndicatorCalculationStrategy setAccumulationDistributionStrategy(StreamingIndicatorCalculationStrategy value)
    {
        _accumulationDistributionStrategy = value;
        return value;
    }

    public StreamingIndicatorCalculationStrategy getAccumulationDistributionStrategy() { return _accumulationDistributionStrategy; }

    /** @hidden */
    public ChaikinOscillatorIndicatorStrategy()
    {
        // Without this default, basedOn and calculateIndicator would dereference a null strategy.
        setAccumulationDistributionStrategy(new AccumulationDistributionIndicatorStrategy());
    }

    /** @hidden 
     Returns the list of names of columns that
 the calculation strategy depends on for the given data source.
     */
    @Override
    public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
    {
        List__1<String> basedOnColumns = new List__1<String>(new TypeInfo(String.class));
        // Takes the column list from the accumulation/distribution strategy itself, then appends
        // the EMA dependencies.
        basedOnColumns.addRange(getAccumulationDistributionStrategy().basedOn(dataSource, supportingCalculations));
        basedOnColumns.addRange(supportingCalculations.getEMA().getBasedOn());
        return basedOnColumns;
    }

    /** @hidden 
     Performs calculation of the indictor using the provided data source.
 Returns true if successsful, false otherwise.
     */
    @Override
    public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
    {
        IList__1<Double> indicatorColumn = dataSource.getIndicatorColumn();
        // One stream object feeds both EMAs below; the two EMAs differ only in their period.
        IEnumerable__1<Double> aDLine = getAccumulationDistributionStrategy().provideStream(dataSource, supportingCalculations);
            IEnumerator__1<Double> emaShort = supportingCalculations.getEMA().getStrategy().invoke(aDLine, dataSource.getShortPeriod()).getEnumerator();
            IEnumerator__1<Double> emaLong = supportingCalculations.getEMA().getStrategy().invoke(aDLine, dataSource.getLongPeriod()).getEnumerator();

        int i = 0;
        // Walks both EMA sequences in step and stops when either one ends.
        while (emaShort.moveNext() && emaLong.moveNext())
        {
            // Example: a short EMA of 120 and a long EMA of 100 on a row give 20. A positive value
            // means the short average sits above the long one.
            double indicatorValue = emaShort.getCurrent() - emaLong.getCurrent();
            indicatorColumn.setItem(i, indicatorValue);
            i++;
        }

        return true;
    }
}
