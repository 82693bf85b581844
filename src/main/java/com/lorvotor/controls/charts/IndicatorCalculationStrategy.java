package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IList__1;

/**
 * Computes a financial indicator into the data source's indicator column.
 */
public abstract class IndicatorCalculationStrategy
{
	/**
	 * The property names of the data columns the indicator reads, so the series recalculates
	 * when one of them changes.
	 */
	public abstract IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations);

	/**
	 * Fills the indicator column; false if the indicator cannot be computed from the data.
	 */
	public abstract boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations);
}
