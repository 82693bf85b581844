package com.lorvotor.controls.charts;

/**
 * The label panel of a horizontal axis: labels along the top or bottom of the plot area.
 */
public class HorizontalAxisLabelPanel extends HorizontalAxisLabelPanelBase
{
	public HorizontalAxisLabelPanel()
	{
	}

	@Override
	public boolean validLocation(AxisLabelsLocation location)
	{
		return location == AxisLabelsLocation.OUTSIDEBOTTOM || location == AxisLabelsLocation.OUTSIDETOP
				|| location == AxisLabelsLocation.INSIDEBOTTOM || location == AxisLabelsLocation.INSIDETOP;
	}
}
