/*
 * Observable list of series implementations that raises collectionResetting before its items are
 * cleared, so listeners run while the old series are still in the list.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.EventArgs;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.collections.objectmodel.ObservableCollection__1;

public class SeriesCollection extends ObservableCollection__1<SeriesImplementation> {

	//#region collectionResetting
	public EventHandler__1<EventArgs> collectionResetting = null;

	public void setCollectionResetting(EventHandler__1<EventArgs>  value)	{
		collectionResetting = value;
	}

	public EventHandler__1<EventArgs> getCollectionResetting()  {
		return collectionResetting;
	}
	//#endregion

	public SeriesCollection()   {
		super(new TypeInfo(SeriesImplementation.class));
	}

    @Override
    protected void doClearItems() {
		// The handler is skipped when unset and is invoked with null event args.
		if(collectionResetting != null)
			collectionResetting.invoke(this, null);
		super.doClearItems();
	}

}
