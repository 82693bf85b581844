package com.lorvotor.controls.charts;

/**
 * Fills a frame (the points a series draws) for a view; the hosts give the markers to update,
 * the viewport to prepare for and the error bars to include (each may be null).
 */
public abstract class FramePreparer
{
	private ISupportsMarkers _markersHost;
	private IProvidesViewport _viewportHost;
	private ISupportsErrorBars _errorBarsHost;

	public FramePreparer(ISupportsMarkers markersHost, IProvidesViewport viewportHost, ISupportsErrorBars errorBarsHost)
	{
		_markersHost = markersHost;
		_viewportHost = viewportHost;
		_errorBarsHost = errorBarsHost;
	}

	public ISupportsMarkers getMarkersHost()
	{
		return _markersHost;
	}

	public IProvidesViewport getViewportHost()
	{
		return _viewportHost;
	}

	public ISupportsErrorBars getErrorBarsHost()
	{
		return _errorBarsHost;
	}

	public abstract void prepareFrame(Frame frame, SeriesView view);
}
