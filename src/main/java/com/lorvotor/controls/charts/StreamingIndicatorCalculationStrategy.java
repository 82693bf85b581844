package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;

/**
 * An indicator computed as a stream of values, one per item from the first, which other
 * indicators can also consume (e.g. %K inside the stochastic oscillators).
 */
public abstract class StreamingIndicatorCalculationStrategy extends IndicatorCalculationStrategy
{
	public abstract IEnumerable__1<Double> provideStream(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations);

	/**
	 * Writes the stream into the indicator column, item by item.
	 */
	@Override
	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		int i = 0;
		IEnumerator__1<Double> en = provideStream(dataSource, supportingCalculations).getEnumerator();
		while (en.moveNext())
		{
			dataSource.getIndicatorColumn().setItem(i, en.getCurrent());
			i++;
		}
		return true;
	}
}
