package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/** 
 * The calculation strategy for PVI Indicator 
 * (aka Positive Volume Index), It assumes that money managers lead
 * the market low and high (smart money) and public participation acts to
 * confirm their moves.
 * This is used for plotting PVI Indicator for Financial Chart.
*/
public class PositiveVolumeIndexIndicatorStrategy extends IndicatorCalculationStrategy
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

		list.add("CloseColumn");
		list.add("VolumeColumn");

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
		IList__1<Double> closeColumn = dataSource.getCloseColumn();
		IList__1<Double> volumeColumn = dataSource.getVolumeColumn();
		IList__1<Double> indicatorColumn = dataSource.getIndicatorColumn();

		double pvi = 0.0;
		double yesterdayPVI = 0.0;

		// The first date. 
		if (indicatorColumn.getCount() > 0)
		{
			indicatorColumn.setItem(0, pvi);
		}

		// Other dates 
		for (int i = 1; i < indicatorColumn.getCount(); i++)
		{
			// The index only moves on bars where volume rose. Otherwise the previous value is
			// carried forward.
			if (volumeColumn.getItem(i) > volumeColumn.getItem(i - 1))
			{
				double newValue = supportingCalculations.getMakeSafe().invoke((closeColumn.getItem(i) - closeColumn.getItem(i - 1)) / closeColumn.getItem(i - 1));
				// While the index is still 0, the raw fractional change is added, since scaling by
				// 0 would keep it at 0. For example, close 100 to 110 gives 0.1, and a further 110
				// to 121 adds 0.1 * 0.1, reaching 0.11.
				if (yesterdayPVI != 0.0)
				{
					pvi += newValue * yesterdayPVI;
				}
				else
				{
					pvi += newValue;
				}
			}

			indicatorColumn.setItem(i, pvi);

			// This is updated on every row, including unchanged ones, so it always holds the prior
			// row's value.
			yesterdayPVI = pvi;
		}
		return true;
	}
}
