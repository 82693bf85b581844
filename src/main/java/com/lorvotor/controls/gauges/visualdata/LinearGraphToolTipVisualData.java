/*
 * Records which item a linear gauge's or bullet graph's tooltip is about, and how that item was
 * drawn: a fill colour, an outline colour and an outline thickness.
 */
package com.lorvotor.controls.gauges.visualdata;

import com.lorvotor.system.uicore.media.Color;

/**
 * The exported tooltip of a linear gauge or bullet graph: the item and how it is drawn.
 */
public class LinearGraphToolTipVisualData
{
	/**
	 * This can be any ToolTipItemVisualData subclass, for example a range, a linear needle value
	 * or a bullet graph's target value.
	 */
	private ToolTipItemVisualData _item;
	/**
	 * This is a single Color, not a Brush, so a gradient fill can't be shown here.
	 */
	private Color _itemBrush;
	private Color _outline;
	private double _thickness;

	public ToolTipItemVisualData setItem(ToolTipItemVisualData value)
	{
		_item = value;
		return value;
	}

	public ToolTipItemVisualData getItem()
	{
		return _item;
	}

	public Color setItemBrush(Color value)
	{
		_itemBrush = value;
		return value;
	}

	public Color getItemBrush()
	{
		return _itemBrush;
	}

	public Color setOutline(Color value)
	{
		_outline = value;
		return value;
	}

	public Color getOutline()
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
