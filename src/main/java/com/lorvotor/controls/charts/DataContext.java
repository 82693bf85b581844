/*
 * Plain mutable holder for a series control, an item object, an item label, three brushes and a
 * thickness. Nothing checks or links the fields, and each starts as null, or 0 for the thickness.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.Control;
import com.lorvotor.system.uicore.media.Brush;

public class DataContext 
{
	
    private Control _series;
    /**
     * Each setter stores the value and returns that same value, so a caller can assign and use it
     * in one expression.
     */
    public Control setSeries(Control value) { return _series = value; }
    public Control getSeries() { return _series; }
    
    private Object _item;
    public Object setItem(Object value) { return _item = value; }
    public Object getItem() { return _item; }
    
    private Brush _actualItemBrush;
    public Brush setActualItemBrush(Brush value) { return _actualItemBrush = value; }
    public Brush getActualItemBrush() { return _actualItemBrush; }
    
    private Brush _outline;
    public Brush setOutline(Brush value) { return _outline = value; }
    public Brush getOutline() { return _outline; }
    
    private Object _itemLabel;
    public Object setItemLabel(Object value) { return _itemLabel = value; }
    public Object getItemLabel() { return _itemLabel; }
    
    private Brush _itemBrush;
    public Brush setItemBrush(Brush value) { return _itemBrush = value; }
    public Brush getItemBrush() { return _itemBrush; }
    
    private double _thickness;
    public double setThickness(double value) { return _thickness = value; }
    public double getThickness() { return _thickness; }

}
