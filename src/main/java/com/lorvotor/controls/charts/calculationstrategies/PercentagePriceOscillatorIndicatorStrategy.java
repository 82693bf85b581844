package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.controls.charts.ProvideColumnValuesStrategy;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/** 
 * The calculation strategy for PPO indicator (aka Percentage Price
 * Oscillator). It measures the percentage difference between two price
 * moving averages. The PPO oscillates above and below a zero line,
 * similar to MACD. This is used for plotting PPO Indicator for Financial Chart.
*/
public class PercentagePriceOscillatorIndicatorStrategy extends IndicatorCalculationStrategy
{
	/**
	* Returns all related indicators/columns that this calculation strategy is based on.
	* 
	* @param dataSource Data source contains all input values.
	* @param supportingCalculations The holder of all supporting calculations; used in some calculation strategies.
	* @return A list of column names representing each column that this calculation strategy is based on.
	*/
	@Override
	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		List__1<String> list = new List__1<String>(new TypeInfo(String.class));

		// The short average's columns come first, then the long one's, both appended as returned.
		list.addRange(supportingCalculations.getShortPriceOscillatorAverage().getBasedOn());
		list.addRange(supportingCalculations.getLongPriceOscillatorAverage().getBasedOn());

		return list;
	}

	/**
	* Calculates the indicator column of the DataSource using the value provided in the specified calculation strategy.
	* 
	* @param dataSource Data source for the calculations.
	* @param supportingCalculations Supporting calculations for the calculations.
	* @return Whether the indicator values column was successfully calculated.
	*/
	@Override
	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		IList__1<Double> indicatorColumn = dataSource.getIndicatorColumn();

		IEnumerator__1<Double> emaI = supportingCalculations.getShortPriceOscillatorAverage().getStrategy().invoke(dataSource).getEnumerator();

		IEnumerator__1<Double> emaJ = supportingCalculations.getLongPriceOscillatorAverage().getStrategy().invoke(dataSource).getEnumerator();

		int i = 0;
		// The loop stops as soon as either average runs out, so rows are written only as far as
		// the shorter stream goes. Because of &&, the long enumerator is not advanced once the
		// short one is done.
		while (emaI.moveNext() && emaJ.moveNext())
		{
			// PPO = 100 * (short - long) / long, so short 10.5 and long 10 give 5. A zero long
			// average divides by zero before getMakeSafe sees the value.
			double result = supportingCalculations.getMakeSafe().invoke(100.0 * (emaI.getCurrent() - emaJ.getCurrent()) / emaJ.getCurrent());

			indicatorColumn.setItem(i, result);
			i += 1;
		}

		return true;
	}
}
