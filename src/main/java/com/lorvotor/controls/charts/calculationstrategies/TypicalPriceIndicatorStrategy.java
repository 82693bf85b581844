package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Strategy class for calculating the Typical Price indicator.
 */
public class TypicalPriceIndicatorStrategy extends IndicatorCalculationStrategy  
{

	/**
	 * Initializes a new instance of the <see cref="TypicalPriceIndicatorStrategy"/> class.
	 */
	public TypicalPriceIndicatorStrategy()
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
		// The indicator depends on exactly the same columns as the typical price column.
		list.addRange(dataSource.getTypicalColumn().getBasedOn());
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
		int i = 0;
		// The typical price column is copied item by item from index 0. The number of items
		// written equals the length of that column.
		for (IEnumerator__1<Double> en = dataSource.getTypicalColumn().getEnumerator(); en.moveNext();)
		{
			double value = en.getCurrent();
			dataSource.getIndicatorColumn().setItem(i, value);
			i = i + 1;
		}
		return true;
	}
}
