package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Strategy class for calculating the Williams %R indicator.
 */
public class WilliamsPercentRIndicatorStrategy extends IndicatorCalculationStrategy  
{

	/**
	 * Initializes a new instance of the <see cref="WilliamsPercentRIndicatorStrategy"/> class.
	 */
	public WilliamsPercentRIndicatorStrategy()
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
		list.add("HighColumn");
		list.add("LowColumn");
		list.add("CloseColumn");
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
		int period = dataSource.getPeriod();

		IList__1<Double> highColumn = dataSource.getHighColumn();
		IList__1<Double> lowColumn = dataSource.getLowColumn();

		// The loop runs over every row of the data source, not over a stream, so high, low and
		// close each need dataSource.getCount() items.
		for (int i = 0; i < dataSource.getCount(); i++)
		{
			// The window covers rows i back to i - ago + 1, so early rows see fewer than period bars.
			int ago = Math.min(period, i + 1);
			double H = -Double.MAX_VALUE;
			double L = Double.MAX_VALUE;
			for (int j = 0; j < ago; j++)
			{
				// NaN highs and lows are skipped, so a gap in the data does not spread into the
				// range.
				if (!Double.isNaN(highColumn.getItem(i - j)))
					H = Math.max(H, highColumn.getItem(i - j));
				if (!Double.isNaN(lowColumn.getItem(i - j)))
					L = Math.min(L, lowColumn.getItem(i - j));
			}

			// The close is placed within the range on a 0 to -100 scale. For example, H 20, L 10
			// and close 15 give -50.
			double williamsR = supportingCalculations.getMakeSafe().invoke((dataSource.getCloseColumn().getItem(i) - H) / (H - L) * 100.0);

			dataSource.getIndicatorColumn().setItem(i, williamsR);
		}

		return true;
	}
}
