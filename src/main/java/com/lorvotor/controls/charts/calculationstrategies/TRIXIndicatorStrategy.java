package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Strategy class for calculating the TRIX indicator.
 */
public class TRIXIndicatorStrategy extends IndicatorCalculationStrategy  
{

	/**
	 * Initializes a new instance of the <see cref="TRIXIndicatorStrategy"/> class.
	 */
	public TRIXIndicatorStrategy()
	{
	}

	/**
	 * Gets a list of data columns this calculation is based on.
	 * 
	 * @param dataSource The data source we are working with.
	 * @param supportingCalculations Supporting calculations.
	 * @return List of data column names used for the calculation.
	 * @see com.lorvotor.controls.charts.IndicatorCalculationStrategy basedOn
	 */
	@Override
	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		List__1<String> list = new List__1<String >(new TypeInfo(String.class));
		list.add("CloseColumn");
		list.addRange(supportingCalculations.getEMA().getBasedOn());
		return list;
	}

	/**
	 * Calculates the entire indicator.
	 * 
	 * @param dataSource The data source we are working with.
	 * @param supportingCalculations Supporting calculations.
	 * @return true if the indicator was successfully calculated; false otherwise.
	 * @see com.lorvotor.controls.charts.IndicatorCalculationStrategy calculateIndicator
	 */
	@Override
	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		// Close is smoothed three times in a row with the same period, and each EMA feeds the next
		// one.
		IEnumerable__1<Double> ema1 = supportingCalculations.getEMA().getStrategy().invoke(
				dataSource.getCloseColumn(), dataSource.getPeriod());

		IEnumerable__1<Double> ema2 = supportingCalculations.getEMA().getStrategy().invoke(
				ema1, dataSource.getPeriod());

		IEnumerator__1<Double> ema3 = supportingCalculations.getEMA().getStrategy().invoke(
				ema2, dataSource.getPeriod())
				.getEnumerator();

		IList__1<Double> indicatorColumn = dataSource.getIndicatorColumn();
		// The first item has no previous EMA to compare against, so it is set to 0. The guard
		// skips the write when the column is empty.
		if (indicatorColumn.getCount() > 0)
			indicatorColumn.setItem(0, 0.0);

		int i = 1;

		// The first triple-smoothed value is only the reference for the next item's change and is
		// not written.
		ema3.moveNext();
		double lastEMA = ema3.getCurrent();

		while (ema3.moveNext())
		{
			// This is the relative change from the previous value: 100 to 101 gives 0.01. A zero
			// previous value is passed through MakeSafe.
			indicatorColumn.setItem(i, supportingCalculations.getMakeSafe().invoke((ema3.getCurrent() - lastEMA) / lastEMA));
			lastEMA = ema3.getCurrent();
			i++;
		}

		return true;
	}
}
