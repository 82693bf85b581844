/*
 * An indexed list of items that series read through typed value columns, each registered by a
 * property name. A column comes back as a Double, Integer, Calendar or Object view of that
 * property.
 */
package com.lorvotor;

import java.util.Calendar;

import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;

/**
 * An indexed item list from which series register value columns by property name.
 */
public interface IFastItemsSource
{
	int getCount();
	Object getItem(int index);
	int indexOf(Object item);
	EventHandler__1<FastItemsSourceEventArgs> getEvent();
	void setEvent(EventHandler__1<FastItemsSourceEventArgs> value);
	void handleCollectionChanged(NotifyCollectionChangedEventArgs e);
	IFastItemColumn__1<Double> registerColumn(String propertyName);
	IFastItemColumn__1<Integer> registerColumnInt(String propertyName);
	IFastItemColumn__1<Calendar> registerColumnDateTime(String propertyName);
	IFastItemColumn__1<Object> registerColumnObject(String propertyName);
	/**
	 * Takes the property-name interface, so a column of any of the four registered types can be
	 * handed back here.
	 */
	void deregisterColumn(IFastItemColumnPropertyName column);
}
