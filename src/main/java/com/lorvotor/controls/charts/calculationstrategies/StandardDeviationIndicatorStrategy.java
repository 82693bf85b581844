package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Strategy class for calculating the Standard Deviation indicator.
 */
public class StandardDeviationIndicatorStrategy extends IndicatorCalculationStrategy  
{

	/**
	 * Initializes a new instance of the <see cref="StandardDeviationIndicatorStrategy"/> class.
	 */
	public StandardDeviationIndicatorStrategy()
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
		// This reports the typical-price inputs plus whatever the STDEV calculation itself depends
		// on.
		list.addRange(dataSource.getTypicalColumn().getBasedOn());
		list.addRange(supportingCalculations.getSTDEV().getBasedOn());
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
		// The deviation is taken over the typical price, not the close. The window length comes
		// from dataSource.getPeriod().
		IEnumerator__1<Double> stddev = supportingCalculations.getSTDEV().getStrategy().invoke(
				dataSource.getTypicalColumn(), dataSource.getPeriod())
				.getEnumerator();

		IList__1<Double> indicatorColumn = dataSource.getIndicatorColumn();

		int i = 0;
		// Values are written in stream order from index 0. If the stream is shorter than the
		// indicator column, the remaining items keep their previous values.
		while (stddev.moveNext())
		{
			indicatorColumn.setItem(i, stddev.getCurrent());
			i++;
		}

		return true;
	}
}
