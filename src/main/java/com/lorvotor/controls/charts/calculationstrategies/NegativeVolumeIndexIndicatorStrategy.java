package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 Use the **NegativeVolumeIndexIndicatorStrategy** to display the negative volume
 index as a series parallel to the main series.
 */
public class NegativeVolumeIndexIndicatorStrategy extends IndicatorCalculationStrategy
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
        basedOn.add("CloseColumn");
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
        IList__1<Double> close = dataSource.getCloseColumn();
        IList__1<Double> volume = dataSource.getVolumeColumn();
        IList__1<Double> indicator = dataSource.getIndicatorColumn();

        // The index starts at 0 rather than a base level; item 0 is always 0 when the column is
        // non-empty.
        double value = 0.0;
        double previousValue = 0.0;

        if (indicator.getCount() > 0)
            indicator.setItem(0, value);

        // Loop length comes from the indicator column, so close and volume must hold at least as
        // many items.
        for (int i = 1; i < indicator.getCount(); ++i)
        {
            // The value changes only on bars where volume drops; otherwise the previous value is
            // repeated.
            if (volume.getItem(i) < volume.getItem(i - 1))
            {
                double delta = supportingCalculations.getMakeSafe().invoke((close.getItem(i) - close.getItem(i - 1)) / close.getItem(i - 1));
                // Example: from 0, a close rising from 10 to 11 on lower volume adds 0.1. A close
                // rising from 11 to 12.1 on lower volume then adds 0.1 × 0.1, giving 0.11.
                if (previousValue != 0.0)
                    value += delta * previousValue;
                else
                    value += delta;
            }

            indicator.setItem(i, value);
            previousValue = value;
        }

        return true;
    }
}
