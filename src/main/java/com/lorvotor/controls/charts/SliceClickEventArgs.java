/*
 * Event data for a slice click that mirrors the clicked slice's selected and exploded state and
 * writes changes to those flags straight back to the slice.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.EventArgs;

public class SliceClickEventArgs extends EventArgs
{
    private boolean _isExploded;
    private boolean _isSelected;
    private Slice _slice;
    /**
     * With a null slice the flags stay false and no setter runs; with a slice, the setters copy
     * its current flags and write the same values back to it.
     */
    public SliceClickEventArgs(Slice slice)
    {
        this.setSlice(slice);
        if (slice != null)
        {
            this.setIsSelected(slice.getIsSelected());
            this.setIsExploded(slice.getIsExploded());
        }
    }
    public Slice setSlice(Slice value)
    {
        _slice = value;
        return value;
    }
    public Slice getSlice()
    {
        return _slice;
    }
    public boolean setIsSelected(boolean value)
    {
        _isSelected = value;
        getSlice().setIsSelected(value);
        return value;
    }
    public boolean getIsSelected()
    {
        return _isSelected;
    }
    public boolean setIsExploded(boolean value)
    {
        _isExploded = value;
        getSlice().setIsExploded(value);
        return value;
    }
    public boolean getIsExploded()
    {
        return _isExploded;
    }
    /**
     * Unlike the two cached flags, this reads the slice on each call.
     */
    public boolean getIsOthersSlice()
    {
        return getSlice().getIsOthersSlice();
    }
    public Object getDataContext()
    {
        return (getSlice() != null ? getSlice().getDataContext() : null);
    }
}
