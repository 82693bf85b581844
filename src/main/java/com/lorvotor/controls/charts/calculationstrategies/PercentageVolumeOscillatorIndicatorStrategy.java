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
 * The calculation strategy for PVO indicator (aka Percentage Volume
 * Oscillator). It measures the percentage difference between two volume
 * moving averages. The PVO oscillates above and below a zero line,
 * similar to MACD. This is used for plotting PVO Indicator for Financial Chart.
*/
public class PercentageVolumeOscillatorIndicatorStrategy extends IndicatorCalculationStrategy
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

		// The short volume average's columns come first, then the long one's, both appended as
		// returned.
		list.addRange(supportingCalculations.getShortVolumeOscillatorAverage().getBasedOn());
		list.addRange(supportingCalculations.getLongVolumeOscillatorAverage().getBasedOn());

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
		IEnumerator__1<Double> emaI = supportingCalculations.getShortVolumeOscillatorAverage().getStrategy().invoke(dataSource).getEnumerator();

		IEnumerator__1<Double> emaJ = supportingCalculations.getLongVolumeOscillatorAverage().getStrategy().invoke(dataSource).getEnumerator();

		IList__1<Double> indicatorColumn = dataSource.getIndicatorColumn();

		int i = 0;
		// Rows are written only while both averages still yield values, so the shorter stream sets
		// how many rows are filled. Once the short enumerator ends, the long one is not advanced.
		while (emaI.moveNext() && emaJ.moveNext())
		{
			// PVO = 100 * (short - long) / long, so short 1200 and long 1000 give 20. A zero long
			// average divides by zero before getMakeSafe sees the value.
			double result = supportingCalculations.getMakeSafe().invoke(100.0 * (emaI.getCurrent() - emaJ.getCurrent()) / emaJ.getCurrent());

			indicatorColumn.setItem(i, result);
			i += 1;
		}
		return true;
	}
}
