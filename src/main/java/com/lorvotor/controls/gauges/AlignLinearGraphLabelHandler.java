/*
 * Multicast handler type for linear-gauge label-alignment events. combineCore and removeCore each
 * build a new anonymous handler whose list is filled by combineLists or removeLists from the two
 * inputs. That handler's invoke forwards the same sender and args to every listed handler.
 */
package com.lorvotor.controls.gauges;

import com.lorvotor.Delegate;

/**
*  Occurs when the labels of the linear gauge are aligned&#160;
*  
*/
public abstract class AlignLinearGraphLabelHandler extends Delegate 
{
	@Override
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		AlignLinearGraphLabelHandler first = (AlignLinearGraphLabelHandler)del1;
		AlignLinearGraphLabelHandler second = (AlignLinearGraphLabelHandler)del2;
		AlignLinearGraphLabelHandler ret = new AlignLinearGraphLabelHandler()
		{
			@Override
			public void invoke(Object sender, AlignLinearGraphLabelEventArgs args)
			{
				// Handlers run in list order, and the size is reread on each pass.
				for(int i = 0; i < this.getDelegateList().size(); i++)
				{
					AlignLinearGraphLabelHandler han = (AlignLinearGraphLabelHandler)this.getDelegateList().get(i);
					han.invoke(sender, args);
				}
			}
		};
		combineLists(ret, first, second);
		return ret;
	}
	@Override
	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		AlignLinearGraphLabelHandler first = (AlignLinearGraphLabelHandler)del1;
		AlignLinearGraphLabelHandler second = (AlignLinearGraphLabelHandler)del2;
		AlignLinearGraphLabelHandler ret = new AlignLinearGraphLabelHandler()
		{
			@Override
			public void invoke(Object sender, AlignLinearGraphLabelEventArgs args)
			{
				for(int i = 0; i < this.getDelegateList().size(); i++)
				{
					AlignLinearGraphLabelHandler han = (AlignLinearGraphLabelHandler)this.getDelegateList().get(i);
					han.invoke(sender, args);
				}
			}
		};
		// removeLists fills ret's list from first and second before the check below decides
		// whether ret is returned.
		removeLists(ret, first, second);
		// The result is null when first holds no delegates, so callers must accept a null handler.
		if(first.getDelegateList().size() < 1) ret = null;
		return ret;
	}
	public abstract void invoke(Object sender, AlignLinearGraphLabelEventArgs args);
}
