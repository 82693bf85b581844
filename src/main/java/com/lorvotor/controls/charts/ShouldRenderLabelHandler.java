/*
 * Chains axis-label callbacks that decide from the rendering parameters, a label position and
 * whether it is the last label, if that label is drawn. combineCore and removeCore each return an
 * anonymous handler whose invoke calls every delegate in its list, after Delegate.combineLists or
 * Delegate.removeLists has been given the new handler and both operands. Concrete subclasses
 * implement the single invoke.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class ShouldRenderLabelHandler extends Delegate
{
    public Delegate combineCore(final Delegate del1, final Delegate del2)
    {
        ShouldRenderLabelHandler first = (ShouldRenderLabelHandler)del1;
        ShouldRenderLabelHandler second = (ShouldRenderLabelHandler)del2;
        ShouldRenderLabelHandler ret = new ShouldRenderLabelHandler()
        {
            public boolean invoke(AxisRenderingParametersBase p, double position, boolean isLastLabel)
            {
                // The result is whatever the final delegate returns: for two handlers answering
                // true then false, the combined answer is false; with no delegates it is false.
                boolean last = false;
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    ShouldRenderLabelHandler han = (ShouldRenderLabelHandler)this.getDelegateList().get(i);
                    last = han.invoke(p, position, isLastLabel);
                }
                return last;
            }
        };
        Delegate.combineLists(ret, first, second);
        return ret;
    }
    public Delegate removeCore(final Delegate del1, final Delegate del2)
    {
        // Casting both arguments means operands of any other Delegate type fail with
        // ClassCastException.
        ShouldRenderLabelHandler first = (ShouldRenderLabelHandler)del1;
        ShouldRenderLabelHandler second = (ShouldRenderLabelHandler)del2;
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
        Delegate.removeLists(ret, first, second);
        // An empty first list makes the removal result null rather than an empty handler.
        if (first.getDelegateList().size() < 1)
        {
            ret = null;
        }
        return ret;
    }
    public abstract boolean invoke(AxisRenderingParametersBase p, double position, boolean isLastLabel);
}
