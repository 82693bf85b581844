package com.lorvotor.controls.charts;

import com.lorvotor.Pool__1;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Visibility;

/**
 * Places a category series' markers at the marker points of its current frame.
 */
public class CategoryMarkerManager
{
	/**
	 * Marker i of the pool goes to frame point i; the pool keeps exactly one marker per point.
	 * The markers' items were assigned when the frame was prepared.
	 */
	public static void rasterizeMarkers(MarkerSeriesImplementation series, List__1<Point> markerLocations, Pool__1<Marker> markers, boolean lightweight)
	{
		if (markers == null)
		{
			return;
		}
		int count = markerLocations.getCount();
		for (int i = 0; i < count; i++)
		{
			Point point = markerLocations.inner[i];
			Marker marker = markers.getItem(i);
			marker.setVisibility(Visibility.VISIBLE);
			marker.setCanvasLeft(point.getX());
			marker.setCanvasTop(point.getY());
		}
		markers.setCount(count);
	}
}
