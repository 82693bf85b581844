package com.lorvotor.controls.charts;

/**
 * The pie chart model behind {@link PieChartView}.
 */
public class XamPieChartImplementation extends PieChartBaseImplementation
{
	public XamPieChartImplementation()
	{
		super();
		setDefaultStyleKey(XamPieChartImplementation.class);
	}
}
