package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Represents an indicator calculation strategy that does nothing by default.
 * 
 * 
 * Inherits from IndicatorCalculationStrategy.
 */
public class CustomIndicatorStrategy extends IndicatorCalculationStrategy
{
	/**
	 * Called by the implementation to calculate the indicator.
	 * 
	 * @param dataSource The data source.
	 * @param supportingCalculations The supporting calculations.
	 * @returns True if there have been significant changes that have been recorded.
	 */
	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		// No calculation is done here, and a change is always reported.
		return true;
	}

	/**
	 * Returns a list of strings that state what underlying data this technical indicator calculation is based off of.
	 * 
	 * @param dataSource The data source.
	 * @param supportingCalculations The supporting calculations.
	 * @returns Always an empty list.
	 */
	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		// A new empty list is returned on every call, so callers may modify it.
		return new List__1<String>( new TypeInfo(String.class));
	}
}
