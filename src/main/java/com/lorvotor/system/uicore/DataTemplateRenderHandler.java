/*
 * Callback type that draws one item from a DataTemplateRenderInfo; combineCore and removeCore each
 * build a new anonymous handler and let combineLists or removeLists set up its delegate list from
 * the two operands.
 */
package com.lorvotor.system.uicore;

import com.lorvotor.Delegate;

/**
 * Multicast handler: a combined instance calls every delegate in its list, in list order.
 */
public abstract class DataTemplateRenderHandler extends Delegate
{
	public abstract void invoke(DataTemplateRenderInfo info);

	@Override
	public Delegate combineCore(Delegate del1, Delegate del2)
	{
		DataTemplateRenderHandler ret = new DataTemplateRenderHandler()
		{
			@Override
			public void invoke(DataTemplateRenderInfo info)
			{
				// size() is read on every pass, so the loop walks the list as it stands when
				// invoke runs.
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					((DataTemplateRenderHandler)getDelegateList().get(i)).invoke(info);
				}
			}
		};
		combineLists(ret, del1, del2);
		return ret;
	}

	@Override
	public Delegate removeCore(Delegate del1, Delegate del2)
	{
		DataTemplateRenderHandler ret = new DataTemplateRenderHandler()
		{
			@Override
			public void invoke(DataTemplateRenderInfo info)
			{
				for (int i = 0; i < getDelegateList().size(); i++)
				{
					((DataTemplateRenderHandler)getDelegateList().get(i)).invoke(info);
				}
			}
		};
		removeLists(ret, del1, del2);
		// An emptied result comes back as null rather than as a handler with an empty list.
		if (ret.getDelegateList().size() < 1)
		{
			ret = null;
		}
		return ret;
	}
}
