/*
 * Stores an element's size, name, data context, style and canvas placement as plain fields; unlike
 * visibility in UIElement, none is a dependency property, so setting them fires no callback and
 * they cannot be bound. Each setter returns the value it was given.
 */
package com.lorvotor.system.uicore;

/**
 * An element with a size, a name, a data context, a style and a position on its canvas.
 */
public class FrameworkElement extends UIElement
{
	/**
	 * Width and height start as NaN; test them with Double.isNaN, since NaN never equals itself.
	 */
	private double _width = Double.NaN;
	private double _height = Double.NaN;
	/**
	 * Actual sizes start at zero and are kept apart from width and height: setWidth and setHeight
	 * do not touch them.
	 */
	private double _actualWidth;
	private double _actualHeight;
	private String _name;
	private Object _dataContext;
	private Style _style;
	/**
	 * Canvas left, top and z-index all start at zero.
	 */
	private double _canvasLeft;
	private double _canvasTop;
	private int _canvasZIndex;

	public double setWidth(double value)
	{
		_width = value;
		return value;
	}

	public double getWidth()
	{
		return _width;
	}

	public double setHeight(double value)
	{
		_height = value;
		return value;
	}

	public double getHeight()
	{
		return _height;
	}

	public double setActualWidth(double value)
	{
		_actualWidth = value;
		return value;
	}

	public double getActualWidth()
	{
		return _actualWidth;
	}

	public double setActualHeight(double value)
	{
		_actualHeight = value;
		return value;
	}

	public double getActualHeight()
	{
		return _actualHeight;
	}

	public String setName(String value)
	{
		_name = value;
		return value;
	}

	public String getName()
	{
		return _name;
	}

	public Object setDataContext(Object value)
	{
		_dataContext = value;
		return value;
	}

	public Object getDataContext()
	{
		return _dataContext;
	}

	public Style setStyle(Style value)
	{
		_style = value;
		return value;
	}

	public Style getStyle()
	{
		return _style;
	}

	public double setCanvasLeft(double value)
	{
		_canvasLeft = value;
		return value;
	}

	public double getCanvasLeft()
	{
		return _canvasLeft;
	}

	public double setCanvasTop(double value)
	{
		_canvasTop = value;
		return value;
	}

	public double getCanvasTop()
	{
		return _canvasTop;
	}

	public int setCanvasZIndex(int value)
	{
		_canvasZIndex = value;
		return value;
	}

	public int getCanvasZIndex()
	{
		return _canvasZIndex;
	}
}
