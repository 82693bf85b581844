/*
 * Adapts an itemwise strategy to the whole-range strategy interface. basedOn is passed straight
 * through, and calculateIndicator runs the itemwise calculation once for each index in the
 * requested range. The itemwise strategy must be set before either method is called.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.collections.generic.IList__1;

public class ItemwiseStrategyCalculationStrategy extends IndicatorCalculationStrategy
{
	private ItemwiseIndicatorCalculationStrategy _itemwiseStrategy;

	public ItemwiseIndicatorCalculationStrategy setItemwiseStrategy(ItemwiseIndicatorCalculationStrategy value)
	{
		this._itemwiseStrategy = value;
		return value;
	}

	public ItemwiseIndicatorCalculationStrategy getItemwiseStrategy()
	{
		return this._itemwiseStrategy;
	}

	public IList__1<String> basedOn(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		return this.getItemwiseStrategy().basedOn(dataSource, supportingCalculations);
	}

	/** 
	 * Calculates each item in the requested range, stopping at the first item that fails.
	*/
	public boolean calculateIndicator(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		boolean validIndicator = true;
		// Indices run from calculateFrom up to, but not including, calculateFrom + calculateCount.
		// With from 5 and count 3, that is 5, 6 and 7. A count of 0 runs no items and returns
		// true.
		for (int i = dataSource.getCalculateFrom(); i < dataSource.getCalculateFrom() + dataSource.getCalculateCount(); i++)
		{

			validIndicator = this.getItemwiseStrategy().calculateIndicatorItem(dataSource, supportingCalculations, i);

			// The first false result stops the loop and is returned, and later items are not
			// calculated.
			if (!validIndicator)
			{
				validIndicator = false;
				break;
			}
		}

		return validIndicator;
	}
}
