package com.lorvotor.controls.charts;

import com.lorvotor.APIConverters;
import com.lorvotor.graphics.Brush;
import com.lorvotor.graphics.CustomRenderTemplate;

/**
 * Public wrapper for the series that can draw a marker at each data point; the marker settings
 * forward to the marker series implementation.
 */
public abstract class MarkerSeries extends Series
{
	private MarkerSeriesImplementation _markerSeriesImplementation;

	protected MarkerSeries(MarkerSeriesImplementation implementation)
	{
		super(implementation);
		_markerSeriesImplementation = implementation;
	}

	/**
	 * Gets the marker shape; AUTOMATIC picks a different shape per series of the chart.
	 */
	public MarkerType getMarkerType()
	{
		return _markerSeriesImplementation.getMarkerType();
	}

	public void setMarkerType(MarkerType value)
	{
		_markerSeriesImplementation.setMarkerType(value);
	}

	/**
	 * Gets the brush that fills the markers, or null to use the chart's marker palette.
	 */
	public Brush getMarkerBrush()
	{
		return APIConverters.convertBrush(_markerSeriesImplementation.getMarkerBrush());
	}

	public void setMarkerBrush(Brush value)
	{
		_markerSeriesImplementation.setMarkerBrush(APIConverters.convertBrush(value));
	}

	/**
	 * Gets the brush that outlines the markers.
	 */
	public Brush getMarkerOutline()
	{
		return APIConverters.convertBrush(_markerSeriesImplementation.getMarkerOutline());
	}

	public void setMarkerOutline(Brush value)
	{
		_markerSeriesImplementation.setMarkerOutline(APIConverters.convertBrush(value));
	}

	/**
	 * Gets the template that draws each marker in place of the marker type's shape.
	 */
	public CustomRenderTemplate getMarkerTemplate()
	{
		return APIConverters.convertDataTemplate(_markerSeriesImplementation.getMarkerTemplate());
	}

	public void setMarkerTemplate(CustomRenderTemplate value)
	{
		_markerSeriesImplementation.setMarkerTemplate(APIConverters.convertDataTemplate(value));
	}
}
