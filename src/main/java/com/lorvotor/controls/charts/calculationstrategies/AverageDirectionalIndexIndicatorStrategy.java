/*
 * Computes the average directional index column from high, low and true range data as a chain of
 * lazy sequences. plusDM and minusDM turn the change between consecutive bars into directional
 * movements. plusDI and minusDI smooth those movements and the true range with the supporting EMA
 * strategy and divide one by the other. aDXHelper turns each pair of DI values into a normalized
 * spread, and aDX smooths that spread with the EMA again and scales it by 100. calculateIndicator
 * drains aDX into the indicator column. Each sequence is a hand-written state machine whose
 * per-pass variables live in a closure created anew by every getEnumerator call, so separate
 * enumerations never share progress.
 */
package com.lorvotor.controls.charts.calculationstrategies;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.charts.FinancialCalculationDataSource;
import com.lorvotor.controls.charts.FinancialCalculationSupportingCalculations;
import com.lorvotor.controls.charts.IndicatorCalculationStrategy;
import com.lorvotor.controls.charts.SupportingCalculationStrategy;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.List__1;

public class AverageDirectionalIndexIndicatorStrategy extends IndicatorCalculationStrategy {
	
	public AverageDirectionalIndexIndicatorStrategy()
	{
	}
	
	// based on
	public IList__1<String> basedOn(FinancialCalculationDataSource d, FinancialCalculationSupportingCalculations s)
	{
		List__1<String> retVal = new List__1<String>(new TypeInfo(String.class));
		// Low and high are listed explicitly because plusDM and minusDM read them directly, not
		// through the true range calculation.
		retVal.add("LowColumn");
		retVal.add("HighColumn");
		retVal.addRange(d.getTrueRange().getBasedOn());
		retVal.addRange(s.getEMA().getBasedOn());
		return retVal;
	}
	
	// +DM
	class PlusDMClosure
	{
		/**
		 * The loop bound is taken from this series, so lowColumn must hold at least as many items.
		 */
		public IList__1<Double> highColumn;
		
		public IList__1<Double> lowColumn;
		
		/**
		 * Movements for the current bar, kept between moveNext calls because a value is yielded
		 * before the loop moves on to the next index.
		 */
		public double upMove;
		
		public double downMove;
		
		/**
		 * Current bar index. It starts at 1 because each move compares bar i with bar i-1.
		 */
		public int i;
	}
	
	/**
	 * Rise of the high from bar i-1 to bar i, positive when the high went up; for example, highs
	 * 10 then 12 give 2. Only highColumn is read.
	 */
	private double upMove(int i, IList__1<Double> highColumn, IList__1<Double> lowColumn)
	{
		return highColumn.getItem(i) - highColumn.getItem(i - 1);
	}
	
	/**
	 * Drop of the low from bar i-1 to bar i, positive when the low went down; for example, lows 9
	 * then 7 give 2. i must be at least 1.
	 */
	private double downMove(int i, IList__1<Double> highColumn, IList__1<Double> lowColumn)
	{
		return lowColumn.getItem(i - 1) - lowColumn.getItem(i);
	}
	
