package com.lorvotor;

public abstract class EasingFunctionHandler extends Delegate {
	public abstract double invoke(double time);
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		EasingFunctionHandler p1 = (EasingFunctionHandler)del1;
		EasingFunctionHandler p2 = (EasingFunctionHandler)del2;

		EasingFunctionHandler ret = new EasingFunctionHandler() {

			// Every handler is called with the same time and only the last result is returned;
			// results are not chained. An empty list returns 0.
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

		combineLists(ret, p1, p2);

		return  ret;
	}
	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		EasingFunctionHandler p1 = (EasingFunctionHandler)del1;
		EasingFunctionHandler p2 = (EasingFunctionHandler)del2;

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

		removeLists(ret, p1, p2);

		// Null is returned when p1 has no delegates left.
		if (p1.getDelegateList().size() < 1)
		{
			ret = null;
		}
		return  ret;
	}
}
