package com.lorvotor.controls.charts;

/**
 * What an OnAxisFormatLabelListener formats: the label's item (a data item on a category axis, the
 * value on a numeric axis).
 */
public class AxisFormatLabelEvent
{
	private Object _item;

	public Object getItem()
	{
		return _item;
	}

	public void setItem(Object value)
	{
		_item = value;
	}
}