	/**
	 * Lazy +DM series with one value per high bar. It yields a leading 0.0 for the first bar,
	 * which has no predecessor, and then, for each later bar, the up move if it beats the down
	 * move and is positive, else 0.0. With highs 10,12,11 and lows 8,9,7 it yields 0, 2 (up 2 vs
	 * down -1), 0 (up -1 vs down 2). An empty high column still yields the single leading 0.0.
	 */
	private IEnumerable__1<Double> plusDM(IList__1<Double> highColumn, IList__1<Double> lowColumn)
	{
		// Copied into final locals so the anonymous classes below can capture them.
		final IList__1<Double> capturedHighColumn = highColumn;
		final IList__1<Double> capturedLowColumn = lowColumn;
		
		EnumerableImpl__1<Double> enumerable = new EnumerableImpl__1<Double>(new TypeInfo(Double.class)) 
		{
			public IEnumerator getEnumeratorObject()
			{
				// The untyped view returns a new typed enumerator, so it also starts a fresh pass.
				return this.getEnumerator();
			}
			public IEnumerator__1<Double> getEnumerator()
			{
				// A fresh closure per enumerator, so each enumeration restarts at bar 1 with its
				// own index and movements.
				PlusDMClosure closure = new PlusDMClosure();
				closure.highColumn = capturedHighColumn;
				closure.lowColumn = capturedLowColumn;
				return new EnumeratorImpl__1<Double>(new TypeInfo(Double.class)) 
				{
					// Resume point of the state machine: 0 before the first value, positive while
					// running, -2 once exhausted.
					int state = 0;
					
					Double current;
					
					AverageDirectionalIndexIndicatorStrategy strategy = AverageDirectionalIndexIndicatorStrategy.this;
					
					public Object getCurrentObject()
					{
						return current;
					}
					
					public Double getCurrent()
					{
						return current;
					}
					
					public boolean moveNext()
					{
						boolean retVal = false;
						// A case that sets a positive state and continues falls straight through
						// to the next step. Only the yielding cases return true, and reaching
						// state -2 exits the loop with false.
						do 
						{
							switch (state)
							{
								// Reached only by calls made after the sequence has ended.
								case -2:
								{
									return false;
								}
								case 0:
								{					
									// The first bar has no previous bar, so it always gets 0.0,
									// ahead of the loop.
									current = 0.0;
									state = 1;
									return true;
								}
								case 1:
								{
									closure.upMove = 0;
									closure.downMove = 0;
									state = 2;
									continue;
								}
								case 2:
								{
									// Goes to the bound check in state 11 before any move is
									// computed, so with fewer than two bars no move is ever read.
									closure.i = 1;
									state = 11;
									continue;
								}
								case 3:
								{
									closure.upMove = strategy.upMove(closure.i, closure.highColumn, closure.lowColumn);
									closure.downMove = strategy.downMove(closure.i, closure.highColumn, closure.lowColumn);
									state = 4;
									continue;
								}
								case 4:
								{
									// Both comparisons are strict. Equal up and down moves, or a
									// non-positive up move, give 0.0.
									if (closure.upMove > closure.downMove && closure.upMove > 0)
									{
										state = 5;
										continue;
									}
									else
									{
										state = 7;
										continue;
									}
								}
								case 5:
								{
									current = closure.upMove;
									state = 6;
									return true;
								}
								case 6:
								{
									state = 9;
									continue;
								}
								case 7:
								{
									current = 0.0;
									state = 8;
									return true;
								}
								case 8:
								{
									state = 9;
									continue;
								}
								case 9:
								{
									state = 10;
									continue;
								}
								case 10:
								{
									// Advances to the next bar only after the value for bar i has
									// been handed out.
									closure.i++;
									state = 11;
									continue;
								}
								case 11:
								{
									// The bound comes from the high column alone.
									if (closure.i < closure.highColumn.getCount())
									{
										state = 3;
										continue;
									}
									else
									{
										state = 12;
										continue;
									}
								}
								case 12:
								{
									// Terminal state. Later moveNext calls return false from case
									// -2.
									state = -2;
									continue;
								}
								default:
								{
									return retVal;
								}
							}
						} while (state > 0);
						return retVal;
					}
				};
			}
		};
		return enumerable;
	}
	
	// -DM
	class MinusDMClosure
	{
		public IList__1<Double> highColumn;
		
		public IList__1<Double> lowColumn;
		
		public double upMove;
		
		public double downMove;
		
		public int i;
	}
	
