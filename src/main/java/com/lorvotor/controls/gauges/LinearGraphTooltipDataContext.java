package com.lorvotor.controls.gauges;

import com.lorvotor.system.uicore.media.Brush;

/**
 * What a linear gauge's or bullet graph's tooltip shows about the item under the pointer: the item, its name, its label text and how it is drawn.
 */
public class LinearGraphTooltipDataContext
{
	private Object _item;
	private String _itemName;
	private String _label;
	private Brush _brush;
	private Brush _outline;
	private double _thickness;

	public Object setItem(Object value)
	{
		_item = value;
		return value;
	}

	public Object getItem()
	{
		return _item;
	}

	public String setItemName(String value)
	{
		_itemName = value;
		return value;
	}

	public String getItemName()
	{
		return _itemName;
	}

	public String setLabel(String value)
	{
		_label = value;
		return value;
	}

	public String getLabel()
	{
		return _label;
	}

	public Brush setBrush(Brush value)
	{
		_brush = value;
		return value;
	}

	public Brush getBrush()
	{
		return _brush;
	}

	public Brush setOutline(Brush value)
	{
		_outline = value;
		return value;
	}

	public Brush getOutline()
	{
		return _outline;
	}

	public double setThickness(double value)
	{
		_thickness = value;
		return value;
	}

	public double getThickness()
	{
		return _thickness;
	}
}
