/*
 * Defines a delegate type for supporting calculations, where invoke turns a sequence of doubles
 * and a period into a new sequence. combineCore and removeCore each build an anonymous instance
 * whose invoke runs every delegate in its delegate list in order on the same inputs and returns
 * only the last result. The Delegate base class's list helpers fill that list.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;
import com.lorvotor.system.collections.generic.IEnumerable__1;

/**
* A supporting calculation
*/
public abstract class SupportingCalculationStrategy extends Delegate
{
	/**
	* Performs the supporting calculation over the source values with the given period.
	*/
	public abstract IEnumerable__1<Double> invoke(IEnumerable__1<Double> source, int period);

	@Override
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		SupportingCalculationStrategy first = (SupportingCalculationStrategy)del1;
		SupportingCalculationStrategy second = (SupportingCalculationStrategy)del2;

		SupportingCalculationStrategy ret = new SupportingCalculationStrategy()
		{
			@Override
			public IEnumerable__1<Double> invoke(IEnumerable__1<Double> source, int period)
			{
				// last stays null when the delegate list is empty, so an empty combination returns
				// null.
				IEnumerable__1<Double> last = null;
				for (int i = 0; i < this.getDelegateList().size(); i++)
				{
					SupportingCalculationStrategy han = (SupportingCalculationStrategy)this.getDelegateList().get(i);

					// Each handler receives the original source rather than the previous result,
					// so the calls are not chained and only the final handler's output survives.
					last = han.invoke(source, period);
				}
				return last;
			}
		};

		// This fills ret's delegate list from first and second, and invoke reads that list each
		// time it is called.
		this.combineLists(ret, first, second);

		return ret;
	}

	@Override
	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		SupportingCalculationStrategy first = (SupportingCalculationStrategy)del1;
		SupportingCalculationStrategy second = (SupportingCalculationStrategy)del2;

		SupportingCalculationStrategy ret = new SupportingCalculationStrategy()
		{
			@Override
			public IEnumerable__1<Double> invoke(IEnumerable__1<Double> source, int period)
			{
				IEnumerable__1<Double> last = null;
				for (int i = 0; i < this.getDelegateList().size(); i++)
				{
					SupportingCalculationStrategy han = (SupportingCalculationStrategy)this.getDelegateList().get(i);

					last = han.invoke(source, period);
				}
				return last;
			}
		};

		this.removeLists(ret, first, second);

		// Returns null when first holds no delegates; otherwise returns the rebuilt combination.
		if (first.getDelegateList().size() < 1)
		{
			ret = null;
		}

		return ret;
	}
}
