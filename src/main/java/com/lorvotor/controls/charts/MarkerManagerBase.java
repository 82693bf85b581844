package com.lorvotor.controls.charts;

import com.lorvotor.ArrayUtil;
import com.lorvotor.ByRefParam;
import com.lorvotor.ListCaster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Point;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.IDictionary__2;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.uicore.Rect;

public abstract class MarkerManagerBase
{
    /**
     * Static, so one setting applies to every marker manager; when true, selectMarkerItems skips
     * the shuffle and key order alone decides which buckets are picked.
     */
    private static boolean _useDeterministicSelection;
    private Func__1<IList__1<Integer>> _activeMarkerIndexesStrategy;
    private Func__1<Point[]> _getItemLocationsStrategy;
    private Func__2<Integer, Object> _provideItemStrategy;
    private Func__2<Object, Marker> _provideMarkerStrategy;
    private Action__1<IDictionary__2<Object, OwnedPoint>> _removeUnusedMarkers;

    public Func__1<Point[]> setGetItemLocationsStrategy(Func__1<Point[]> value) 
    {
        _getItemLocationsStrategy = value;
        return value;
    }
    public Func__1<Point[]> getGetItemLocationsStrategy() 
    {
        return _getItemLocationsStrategy;
    }

    public Func__2<Object, Marker> setProvideMarkerStrategy(Func__2<Object, Marker> value) 
    {
        _provideMarkerStrategy = value;
        return value;
    }
    public Func__2<Object, Marker> getProvideMarkerStrategy() 
    {
        return _provideMarkerStrategy;
    }

    public Action__1<IDictionary__2<Object, OwnedPoint>> setRemoveUnusedMarkers(Action__1<IDictionary__2<Object, OwnedPoint>> value) 
    {
        _removeUnusedMarkers = value;
        return value;
    }
    public Action__1<IDictionary__2<Object, OwnedPoint>> getRemoveUnusedMarkers() 
    {
        return _removeUnusedMarkers;
    }

    public Func__2<Integer, Object> setProvideItemStrategy(Func__2<Integer, Object> value) 
    {
        _provideItemStrategy = value;
        return value;
    }
    public Func__2<Integer, Object> getProvideItemStrategy() 
    {
        return _provideItemStrategy;
    }

    public Func__1<IList__1<Integer>> setActiveMarkerIndexesStrategy(Func__1<IList__1<Integer>> value) 
    {
        _activeMarkerIndexesStrategy = value;
        return value;
    }
    public Func__1<IList__1<Integer>> getActiveMarkerIndexesStrategy() 
    {
        return _activeMarkerIndexesStrategy;
    }

    public static boolean setUseDeterministicSelection(boolean value) 
    {
        _useDeterministicSelection = value;
        return value;
    }
    public static boolean getUseDeterministicSelection() 
    {
        return _useDeterministicSelection;
    }

    protected MarkerManagerBase(Func__2<Object, Marker> provideMarkerStrategy, Func__2<Integer, Object> provideItemStrategy, Action__1<IDictionary__2<Object, OwnedPoint>> removeUnusedMarkers, Func__1<Point[]> getItemLocationsStrategy, Func__1<IList__1<Integer>> activeMarkerIndexesStrategy)
    {
        this.setProvideMarkerStrategy(provideMarkerStrategy);
        this.setProvideItemStrategy(provideItemStrategy);
        this.setRemoveUnusedMarkers(removeUnusedMarkers);
        this.setGetItemLocationsStrategy(getItemLocationsStrategy);
        this.setActiveMarkerIndexesStrategy(activeMarkerIndexesStrategy);
    }

    /**
     * Stable partition: keys whose bucket holds priority items come first, then the rest, each
     * group keeping its incoming order. Every key must be present in buckets. A new list is
     * returned.
     */
    protected IntList activeFirstKeys(Dictionary__2<Integer, MarkerManagerBucket> buckets, IntList keys)
    {
        IntList first = new IntList();
        IntList second = new IntList();

        IEnumerator__1<Integer> keyEnumerator = keys.getEnumerator();
        while (keyEnumerator.moveNext())
        {
            int key = keyEnumerator.getCurrent();
            if (buckets.getItem(key).getPriorityItems().getCount() > 0)
            {
                first.add(key);
            }
            else
            {
                second.add(key);
            }
        }

        IntList ret = new IntList();
        ret.addRange(ListCaster.toIEnumerableInt(first));
        ret.addRange(ListCaster.toIEnumerableInt(second));

        return ret;
    }

