package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.ItemwiseIndicatorCalculationStrategy;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Strategy class for calculating the Weighted Close indicator.
 */
public class WeightedCloseIndicatorStrategy extends ItemwiseIndicatorCalculationStrategy  
{

	/**
	 * Initializes a new instance of the <see cref="WeightedCloseIndicatorStrategy"/> class.
	 */
	public WeightedCloseIndicatorStrategy()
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
		// These names match the three columns read by calculateIndicatorItem.
		list.add("HighColumn");
		list.add("LowColumn");
		list.add("CloseColumn");
		return list;
	}

	/**
	 * Calculates an indicator item for the passed in index.
	 * 
	 * @param dataSource The data source we are working with.
	 * @param supportingCalculations Supporting calculations.
	 * @param currentIndex The current index we are working with.
	 * @return true if the item was calculated successfully; false otherwise.
	 */
	@Override
	public boolean calculateIndicatorItem(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations, int currentIndex)
	{
		// Close counts twice: (high + low + 2 * close) / 4, so 10, 6 and 8 give 8. Only
		// currentIndex is read and written, so each item is independent of its neighbours.
		dataSource.getIndicatorColumn().setItem(
				currentIndex,
				((dataSource.getHighColumn().getItem(currentIndex) + dataSource.getLowColumn().getItem(currentIndex) + dataSource.getCloseColumn().getItem(
						currentIndex) * 2.0) / 4.0));
		return true;
	}
}
