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
 * The calculation strategy for %K Indicator (aka Fast Stochastic Oscillator)
 * It is a technical momentum oscillator,
 * which shows the location of the close relative to the high-low range over a
 * set number of periods. Limiting this range may help to reduce noise and make
 * non-trending or very wide ranges more evident.  This is used for plotting
 * %K Indicator for Financial Chart.
*/
public class PercentKCalculationStrategy extends StreamingIndicatorCalculationStrategy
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
		// Columns are listed in the order high, low, close.
		List__1<String> list = new List__1<String>(new TypeInfo(String.class));

		list.add("HighColumn");
		list.add("LowColumn");
		list.add("CloseColumn");

		return list;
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
		// Holds the loop's locals so they survive between moveNext calls. A new instance is made
		// for each enumerator, so separate enumerations never share progress.
		final class StreamState
		{
			public int ago;
			public FinancialCalculationDataSource dataSource;
			public IList__1<Double> highColumn;
			public double highestHigh;
			public int i;
			public int j;
			public IList__1<Double> lowColumn;
			public double lowestLow;
			public int period;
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
						// or the state reaches -2. Period and columns are read once in state 0,
						// but the row count is read again on every pass through state 16.
						do
						{
							switch (state)
							{
							case -2:
								return false;
							case 0:
								closure.period = closure.dataSource.getPeriod();
								closure.highColumn = closure.dataSource.getHighColumn();
								closure.lowColumn = closure.dataSource.getLowColumn();
								state = 1;
								break;
							case 1:
								closure.i = 0;
								state = 16;
								break;
							case 2:
								// The window covers rows i down to i - ago + 1, so early rows see
								// fewer than period bars. For example, period 14 at row 20 scans
								// rows 20 to 7, and at row 5 it scans rows 5 to 0.
								closure.ago = Math.min(closure.period, closure.i + 1);
								// Start from the opposite extremes so the first non-NaN high or
								// low in the window replaces them.
								closure.highestHigh = -Double.MAX_VALUE;
								closure.lowestLow = Double.MAX_VALUE;
								state = 3;
								break;
							case 3:
								closure.j = 0;
								state = 12;
								break;
							case 4:
								state = 5;
								break;
							case 5:
								// NaN highs and lows are skipped so they do not spoil the running
								// max and min.
								if (!Double.isNaN(closure.highColumn.getItem(closure.i - closure.j)))
									state = 6;
								else
									state = 7;
								break;
							case 6:
								closure.highestHigh = Math.max(closure.highestHigh, closure.highColumn.getItem(closure.i - closure.j));
								state = 7;
								break;
							case 7:
								state = 8;
								break;
							case 8:
								if (!Double.isNaN(closure.lowColumn.getItem(closure.i - closure.j)))
									state = 9;
								else
									state = 10;
								break;
							case 9:
								closure.lowestLow = Math.min(closure.lowestLow, closure.lowColumn.getItem(closure.i - closure.j));
								state = 10;
								break;
							case 10:
								state = 11;
								break;
							case 11:
								closure.j++;
								state = 12;
								break;
							case 12:
								if (closure.j < closure.ago)
									state = 4;
								else
									state = 13;
								break;
							case 13:
								// %K = (close - lowest low) / (highest high - lowest low) * 100,
								// so high 12, low 8 and close 11 give 75. A flat window makes the
								// divisor zero, so the raw quotient is NaN or infinite before it
								// reaches getMakeSafe.
								current = closure.supportingCalculations.getMakeSafe().invoke((closure.dataSource.getCloseColumn().getItem(closure.i) - closure.lowestLow) / (closure.highestHigh - closure.lowestLow) * 100.0);
								state = 14;
								// Leaving with state 14 makes the next moveNext resume by moving
								// on to the next row.
								return true;
							case 14:
								state = 15;
								break;
							case 15:
								closure.i++;
								state = 16;
								break;
							case 16:
								if (closure.i < closure.dataSource.getCount())
									state = 2;
								else
									state = 17;
								break;
							case 17:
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

		// precache the streaming result
		for (IEnumerator__1<Double> en = provideStream(dataSource, supportingCalculations).getEnumerator(); en.moveNext();)
		{
			double value = en.getCurrent();
			dataSource.getIndicatorColumn().setItem(i, value);
			i += 1;
		}
		return true;
	}
}
