/*
 * Carries a pie item's data: its slice, its percent value and whether it is the others slice; each
 * setter returns the value it stored.
 */
package com.lorvotor.controls.charts;

public class PieSliceDataContext extends DataContext
{
	private Slice _slice;
	public Slice setSlice(Slice value)
	{
		_slice = value;
		return value;
	}
	public Slice getSlice()
	{
		 return _slice;
	}

	private double _percentValue;
	public double setPercentValue(double value)
	{
		_percentValue = value;
		return value;
	}
	public double getPercentValue()
	{
		 return _percentValue;
	}

	private boolean _isOthersSlice;
	public boolean setIsOthersSlice(boolean value)
	{
		_isOthersSlice = value;
		return value;
	}
	public boolean getIsOthersSlice()
	{
		 return _isOthersSlice;
	}
}
