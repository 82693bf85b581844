/*
 * A multicast delegate for handlers that compute an adjusted major value for an axis from bucket
 * size, interval index and offset. A combined handler calls every delegate in its list in order
 * with the same arguments and returns only the last result; earlier results are discarded.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class AdjustMajorValueHandler extends Delegate
{
	public abstract double invoke(AxisRenderingParametersBase sender, double bucketSize, int intervalIndex, double offset);
	
	public Delegate combineCore(Delegate a, Delegate b)
	{
		AdjustMajorValueHandler first = (AdjustMajorValueHandler)a;
		AdjustMajorValueHandler second = (AdjustMajorValueHandler)b;
		AdjustMajorValueHandler ret = new AdjustMajorValueHandler()
		{
			public double invoke(AxisRenderingParametersBase sender, double bucketSize, int intervalIndex, double offset)
			{
				// With an empty list the loop does not run and 0 is returned. Handlers that return
				// 5 and then 8 give 8.
				double last = 0;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					AdjustMajorValueHandler han = (AdjustMajorValueHandler)getDelegateList().get(i);
					
					last = han.invoke(sender, bucketSize, intervalIndex, offset);
				}
				
				return last;
			}
		};
		combineLists(ret, first, second);
		
		return ret;
	}
	
	public Delegate removeCore(Delegate a, Delegate b)
	{
		AdjustMajorValueHandler first = (AdjustMajorValueHandler)a;
		AdjustMajorValueHandler second = (AdjustMajorValueHandler)b;
		AdjustMajorValueHandler ret = new AdjustMajorValueHandler()
		{
			public double invoke(AxisRenderingParametersBase sender, double bucketSize, int intervalIndex, double offset)
			{
				double last = 0;
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					AdjustMajorValueHandler han = (AdjustMajorValueHandler)getDelegateList().get(i);
					
					last = han.invoke(sender, bucketSize, intervalIndex, offset);
				}
				
				return last;	
			}
		};
		removeLists(ret, first, second);
		
		// Null is returned when the first operand's list is empty after removeLists.
		if (first.getDelegateList().size() < 1)
		{
			ret = null;
		}
		
		return ret;
	}
}
