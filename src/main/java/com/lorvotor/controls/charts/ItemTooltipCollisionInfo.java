/*
 * Holds one tooltip's position, index, width, height and order as plain settable fields, with no
 * logic of its own. The order is stored as a double rather than an int, so it can take fractional
 * values.
 */
package com.lorvotor.controls.charts;

/** 
 * Internal class to keep collision information about ordered overlapping tooltips.
*/
public class ItemTooltipCollisionInfo extends Object
{
	public ItemTooltipCollisionInfo()
	{
	}

	private com.lorvotor.system.Point _position;

	public com.lorvotor.system.Point setPosition(com.lorvotor.system.Point value)
	{
		this._position = value;
		return value;
	}

	public com.lorvotor.system.Point getPosition()
	{
		return this._position;
	}

	private int _index;

	public int setIndex(int value)
	{
		this._index = value;
		return value;
	}

	public int getIndex()
	{
		return this._index;
	}

	private double _width;

	public double setWidth(double value)
	{
		this._width = value;
		return value;
	}

	public double getWidth()
	{
		return this._width;
	}

	private double _height;

	public double setHeight(double value)
	{
		this._height = value;
		return value;
	}

	public double getHeight()
	{
		return this._height;
	}

	private double _order;

	public double setOrder(double value)
	{
		this._order = value;
		return value;
	}

	public double getOrder()
	{
		return this._order;
	}
}
