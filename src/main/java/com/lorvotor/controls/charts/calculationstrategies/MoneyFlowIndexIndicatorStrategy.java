package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 Use the **MoneyFlowIndexIndicatorStrategy** to display the money flow index as a series
 parallel to the main series.
 */
public class MoneyFlowIndexIndicatorStrategy extends IndicatorCalculationStrategy
{
    /**
     Returns a value indicating which data streams the indicator is based on.
     
     @param supportingCalculations A set of indicators that can be used in a calculation.
     @param dataSource The source of the data fro the calculation.
     @return A list of strings denoting the streams which the indicator is based on.
     */
    @Override
    public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
    {
        List__1<String> basedOn = new List__1<String>(new TypeInfo(String.class));
        basedOn.addRange(dataSource.getTypicalColumn().getBasedOn());
        basedOn.add("VolumeColumn");
        return basedOn;
    }

    /**
     Calculates an indicator using the specified data source and supporting calculations.
     
     @param dataSource The source of the data for the calculation.
     @param supportingCalculations A set of indicators that can be used in a calculation.
     @return A value indicating whether the calculateIndicator method succeeded or not.
     */
    @Override
    public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
    {
        IEnumerator__1<Double> typicalPrice = dataSource.getTypicalColumn().getEnumerator();
        IEnumerator__1<Double> volume = dataSource.getVolumeColumn().getEnumerator();

        // let's calculate the sums of positive and negative rawmoneyflow values
        int period = dataSource.getPeriod();

        // period must be at least 1, since zero makes li % period throw ArithmeticException.
        // positive and negative are ring buffers holding each item's flow for the last period
        // items, and their sums are kept incrementally.
        double[] positive = new double[period];
        for (int i = 0; i < period; ++i)
            positive[i] = 0.0;
        double positiveSum = 0.0;

        double[] negative = new double[period];
        for (int i = 0; i < period; ++i)
            negative[i] = 0.0;
        double negativeSum = 0.0;

        // prev starts at 0, so a first item with positive typical price is counted as rising.
        double prev = 0.0;
        int li = 0;
        // Stops at the end of the shorter of the typical and volume streams.
        while (typicalPrice.moveNext() && volume.moveNext())
        {
            int i = li % period;
            double typical = typicalPrice.getCurrent();
            double moneyFlow = typical * volume.getCurrent();

            // remove outgoing value from sum
            positiveSum -= positive[i];
            negativeSum -= negative[i];

            // The comparison is between successive typical prices. A
            // NaN difference casts to 0 and is handled as a plateau, so default is never reached.
            switch ((int)(Math.signum(typical - prev)))
            {
                case -1: // falling
                    positive[i] = 0.0;
                    negative[i] = moneyFlow;
                    break;
                case 0: // plateau
                    positive[i] = 0.0;
                    negative[i] = 0.0;
                    break;
                case 1: // rising
                    positive[i] = moneyFlow;
                    negative[i] = 0.0;
                    break;
                default:
                    break;
            }
            // add incoming value to sum
            positiveSum += positive[i];
            negativeSum += negative[i];

            // store the money flow index for this item
            double mfi = supportingCalculations.getMakeSafe().invoke(100.0 * positiveSum / (positiveSum + negativeSum));
            dataSource.getIndicatorColumn().setItem(li, mfi);
            prev = typical;
            ++li;
        }

        return true;
    }
}
