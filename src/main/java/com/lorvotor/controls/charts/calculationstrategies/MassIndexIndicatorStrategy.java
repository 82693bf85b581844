package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.ListCaster;
import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.controls.charts.SupportingCalculationStrategy;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 Use the **MassIndexIndicatorStrategy** to display the mass index as a series
 parallel to the main series.
 */
public class MassIndexIndicatorStrategy extends IndicatorCalculationStrategy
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
        basedOn.add("HighColumn");
        basedOn.add("LowColumn");
        basedOn.addRange(supportingCalculations.getEMA().getBasedOn());
        return basedOn;
    }

    /**
     * Element-wise high minus low, cut to the shorter of the two lists; for example, high 12 and
     * low 10 give 2.
     */
    protected DoubleList highLowRange(IList__1<Double> high, IList__1<Double> low)
    {
        DoubleList difference = new DoubleList();
        for (int i = 0; i < Math.min(high.getCount(), low.getCount()); ++i)
        {
            difference.add(high.getItem(i) - low.getItem(i));
        }

        return difference;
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
        // Fixed window for both the EMA smoothing and the running sum; it does not follow the data
        // source's period settings.
        int n = 9;

        IList__1<Double> high = dataSource.getHighColumn();
        IList__1<Double> low = dataSource.getLowColumn();
        IList__1<Double> indicator = dataSource.getIndicatorColumn();

        IEnumerator__1<Double> singleEma = supportingCalculations.getEMA().getStrategy().invoke(ListCaster.toIEnumerableDouble(highLowRange(high, low)), n).getEnumerator();
        // EMA of the EMA of the range. It is built from a fresh range list, so the two enumerators
        // advance independently.
        IEnumerator__1<Double> doubleEma = supportingCalculations.getEMA().getStrategy().invoke(supportingCalculations.getEMA().getStrategy().invoke(ListCaster.toIEnumerableDouble(highLowRange(high, low)), n), n).getEnumerator();

        // Ring buffer of the last n ratios. The zeroed slots make the first n subtractions remove
        // nothing, so item i sums i+1 ratios until i reaches n-1.
        double[] lastN = new double[n];
        for (int i = 0; i < n; ++i)
            lastN[i] = 0.0;

        double sum = 0.0;
        for (int i = 0; i < indicator.getCount(); ++i)
        {
            int idx = i % n;
            // Drop the ratio leaving the window before adding the new one; slot idx holds the
            // value from n items ago.
            sum -= lastN[idx];
            singleEma.moveNext();
            doubleEma.moveNext();
            double current = supportingCalculations.getMakeSafe().invoke(singleEma.getCurrent().doubleValue() / doubleEma.getCurrent().doubleValue());
            sum += current;
            // Example: if every ratio is 1.0, the output climbs 1, 2, ..., 9 and then stays at 9.
            indicator.setItem(i, sum);
            lastN[idx] = current;
        }

        return true;
    }
}
