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

/**
 Use the **FullStochasticOscillatorIndicatorStrategy** to display a full stochastic
 oscillator series with %D lines.
 */
public class FullStochasticOscillatorIndicatorStrategy extends IndicatorCalculationStrategy
{
    /**
     The **PercentKCalculationStrategy** to use to create the %K stream.
     */
    private StreamingIndicatorCalculationStrategy _percentKStrategy;
    /**
     * Returns the assigned value so the setter can be used inside an expression.
     */
    public StreamingIndicatorCalculationStrategy setPercentKStrategy(StreamingIndicatorCalculationStrategy value) { return _percentKStrategy = value; }
    public StreamingIndicatorCalculationStrategy getPercentKStrategy() { return _percentKStrategy; }

    /**
     Initializes a new instance of **FullStochasticOscillatorIndicatorStrategy**.
     */
    public FullStochasticOscillatorIndicatorStrategy()
    {
        // Default %K source. Replacing it through the setter changes both the stream that
        // calculateIndicator smooths and the streams basedOn reports.
        this.setPercentKStrategy((StreamingIndicatorCalculationStrategy)new PercentKCalculationStrategy());
    }

    /**
     Returns a value indicating which data streams the indicator is based on.
     
     @param dataSource The source of the data fro the calculation.
     @param supportingCalculations A set of indicators that can be used in a calculation.
     @return A list of strings denoting the streams which the indicator is based on.
     */
    @Override
    public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
    {
        List__1<String> basedOn = new List__1<String>(new TypeInfo(String.class));
        // Dependencies of the %K strategy come first, followed by those of the EMA; addRange keeps
        // duplicates, so a stream may be listed twice.
        basedOn.addRange(this.getPercentKStrategy().basedOn(dataSource, supportingCalculations));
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
        IEnumerable__1<Double> percentK = this.getPercentKStrategy().provideStream(dataSource, supportingCalculations);

        // Full %K is the %K stream smoothed by the supporting EMA over the short period.
        IEnumerable__1<Double> fullPercentK = supportingCalculations.getEMA().getStrategy().invoke(percentK, dataSource.getShortPeriod());

        // Items are written in stream order from index 0, one per smoothed value; the enumerator,
        // not the column size, decides how many are written.
        int i = 0;
        IEnumerator__1<Double> values = fullPercentK.getEnumerator();
        while (values.moveNext())
        {
            double value = values.getCurrent().doubleValue();
            dataSource.getIndicatorColumn().setItem(i, value);
            ++i;
        }

        // Always reports success.
        return true;
    }
}
