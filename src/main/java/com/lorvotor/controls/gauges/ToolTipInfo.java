package com.lorvotor.controls.gauges;

import com.lorvotor.system.Point;

/**
 * The tooltip being shown by a linear gauge or bullet graph: what it is about ("range", "value", "needle"...; an index for a range), where it was asked for and its data context.
 */
public class ToolTipInfo
{
	private int _index;
	private String _type;
	private Point _point;
	private LinearGraphTooltipDataContext _dataContext;

	public int setIndex(int value)
	{
		_index = value;
		return value;
	}

	public int getIndex()
	{
		return _index;
	}

	public String setType(String value)
	{
		_type = value;
		return value;
	}

	public String getType()
	{
		return _type;
	}

	public Point setPoint(Point value)
	{
		_point = value;
		return value;
	}

	public Point getPoint()
	{
		return _point;
	}

	public LinearGraphTooltipDataContext setDataContext(LinearGraphTooltipDataContext value)
	{
		_dataContext = value;
		return value;
	}

	public LinearGraphTooltipDataContext getDataContext()
	{
		return _dataContext;
	}
}
