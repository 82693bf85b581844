package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.ItemwiseIndicatorCalculationStrategy;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 Use the **MarketFacilitationIndexIndicatorStrategy** to display the market facilitation
 index as a series parallel to the main series.
 */
public class MarketFacilitationIndexIndicatorStrategy extends ItemwiseIndicatorCalculationStrategy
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
        // Lists exactly the three columns read by calculateIndicatorItem.
        basedOn.add("HighColumn");
        basedOn.add("LowColumn");
        basedOn.add("VolumeColumn");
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
        // Range per unit of volume: high 12, low 10 and volume 1000 give 0.002. A zero volume
        // yields an infinite or NaN quotient, which passes through getMakeSafe before it is
        // stored. A null high, low or volume throws NullPointerException on unboxing.
        dataSource.getIndicatorColumn().setItem(currentIndex, supportingCalculations.getMakeSafe().invoke((dataSource.getHighColumn().getItem(currentIndex) - dataSource.getLowColumn().getItem(currentIndex)) / dataSource.getVolumeColumn().getItem(currentIndex)));
        // Each item depends only on its own row, so items can be computed in any order.
        return true;
    }
}