	/**
	 * Mirror of plusDM that yields the down move when it is positive and larger than the up move,
	 * else 0.0, with the same leading 0.0 and the same length. With highs 10,12,11 and lows 8,9,7
	 * it yields 0, 0, 2.
	 */
	private IEnumerable__1<Double> minusDM(IList__1<Double> highColumn, IList__1<Double> lowColumn)
	{
		final IList__1<Double> capturedHighColumn = highColumn;
		final IList__1<Double> capturedLowColumn = lowColumn;
		
		EnumerableImpl__1<Double> enumerable = new EnumerableImpl__1<Double>(new TypeInfo(Double.class)) 
		{
		    public IEnumerator getEnumeratorObject()
		    {
		    	return this.getEnumerator();
		    }
			public IEnumerator__1<Double> getEnumerator()
			{
				MinusDMClosure closure = new MinusDMClosure();
				closure.highColumn = capturedHighColumn;
				closure.lowColumn = capturedLowColumn;
				return new EnumeratorImpl__1<Double>(new TypeInfo(Double.class)) 
				{
					int state = 0;
					
					Double current;
					
					AverageDirectionalIndexIndicatorStrategy strategy = AverageDirectionalIndexIndicatorStrategy.this;
					
					public Object getCurrentObject()
					{
						return current;
					}
					
					public Double getCurrent()
					{
						return current;
					}
					
					public boolean moveNext()
					{
						boolean retVal = false;
						do 
						{
							switch (state)
							{
								case -2:
								{
									return false;
								}
								case 0:
								{					
									current = 0.0;
									state = 1;
									return true;
								}
								case 1:
								{
									closure.upMove = 0;
									closure.downMove = 0;
									state = 2;
									continue;
								}
								case 2:
								{
									closure.i = 1;
									state = 11;
									continue;
								}
								case 3:
								{
									closure.upMove = strategy.upMove(closure.i, closure.highColumn, closure.lowColumn);
									closure.downMove = strategy.downMove(closure.i, closure.highColumn, closure.lowColumn);
									state = 4;
									continue;
								}
								case 4:
								{
									// Same strict test as +DM with the roles swapped, so on any
									// bar at most one of +DM and -DM is non-zero.
									if (closure.downMove > closure.upMove && closure.downMove > 0)
									{
										state = 5;
										continue;
									}
									else
									{
										state = 7;
										continue;
									}
								}
								case 5:
								{
									current = closure.downMove;
									state = 6;
									return true;
								}
								case 6:
								{
									state = 9;
									continue;
								}
								case 7:
								{
									current = 0.0;
									state = 8;
									return true;
								}
								case 8:
								{
									state = 9;
									continue;
								}
								case 9:
								{
									state = 10;
									continue;
								}
								case 10:
								{
									closure.i++;
									state = 11;
									continue;
								}
								case 11:
								{
									if (closure.i < closure.highColumn.getCount())
									{
										state = 3;
										continue;
									}
									else
									{
										state = 12;
										continue;
									}
								}
								case 12:
								{
									state = -2;
									continue;
								}
								default:
								{
									return retVal;
								}
							}
						} while (state > 0);
						return retVal;
					}
				};
			}
		};
		return enumerable;
	}
	
	// +DI
	class PlusDIClosure
	{
		public FinancialCalculationDataSource dataSource;
		
		public FinancialCalculationSupportingCalculations supportingCalculations;
		
		/**
		 * Enumerators over the smoothed +DM and the smoothed true range, advanced together.
		 */
		public IEnumerator__1<Double> emaPlusDM;

		public IEnumerator__1<Double> averageTrueRange;
	}
	
