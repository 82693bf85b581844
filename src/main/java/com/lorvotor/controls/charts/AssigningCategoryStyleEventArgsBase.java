/*
 * Plain holder whose fields each have a paired getter and setter, with no validation or derived
 * state. Defaults are Java's own: indices, opacity and progress values 0, flags false, and
 * references null until a caller sets them.
 */
package com.lorvotor.controls.charts;

import java.util.Calendar;
import com.lorvotor.system.EventArgs;
import com.lorvotor.system.uicore.media.Brush;

/**
 * What a category series tells a style listener about the items of one shape (a column, a line
 * segment, a marker) and lets it change: the item range (indices, or dates on a date axis), the
 * brushes and opacity, and how far highlighting has got.
 */
public class AssigningCategoryStyleEventArgsBase extends EventArgs
{
	/**
	 * The start and end index are stored independently; nothing here relates one to the other or
	 * to the date pair.
	 */
	private int _startIndex;

	public int getStartIndex()
	{
		return _startIndex;
	}

	public void setStartIndex(int value)
	{
		_startIndex = value;
	}

	private int _endIndex;

	public int getEndIndex()
	{
		return _endIndex;
	}

	public void setEndIndex(int value)
	{
		_endIndex = value;
	}

	/**
	 * Tells a listener whether startDate and endDate carry the range; both stay null until set.
	 */
	private boolean _hasDateRange;

	public boolean getHasDateRange()
	{
		return _hasDateRange;
	}

	public void setHasDateRange(boolean value)
	{
		_hasDateRange = value;
	}

	/**
	 * The Calendar is stored by reference and is mutable, so changes made through another
	 * reference show through.
	 */
	private Calendar _startDate;

	public Calendar getStartDate()
	{
		return _startDate;
	}

	public void setStartDate(Calendar value)
	{
		_startDate = value;
	}

	private Calendar _endDate;

	public Calendar getEndDate()
	{
		return _endDate;
	}

	public void setEndDate(Calendar value)
	{
		_endDate = value;
	}

	/**
	 * Callback a listener may use to fetch the items of the range; null until set.
	 */
	private GetCategoryItemsHandler _getItems;

	public GetCategoryItemsHandler getGetItems()
	{
		return _getItems;
	}

	public void setGetItems(GetCategoryItemsHandler value)
	{
		_getItems = value;
	}

	private Brush _fill;

	public Brush getFill()
	{
		return _fill;
	}

	public void setFill(Brush value)
	{
		_fill = value;
	}

	private Brush _stroke;

	public Brush getStroke()
	{
		return _stroke;
	}

	public void setStroke(Brush value)
	{
		_stroke = value;
	}

	/**
	 * Defaults to 0, not 1, so a caller must set it before a listener reads it.
	 */
	private double _opacity;

	public double getOpacity()
	{
		return _opacity;
	}

	public void setOpacity(double value)
	{
		_opacity = value;
	}

	/**
	 * Both shape flags start false.
	 */
	private boolean _isNegativeShape;

	public boolean getIsNegativeShape()
	{
		return _isNegativeShape;
	}

	public void setIsNegativeShape(boolean value)
	{
		_isNegativeShape = value;
	}

	private boolean _isThumbnail;

	public boolean getIsThumbnail()
	{
		return _isThumbnail;
	}

	public void setIsThumbnail(boolean value)
	{
		_isThumbnail = value;
	}

	private boolean _highlightingHandled;

	public boolean getHighlightingHandled()
	{
		return _highlightingHandled;
	}

	public void setHighlightingHandled(boolean value)
	{
		_highlightingHandled = value;
	}

	private HighlightingInfo _highlightingInfo;

	public HighlightingInfo getHighlightingInfo()
	{
		return _highlightingInfo;
	}

	public void setHighlightingInfo(HighlightingInfo value)
	{
		_highlightingInfo = value;
	}

	/**
	 * The maximum and the sum of highlighting progress over all series are separate values; both
	 * start at 0.
	 */
	private double _maxAllSeriesHighlightingProgress;

	public double getMaxAllSeriesHighlightingProgress()
	{
		return _maxAllSeriesHighlightingProgress;
	}

	public void setMaxAllSeriesHighlightingProgress(double value)
	{
		_maxAllSeriesHighlightingProgress = value;
	}

	private double _sumAllSeriesHighlightingProgress;

	public double getSumAllSeriesHighlightingProgress()
	{
		return _sumAllSeriesHighlightingProgress;
	}

	public void setSumAllSeriesHighlightingProgress(double value)
	{
		_sumAllSeriesHighlightingProgress = value;
	}
}
