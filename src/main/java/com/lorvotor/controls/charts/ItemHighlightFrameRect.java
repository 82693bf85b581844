/*
 * Mutable holder for one rectangular item frame: four edge coordinates, a fill brush, an outline
 * brush, a stroke thickness, a marker template, the data item it belongs to and a time stamp. Each
 * setter stores its value and returns it, so an assignment can also be used as an expression.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.system.uicore.DataTemplate;
import com.lorvotor.system.uicore.media.Brush;

/** @hidden 
*/ 
public class ItemHighlightFrameRect
{
	private long _timeStamp;
	public long setTimeStamp(long value)
	{
		_timeStamp = value;
		return value;
	}
	
	public long getTimeStamp()
	{
		return _timeStamp;
	}

	
	private double _top;
	public double setTop(double value)
	{
		_top = value;
		return value;
	}
	
	public double getTop()
	{
		return _top;
	}

	
	private double _left;
	public double setLeft(double value)
	{
		_left = value;
		return value;
	}
	
	public double getLeft()
	{
		return _left;
	}

	
	private double _right;
	public double setRight(double value)
	{
		_right = value;
		return value;
	}
	
	public double getRight()
	{
		return _right;
	}

	
	private double _bottom;
	public double setBottom(double value)
	{
		_bottom = value;
		return value;
	}
	
	public double getBottom()
	{
		return _bottom;
	}

	private Brush _brush;
	public Brush setBrush(Brush value)
	{
		_brush = value;
		return value;
	}
	
	public Brush getBrush()
	{
		return _brush;
	}

	private Brush _outline;

	public Brush setOutline(Brush value)
	{
		_outline = value;
		return value;
	}
	
	public Brush getOutline()
	{
		return _outline;
	}


	private DataTemplate _markerTemplate;
	public DataTemplate setMarkerTemplate(DataTemplate value)
	{
		_markerTemplate = value;
		return value;
	}
	
	public DataTemplate getMarkerTemplate()
	{
		return _markerTemplate;
	}

	/**
	 * The data item is held as a plain Object, with no type enforced here.
	 */
	private Object _dataItem;
	public Object setDataItem(Object value)
	{
		_dataItem = value;
		return value;
	}
	
	public Object getDataItem()
	{
		return _dataItem;
	}

	private double _strokeThickness;
	public double setStrokeThickness(double value)
	{
		_strokeThickness = value;
		return value;
	}
	
	public double getStrokeThickness()
	{
		return _strokeThickness;
	}




	/**
	 * The time stamp starts at 0 and the four edges and stroke thickness at NaN rather than 0,
	 * while brush, outline, marker template and data item stay null.
	 */
	public ItemHighlightFrameRect()
	{
		setTimeStamp(0);
		setTop(Double.NaN);
		setLeft(Double.NaN);			
		setRight(Double.NaN);
		setLeft(Double.NaN);
		setBottom(Double.NaN);
		setStrokeThickness(Double.NaN);

		
	}
}