	/**
	 * Lazy +DI series: the EMA of plusDM divided, element by element, by the EMA of the true range
	 * over the same period, with each ratio passed through the makeSafe supporting calculation.
	 * The result is a plain ratio, not scaled to a percentage. It ends as soon as either smoothed
	 * series ends.
	 */
	private IEnumerable__1<Double> plusDI(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		final FinancialCalculationDataSource capturedDataSource = dataSource;
		final FinancialCalculationSupportingCalculations capturedSupportingCalculations = supportingCalculations;
		
		EnumerableImpl__1<Double> enumerable = new EnumerableImpl__1<Double>(new TypeInfo(Double.class)) 
		{
		    public IEnumerator getEnumeratorObject()
		    {
		    	return this.getEnumerator();
		    }
			public IEnumerator__1<Double> getEnumerator()
			{
				PlusDIClosure closure = new PlusDIClosure();
				closure.dataSource = capturedDataSource;
				closure.supportingCalculations = capturedSupportingCalculations;
				return new EnumeratorImpl__1<Double>(new TypeInfo(Double.class)) 
				{
					int state = 0;
					
					Double current;
					
					AverageDirectionalIndexIndicatorStrategy strategy = AverageDirectionalIndexIndicatorStrategy.this;
					
					public Object getCurrentObject()
					{
						return current;
					}
					
					public Double getCurrent()
					{
						return current;
					}
					
					public boolean moveNext()
					{
						do 
						{
							switch (state)
							{
								case -2:
								{
									return false;
								}
								case 0:
								{
									// The data source is read and both EMAs are set up on the
									// first moveNext call, not when the enumerator is created.
									closure.emaPlusDM = closure.supportingCalculations.getEMA().getStrategy().invoke(strategy.plusDM(closure.dataSource.getHighColumn(), closure.dataSource.getLowColumn()), closure.dataSource.getPeriod()).getEnumerator();
									closure.averageTrueRange = closure.supportingCalculations.getEMA().getStrategy().invoke(closure.dataSource.getTrueRange(), closure.dataSource.getPeriod()).getEnumerator();
									state = 1;
									continue;
								}
								case 1:

								case 4:
								{
									// Both series advance in lockstep. Because of short-circuit
									// evaluation, the true range EMA is not advanced once the +DM
									// EMA has ended.
									if (closure.emaPlusDM.moveNext() && closure.averageTrueRange.moveNext())
									{
										state = 2;
										continue;
									}
									else
									{
										state = 5;
										continue;
									}
								}
								case 2:
								{
									// For example, smoothed +DM 1.5 over an average true range of
									// 5 gives 0.3 before makeSafe.
									current = (double)closure.supportingCalculations.getMakeSafe().invoke((closure.emaPlusDM.getCurrent() / closure.averageTrueRange.getCurrent()));
									state = 3;
									return true;
								}
								case 3:
								{
									state = 4;
									continue;
								}
								case 5:
								{
									state = -2;
									continue;
								}
								default:
								{
									return false;
								}
							}
						} while (state > 0);
						return false;
					}
				};
			}
		};
		return enumerable;	
	}
	
	// -DI
	class MinusDIClosure
	{
		public FinancialCalculationDataSource dataSource;
		
		public FinancialCalculationSupportingCalculations supportingCalculations;
		
		public IEnumerator__1<Double> emaMinusDM;

		public IEnumerator__1<Double> averageTrueRange;
	}
	
	/**
	 * Same as plusDI but built on minusDM, whose input has the same length as plusDM. It uses the
	 * same period and the same true range.
	 */
	private IEnumerable__1<Double> minusDI(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		final FinancialCalculationDataSource capturedDataSource = dataSource;
		final FinancialCalculationSupportingCalculations capturedSupportingCalculations = supportingCalculations;
		
		EnumerableImpl__1<Double> enumerable = new EnumerableImpl__1<Double>(new TypeInfo(Double.class)) 
		{
		    public IEnumerator getEnumeratorObject()
		    {
		    	return this.getEnumerator();
		    }
			public IEnumerator__1<Double> getEnumerator()
			{
				MinusDIClosure closure = new MinusDIClosure();
				closure.dataSource = capturedDataSource;
				closure.supportingCalculations = capturedSupportingCalculations;
				return new EnumeratorImpl__1<Double>(new TypeInfo(Double.class)) 
				{
					int state = 0;
					
					Double current;
					
					AverageDirectionalIndexIndicatorStrategy strategy = AverageDirectionalIndexIndicatorStrategy.this;
					
					public Object getCurrentObject()
					{
						return current;
					}
					
					public Double getCurrent()
					{
						return current;
					}
					
					public boolean moveNext()
					{
						do 
						{
							switch (state)
							{
								case -2:
								{
									return false;
								}
								case 0:
								{
									// The true range EMA is computed again here rather than shared
									// with plusDI.
									closure.emaMinusDM = closure.supportingCalculations.getEMA().getStrategy().invoke(strategy.minusDM(closure.dataSource.getHighColumn(), closure.dataSource.getLowColumn()), closure.dataSource.getPeriod()).getEnumerator();
									closure.averageTrueRange = closure.supportingCalculations.getEMA().getStrategy().invoke(closure.dataSource.getTrueRange(), closure.dataSource.getPeriod()).getEnumerator();
									state = 1;
									continue;
								}
								case 1:

								case 4:
								{
									if (closure.emaMinusDM.moveNext() && closure.averageTrueRange.moveNext())
									{
										state = 2;
										continue;
									}
									else
									{
										state = 5;
										continue;
									}
								}
								case 2:
								{
									// For example, smoothed -DM 0.5 over an average true range of
									// 5 gives 0.1 before makeSafe.
									current = (double)closure.supportingCalculations.getMakeSafe().invoke((closure.emaMinusDM.getCurrent() / closure.averageTrueRange.getCurrent()));
									state = 3;
									return true;
								}
								case 3:
								{
									state = 4;
									continue;
								}
								case 5:
								{
									state = -2;
									continue;
								}
								default:
								{
									return false;
								}
							}
						} while (state > 0);
						return false;
					}
				};
			}
		};
		return enumerable;	
	}
	
