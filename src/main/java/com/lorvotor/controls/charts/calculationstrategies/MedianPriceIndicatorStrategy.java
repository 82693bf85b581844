package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.ItemwiseIndicatorCalculationStrategy;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 Use the **MedianPriceIndicatorStrategy** to display the median price as a series parallel
 to the main series.
 */
public class MedianPriceIndicatorStrategy extends ItemwiseIndicatorCalculationStrategy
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
        // Lists exactly the two columns read by calculateIndicatorItem.
        List__1<String> basedOn = new List__1<String>(new TypeInfo(String.class));
        basedOn.add("HighColumn");
        basedOn.add("LowColumn");
        return basedOn;
    }

    /**
     Calculates an indicator using the specified data source and supporting calculations.
     
     @param dataSource The source of the data for the calculation.
     @param supportingCalculations A set of indicators that can be used in a calculation.
     @param currentIndex The item to calculate.
     @return A value indicating whether the calculateIndicator method succeeded or not.
     */
    @Override
    public boolean calculateIndicatorItem(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations, int currentIndex)
    {
        // Midpoint of the bar: high 12 and low 10 give 11. No getMakeSafe call is made, so NaN or
        // infinite inputs pass through unchanged. A null high or low throws NullPointerException
        // on unboxing.
        dataSource.getIndicatorColumn().setItem(currentIndex, (dataSource.getHighColumn().getItem(currentIndex) + dataSource.getLowColumn().getItem(currentIndex)) / 2.0);
        return true;
    }
}
