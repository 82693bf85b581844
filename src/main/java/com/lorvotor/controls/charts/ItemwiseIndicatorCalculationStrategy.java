package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IList__1;

/**
 * An indicator whose value at an item depends on that item only, so a change recalculates just
 * the changed items (ItemwiseStrategyCalculationStrategy runs it over a range).
 */
public abstract class ItemwiseIndicatorCalculationStrategy
{
	public abstract IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations);

	/**
	 * Computes the indicator column's value at currentIndex; false if it cannot.
	 */
	public abstract boolean calculateIndicatorItem(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations, int currentIndex);
}
