/*
 * Delegate type that maps a sender to a label string. combineCore and removeCore each build a new
 * handler whose delegate list is filled by combineLists or removeLists. Its invoke calls each
 * listed handler in order and returns only the last result, or null when the list is empty.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class PieChartFormatLabelHandler extends Delegate
{

public PieChartFormatLabelHandler()
{
}

public abstract String invoke(Object sender);

@Override
public Delegate combineCore(Delegate del1, Delegate del2)
{
	// Both arguments are cast, so a non-null argument of another delegate type throws
	// ClassCastException.
	PieChartFormatLabelHandler first = (PieChartFormatLabelHandler)del1;
	PieChartFormatLabelHandler second = (PieChartFormatLabelHandler)del2;


	PieChartFormatLabelHandler ret = new PieChartFormatLabelHandler() {
		public String invoke(Object sender)
		{
			String last = null;
			for (int i = 0; i < this.getDelegateList().size(); i++)
			{
				PieChartFormatLabelHandler han = (PieChartFormatLabelHandler)this.getDelegateList().get(i);
				// Earlier handlers still run, but their strings are overwritten and discarded.
				last = han.invoke(sender);
			}
			return last;

		}


	};
	combineLists(ret, first, second);
	return ret;


}


@Override
public Delegate removeCore(Delegate del1, Delegate del2)
{
	PieChartFormatLabelHandler first = (PieChartFormatLabelHandler)del1;
	PieChartFormatLabelHandler second = (PieChartFormatLabelHandler)del2;

	PieChartFormatLabelHandler ret = new PieChartFormatLabelHandler() {
		public String invoke(Object sender)
		{
			 String last = null;
			 for (int i = 0; i < this.getDelegateList().size(); i++)
			 {
				  PieChartFormatLabelHandler han = (PieChartFormatLabelHandler)this.getDelegateList().get(i);
				  last = han.invoke(sender);
			 }
			 return last;

		}


	};
	removeLists(ret,first,second);
	// If first holds no handlers after removal, the result is null instead of an empty handler.
	if (first.getDelegateList().size() < 1)
		ret = null;
	return ret;

}




 }