	// ADX Helper
	class AdxHelperClosure
	{
		public FinancialCalculationDataSource dataSource;
		
		public FinancialCalculationSupportingCalculations supportingCalculations;
		
		/**
		 * Enumerators over the two DI series, stepped together.
		 */
		public IEnumerator__1<Double> plusDI;
		
		public IEnumerator__1<Double> minusDI;
	}
	
	/**
	 * Lazy series of |(+DI - -DI) / (+DI + -DI)| for each DI pair after the first, passed through
	 * makeSafe before the absolute value is taken. With +DI 0.3 and -DI 0.1 the value is 0.2 / 0.4
	 * = 0.5. Swapping the two gives -0.5, which becomes 0.5.
	 */
	private IEnumerable__1<Double> aDXHelper(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		final FinancialCalculationDataSource capturedDataSource = dataSource;
		final FinancialCalculationSupportingCalculations capturedSupportingCalculations = supportingCalculations;
		
		EnumerableImpl__1<Double> enumerable = new EnumerableImpl__1<Double>(new TypeInfo(Double.class)) 
		{
		    public IEnumerator getEnumeratorObject()
		    {
		    	return this.getEnumerator();
		    }
			public IEnumerator__1<Double> getEnumerator()
			{
				AdxHelperClosure closure = new AdxHelperClosure();
				closure.dataSource = capturedDataSource;
				closure.supportingCalculations = capturedSupportingCalculations;
				return new EnumeratorImpl__1<Double>(new TypeInfo(Double.class)) 
				{
					int state = 0;
					
					Double current;
					
					AverageDirectionalIndexIndicatorStrategy strategy = AverageDirectionalIndexIndicatorStrategy.this;
					
					public Object getCurrentObject()
					{
						return current;
					}
					
					public Double getCurrent()
					{
						return current;
					}
					
					public boolean moveNext()
					{
						boolean retVal = false;
						
						do 
						{
							switch (state)
							{
								case -2:
								{
									return retVal;
								}
								case 0:
								{
									closure.plusDI = strategy.plusDI(closure.dataSource, closure.supportingCalculations).getEnumerator();
									closure.minusDI = strategy.minusDI(closure.dataSource, closure.supportingCalculations).getEnumerator();
									// The first pair of DI values is stepped over and these
									// results are ignored, so the helper has one element fewer
									// than the DI series. If a DI series is empty, the next step
									// in state 1 finds it ended and returns false.
									closure.plusDI.moveNext();
									closure.minusDI.moveNext();
									state = 1;
									continue;
								}
								case 1:

								case 4:
								{
									if (closure.plusDI.moveNext() && closure.minusDI.moveNext())
									{
										state = 2;
										continue;
									}
									else
									{
										state = 5;
										continue;
									}
								}
								case 2:
								{
									// The sign of the spread is dropped only after makeSafe has
									// handled the ratio.
									current =Math.abs((double)closure.supportingCalculations.getMakeSafe().invoke((closure.plusDI.getCurrent() - closure.minusDI.getCurrent()) / (closure.plusDI.getCurrent() + closure.minusDI.getCurrent())));
									state = 3;
									return true;
								}
								case 3:
								{
									state = 4;
									continue;
								}
								case 5:
								{
									state = -2;
									continue;
								}
								default:
								{
									return retVal;
								}
							}
						} while (state > 0);
						return retVal;
					}
				};
			}
		};
		return enumerable;	
	}

