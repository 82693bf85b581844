package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.StreamingIndicatorCalculationStrategy;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

/** 
 * The calculation strategy for RSI Indicator
 * (aka Relative Strength Index).
 * It is a momentum oscillator that shows the speed and change of price movements.
 * Together with the averages of changes of
 * prices up to the current time it is used to compute a price to price
 * ratio over a specified period resulting in an oscillating index value
 * between 0 and 100.
 * This is used for plotting RSI Indicator for Financial Chart.
*/
public class RelativeStrengthIndexIndicatorStrategy extends StreamingIndicatorCalculationStrategy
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
		int i = 0;

		for (IEnumerator__1<Double> en = provideStream(dataSource, supportingCalculations).getEnumerator(); en.moveNext();)
		{
			double value = en.getCurrent();
			dataSource.getIndicatorColumn().setItem(i, value);
			i += 1;
		}
		return true;
	}

	/**
	* Provides stream of value to achieve lazy value calculation for the indicator result values.
	* 
	* @param dataSource Data source for the calculations.
	* @param supportingCalculations Supporting calculations for the calculations.
	* @return Lazily calculated values.
	*/
	@Override
	public IEnumerable__1<Double> provideStream(final FinancialCalculationDataSource dataSource, final FinancialCalculationSupportingCalculations supportingCalculations)
	{
		// Holds the loop's locals between moveNext calls. Each enumerator gets its own instance,
		// so enumerations are independent.
		final class StreamState
		{
			public double period;
			public double alpha, C1, D1, U1, Uema, Dema, C, D, U;
			public int i;
			public int smoothedIndex;
			public IList__1<Double> indicatorColumn;
			public IList__1<Double> closeColumn;
			public FinancialCalculationDataSource dataSource;
			public FinancialCalculationSupportingCalculations supportingCalculations;
		};

		EnumerableImpl__1<Double> enumerable = new EnumerableImpl__1<Double>(new TypeInfo(Double.class))
		{
			@Override
			public IEnumerator getEnumeratorObject()
			{
				return getEnumerator();
			}

			@Override
			public IEnumerator__1<Double> getEnumerator()
			{
				final StreamState closure = new StreamState();
				closure.dataSource = dataSource;
				closure.supportingCalculations = supportingCalculations;

				EnumeratorImpl__1<Double> enumerator = new EnumeratorImpl__1<Double>(new TypeInfo(Double.class))
				{
					public Double current;
					public int state = 0;

					@Override
					public Object getCurrentObject()
					{
						return current;
					}

					@Override
					public Double getCurrent()
					{
						return current;
					}

					@Override
					public boolean moveNext()
					{
						// Each case is one step, and stepping continues until a value is yielded
						// or the state reaches -2. Exactly one value is yielded per indicator row:
						// row 0, warm-up rows 1 to period - 1, then smoothed rows from period on.
						do
						{
							switch (state)
							{
							case -2:
								return false;
							case 0:
								closure.period = closure.dataSource.getPeriod();

								closure.alpha = 2.0 / (closure.period + 1.0);
								closure.Uema = 0;
								closure.Dema = 0;
								closure.indicatorColumn = closure.dataSource.getIndicatorColumn();
								closure.closeColumn = closure.dataSource.getCloseColumn();
								state = 1;
								break;
							case 1:
								// Row 0 has no previous close and always yields 0. An empty
								// indicator column yields nothing at all.
								if (closure.indicatorColumn.getCount() > 0)
									state = 2;
								else
									state = 4;
								break;
							case 2:
								current = 0.0;
								state = 3;
								return true;
							case 3:
								state = 4;
								break;
							case 4:
								state = 5;
								break;
							case 5:
								closure.i = 1;
								state = 9;
								break;
							case 6:
								closure.C = closure.closeColumn.getItem(closure.i) - closure.closeColumn.getItem(closure.i - 1);
								closure.U = (closure.C > 0) ? closure.C : 0;
								closure.D = (closure.C > 0) ? 0 : -closure.C;
								// Warm-up averages the first period - 1 changes by summing each
								// one divided by period - 1. With period 1 this loop never runs,
								// so that zero divisor is never reached.
								closure.Uema += closure.U / (closure.period - 1.0);
								closure.Dema += closure.D / (closure.period - 1.0);

								// Warm-up rows yield 0 because the averages are not yet complete.
								current = 0.0;
								state = 7;
								return true;
							case 7:
								state = 8;
								break;
							case 8:
								closure.i++;
								state = 9;
								break;
							case 9:
								// The row count follows the indicator column, so the close column
								// must hold at least that many items. When there are fewer rows
								// than period, every row yields 0 and smoothing never runs.
								if (closure.i < Math.min(closure.dataSource.getPeriod(), closure.indicatorColumn.getCount()))
									state = 6;
								else
									state = 10;
								break;
							case 10:
								state = 11;
								break;
							case 11:
								closure.smoothedIndex = closure.dataSource.getPeriod();
								state = 15;
								break;
							case 12:
								closure.C = closure.closeColumn.getItem(closure.smoothedIndex) - closure.closeColumn.getItem(closure.smoothedIndex - 1);
								closure.U = (closure.C > 0) ? closure.C : 0;
								closure.D = (closure.C > 0) ? 0 : -closure.C;
								// Keeps (period - 1) / period of the old average and adds 1 /
								// period of the new change. For example, with period 14, average
								// 1.3 and gain 2.7: (1.3 * 13 + 2.7) / 14 = 1.4.
								closure.Uema = (closure.Uema * (closure.period - 1.0) + closure.U) / closure.period;
								closure.Dema = (closure.Dema * (closure.period - 1.0) + closure.D) / closure.period;

								// RSI = 100 * Uema / (Uema + Dema), so Uema 2 and Dema 1 give
								// about 66.7. The guard yields 0 when there have been no gains,
								// which also avoids 0 / 0 on a flat series.
								current = closure.supportingCalculations.getMakeSafe().invoke((closure.Uema != 0.0) ? (100.0 * closure.Uema / (closure.Uema + closure.Dema)) : 0.0);
								state = 13;
								return true;
							case 13:
								state = 14;
								break;
							case 14:
								closure.smoothedIndex++;
								state = 15;
								break;
							case 15:
								if (closure.smoothedIndex < closure.indicatorColumn.getCount())
									state = 12;
								else
									state = 16;
								break;
							case 16:
								state = -2;
								break;
							}
						} while (state > 0);

						return false;
					}
				};
				return enumerator;
			}
		};
		return enumerable;
	}
}
