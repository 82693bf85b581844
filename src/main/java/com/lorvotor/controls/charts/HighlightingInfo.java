/*
 * Mutable holder for one highlight of a series: an index range, a HighlightingState, a progress
 * value, a marker flag and the owning series, each setter returning the value it stored.
 */
package com.lorvotor.controls.charts;

public class HighlightingInfo
{
	/**
	 * Starts every instance in the OUT state with zero progress and not a marker; both indices
	 * stay 0 and the series stays null until set.
	 */
	public HighlightingInfo()
	{
		this.setState(HighlightingState.OUT);
		this.setProgress(0);
		this.setIsMarker(false);
	}

	private int _startIndex;
	public int setStartIndex(int value)
	{
		_startIndex = value;
		return value;
	}

	public int getStartIndex()
	{
		return _startIndex;
	}

	private int _endIndex;
	public int setEndIndex(int value)
	{
		_endIndex = value;
		return value;
	}

	public int getEndIndex()
	{
		return _endIndex;
	}

	private HighlightingState _state;
	public HighlightingState setState(HighlightingState value)
	{
		_state = value;
		return value;
	}

	public HighlightingState getState()
	{
		return _state;
	}

	private double _progress;
	public double setProgress(double value)
	{
		_progress = value;
		return value;
	}

	public double getProgress()
	{
		return _progress;
	}

	private boolean _isMarker;
	public boolean setIsMarker(boolean value)
	{
		_isMarker = value;
		return value;
	}

	public boolean getIsMarker()
	{
		return _isMarker;
	}

	private SeriesImplementation _series;
	public SeriesImplementation setSeries(SeriesImplementation value)
	{
		_series = value;
		return value;
	}

	public SeriesImplementation getSeries()
	{
		return _series;
	}
}
