/*
 * Holds series viewers in an observable collection and lets one handler be told just before the
 * collection is cleared. doClearItems calls collectionResetting first and only then runs the base
 * clear.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.controls.SeriesViewerImplementation;
import com.lorvotor.system.EventArgs;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.collections.objectmodel.ObservableCollection__1;

public class ChartCollection extends ObservableCollection__1<SeriesViewerImplementation> {
	/**
	 * Initializes a new instance of the ChartCollection class.
	 */
	public ChartCollection() {
		super(new TypeInfo(SeriesViewerImplementation.class));
	}

	/**
	 * Holds a single handler; the setter replaces any earlier one.
	 */
	public EventHandler__1<EventArgs> collectionResetting = null;

	public void setCollectionResetting(EventHandler__1<EventArgs> value) {
		this.collectionResetting = value;
	}

	public EventHandler__1<EventArgs> getCollectionResetting() {
		return this.collectionResetting;
	}

	protected void doClearItems() {
		if (this.getCollectionResetting() != null) {
			// Runs before the base clear, so the handler still sees every item; it is passed null
			// as its event args.
			this.getCollectionResetting().invoke(this, null);
		}

		super.doClearItems();
	}
}
