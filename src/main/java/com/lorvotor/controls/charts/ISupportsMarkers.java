package com.lorvotor.controls.charts;

/**
 * A series view that shows markers at its points.
 */
public interface ISupportsMarkers
{
	boolean getShouldDisplayMarkers();
	void updateMarkerCount(int newModelMarkerCount);
	void updateMarkerTemplate(int modifiedIndex, int unmodifiedIndex, int bucketIndex);
}
