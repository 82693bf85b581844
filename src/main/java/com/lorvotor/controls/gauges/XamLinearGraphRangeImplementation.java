package com.lorvotor.controls.gauges;

/**
 * One range of a linear gauge or bullet graph: values from start to end drawn as a band between the inner and outer extents (fractions of the scale's breadth; NaN takes the graph's range extents). Every change is reported through PropertyChanged so the graph redraws.
 * It has the radial gauge range's properties and adds a Name.
 */
public class XamLinearGraphRangeImplementation extends XamRadialGaugeRangeImplementation
{
	private String _name = null;

	public String setName(String value)
	{
		if (_name != value)
		{
			_name = value;
			onPropertyChanged("Name");
		}
		return value;
	}

	public String getName()
	{
		return _name;
	}
}
