/*
 * Computes running trend series over a sequence of doubles (weighted, exponential, modified,
 * cumulative and simple moving averages, a moving sum and a moving standard deviation), each
 * returned as a lazy sequence with one output per input. Every public method wraps a hand-built
 * state machine: getEnumerator creates a fresh closure object holding the loop variables, and
 * moveNext steps a switch over those fields until it publishes the next value. Nothing is read
 * from the source until the first moveNext, and each new enumeration re-reads the source from its
 * start. All methods except sTDEV skip NaN inputs and repeat their previous output, which is NaN
 * until the first real value arrives; sTDEV steps the source and an sMA enumerator over the same
 * source in lockstep.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;

/**
  * @exclude 
  */
public class TrendCalculators
{
	/**
	 * Holds the locals of the wMA state machine so they survive between moveNext calls; each
	 * enumerator gets its own instance.
	 */
	static class WMAClosure
	{
		public int period;
		/**
		 * Ring of the last period raw input values, zero-filled before the first value is read.
		 */
		public double[] buffer;
		/**
		 * Counts the non-NaN values consumed so far; before that it is reused as the loop index
		 * while zero-filling buffer.
		 */
		public int i;
		public IEnumerator__1<Double> en;
		public double value;
		/**
		 * Slot i % period; once the window is full it still holds the oldest value, the one the
		 * new value replaces.
		 */
		public int cursor;
		/**
		 * Plain sum of the values currently in the window.
		 */
		public double total;
		public double wma;
		/**
		 * Sum of the weights 1..n for the n values seen, so it stops growing at
		 * period*(period+1)/2 once the window is full.
		 */
		public double weightsum;
		/**
		 * Sum of each window value times its weight, with the newest value weighted highest.
		 */
		public double numerator;
		public IEnumerable__1<Double> sequence;
	}
	/**
	 * Locals of the eMA state machine; i counts non-NaN values and alpha is the smoothing factor
	 * derived from period.
	 */
	static class EMAClosure
	{
		public IEnumerable__1<Double> sequence;
		public int period;
		public int i;
		public IEnumerator__1<Double> en;
		public double value;
		public double ema;
		public double alpha;
	}
	/**
	 * Locals of the mMA state machine, laid out like EMAClosure but with alpha derived as 1 /
	 * period.
	 */
	static class MMAClosure
	{
		public IEnumerable__1<Double> sequence;
		public int period;
		public int i;
		public IEnumerator__1<Double> en;
		public double value;
		public double mma;
		public double alpha;
	}
	static class CMAClosure
	{
		public IEnumerable__1<Double> sequence;
		public double cma;
		public int i;
		public IEnumerator__1<Double> en;
		public double value;
	}
	/**
	 * Locals of sMA; next holds value / period, the share one input adds to the average, and
	 * buffer keeps those shares rather than raw values.
	 */
	static class SMAClosure
	{
		public int period;
		public double[] buffer;
		public int i;
		public IEnumerator__1<Double> en;
		public double value;
		public double next;
		public int cursor;
		public double sma;
		public IEnumerable__1<Double> sequence;
	}
	/**
	 * Same layout as SMAClosure, except that next and buffer hold raw values and ms is the running
	 * window sum.
	 */
	static class MovingSumClosure
	{
		public int period;
		public double[] buffer;
		public int i;
		public IEnumerator__1<Double> en;
		public double value;
		public double next;
		public int cursor;
		public double ms;
		public IEnumerable__1<Double> sequence;
	}
	/**
	 * Locals of sTDEV: sma and price are two enumerators over the same source stepped together,
	 * buffer holds the last period prices, S the sum of squared deviations and effectivePeriod the
	 * divisor used during warm-up.
	 */
	static class STDEVClosure
	{
		public IEnumerable__1<Double> sequence;
		public int period;
		public IEnumerator__1<Double> sma;
		public IEnumerator__1<Double> price;
		public double[] buffer;
		public int i;
		public int effectivePeriod;
		public int j;
		public double t;
		public int j1;
		public double t1;
		public double S;
	}
	/**
	 * Lazy linearly weighted moving average: within a full window the newest value has weight
	 * period and the oldest weight 1, and before the window fills the n values seen get weights
	 * 1..n. Example, period 3 over 1, 2, 3, 4: outputs 1, 5/3, 14/6, then 20/6 from 2*1 + 3*2 +
	 * 4*3 = 20. A period of zero reaches i % 0 on the first real value and throws
	 * ArithmeticException; a negative period fails allocating buffer on the first moveNext.
	 */
	public static IEnumerable__1<Double> wMA(IEnumerable__1<Double> sequence, final int period)
	{
		EnumerableImpl__1<Double> result = new EnumerableImpl__1<Double>(new TypeInfo(Double.class))
		{
			public IEnumerator getEnumeratorObject()
			{
				return this.getEnumerator();
			}
			// Each call builds a new closure, so enumerators are independent and each one reads
			// sequence from the start on its own first moveNext.
			public IEnumerator__1<Double> getEnumerator()
			{
				TrendCalculators.WMAClosure closure = new TrendCalculators.WMAClosure();
				closure.sequence = sequence;
				closure.period = period;
				EnumeratorImpl__1<Double> result = new EnumeratorImpl__1<Double>(new TypeInfo(Double.class))
				{
					public int state = 0;
					public Object getCurrentObject()
					{
						return this.current;
					}
					public Double current;
					public Double getCurrent()
					{
						return this.current;
					}
						public boolean moveNext()
						{
							// State 0 means not started and -2 means finished. The loop steps
							// through states until one sets current and returns true, or the
							// state reaches -2. After the end every call returns false and
							// getCurrent keeps the last value; before the first call getCurrent
							// returns null.
							do
							{
								switch (state)
								{
									case -2:
										return false;
									case 1:
										closure.i = 0;
										state = 4;
										break;
									case 3:
										closure.i = closure.i + 1;
										state = 4;
										break;
									case 4:
										if (closure.i < closure.period)
										{
											state = 2;
											break;
										}
										state = 5;
										break;
									case 6:
										// The source enumerator is opened only after buffer is
										// allocated and zeroed, not when getEnumerator is called.
										closure.en = closure.sequence.getEnumerator();
										state = 18;
										break;
									case 8:
										// A NaN input jumps straight to yielding, so the previous
										// wma is repeated and i, buffer and the sums stay
										// unchanged.
										if (!Double.isNaN(closure.value))
										{
											state = 9;
											break;
										}
										state = 16;
										break;
									case 10:
										if (closure.i == 0)
										{
											state = 11;
											break;
										}
										state = 12;
										break;
									case 12:
										if (closure.i < closure.period)
										{
											state = 13;
											break;
										}
										state = 14;
										break;
									case 15:
										// Written after cases 14 and 12 so they can still read the
										// outgoing value from this slot.
										closure.buffer[closure.cursor] = closure.value;
										closure.i = closure.i + 1;
										state = 16;
										break;
									case 16:
										current = closure.wma;
										state = 17;
										return true;
									case 17:
										state = 18;
										break;
									case 18:
										if (closure.en.moveNext())
										{
											state = 7;
											break;
										}
										state = 19;
										break;
									case 19:
										state = -2;
										break;
									case 0:
										closure.buffer = new double[closure.period];
										closure.i = 0;
										state = 1;
										break;
									case 2:
										closure.buffer[closure.i] = 0;
										state = 3;
										break;
									case 5:
										closure.total = Double.NaN;
										closure.numerator = Double.NaN;
										closure.weightsum = Double.NaN;
										closure.wma = Double.NaN;
										closure.i = 0;
										state = 6;
										break;
									case 7:
										closure.value = closure.en.getCurrent();
										state = 8;
										break;
									case 9:
										closure.cursor = closure.i % closure.period;
										state = 10;
										break;
									case 11:
									{
										// The first real value seeds every accumulator directly,
										// replacing the NaN placeholders set in case 5 that would
										// otherwise make every later sum NaN.
										closure.weightsum = 1;
										closure.total = closure.numerator = closure.wma = closure.value;
										state = 15;
										break;
									}
									case 13:
										// Warm-up: the new value gets weight i+1, the largest so
										// far, so after n values weightsum is 1+2+...+n.
										closure.weightsum += (closure.i + 1);
										closure.total += closure.value;
										closure.numerator += (closure.i + 1) * closure.value;
										closure.wma = closure.numerator / closure.weightsum;
										state = 15;
										break;
									case 14:
										// Sliding one step lowers every old weight by one, which
										// subtracts total (the old window sum) and drops the
										// oldest value as its weight reaches zero; the new value
										// enters with weight period. This must read total before
										// it is updated below. Example: 14 + 3*4 - 6 = 20.
										closure.numerator = closure.numerator + closure.period * closure.value - closure.total;
										closure.wma = closure.numerator / closure.weightsum;
										// Only now is the oldest value, still in buffer[cursor],
										// swapped out of total for the new one.
										closure.total = closure.total + closure.value - closure.buffer[closure.cursor];
										state = 15;
										break;
								}
							} while (state > 0);
							return false;
						}
				};
				return result;
			}
		};
		return result;
	}
	/**
	 * Lazy exponential moving average with alpha = 2 / (period + 1). The first period real values
	 * give their plain running mean, which seeds the recursion; after that ema moves alpha of the
	 * way toward each new value. Example, period 3 (alpha 0.5) over 1, 2, 3, 4: 1, 1.5, 2, then 2
	 * + (4 - 2) * 0.5 = 3. With a period of zero or less the mean branch is never taken, so ema
	 * stays NaN.
	 */
	public static IEnumerable__1<Double> eMA(IEnumerable__1<Double> sequence, final int period)
	{
		EnumerableImpl__1<Double> result = new EnumerableImpl__1<Double>(new TypeInfo(Double.class))
		{
			public IEnumerator getEnumeratorObject()
			{
				return this.getEnumerator();
			}
			public IEnumerator__1<Double> getEnumerator()
			{
				TrendCalculators.EMAClosure closure = new TrendCalculators.EMAClosure();
				closure.sequence = sequence;
				closure.period = period;
				EnumeratorImpl__1<Double> result = new EnumeratorImpl__1<Double>(new TypeInfo(Double.class))
				{
					public int state = 0;
					public Object getCurrentObject()
					{
						return this.current;
					}
					public Double current;
					public Double getCurrent()
					{
						return this.current;
					}
						public boolean moveNext()
						{
							do
							{
								switch (state)
								{
									case -2:
										return false;
									case 2:
										closure.value = closure.en.getCurrent();
										state = 3;
										break;
									case 3:
										if (!Double.isNaN(closure.value))
										{
											state = 4;
											break;
										}
										state = 9;
										break;
									case 5:
										if (closure.i < closure.period)
										{
											state = 6;
											break;
										}
										state = 7;
										break;
									case 8:
										closure.i = closure.i + 1;
										state = 9;
										break;
									case 9:
										current = closure.ema;
										state = 10;
										return true;
									case 10:
										state = 11;
										break;
									case 11:
										if (closure.en.moveNext())
										{
											state = 2;
											break;
										}
										state = 12;
										break;
									case 12:
										state = -2;
										break;
									case 0:
										closure.i = 0;
										closure.ema = Double.NaN;
										// The 1.0 forces floating division; in int arithmetic 2 /
										// (1 + period) would be 0 for any period above 1.
										closure.alpha = 2 / (1.0 + closure.period);
										state = 1;
										break;
									case 1:
										closure.en = closure.sequence.getEnumerator();
										state = 11;
										break;
									case 4:
										state = 5;
										break;
									case 6:
										// Running mean: the old mean times i restores the sum of
										// the i earlier values; the NaN test catches the very
										// first value.
										closure.ema = Double.isNaN(closure.ema) ? closure.value : (closure.ema * closure.i + closure.value) / (double)(closure.i + 1);
										state = 8;
										break;
									case 7:
										closure.ema = (closure.value - closure.ema) * closure.alpha + closure.ema;
										state = 8;
										break;
								}
							} while (state > 0);
							return false;
						}
				};
				return result;
			}
		};
		return result;
	}
	/**
	 * Same scheme as eMA but with alpha = 1 / period, so each new value moves the average one
	 * period-th of the gap. Example, period 3 over 1, 2, 3, 4: 1, 1.5, 2, then 2 + (4 - 2) / 3,
	 * about 2.667.
	 */
	public static IEnumerable__1<Double> mMA(IEnumerable__1<Double> sequence, final int period)
	{
		EnumerableImpl__1<Double> result = new EnumerableImpl__1<Double>(new TypeInfo(Double.class))
		{
			public IEnumerator getEnumeratorObject()
			{
				return this.getEnumerator();
			}
			public IEnumerator__1<Double> getEnumerator()
			{
				TrendCalculators.MMAClosure closure = new TrendCalculators.MMAClosure();
				closure.sequence = sequence;
				closure.period = period;
				EnumeratorImpl__1<Double> result = new EnumeratorImpl__1<Double>(new TypeInfo(Double.class))
				{
					public int state = 0;
					public Object getCurrentObject()
					{
						return this.current;
					}
					public Double current;
					public Double getCurrent()
					{
						return this.current;
					}
						public boolean moveNext()
						{
							do
							{
								switch (state)
								{
									case -2:
										return false;
									case 2:
										closure.value = closure.en.getCurrent();
										state = 3;
										break;
									case 3:
										if (!Double.isNaN(closure.value))
										{
											state = 4;
											break;
										}
										state = 9;
										break;
									case 5:
										if (closure.i < closure.period)
										{
											state = 6;
											break;
										}
										state = 7;
										break;
									case 8:
										closure.i = closure.i + 1;
										state = 9;
										break;
									case 9:
										current = closure.mma;
										state = 10;
										return true;
									case 10:
										state = 11;
										break;
									case 11:
										if (closure.en.moveNext())
										{
											state = 2;
											break;
										}
										state = 12;
										break;
									case 12:
										state = -2;
										break;
									case 0:
										closure.i = 0;
										closure.mma = Double.NaN;
										// The cast keeps the division floating; a period of zero
										// gives Infinity rather than an exception, and mma then
										// stays NaN.
										closure.alpha = 1 / (double)closure.period;
										state = 1;
										break;
									case 1:
										closure.en = closure.sequence.getEnumerator();
										state = 11;
										break;
									case 4:
										state = 5;
										break;
									case 6:
										closure.mma = Double.isNaN(closure.mma) ? closure.value : (closure.mma * closure.i + closure.value) / (double)(closure.i + 1);
										state = 8;
										break;
									case 7:
										closure.mma = (closure.value - closure.mma) * closure.alpha + closure.mma;
										state = 8;
										break;
								}
							} while (state > 0);
							return false;
						}
				};
				return result;
			}
		};
		return result;
	}
	/**
	 * Lazy cumulative average of every real value seen so far, with no window. Example over 2, 4,
	 * NaN, 6: 2, 3, 3, 4.
	 */
	public static IEnumerable__1<Double> cMA(IEnumerable__1<Double> sequence)
	{
		EnumerableImpl__1<Double> result = new EnumerableImpl__1<Double>(new TypeInfo(Double.class))
		{
			public IEnumerator getEnumeratorObject()
			{
				return this.getEnumerator();
			}
			public IEnumerator__1<Double> getEnumerator()
			{
				TrendCalculators.CMAClosure closure = new TrendCalculators.CMAClosure();
				closure.sequence = sequence;
				EnumeratorImpl__1<Double> result = new EnumeratorImpl__1<Double>(new TypeInfo(Double.class))
				{
					public int state = 0;
					public Object getCurrentObject()
					{
						return this.current;
					}
					public Double current;
					public Double getCurrent()
					{
						return this.current;
					}
						public boolean moveNext()
						{
							do
							{
								switch (state)
								{
									case -2:
										return false;
									case 2:
										closure.value = closure.en.getCurrent();
										state = 3;
										break;
									case 3:
										if (!Double.isNaN(closure.value))
										{
											state = 4;
											break;
										}
										state = 5;
										break;
									case 5:
										current = closure.cma;
										state = 6;
										return true;
									case 6:
										state = 7;
										break;
									case 7:
										if (closure.en.moveNext())
										{
											state = 2;
											break;
										}
										state = 8;
										break;
									case 8:
										state = -2;
										break;
									case 0:
										closure.cma = Double.NaN;
										closure.i = 0;
										state = 1;
										break;
									case 1:
										closure.en = closure.sequence.getEnumerator();
										state = 7;
										break;
									case 4:
										// i is incremented only after the update, because the
										// formula needs the count of earlier values.
										closure.cma = Double.isNaN(closure.cma) ? closure.value : (closure.cma * closure.i + closure.value) / (double)(closure.i + 1);
										closure.i = closure.i + 1;
										state = 5;
										break;
								}
							} while (state > 0);
							return false;
						}
				};
				return result;
			}
		};
		return result;
	}
	/**
	 * Lazy simple moving average of the last period real values. During warm-up it is the running
	 * mean of the values seen; afterwards it slides by adding value / period and subtracting the
	 * stored share of the value leaving the window. Example, period 2 over 2, 4, 6: 2, 3, then 3 +
	 * 3 - 1 = 5.
	 */
	public static IEnumerable__1<Double> sMA(IEnumerable__1<Double> sequence, final int period)
	{
		EnumerableImpl__1<Double> result = new EnumerableImpl__1<Double>(new TypeInfo(Double.class))
		{
			public IEnumerator getEnumeratorObject()
			{
				return this.getEnumerator();
			}
			public IEnumerator__1<Double> getEnumerator()
			{
				TrendCalculators.SMAClosure closure = new TrendCalculators.SMAClosure();
				closure.sequence = sequence;
				closure.period = period;
				EnumeratorImpl__1<Double> result = new EnumeratorImpl__1<Double>(new TypeInfo(Double.class))
				{
					public int state = 0;
					public Object getCurrentObject()
					{
						return this.current;
					}
					public Double current;
					public Double getCurrent()
					{
						return this.current;
					}
						public boolean moveNext()
						{
							do
							{
								switch (state)
								{
									case -2:
										return false;
									case 1:
										closure.i = 0;
										state = 4;
										break;
									case 3:
										closure.i = closure.i + 1;
										state = 4;
										break;
									case 4:
										if (closure.i < closure.period)
										{
											state = 2;
											break;
										}
										state = 5;
										break;
									case 5:
										closure.i = 0;
										closure.sma = Double.NaN;
										state = 6;
										break;
									case 6:
										closure.en = closure.sequence.getEnumerator();
										state = 16;
										break;
									case 7:
										closure.value = closure.en.getCurrent();
										state = 8;
										break;
									case 8:
										if (!Double.isNaN(closure.value))
										{
											state = 9;
											break;
										}
										state = 14;
										break;
									case 10:
										if (closure.i < closure.period)
										{
											state = 11;
											break;
										}
										state = 12;
										break;
									case 13:
										closure.buffer[closure.cursor] = closure.next;
										closure.i = closure.i + 1;
										state = 14;
										break;
									case 14:
										current = closure.sma;
										state = 15;
										return true;
									case 15:
										state = 16;
										break;
									case 16:
										if (closure.en.moveNext())
										{
											state = 7;
											break;
										}
										state = 17;
										break;
									case 17:
										state = -2;
										break;
									case 0:
										closure.buffer = new double[closure.period];
										closure.i = 0;
										state = 1;
										break;
									case 2:
										closure.buffer[closure.i] = 0;
										state = 3;
										break;
									case 9:
										// Storing value / period means the shares in a full buffer
										// sum to the average itself, so the sliding update in case
										// 12 needs no division.
										closure.next = closure.value / closure.period;
										closure.cursor = closure.i % closure.period;
										state = 10;
										break;
									case 11:
										// At i = period - 1 this mean equals the sum of the period
										// shares in buffer, so the switch to the sliding formula
										// continues from the same value.
										closure.sma = Double.isNaN(closure.sma) ? closure.value : (closure.sma * closure.i + closure.value) / (closure.i + 1.0);
										state = 13;
										break;
									case 12:
										// buffer[cursor] still holds the share of the value from
										// period steps back; case 13 overwrites it only
										// afterwards.
										closure.sma = closure.sma + closure.next - closure.buffer[closure.cursor];
										state = 13;
										break;
								}
							} while (state > 0);
							return false;
						}
				};
				return result;
			}
		};
		return result;
	}
	/**
	 * Lazy sum of the last period real values, built like sMA but storing raw values. Example,
	 * period 2 over 2, 4, 6: 2, 6, then 6 + 6 - 2 = 10.
	 */
	public static IEnumerable__1<Double> movingSum(IEnumerable__1<Double> sequence, final int period)
	{
		EnumerableImpl__1<Double> result = new EnumerableImpl__1<Double>(new TypeInfo(Double.class))
		{
			public IEnumerator getEnumeratorObject()
			{
				return this.getEnumerator();
			}
			public IEnumerator__1<Double> getEnumerator()
			{
				TrendCalculators.MovingSumClosure closure = new TrendCalculators.MovingSumClosure();
				closure.sequence = sequence;
				closure.period = period;
				EnumeratorImpl__1<Double> result = new EnumeratorImpl__1<Double>(new TypeInfo(Double.class))
				{
					public int state = 0;
					public Object getCurrentObject()
					{
						return this.current;
					}
					public Double current;
					public Double getCurrent()
					{
						return this.current;
					}
						public boolean moveNext()
						{
							do
							{
								switch (state)
								{
									case -2:
										return false;
									case 1:
										closure.i = 0;
										state = 4;
										break;
									case 3:
										closure.i = closure.i + 1;
										state = 4;
										break;
									case 4:
										if (closure.i < closure.period)
										{
											state = 2;
											break;
										}
										state = 5;
										break;
									case 5:
										closure.i = 0;
										closure.ms = Double.NaN;
										state = 6;
										break;
									case 6:
										closure.en = closure.sequence.getEnumerator();
										state = 16;
										break;
									case 7:
										closure.value = closure.en.getCurrent();
										state = 8;
										break;
									case 8:
										if (!Double.isNaN(closure.value))
										{
											state = 9;
											break;
										}
										state = 14;
										break;
									case 10:
										if (closure.i < closure.period)
										{
											state = 11;
											break;
										}
										state = 12;
										break;
									case 13:
										closure.buffer[closure.cursor] = closure.next;
										closure.i = closure.i + 1;
										state = 14;
										break;
									case 14:
										current = closure.ms;
										state = 15;
										return true;
									case 15:
										state = 16;
										break;
									case 16:
										if (closure.en.moveNext())
										{
											state = 7;
											break;
										}
										state = 17;
										break;
									case 17:
										state = -2;
										break;
									case 0:
										closure.buffer = new double[closure.period];
										closure.i = 0;
										state = 1;
										break;
									case 2:
										closure.buffer[closure.i] = 0;
										state = 3;
										break;
									case 9:
										closure.next = closure.value;
										closure.cursor = closure.i % closure.period;
										state = 10;
										break;
									case 11:
										// A NaN ms means nothing has been summed yet, so the first
										// value seeds the sum.
										closure.ms = Double.isNaN(closure.ms) ? closure.next : closure.ms + closure.next;
										state = 13;
										break;
									case 12:
										closure.ms = closure.ms + closure.next - closure.buffer[closure.cursor];
										state = 13;
										break;
								}
							} while (state > 0);
							return false;
						}
				};
				return result;
			}
		};
		return result;
	}
	/**
	 * Lazy population standard deviation of the last period source values around the matching sMA
	 * output, dividing by the count rather than by count minus one. The source is enumerated
	 * twice, directly and through sMA, so it must yield the same values on each pass. Example,
	 * period 2 over 2, 4, 6 with SMA 2, 3, 5: outputs 0, sqrt((1 + 1) / 2) = 1, then 1.
	 */
	public static IEnumerable__1<Double> sTDEV(IEnumerable__1<Double> sequence, final int period)
	{
		EnumerableImpl__1<Double> result = new EnumerableImpl__1<Double>(new TypeInfo(Double.class))
		{
			public IEnumerator getEnumeratorObject()
			{
				return this.getEnumerator();
			}
			public IEnumerator__1<Double> getEnumerator()
			{
				TrendCalculators.STDEVClosure closure = new TrendCalculators.STDEVClosure();
				closure.sequence = sequence;
				closure.period = period;
				EnumeratorImpl__1<Double> result = new EnumeratorImpl__1<Double>(new TypeInfo(Double.class))
				{
					public int state = 0;
					public Object getCurrentObject()
					{
						return this.current;
					}
					public Double current;
					public Double getCurrent()
					{
						return this.current;
					}
						public boolean moveNext()
						{
							do
							{
								switch (state)
								{
									case -2:
										return false;
									case 1:
										closure.i = 0;
										state = 4;
										break;
									case 3:
										closure.i = closure.i + 1;
										state = 4;
										break;
									case 4:
										if (closure.i < closure.period)
										{
											state = 2;
											break;
										}
										state = 5;
										break;
									case 7:
										// Every price goes into the ring, NaN included, so while a
										// NaN is in the window S and the output are NaN. i is
										// bumped before the warm-up test, so it equals the number
										// of prices stored so far.
										closure.buffer[closure.i++ % closure.period] = closure.price.getCurrent();
										closure.S = 0;
										state = 8;
										break;
									case 8:
										// With fewer than period prices only slots 0..i-1 are
										// filled; effectivePeriod ends equal to i, so the divisor
										// is the number of real prices, not period.
										if (closure.i < closure.period)
										{
											state = 9;
											break;
										}
										state = 16;
										break;
									case 10:
										closure.j = 0;
										state = 13;
										break;
									case 12:
										closure.j = closure.j + 1;
										state = 13;
										break;
									case 13:
										if (closure.j < closure.i)
										{
											state = 11;
											break;
										}
										state = 14;
										break;
									case 14:
										current = Math.sqrt(closure.S / closure.effectivePeriod);
										state = 15;
										return true;
									case 15:
										state = 23;
										break;
									case 17:
										closure.j = 0;
										state = 20;
										break;
									case 19:
										closure.j = closure.j + 1;
										state = 20;
										break;
									case 20:
										// Full window: every slot holds one of the last period
										// prices in ring order, and order does not matter for the
										// sum.
										if (closure.j < closure.period)
										{
											state = 18;
											break;
										}
										state = 21;
										break;
									case 21:
										current = Math.sqrt(closure.S / closure.period);
										state = 22;
										return true;
									case 22:
										state = 23;
										break;
									case 23:
										state = 24;
										break;
									case 24:
										// Short-circuit: once price is exhausted sma is not
										// advanced, and the output ends when either enumerator
										// runs out.
										if (closure.price.moveNext() && closure.sma.moveNext())
										{
											state = 7;
											break;
										}
										state = 25;
										break;
									case 25:
										state = -2;
										break;
									case 0:
										// sMA yields one output per input, NaN included, so price
										// and sma stay aligned item by item.
										closure.sma = TrendCalculators.sMA(closure.sequence, closure.period).getEnumerator();
										closure.price = closure.sequence.getEnumerator();
										closure.buffer = new double[closure.period];
										closure.i = 0;
										state = 1;
										break;
									case 2:
										closure.buffer[closure.i] = 0;
										state = 3;
										break;
									case 5:
										closure.i = 0;
										state = 6;
										break;
									case 6:
										state = 24;
										break;
									case 9:
										closure.effectivePeriod = 0;
										state = 10;
										break;
									case 11:
										closure.t = closure.sma.getCurrent() - closure.buffer[closure.j];
										closure.S = closure.S + closure.t * closure.t;
										closure.effectivePeriod = closure.effectivePeriod + 1;
										state = 12;
										break;
									case 16:
										state = 17;
										break;
									case 18:
										closure.t = closure.sma.getCurrent() - closure.buffer[closure.j];
										closure.S = closure.S + closure.t * closure.t;
										state = 19;
										break;
								}
							} while (state > 0);
							return false;
						}
				};
				return result;
			}
		};
		return result;
	}
}
