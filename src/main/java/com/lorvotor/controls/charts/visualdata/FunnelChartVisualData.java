/*
 * Holds a named funnel chart's slice data; the constructor supplies an empty slice list, so slices
 * exist from construction until setSlices replaces them.
 */
package com.lorvotor.controls.charts.visualdata;

/** @hidden*/
public class FunnelChartVisualData 
{

	private FunnelSliceVisualDataList _slices;

	public FunnelSliceVisualDataList setSlices(FunnelSliceVisualDataList value)
	{
		return this._slices = value;
	}
	public FunnelSliceVisualDataList getSlices()
	{
		return this._slices;
	}

	private String _name;

	public String setName(String value)
	{
		return this._name = value;
	}
	public String getName()
	{
		return this._name;
	}

	public FunnelChartVisualData()
	{
		setSlices(new FunnelSliceVisualDataList());
	}
}
