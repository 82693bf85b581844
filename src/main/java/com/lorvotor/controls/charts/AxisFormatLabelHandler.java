/*
 * A delegate type that turns a label object into display text; combine and remove build multicast
 * handlers from the delegate lists.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class AxisFormatLabelHandler extends Delegate
{
	public abstract String invoke(Object label);

	public Delegate combineCore(Delegate item1, Delegate item2)
	{
		AxisFormatLabelHandler first = (AxisFormatLabelHandler)item1;
		AxisFormatLabelHandler second = (AxisFormatLabelHandler)item2;

		AxisFormatLabelHandler ret = null;

		ret = new AxisFormatLabelHandler(){
				public String invoke(Object label)
				{
					AxisFormatLabelHandler hand = null;
					String last = null;

					// Every handler in the list runs in order with the same label, but only the
					// last one's string is returned. An empty list yields null.
					for (int i = 0; i < getDelegateList().size(); i++)
					{
						 hand = (AxisFormatLabelHandler)getDelegateList().get(i);
						 last = hand.invoke(label);
					}

					return last;
				}

			};

		// The new handler reads its list at call time, so it sees whatever combineLists puts into
		// it.
		combineLists(ret, first, second);
		return ret;
	}

	public Delegate removeCore(Delegate item1, Delegate item2)
	{
		AxisFormatLabelHandler first = (AxisFormatLabelHandler)item1;
		AxisFormatLabelHandler second = (AxisFormatLabelHandler)item2;

		AxisFormatLabelHandler ret = null;

		ret = new AxisFormatLabelHandler(){
					public String invoke(Object label)
					{
						AxisFormatLabelHandler hand = null;
						String last = null;

						for (int i = 0; i < getDelegateList().size(); i++)
						{
							hand = (AxisFormatLabelHandler)getDelegateList().get(i);
							last = hand.invoke(label);
						}

						return last;
					}

				};

		removeLists(ret, first, second);

		// If first has no delegates left, null is returned instead of the rebuilt handler.
		if (first.getDelegateList().size() < 1)
		{
			ret = null;
		}

		return ret;
	}
}
