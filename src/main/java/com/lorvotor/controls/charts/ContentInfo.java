/*
 * Tracks refresh state for one piece of chart content: a dirty flag, a range-dirty flag, an
 * animation flag and a refresh callback. doRefresh first settles any pending range update on the
 * content and on its crossing axis, when the content is an axis. If the content is then dirty,
 * doRefresh clears the flag, calls the refresh callback once with the animation flag and resets
 * that flag.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.uicore.DependencyObject;
import com.lorvotor.system.uicore.Rect;

public class ContentInfo
{
    private DependencyObject _content;
    public DependencyObject setContent(DependencyObject value)
    {
        _content = value; return value;
    }
    public DependencyObject getContent()
    {
        return _content;
    }

    private Action__1<Boolean> _refresh;

    public Action__1<Boolean> setRefresh(Action__1<Boolean> value)
    {
        _refresh = value; return value;
    }
    public Action__1<Boolean> getRefresh()
    {
        return _refresh;
    }

    private boolean _doAnimation;

    public boolean setDoAnimation(boolean value)
    {
        _doAnimation = value; return value;
    }
    public boolean getDoAnimation()
    {
        return _doAnimation;
    }

    private boolean _isDirty;

    public boolean setIsDirty(boolean value)
    {
    	_isDirty = value; return value;
    }
    public boolean getIsDirty()
    {
        return _isDirty;
    }
    
    private Rect _viewport;

    public Rect setViewport(Rect value)
    {
        _viewport = value; return value;
    }
    public Rect getViewport()
    {
        return _viewport;
    }
    
    /**
     * Valid when the viewport is not empty and at least one side is non-zero; width 0 with height
     * 50 counts as valid.
     */
    public boolean getIsViewportValid()
    {
    	return !this.getViewport().getIsEmpty() && 
        (this.getViewport()._width != 0 || this.getViewport()._height != 0);
    }

    public void undirtyRange()
    {
        // Only axis content has a range to update; for other content the range-dirty flag stays
        // set.
        if (this.getRangeDirty() && 
        	Caster.dynamicCast(this.getContent(), AxisImplementation.class) != null)
        {
            this.setRangeDirty(false);
            boolean dirty = this.getIsDirty();

            // The content is marked dirty before updateRange. If updateRange reports it did
            // nothing, the earlier dirty value is restored, so a no-op range update does not
            // trigger a refresh.
            this.setIsDirty(true);

            boolean processed = Caster.dynamicCast(this.getContent(), AxisImplementation.class).updateRange(true);

            if (!processed)
            {
                this.setIsDirty(dirty);
            }
        }
    }

    public void doRefresh()
    {
        this.undirtyRange();

        if (Caster.dynamicCast(this.getContent(), AxisImplementation.class) != null)
        {
            AxisImplementation axis = Caster.dynamicCast(this.getContent(), AxisImplementation.class);

            if (axis.getCrossingAxis() != null)
            {
                AxisImplementation crossing = axis.getCrossingAxis();

                // A pending range on the crossing axis is also settled before this content
                // refreshes.
                if (crossing.getContentInfo() != null && crossing.getContentInfo().getRangeDirty())
                {
                	crossing.getContentInfo().undirtyRange();
                }
            }
        }

        if (this.getIsDirty())
        {
            // The flag is cleared before the callback, so a callback that marks the content dirty
            // again leaves it dirty for the next doRefresh.
            this.setIsDirty(false);
            // Requires a refresh callback whenever the content is dirty. The animation flag is
            // reset afterwards, so later refreshes animate only if it is set again.
            this.getRefresh().invoke(this.getDoAnimation());
            this.setDoAnimation(false);
        }
    }

    private boolean _rangeDirty;
    public boolean setRangeDirty(boolean value)
    {
    	_rangeDirty = value; return value;
    }
    public boolean getRangeDirty()
    {
        return _rangeDirty;
    }
}
