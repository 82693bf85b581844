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

/**
 Use the **MovingAverageConvergenceDivergenceIndicatorStrategy** to display the moving
 average convergence divergences as a series parallel to the main series.
 */
public class MovingAverageConvergenceDivergenceIndicatorStrategy extends IndicatorCalculationStrategy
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
        // Typical price dependencies come first, followed by EMA dependencies; duplicates are
        // kept.
        basedOn.addRange(dataSource.getTypicalColumn().getBasedOn());
        basedOn.addRange(supportingCalculations.getEMA().getBasedOn());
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
        IEnumerable__1<Double> typicalPrice = dataSource.getTypicalColumn();
        IList__1<Double> macd = dataSource.getIndicatorColumn();

        // The short period feeds the fast EMA and the long period the slow one. Nothing checks
        // that short is less than long, and swapping them flips the sign of every value.
        int fastPeriods = dataSource.getShortPeriod();
        int slowPeriods = dataSource.getLongPeriod();

        IEnumerator__1<Double> fast = supportingCalculations.getEMA().getStrategy().invoke(typicalPrice, fastPeriods).getEnumerator();
        IEnumerator__1<Double> slow = supportingCalculations.getEMA().getStrategy().invoke(typicalPrice, slowPeriods).getEnumerator();

        int li = 0;
        // Stops at the shorter EMA stream, so indicator items beyond it are left untouched.
        while (fast.moveNext() && slow.moveNext())
        {
            // Example: fast 10.5 and slow 10.2 give 0.3.
            double value = supportingCalculations.getMakeSafe().invoke(fast.getCurrent().doubleValue() - slow.getCurrent().doubleValue());
            macd.setItem(li, value);
            ++li;
        }

        return true;
    }
}
