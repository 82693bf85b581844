package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * Multicast predicate that decides whether an axis line at the given value should render.
 */
public abstract class ShouldRenderLinesHandler extends Delegate
{
    public Delegate combineCore(final Delegate del1, final Delegate del2)
    {
        ShouldRenderLinesHandler p1 = (ShouldRenderLinesHandler)del1;
        ShouldRenderLinesHandler p2 = (ShouldRenderLinesHandler)del2;
        ShouldRenderLinesHandler ret = new ShouldRenderLinesHandler()
        {
            public boolean invoke(AxisRenderingParametersBase p, double value)
            {
                // Each combined handler runs in sequence. The final handler's answer wins, and
                // with no handlers the result is false.
                boolean last = false;
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ShouldRenderLinesHandler han = (ShouldRenderLinesHandler)this.getDelegateList().get(i);
                    last = han.invoke(p, value);
                }
                return last;
            }
        };
        Delegate.combineLists(ret, p1, p2);
        return ret;
    }
    public Delegate removeCore(final Delegate del1, final Delegate del2)
    {
        ShouldRenderLinesHandler p1 = (ShouldRenderLinesHandler)del1;
        ShouldRenderLinesHandler p2 = (ShouldRenderLinesHandler)del2;
        ShouldRenderLinesHandler ret = new ShouldRenderLinesHandler()
        {
            public boolean invoke(AxisRenderingParametersBase p, double value)
            {
                boolean last = false;
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ShouldRenderLinesHandler han = (ShouldRenderLinesHandler)this.getDelegateList().get(i);
                    last = han.invoke(p, value);
                }
                return last;
            }
        };
        Delegate.removeLists(ret, p1, p2);
        // When p1 holds no delegates, removal returns null instead of an empty combined handler.
        if (p1.getDelegateList().size() < 1)
        {
            ret = null;
        }
        return ret;
    }
    public abstract boolean invoke(AxisRenderingParametersBase p, double value);
}
