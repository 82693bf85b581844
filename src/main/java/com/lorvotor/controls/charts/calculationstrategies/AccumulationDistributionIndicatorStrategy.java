/*
 * Produces a running accumulation/distribution line from the close, low, high and volume columns
 * and writes it into the indicator column. calculateIndicator drains the lazy stream from
 * provideStream, storing the nth value at row n. The stream is a hand-built state-machine
 * enumerator whose working variables live in a ProvideStreamClosure. Each getEnumerator call
 * builds a new closure, so every enumeration restarts the sum at zero and rereads the column
 * counts.
 */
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

public class AccumulationDistributionIndicatorStrategy extends StreamingIndicatorCalculationStrategy
{
	public AccumulationDistributionIndicatorStrategy()
	{
	}
	
	@Override
	public IList__1<String> basedOn(final FinancialCalculationDataSource dataSource, final FinancialCalculationSupportingCalculations supportingCalculations)
	{
		List__1<String> list = new List__1<String>(new TypeInfo(String.class));
		list.add("CloseColumn");
		list.add("LowColumn");
		list.add("HighColumn");
		list.add("VolumeColumn");
		return list;
	}
	
	@Override
	public boolean calculateIndicator(final FinancialCalculationDataSource dataSource, final FinancialCalculationSupportingCalculations supportingCalculations)
	{
		// Row index kept in step with the stream, which yields exactly one value per row starting
		// at row 0.
		int i = 0;
		
		IEnumerator__1<Double> en = this.provideStream(dataSource, supportingCalculations).getEnumerator();
		
		while(en.moveNext())
		{
			double value = en.getCurrent().doubleValue();
			dataSource.getIndicatorColumn().setItem(i, value);
			i++;
		}
		
		return true;
	}
	
	@Override
	public IEnumerable__1<Double> provideStream(final FinancialCalculationDataSource dataSource, final FinancialCalculationSupportingCalculations supportingCalculations)
	{
		final FinancialCalculationDataSource capturedDataSource = dataSource;
		final FinancialCalculationSupportingCalculations capturedSupportingCalculations = supportingCalculations;
		
		EnumerableImpl__1<Double> ret = new EnumerableImpl__1<Double>(new TypeInfo(Double.class))
		{
			@Override
			public IEnumerator getEnumeratorObject()
			{
				return getEnumerator();
			}
			@Override
			public IEnumerator__1<Double> getEnumerator()
			{
				
				// A fresh closure per enumerator keeps two enumerations from sharing each other's
				// running sum.
				final ProvideStreamClosure closure = new ProvideStreamClosure();
				closure.dataSource = capturedDataSource;
				closure.supportingCalculations = capturedSupportingCalculations;
				// Lazily yields the running accumulation/distribution value, one point per call
				EnumeratorImpl__1<Double> enumerator = new EnumeratorImpl__1<Double>(new TypeInfo(Double.class))
				{

					public Double current;
					// State 0 initialises, 1 sets i, 5 tests the loop, 2 yields a row, 3 and 4
					// advance i, and 6 and -2 mark the end.
					public int state = 0;
					
					@Override
					public Object getCurrentObject()
					{
						return this.current;
					}
					
					@Override
					public Double getCurrent()
					{
						return this.current;
					}
					
					@Override
					public boolean moveNext()
					{
						boolean result = false;
						do
						{
							switch (this.state)
							{
								case 0: 
								{
									closure.ad = 0.0;
									// Infinite starting bounds make the first accumulated value
									// become both min and max.
									closure.min = Double.POSITIVE_INFINITY;
									closure.max = Double.NEGATIVE_INFINITY;
									// A missing column counts as length 0, which forces count to 0
									// so the stream yields nothing.
									closure.indicatorCount = (closure.dataSource.getIndicatorColumn() != null) ? closure.dataSource.getIndicatorColumn().getCount() : 0;
									closure.closeCount = (closure.dataSource.getCloseColumn() != null) ? closure.dataSource.getCloseColumn().getCount() : 0;
									closure.highCount = (closure.dataSource.getHighColumn() != null) ? closure.dataSource.getHighColumn().getCount() : 0;
									closure.lowCount = (closure.dataSource.getLowColumn() != null) ? closure.dataSource.getLowColumn().getCount() : 0;
									closure.volumeCount = (closure.dataSource.getVolumeColumn() != null) ? closure.dataSource.getVolumeColumn().getCount() : 0;
									// Only rows present in all five columns are used; lengths of
									// 10, 8, 9, 9 and 7 give a count of 7.
									closure.count = Math.min(closure.indicatorCount, Math.min(closure.closeCount, Math.min(closure.lowCount, Math.min(closure.highCount, closure.volumeCount))));
									this.state = 1;
									break;
								}
								case 1:
								{
									closure.i = 0;
									this.state = 5;
									break;
								}
								case 2:
								{
									closure.C = closure.dataSource.getCloseColumn().getItem(closure.i);
									closure.L = closure.dataSource.getLowColumn().getItem(closure.i);
									closure.H = closure.dataSource.getHighColumn().getItem(closure.i);
									closure.V = closure.dataSource.getVolumeColumn().getItem(closure.i);
									// With H greater than L and C between them, this lies in -1 to
									// 1. For example, C=12, L=10, H=14 gives (2-2)/4 = 0, while
									// C=14 gives 1. When H equals L, the double division yields
									// NaN or infinity instead of throwing.
									closure.CLV = ((closure.C - closure.L) - (closure.H - closure.C)) / (closure.H - closure.L);
									// The product passes through makeSafe before being added; with
									// CLV 0.5 and V 200 the sum grows by 100.
									closure.ad += closure.supportingCalculations.getMakeSafe().invoke(closure.CLV * closure.V);
									closure.min = Math.min(closure.min, closure.ad);
									closure.max = Math.max(closure.max, closure.ad);
									this.current = closure.ad;
									// Returning here suspends the enumerator with current set, and
									// the next moveNext resumes at state 3 to move on to the next
									// row.
									this.state = 3;
									return true;
								}
								case 3:
								{
									this.state = 4;
									break;
								}
								case 4:
								{
									closure.i++;
									this.state = 5;
									break;
								}
								case 5:
								{
									// Loop test for the row scan; once i reaches count the
									// enumerator heads to its end states.
									if (closure.i < closure.count)
									{
										this.state = 2;
										break;
									}
									this.state = 6;
									break;
								}
								case 6:
								{
									// State -2 is not positive, so the do-while exits and moveNext
									// reports false; any later call also returns false through
									// case -2.
									this.state = -2;
									break;
								}
								case -2:
								{
									return result;
								}
							}
						}
						while (this.state > 0);
						return result;
					}
				};
				return enumerator;
			}
		};
		return ret;
	}
	
	/**
	 * Holds one enumeration's inputs, running totals, column counts, loop index and current row
	 * values between moveNext calls.
	 */
	class ProvideStreamClosure
	{
		public FinancialCalculationDataSource dataSource;
		public double ad;
		public double min;
		public double max;
		public int indicatorCount;
		public int closeCount;
		public int highCount;
		public int lowCount;
		public int volumeCount;
		public int count;
		public int i;
		public double C;
		public double L;
		public double H;
		public double V;
		public double CLV;
		public FinancialCalculationSupportingCalculations supportingCalculations;
	}
}
