package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/** 
 * The calculation strategy for RCM Indicator
 * (aka Rate of Change and  Momentum).
 * The "rate-of-change" indicator plots the ratio between the current price
 * and the price "n" periods in the past. The same time period is used as
 * for most other indicators and signals are based on transitions of the
 * indicator from positive to negative and negative to positive. As
 * indicator fluctuates around a horizontal zero line.
 * This is used for plotting RCM Indicator for Financial Chart.
*/
public class RateOfChangeAndMomentumIndicatorStrategy extends IndicatorCalculationStrategy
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
		IList__1<Double> indicatorColumn = dataSource.getIndicatorColumn();

		// Period must be at least 1. Zero makes count % period throw ArithmeticException, and a
		// negative value makes the array allocation throw.
		int period = dataSource.getPeriod();

		// Ring buffer of the last period closes. Slot count % period holds the close from exactly
		// period rows earlier.
		double[] buffer = new double[period];
		for (int i = 0; i < period; i++)
		{
			buffer[i] = 0;
		}

		int count = 0;
		for (IEnumerator__1<Double> i = closeColumn.getEnumerator(); i.moveNext();)
		{
			/* 
			 * ROCM = 100 * (Current - Cn) / Cn.
			 * 
			 * Where:
			 *     Cn == Close price n Periods ago 
			 * 
			 */
			double v = i.getCurrent();
			// The row count follows the close column's length, one result per close.
			int cursor = count % period;

			// During the first period rows the slot still holds 0, so the divisor is zero before
			// getMakeSafe. For example, with period 3, row 5 reads the close stored at row 2.
			double result = supportingCalculations.getMakeSafe().invoke((100.0 * (v - buffer[cursor])) / buffer[cursor]);
			indicatorColumn.setItem(count, result);

			// The slot is overwritten only after it is read, or the row would be compared with
			// itself.
			buffer[cursor] = v;
			count += 1;
		}
		return true;
	}
}