    /**
     * Appends numToSelect indexes to markerItems, at most one per bucket per pass, removing taken
     * items and emptied buckets. The loop ends only when numToSelect reaches zero, so the buckets
     * must hold at least that many items in total. Example: five buckets and twelve to select take
     * one each (seven left); with three buckets remaining, two full passes take six, and the last
     * comes from one bucket chosen by the partial branch.
     */
    protected void selectMarkerItems(int numToSelect, Dictionary__2<Integer, MarkerManagerBucket> buckets, IntList keys, IntList markerItems)
    {
        while (numToSelect > 0)
        {
            // Fewer picks than buckets, so only some buckets contribute. This pass always brings
            // numToSelect to zero, so the outer loop ends after it.
            if (numToSelect < keys.getCount())
            {
                // Shuffle the keys.
                if (!getUseDeterministicSelection())
                {
                    IList__1<Integer> ikeys = ListCaster.toIListInt(keys);
                    ArrayUtil.shuffle(new TypeInfo(Integer.class), ikeys);
                }

                // Put buckets holding priority items first.
                keys = activeFirstKeys(buckets, keys);

                // Select one item from each of the first buckets until enough entries are selected.
                int count = numToSelect;
                // count keeps the starting value because numToSelect is decremented inside the
                // loop. Keys of buckets removed below stay in keys, but each position is visited
                // only once.
                for (int i = 0; i < count; i++)
                {
                    int keyIndex = i;

                    // Get the bucket for this key.
                    MarkerManagerBucket bucket = buckets.getItem(keys.inner[keyIndex]);

                    // Take the next item from the bucket.
                    boolean wasPriority = false;
                    ByRefParam<Boolean> wasPriorityRef = new ByRefParam<Boolean>(wasPriority);
                    int index = bucket.getItem(wasPriorityRef);
					wasPriority = wasPriorityRef.value;

                    // Add the item.
                    markerItems.add(index);

                    // Decrease the number left to select.
                    --(numToSelect);

                    // Remove the bucket from the dictionary if now empty.
                    if (bucket.getIsEmpty())
                    {
                        buckets.removeKey(keys.inner[keyIndex]);
                    }
                }
            }
            else
            {
                // Select one item from every bucket.
                IEnumerator__1<Integer> keyEnumerator = keys.getEnumerator();
                // Iterates the separate keys list, so removing emptied buckets from the dictionary
                // does not disturb the enumeration.
                while (keyEnumerator.moveNext())
                {
                    int key = keyEnumerator.getCurrent();

                    // Get the bucket for this key.
                    MarkerManagerBucket bucket = buckets.getItem(key);

                    // Take the next item from the bucket.
                    boolean wasPriority = false;
                    ByRefParam<Boolean> wasPriorityRef = new ByRefParam<Boolean>(wasPriority);
                    int index = bucket.getItem(wasPriorityRef);
					wasPriority = wasPriorityRef.value;

                    // Add the item.
                    markerItems.add(index);

                    // Decrease the number left to select.
                    --(numToSelect);

                    // Remove the bucket from the dictionary if now empty.
                    if (bucket.getIsEmpty())
                    {
                        buckets.removeKey(key);
                    }
                }

                // Rebuilt from the surviving buckets so the next pass never looks up a removed
                // key.
                keys = new IntList(buckets.getKeys());
            }
        }

    }

