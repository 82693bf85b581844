/*
 * Combines financial calculation handlers into one. combineCore and removeCore each build a new
 * anonymous handler whose invoke walks that handler's own delegate list by index and calls each
 * entry with the same sender and arguments. The base class's combineLists or removeLists fills
 * that list from the operands. Both operands are cast to FinancialEventHandler, so passing another
 * delegate type throws ClassCastException.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * Handles a financial event; combined handlers all run, in order.
 */
public abstract class FinancialEventHandler extends Delegate
{
	public abstract void invoke(Object sender, FinancialEventArgs e);

	@Override
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		FinancialEventHandler ret = new FinancialEventHandler()
		{
			@Override
			public void invoke(Object sender, FinancialEventArgs e)
			{
				// Every handler gets the same FinancialEventArgs object, so a later handler sees
				// anything an earlier one set on it, such as setBasedOn.
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					((FinancialEventHandler)getDelegateList().get(i)).invoke(sender, e);
				}
			}
		};
		combineLists(ret, (FinancialEventHandler)del1, (FinancialEventHandler)del2);
		return ret;
	}

	@Override
	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		FinancialEventHandler first = (FinancialEventHandler)del1;
		FinancialEventHandler ret = new FinancialEventHandler()
		{
			@Override
			public void invoke(Object sender, FinancialEventArgs e)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					((FinancialEventHandler)getDelegateList().get(i)).invoke(sender, e);
				}
			}
		};
		removeLists(ret, first, (FinancialEventHandler)del2);
		// Null once the first operand's list is empty after the removal.
		if (first.getDelegateList().size() < 1)
		{
			ret = null;
		}
		return ret;
	}
}
