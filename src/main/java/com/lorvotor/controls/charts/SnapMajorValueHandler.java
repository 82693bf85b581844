/*
 * Chains callbacks that map a major axis value, given the rendering parameters, its absolute index
 * and the interval, to a snapped double. combineCore and removeCore build an anonymous handler
 * whose invoke feeds the same unchanged inputs to each entry of its delegate list, after
 * Delegate.combineLists or Delegate.removeLists has been given it and both operands.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Delegate;

public abstract class SnapMajorValueHandler extends Delegate
{
    public Delegate combineCore(final Delegate del1, final Delegate del2)
    {
        // Both arguments are cast, so a different Delegate subtype fails with ClassCastException.
        SnapMajorValueHandler first = (SnapMajorValueHandler)del1;
        SnapMajorValueHandler second = (SnapMajorValueHandler)del2;
        SnapMajorValueHandler ret = new SnapMajorValueHandler()
        {
            public double invoke(AxisRenderingParametersBase p, double value, int absoluteIndex, double interval)
            {
                // Delegates don't see each other's output; the last one's value is returned, and
                // an empty list returns 0.
                double last = 0d;
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    SnapMajorValueHandler han = (SnapMajorValueHandler)this.getDelegateList().get(i);
                    last = han.invoke(p, value, absoluteIndex, interval);
                }
                return last;
            }
        };
        Delegate.combineLists(ret, first, second);
        return ret;
    }
    public Delegate removeCore(final Delegate del1, final Delegate del2)
    {
        SnapMajorValueHandler first = (SnapMajorValueHandler)del1;
        SnapMajorValueHandler second = (SnapMajorValueHandler)del2;
        SnapMajorValueHandler ret = new SnapMajorValueHandler()
        {
            public double invoke(AxisRenderingParametersBase p, double value, int absoluteIndex, double interval)
            {
                // Same last-value rule as the combined handler.
                double last = 0d;
                for (int i = 0; i < this.getDelegateList().size(); i++)
                {
                    SnapMajorValueHandler han = (SnapMajorValueHandler)this.getDelegateList().get(i);
                    last = han.invoke(p, value, absoluteIndex, interval);
                }
                return last;
            }
        };
        Delegate.removeLists(ret, first, second);
        // Removal yields null when first's list is empty, rather than a handler that always returns
        // 0.
        if (first.getDelegateList().size() < 1)
        {
            ret = null;
        }
        return ret;
    }
    public abstract double invoke(AxisRenderingParametersBase p, double value, int absoluteIndex, double interval);
}