    /**
     * Appends the index of every location inside viewportRect, edges included, without clearing
     * visibleItems first. windowRect is only checked for emptiness. Locations must share
     * viewportRect's coordinate space.
     */
    protected void getVisibleItems(Rect windowRect, Rect viewportRect, IList__1<Point> itemLocations, IntList visibleItems)
    {
        double left = viewportRect._left, right = viewportRect._right, top = viewportRect._top, bottom = viewportRect._bottom;

        // Either rectangle empty: nothing is added.
        if (windowRect.getIsEmpty() || viewportRect.getIsEmpty())
            return;

        for (int i = 0; i < itemLocations.getCount(); i++)
        {
            // Get the x/y value at the index.
            double x = itemLocations.getItem(i).getX();

            // Items with a NaN coordinate are skipped.
            if (Double.isNaN(x)) continue;

            double y = itemLocations.getItem(i).getY();

            if (Double.isNaN(y)) continue;

            // Determine if the value at the index falls within the viewport.
            if (x < left || x > right || y < top || y > bottom)
            {
                continue;
            }

            // Add it to the list.
            visibleItems.add(i);
        }
    }

    /**
     * Groups visible items into square cells of side resolution, keyed by cell offset; active
     * items go to each bucket's priority list.
     */
    protected Dictionary__2<Integer, MarkerManagerBucket> getBuckets(Rect viewportRect, IntList visibleItems, double resolution, IList__1<Point> itemLocations)
    {
        // Find out which items are actively being hovered over.
        boolean[] wasActive = new boolean[itemLocations.getCount()];
        // Every index other than -1 must lie within itemLocations, since it indexes wasActive.
        IEnumerator__1<Integer> activeEnumerator = getActiveMarkerIndexesStrategy().invoke().getEnumerator();
        while (activeEnumerator.moveNext())
        {
            int index = activeEnumerator.getCurrent();
            if (index != -1)
            {
                wasActive[index] = true;
            }
        }

        // Determine the number of columns in each row of the viewport.
        int rowSize = (int) Math.floor(viewportRect._width / resolution) + 1;

        // Sort items into "buckets" that represent which square they're in.
        Dictionary__2<Integer, MarkerManagerBucket> buckets = new Dictionary__2<Integer, MarkerManagerBucket>(new TypeInfo(Integer.class), new TypeInfo(MarkerManagerBucket.class));
        IEnumerator__1<Integer> visibleEnumerator = visibleItems.getEnumerator();
        while (visibleEnumerator.moveNext())
        {
            int index = visibleEnumerator.getCurrent();

            // Get the x/y value at the index.
            double xVal = itemLocations.getItem(index).getX();
            double yVal = itemLocations.getItem(index).getY();

            // Determine which row and column this point lies in.
            int rowNumber = (int) Math.floor(yVal / resolution);
            int colNumber = (int) Math.floor((xVal - viewportRect._left) / resolution);

            // Determine the offset related to the row and column.
            int offset = (rowNumber * rowSize) + colNumber;

            // Try to find the bucket.
            MarkerManagerBucket bucket = null;
            // Example: viewport left 0, width 500 and resolution 20 give rowSize 26; a point at
            // (130, 47) is in row 2, column 6, so its key is 2 * 26 + 6 = 58.
            Integer key = Integer.valueOf(offset);
            ByRefParam<MarkerManagerBucket> bucketRef = new ByRefParam<MarkerManagerBucket>(bucket);
            boolean found = buckets.tryGetValue(key, bucketRef);
			bucket = bucketRef.value;

            // If the bucket doesn't exist, create a new one.
            if (!found)
            {
                // A bucket is created only when an item lands in its cell, so every returned
                // bucket holds at least one index.
                bucket = new MarkerManagerBucket();
                buckets.add(Integer.valueOf(offset), bucket);
            }

            // If the item was active, add it to the priority list.
            if (wasActive[index] == true)
            {
                bucket.getPriorityItems().add(index);
            }
            else
            {
                // Otherwise add it to the normal list.
                bucket.getItems().add(index);
            }
        }
        return buckets;
    }

    public abstract void render(IDictionary__2<Object, OwnedPoint> markers, boolean hasBeenPruned);

    public abstract void winnowMarkers(IDictionary__2<Object, OwnedPoint> markers, int maximumVisibleMarkers, Rect windowRect, Rect viewportRect, double markerRenderDensity);
}
