/*
 * Lets several render-decision callbacks, each taking the viewport and window rectangles and
 * answering yes or no, be chained and unchained as one handler. combineCore and removeCore each
 * build an anonymous handler whose invoke runs every entry of its own delegate list in order,
 * after Delegate.combineLists or Delegate.removeLists has been given that new handler and the two
 * operands. Subclasses supply the single-callback invoke.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;
import com.lorvotor.system.uicore.Rect;

public abstract class ShouldRenderHandler extends Delegate
{
    /**
     * Both operands are cast to this type, so passing another Delegate subclass throws
     * ClassCastException.
     */
    public Delegate combineCore(final Delegate del1, final Delegate del2)
    {
        ShouldRenderHandler first = (ShouldRenderHandler)del1;
        ShouldRenderHandler second = (ShouldRenderHandler)del2;
        ShouldRenderHandler ret = new ShouldRenderHandler()
        {
            public boolean invoke(Rect viewportRect, Rect windowRect)
            {
                // Only the last handler's answer is returned; earlier answers are discarded, and
                // an empty list yields false.
                boolean last = false;
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ShouldRenderHandler han = (ShouldRenderHandler)this.getDelegateList().get(i);
                    last = han.invoke(viewportRect, windowRect);
                }
                return last;
            }
        };
        Delegate.combineLists(ret, first, second);
        return ret;
    }
    public Delegate removeCore(final Delegate del1, final Delegate del2)
    {
        ShouldRenderHandler first = (ShouldRenderHandler)del1;
        ShouldRenderHandler second = (ShouldRenderHandler)del2;
        ShouldRenderHandler ret = new ShouldRenderHandler()
        {
            public boolean invoke(Rect viewportRect, Rect windowRect)
            {
                boolean last = false;
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ShouldRenderHandler han = (ShouldRenderHandler)this.getDelegateList().get(i);
                    last = han.invoke(viewportRect, windowRect);
                }
                return last;
            }
        };
        Delegate.removeLists(ret, first, second);
        // Null is returned when first's list is empty, so callers get no handler instead of one that
        // invokes nothing.
        if (first.getDelegateList().size() < 1)
        {
            ret = null;
        }
        return ret;
    }
    public abstract boolean invoke(Rect viewportRect, Rect windowRect);
}
