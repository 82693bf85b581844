/*
 * Abstract easing delegate that maps a time value to an eased value, with combine and remove
 * operations that build composite handlers. A composite's invoke calls each handler in its
 * delegate list in order with the same time, and returns only the last result, or 0 when the list
 * is empty.
 */
package com.lorvotor;

public abstract class EasingFunctionHandler extends Delegate {
	public abstract double invoke(double time);
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		EasingFunctionHandler first = (EasingFunctionHandler)del1;
		EasingFunctionHandler second = (EasingFunctionHandler)del2;

		EasingFunctionHandler ret = new EasingFunctionHandler() {

			public double invoke(double time)
			{
				double last = 0;
				for (int i=0; i < getDelegateList().size(); i++)
				{
					EasingFunctionHandler han = (EasingFunctionHandler)getDelegateList().get(i);

					last = han.invoke(time);
				}
				return last;
			}
		};

		combineLists(ret, first, second);

		return  ret;
	}
	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		EasingFunctionHandler first = (EasingFunctionHandler)del1;
		EasingFunctionHandler second = (EasingFunctionHandler)del2;

		EasingFunctionHandler ret = new EasingFunctionHandler() {

			public double invoke(double time)
			{
				double last = 0;
				for (int i=0; i < getDelegateList().size(); i++)
				{
					EasingFunctionHandler han = (EasingFunctionHandler)getDelegateList().get(i);

					last = han.invoke(time);
				}
				return last;
			}
		};

		removeLists(ret, first, second);

		// Null is returned when the first operand's delegate list is empty, whatever ret holds.
		if (first.getDelegateList().size() < 1)
		{
			ret = null;
		}
		return  ret;
	}
}
