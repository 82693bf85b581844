/*
 * Plain record of one pie-slice click: whether the slice is selected, exploded or the others
 * slice, and the data item behind it.
 */
package com.lorvotor.controls.charts;

public class SliceClickEvent
{
    private boolean _isExploded;
    private boolean _isOthersSlice;
    private boolean _isSelected;
    private Object _item;
    public boolean setIsSelected(boolean value)
    {
        _isSelected = value;
        return value;
    }
    public boolean getIsSelected()
    {
        return _isSelected;
    }
    public boolean setIsExploded(boolean value)
    {
        _isExploded = value;
        return value;
    }
    public boolean getIsExploded()
    {
        return _isExploded;
    }
    public boolean getIsOthersSlice()
    {
        return _isOthersSlice;
    }
    /**
     * The others-slice flag and the item have package-private setters, so only code in this
     * package can fill them.
     */
    boolean setIsOthersSlice(boolean value)
    {
        _isOthersSlice = value;
        return value;
    }
    public Object getItem()
    {
        return _item;
    }
    Object setItem(Object value)
    {
        _item = value;
        return value;
    }
}
