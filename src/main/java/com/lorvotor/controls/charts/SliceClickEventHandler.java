/*
 * Lets several slice-click listeners, each taking a sender and SliceClickEventArgs, be joined and
 * detached as one listener. combineCore and removeCore each produce an anonymous listener whose
 * invoke forwards the same sender and event data to each entry in its delegate list, after
 * Delegate.combineLists or Delegate.removeLists has been given it together with both operands.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class SliceClickEventHandler extends Delegate
{
    public Delegate combineCore(final Delegate del1, final Delegate del2)
    {
        SliceClickEventHandler first = (SliceClickEventHandler)del1;
        SliceClickEventHandler second = (SliceClickEventHandler)del2;
        SliceClickEventHandler ret = new SliceClickEventHandler()
        {
            public void invoke(Object sender, SliceClickEventArgs e)
            {
                // Listeners run in list order and share one event object, so a flag one listener
                // sets on e is visible to later ones and is written through to the slice.
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    SliceClickEventHandler han = (SliceClickEventHandler)this.getDelegateList().get(i);
                    han.invoke(sender, e);
                }
            }
        };
        Delegate.combineLists(ret, first, second);
        return ret;
    }
    public Delegate removeCore(final Delegate del1, final Delegate del2)
    {
        SliceClickEventHandler first = (SliceClickEventHandler)del1;
        SliceClickEventHandler second = (SliceClickEventHandler)del2;
        SliceClickEventHandler ret = new SliceClickEventHandler()
        {
            public void invoke(Object sender, SliceClickEventArgs e)
            {
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    SliceClickEventHandler han = (SliceClickEventHandler)this.getDelegateList().get(i);
                    han.invoke(sender, e);
                }
            }
        };
        Delegate.removeLists(ret, first, second);
        // Null is returned when first's delegate list is empty, so an emptied event holds no handler
        // at all.
        if (first.getDelegateList().size() < 1)
        {
            ret = null;
        }
        return ret;
    }
    public abstract void invoke(Object sender, SliceClickEventArgs e);
}
