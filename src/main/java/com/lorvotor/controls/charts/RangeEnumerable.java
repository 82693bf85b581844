/*
 * Enumerates a numeric range lazily. Each call to getEnumerator copies expression, start and
 * length into a fresh closure and returns an enumerator whose moveNext steps through a small state
 * machine, so separate enumerations keep separate indexes. A value is computed only when moveNext
 * reaches it.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;

/**
* Lazily yields the expression's value for each index from start while the index is below length.
*/
class RangeEnumerable extends EnumerableImpl__1<Double> {
	private final Func__2 expression;
	private final int start;
	/**
	 * This is an exclusive upper bound on the index, not a count. For example, start 2 with length
	 * 5 yields indexes 2, 3 and 4, and a start at or above length yields nothing.
	 */
	private final int length;
	RangeEnumerable(TypeInfo t, Func__2 expression, int start, int length)
	{
		super(t);
		this.expression = expression;
		this.start = start;
		this.length = length;
	}
	@Override
	public IEnumerator getEnumeratorObject() {
		return getEnumerator();
	}
	
	@Override
	public IEnumerator__1<Double> getEnumerator() {
		com.lorvotor.controls.charts.SeriesImplementation.ToEnumerableRangeClosure closure = new com.lorvotor.controls.charts.SeriesImplementation.ToEnumerableRangeClosure();
		closure.expression = this.expression;
		closure.start = this.start;
		closure.length = this.length;
		EnumeratorImpl__1<Double> enumerator = new EnumeratorImpl__1<Double>(new TypeInfo(Double.class))
		{
			public Double current;
			
			public int state = 0;
			
			@Override
			public Object getCurrentObject() {
				return this.current;
			}
			
			@Override
			public Double getCurrent() {
				return this.current;
			}
			
			@Override
			public boolean moveNext() {
				// State 0 moves to 1, which sets i to start. State 5 tests i against length and
				// picks 2 to yield or 6 to finish. After a yield, the next call runs 3 and 4 to
				// increment i and then returns to 5.
				boolean result = false;
				do
				{
					switch (state)
					{
					// Once finished, state stays at -2, so every later call returns false and
					// current keeps the last yielded value.
					case -2: 
						return result; 
					case 0: 
						
						state = 1;
						break;
					case 1: 
						closure.i = closure.start;
						state = 5;
						break;
					case 2: 
						{
							this.current = closure.expression.invoke(closure.i);
							state = 3;
							return true;
						}
						
					
					case 3: 
						state = 4;
						break;
					case 4: 
						closure.i++;
						state = 5;
						break;
					case 5: 
						if (closure.i < closure.length)
							state = 2;
						else
							state = 6;
						break;
					case 6: 
						
						state = -2;
						break;
					}
				}
				while (state > 0);
				return result;
			}
		};
		return enumerator;
	}
	
}
