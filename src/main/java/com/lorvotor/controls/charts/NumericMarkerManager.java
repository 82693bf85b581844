/*
 * Chooses which data items get markers and places them on the canvas, with all data access
 * supplied as strategy callbacks. winnowMarkers clears and refills the caller's marker dictionary,
 * keyed by item, with an OwnedPoint per chosen index, thinning the visible items through buckets
 * when they outnumber the allowed maximum. render then walks that dictionary, makes each marker
 * fully opaque and visible at its point, and finally hands the dictionary to the
 * remove-unused-markers callback. Deterministic selection, when enabled, sorts both the bucket
 * keys and the render order so repeated runs give the same result.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.Caster;
import com.lorvotor.Compare;
import com.lorvotor.ListCaster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.IDictionary__2;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.Rect;
import com.lorvotor.system.uicore.Size;
import com.lorvotor.system.uicore.Visibility;

//INTERNAL
public class NumericMarkerManager extends MarkerManagerBase {
    public NumericMarkerManager(Func__2<Object, Marker> provideMarkerStrategy, Func__2<Integer, Object> provideItemStrategy, Action__1<IDictionary__2<Object, OwnedPoint>> removeUnusedMarkers, Func__1<Point[]> getItemLocationsStrategy, Func__1<IList__1<Integer>> activeMarkerIndexesStrategy) {
        // Defaults collision avoidance to NONE for callers that do not supply a strategy.
        this(provideMarkerStrategy, provideItemStrategy, removeUnusedMarkers, getItemLocationsStrategy, activeMarkerIndexesStrategy, new Func__1<CollisionAvoidanceType>() { public CollisionAvoidanceType invoke() { return CollisionAvoidanceType.NONE; }});
    }

    public NumericMarkerManager(Func__2<Object, Marker> provideMarkerStrategy, Func__2<Integer, Object> provideItemStrategy, Action__1<IDictionary__2<Object, OwnedPoint>> removeUnusedMarkers, Func__1<Point[]> getItemLocationsStrategy, Func__1<IList__1<Integer>> activeMarkerIndexesStrategy, Func__1<CollisionAvoidanceType> getCollisionAvoidanceStrategy) {
        super(provideMarkerStrategy, provideItemStrategy, removeUnusedMarkers, getItemLocationsStrategy, activeMarkerIndexesStrategy);

        // Column values are off by default; the placeholder function returns the origin (0, 0) for
        // any index until replaced through setGetColumnValues.
        this.setPopulateColumnValues(false);

        this.setGetColumnValues(new Func__2<Integer, Point>() {
			public Point invoke(Integer i) {
		        return new Point(0d, 0d);
			}

            });

        this.setGetCollisionAvoidanceStrategy(getCollisionAvoidanceStrategy);
    }

    /**
     * When true, assignMarkers stores the result of getGetColumnValues() for each index on its
     * OwnedPoint.
     */
    private boolean _populateColumnValues;
    public boolean setPopulateColumnValues(boolean value)
    {
		_populateColumnValues = value;
		return value;
    }
    public boolean getPopulateColumnValues()
    {
		return _populateColumnValues;
    }

    private Func__2<Integer, Point> _getColumnValues;
    public Func__2<Integer, Point> setGetColumnValues(Func__2<Integer, Point> value)
    {
		_getColumnValues = value;
		return value;
    }
    public Func__2<Integer, Point> getGetColumnValues()
    {
		return _getColumnValues;
    }

    private Func__1<CollisionAvoidanceType> _getCollisionAvoidanceStrategy;
    Func__1<CollisionAvoidanceType> setGetCollisionAvoidanceStrategy(Func__1<CollisionAvoidanceType> value)
    {
		_getCollisionAvoidanceStrategy = value;
		return value;
    }
    Func__1<CollisionAvoidanceType> getGetCollisionAvoidanceStrategy()
    {
		return _getCollisionAvoidanceStrategy;
    }

    private Func__2<Marker, Size> _getMarkerDesiredSize;
    public Func__2<Marker, Size> setGetMarkerDesiredSize(Func__2<Marker, Size> value)
    {
		_getMarkerDesiredSize = value;
		return value;
    }
    public Func__2<Marker, Size> getGetMarkerDesiredSize()
    {
		return _getMarkerDesiredSize;
    }

    @Override
    public void winnowMarkers(IDictionary__2<Object, OwnedPoint> markers, int maximumMarkers, Rect windowRect, Rect viewportRect, double currentResolution) {
        Point[] itemLocations = getGetItemLocationsStrategy().invoke();
        // The passed dictionary is emptied first, so any previous selection is discarded rather
        // than merged.
        markers.clear();
        IntList visibleItems = new IntList();
        // A negative maximum is treated as zero, so with any visible items the bucket path runs
        // and is given a cap of zero.
        int max = Math.max(0, maximumMarkers);
        getVisibleItems(windowRect, viewportRect, ListCaster.<Point>toIList(itemLocations), visibleItems);
        IntList markerItems = null;
        // When every visible item fits under the cap, all of them are used without bucketing.
        if (max >= visibleItems.getCount()) {
            markerItems = visibleItems;
        }
         
        else {
            markerItems = new IntList();
            // The bucket resolution never drops below 8: a currentResolution of 3 becomes 8, while
            // one of 20 stays 20.
            double resolution = Math.max(8d, currentResolution);
            Dictionary__2<Integer, MarkerManagerBucket> buckets = getBuckets(viewportRect, visibleItems, resolution, ListCaster.<Point>toIList(itemLocations));
            IntList keys = new IntList(buckets.getKeys());
            // Bucket keys are sorted only in deterministic mode, so the order selectMarkerItems
            // sees does not depend on the dictionary's key order.
            if (getUseDeterministicSelection())
            {
                keys.sort();
            }

            selectMarkerItems(max, buckets, keys, markerItems);
        }

        assignMarkers(markers, itemLocations, markerItems);
    }

    private void assignMarkers(IDictionary__2<Object, OwnedPoint> markers, Point[] itemLocations, IntList markerItems) {
        for (int i = 0; i < markerItems.getCount(); i++) {
            // The same index addresses both the itemLocations array and the item provider, so both
            // must describe the same item set.
            int index = markerItems.inner[i];
            Point point = itemLocations[index];
            Object item = getProvideItemStrategy().invoke(index);
            Marker marker = getProvideMarkerStrategy().invoke(item);
            if (marker.getContent() != null)
            {
                Caster.dynamicCast(marker.getContent(), DataContext.class).setItem(item);
            }

            OwnedPoint mp = new OwnedPoint();
            if (getPopulateColumnValues())
            {
                mp.setColumnValues(getGetColumnValues().invoke(index));
            }

            mp.setOwnerItem(item);
            // A new Point is built from the coordinates rather than storing the array element
            // itself.
            mp.setPoint(new Point(point.getX(), point.getY()));
            // If two indexes provide the same item, the first one's point is kept and later ones
            // are dropped.
            if (!markers.containsKey(item))
            {
                markers.add(item, mp);
            }
        }
    }

    @Override
    public void render(IDictionary__2<Object, OwnedPoint> markers, boolean lightweight) {
        // Local holder class: the anonymous comparator can only capture final variables, so it
        // mutates these fields instead.
        class RenderState {
            public IDictionary__2<Object, OwnedPoint> markers;
            public double dist1;
            public double dist2;
            public OwnedPoint point1;
            public OwnedPoint point2;
        }
		final RenderState closure = new RenderState();

        closure.markers = markers;
        IEnumerable__1<Object> keys = closure.markers.getKeys();
        if (getUseDeterministicSelection())
        {
            List__1<Object> keysList = new List__1<>(new TypeInfo(Object.class), closure.markers.getKeys());
            // Keys are ordered by squared distance from the canvas origin, nearest first: a marker
            // at (3, 4) scores 25 and comes before one at (6, 8), which scores 100.
            keysList.sort(new Func__3<Object, Object, Integer>() { public Integer invoke(Object o1, Object o2) {
			    closure.point1 = closure.markers.getItem(o1);
			    closure.point2 = closure.markers.getItem(o2);
			    closure.dist1 = Math.pow(closure.point1.getPoint().getX(), 2) + Math.pow(closure.point1.getPoint().getY(), 2);
			    closure.dist2 = Math.pow(closure.point2.getPoint().getX(), 2) + Math.pow(closure.point2.getPoint().getY(), 2);
			    return Compare.compare(closure.dist1, closure.dist2);
				}

            
		    });

            keys = keysList;
        }

        IEnumerator__1<Object> en = keys.getEnumerator();
        while (en.moveNext()) {
            Object key = en.getCurrent();
            OwnedPoint point = closure.markers.getItem(key);
            Marker marker = getProvideMarkerStrategy().invoke(point.getOwnerItem());
            // Each selected marker is forced to full opacity and the visible state regardless of
            // its prior state.
            marker.setOpacity(1d);
            marker.setVisibility(Visibility.VISIBLE);
            updateMarkerPosition(marker, point, lightweight);
        }

        // Called once after the loop with the same dictionary of kept markers.
        getRemoveUnusedMarkers().invoke(closure.markers);
    }

    private void updateMarkerPosition(Marker marker, OwnedPoint point, boolean lightweight) {
        // The point's x and y become the marker's canvas left and top directly.
        marker.setCanvasLeft(point.getPoint().getX());
        marker.setCanvasTop(point.getPoint().getY());
    }
}
