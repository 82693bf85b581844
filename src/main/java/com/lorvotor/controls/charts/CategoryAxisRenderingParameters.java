/*
 * Holds category-specific axis rendering settings on top of the base parameters; each setter
 * stores its value and returns it.
 */
package com.lorvotor.controls.charts;

public class CategoryAxisRenderingParameters extends AxisRenderingParametersBase
{
	private CategoryMode _categoryMode;
	/**
	 * Number of category items; getLabel uses it as the upper bound for label indices and as the
	 * wrap-around step.
	 */
	private int _count;
	private boolean _isInverted;
	/**
	 * Groups drawn at each minor step by renderMinorLines; zero draws no minor lines.
	 */
	private int _mode2GroupCount;
	private boolean _wrapAround;

	public int setCount(int value)
	{
		_count = value;
		return value;
	}
	public int getCount()
	{
		return _count;
	}

	public CategoryMode setCategoryMode(CategoryMode value)
	{
		_categoryMode = value;
		return value;
	}
	public CategoryMode getCategoryMode()
	{
		return _categoryMode;
	}

	public boolean setWrapAround(boolean value)
	{
		_wrapAround = value;
		return value;
	}
	public boolean getWrapAround()
	{
		return _wrapAround;
	}

	public int setMode2GroupCount(int value)
	{
		_mode2GroupCount = value;
		return value;
	}
	public int getMode2GroupCount()
	{
		return _mode2GroupCount;
	}

	public boolean setIsInverted(boolean value)
	{
		_isInverted = value;
		return value;
	}
	public boolean getIsInverted()
	{
		return _isInverted;
	}
}
