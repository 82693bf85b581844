package com.lorvotor.controls.charts;

import com.lorvotor.ByRefParam;
import com.lorvotor.system.collections.generic.IntList;

// Represents a collection of indices within a common grid cell that points to a collection in the series' Item property.
public class MarkerManagerBucket
{
    private IntList _items;

    // A collection of indexes that are being actively hovered over. These are prioritized when shown.
    private IntList _priorityItems;

    /**
     * Created on first access, so callers always get a list, never null.
     */
    public IntList getItems()
    {
        if (_items == null)
        {
            _items = new IntList();
        }

        return _items;
    }

    public IntList getPriorityItems()
    {
        if (_priorityItems == null)
        {
            _priorityItems = new IntList();
        }

        return _priorityItems;
    }

    /**
     * Removes and returns the last index, priority list first, and reports which list it came
     * from. The bucket must not be empty.
     */
    public int getItem(ByRefParam<Boolean> wasPriority)
    {
        // Take the last entry, preferring the priority list.
        int index;
        if (getPriorityItems().getCount() > 0)
        {
            // Select the item.
            index = getPriorityItems().inner[getPriorityItems().getCount() - 1];
            // Remove the item.
            getPriorityItems().removeAt(getPriorityItems().getCount() - 1);

            wasPriority.value = true;
        }
        else
        {
            // Select the item.
            index = getItems().inner[getItems().getCount() - 1];
            // Remove the item.
            getItems().removeAt(getItems().getCount() - 1);

            wasPriority.value = false;
        }

        return index;
    }

    /**
     * True only when both lists are empty; callers use this to drop the bucket.
     */
    public boolean getIsEmpty()
    {
        return getItems().getCount() == 0 && getPriorityItems().getCount() == 0;
    }
}
