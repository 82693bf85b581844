package com.evralix.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter interface for wheel view.
 */
public interface WheelViewAdapter {

	/**
	 * get wheel view item count
	 * 
	 * @return the wheel view item count
	 */
	int getItemsCount();

	/**
	 * get a View that displays the data at the specified position in the data set.
	 * 
	 * @param index
	 *            the position of the item whose data we want within the adapter's data set
	 * @param cachedView
	 *            recycle view
	 * @param parent
	 *            parent view
	 * @return the view corresponding to the data at the specified position
	 */
	View getItem(int index, View cachedView, ViewGroup parent);

	/**
	 * get an empty view.
	 * 
	 * @param cachedView
	 *            recycle view
	 * @param parent
	 *            parent view
	 * @return the empty view
	 */	
	View getEmptyItem(View cachedView, ViewGroup parent);
	
	/**
	 * Register an observer that is called when changes happen to the data used by this adapter.
	 * @param observer the object that gets notified when the data set changes
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this adapter via
	 * registerDataSetObserver
	 * @param observer the object to unregister
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
}
