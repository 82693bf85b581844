package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

/**
 * Multicast predicate that decides whether an axis label at the given position should render.
 * isLastLabel marks the final label.
 */
public abstract class ShouldRenderLabelHandler extends Delegate
{
    public Delegate combineCore(final Delegate del1, final Delegate del2)
    {
        ShouldRenderLabelHandler p1 = (ShouldRenderLabelHandler)del1;
        ShouldRenderLabelHandler p2 = (ShouldRenderLabelHandler)del2;
        ShouldRenderLabelHandler ret = new ShouldRenderLabelHandler()
        {
            public boolean invoke(AxisRenderingParametersBase p, double position, boolean isLastLabel)
            {
                // All combined handlers run in order and only the last one's result counts.
                // Returning false from an earlier handler does not stop later ones or veto the
                // label.
                boolean last = false;
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ShouldRenderLabelHandler han = (ShouldRenderLabelHandler)this.getDelegateList().get(i);
                    last = han.invoke(p, position, isLastLabel);
                }
                return last;
            }
        };
        Delegate.combineLists(ret, p1, p2);
        return ret;
    }
    public Delegate removeCore(final Delegate del1, final Delegate del2)
    {
        ShouldRenderLabelHandler p1 = (ShouldRenderLabelHandler)del1;
        ShouldRenderLabelHandler p2 = (ShouldRenderLabelHandler)del2;
        ShouldRenderLabelHandler ret = new ShouldRenderLabelHandler()
        {
            public boolean invoke(AxisRenderingParametersBase p, double position, boolean isLastLabel)
            {
                boolean last = false;
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ShouldRenderLabelHandler han = (ShouldRenderLabelHandler)this.getDelegateList().get(i);
                    last = han.invoke(p, position, isLastLabel);
                }
                return last;
            }
        };
        Delegate.removeLists(ret, p1, p2);
        // An empty p1 list makes the removal result null rather than an empty handler.
        if (p1.getDelegateList().size() < 1)
        {
            ret = null;
        }
        return ret;
    }
    public abstract boolean invoke(AxisRenderingParametersBase p, double position, boolean isLastLabel);
}
