/*
 * Chains axis-line callbacks that decide from the rendering parameters and an axis value whether a
 * line is drawn there. combineCore and removeCore wrap the operands in an anonymous handler whose
 * invoke walks its own delegate list, filled through Delegate.combineLists or Delegate.removeLists
 * with the new handler and both operands, and subclasses supply invoke.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class ShouldRenderLinesHandler extends Delegate
{
    public Delegate combineCore(final Delegate del1, final Delegate del2)
    {
        ShouldRenderLinesHandler first = (ShouldRenderLinesHandler)del1;
        ShouldRenderLinesHandler second = (ShouldRenderLinesHandler)del2;
        ShouldRenderLinesHandler ret = new ShouldRenderLinesHandler()
        {
            public boolean invoke(AxisRenderingParametersBase p, double value)
            {
                // Each delegate is called in list order for its side effects, but only the final
                // return value survives; an empty list answers false.
                boolean last = false;
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ShouldRenderLinesHandler han = (ShouldRenderLinesHandler)this.getDelegateList().get(i);
                    last = han.invoke(p, value);
                }
                return last;
            }
        };
        Delegate.combineLists(ret, first, second);
        return ret;
    }
    public Delegate removeCore(final Delegate del1, final Delegate del2)
    {
        ShouldRenderLinesHandler first = (ShouldRenderLinesHandler)del1;
        ShouldRenderLinesHandler second = (ShouldRenderLinesHandler)del2;
        ShouldRenderLinesHandler ret = new ShouldRenderLinesHandler()
        {
            public boolean invoke(AxisRenderingParametersBase p, double value)
            {
                // Same loop as the combined handler, so a partly removed chain keeps the
                // last-one-wins rule.
                boolean last = false;
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ShouldRenderLinesHandler han = (ShouldRenderLinesHandler)this.getDelegateList().get(i);
                    last = han.invoke(p, value);
                }
                return last;
            }
        };
        Delegate.removeLists(ret, first, second);
        // When first holds no delegates, removal returns null instead of an empty combined handler.
        if (first.getDelegateList().size() < 1)
        {
            ret = null;
        }
        return ret;
    }
    public abstract boolean invoke(AxisRenderingParametersBase p, double value);
}