	// ADX
	class AdxClosure
	{
		public FinancialCalculationDataSource dataSource;
		
		public FinancialCalculationSupportingCalculations supportingCalculations;
	
		/**
		 * Enumerator over the EMA of the helper series.
		 */
		public IEnumerator__1<Double> adxHelperEMA;
	}
	
	/**
	 * Lazy ADX series: a leading 0.0 followed by each EMA value of the helper series times 100.
	 * The output holds one more element than that EMA, and the leading value fills the slot of the
	 * DI pair the helper drops.
	 */
	private IEnumerable__1<Double> aDX(FinancialCalculationDataSource dataSource, FinancialCalculationSupportingCalculations supportingCalculations)
	{
		final FinancialCalculationDataSource capturedDataSource = dataSource;
		final FinancialCalculationSupportingCalculations capturedSupportingCalculations = supportingCalculations;
		
		EnumerableImpl__1<Double> enumerable = new EnumerableImpl__1<Double>(new TypeInfo(Double.class)) 
		{
		    public IEnumerator getEnumeratorObject()
		    {
		    	return this.getEnumerator();
		    }
			public IEnumerator__1<Double> getEnumerator()
			{
				AdxClosure closure = new AdxClosure();
				closure.dataSource = capturedDataSource;
				closure.supportingCalculations = capturedSupportingCalculations;
				return new EnumeratorImpl__1<Double>(new TypeInfo(Double.class)) 
				{
					int state = 0;
					
					Double current;
					
					AverageDirectionalIndexIndicatorStrategy strategy = AverageDirectionalIndexIndicatorStrategy.this;
					
					public Object getCurrentObject()
					{
						return current;
					}
					
					public Double getCurrent()
					{
						return current;
					}
					
					public boolean moveNext()
					{
						boolean retVal = false;
						
						do 
						{
							switch (state)
							{
								case -2:
								{
									return retVal;
								}
								case 0:
								{
									// The smoothed helper is set up before the leading 0.0 is
									// yielded, but its first value is read only on the next
									// moveNext.
									closure.adxHelperEMA = closure.supportingCalculations.getEMA().getStrategy().invoke(strategy.aDXHelper(closure.dataSource, closure.supportingCalculations), closure.dataSource.getPeriod()).getEnumerator();
									current = 0.0; 
									state = 1;
									return true;
								}
								case 1:

								case 2:

								case 5:
								{
									if (closure.adxHelperEMA.moveNext())
									{
										state = 3;
										continue;
									}
									else
									{
										state = 6;
										continue;
									}
								}
								case 3:
								{
									// For example, a smoothed spread of 0.25 is reported as 25.
									current = (closure.adxHelperEMA.getCurrent() * 100);
									state = 4;
									return true;
								}
								case 4:
								{
									state = 5;
									continue;
								}
								case 6:
								{
									state = -2;
									continue;
								}
								default:
								{
									return retVal;
								}
							}
						} while (state > 0);
						return retVal;
					}
				};
			}
		};
		return enumerable;	
	}
	
	/**
	 * Fills the indicator column from index 0 with successive ADX values and always returns true.
	 * The loop runs over the column's length, so ADX values beyond it are never read.
	 */
	public boolean calculateIndicator(FinancialCalculationDataSource d, FinancialCalculationSupportingCalculations s)
	{
		IEnumerator__1<Double> adx = aDX(d, s).getEnumerator();
		IList__1<Double> indicatorColumn = d.getIndicatorColumn();
		for (int i = 0; i < indicatorColumn.getCount(); i++)
		{
			// Once ADX is exhausted, moveNext keeps returning false, and the remaining slots keep
			// their existing contents.
			if (adx.moveNext())
			{
				indicatorColumn.setItem(i, adx.getCurrent());
			}
		}
		return true;
	}

}
