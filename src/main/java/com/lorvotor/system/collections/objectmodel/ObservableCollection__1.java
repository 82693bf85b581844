/*
 * Each mutating hook of the base list is wrapped so the change is made first and then one
 * collectionChanged event describing it is raised, with this collection as sender. Before calling
 * the base, each hook captures what the event needs, such as the index before an append or the old
 * item before a removal or replace, because the base call changes both. Handlers are held in
 * single fields, and the setters replace them.
 */
package com.lorvotor.system.collections.objectmodel;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedAction;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventHandler;
import com.lorvotor.system.componentmodel.INotifyPropertyChanged;
import com.lorvotor.system.componentmodel.PropertyChangedEventHandler;

/**
 * A list that raises collectionChanged after every change: ADD for add and insert, REMOVE for
 * remove and removeAt, REPLACE for setItem and RESET for clear.
 */
public class ObservableCollection__1<T> extends List__1<T> implements INotifyPropertyChanged
{
	/**
	 * Holds one handler. To reach several listeners, pass a combined delegate to the setter.
	 */
	private NotifyCollectionChangedEventHandler _collectionChanged;
	private PropertyChangedEventHandler _propertyChanged;

	public ObservableCollection__1(TypeInfo elementType)
	{
		super(elementType);
	}

	public NotifyCollectionChangedEventHandler setCollectionChanged(NotifyCollectionChangedEventHandler value)
	{
		_collectionChanged = value;
		return value;
	}

	public NotifyCollectionChangedEventHandler getCollectionChanged()
	{
		return _collectionChanged;
	}

	public PropertyChangedEventHandler setPropertyChanged(PropertyChangedEventHandler value)
	{
		_propertyChanged = value;
		return value;
	}

	public PropertyChangedEventHandler getPropertyChanged()
	{
		return _propertyChanged;
	}

	/**
	 * Runs after the base call has changed the list, so a handler sees the updated contents.
	 * Nothing happens when no handler is set.
	 */
	protected void onCollectionChanged(NotifyCollectionChangedEventArgs e)
	{
		if (_collectionChanged != null)
			_collectionChanged.invoke(this, e);
	}

	protected void doAddItem(T newItem)
	{
		// The count is read before the add because the base call grows it. With three items, the
		// new item lands at index 3.
		int index = getCount();
		// If the base call throws, no event is raised.
		super.doAddItem(newItem);
		onCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.ADD, newItem, index));
	}

	/**
	 * An insert at the end is an add, and the base list routes it through doAddItem, which raises
	 * the event.
	 */
	protected void doInsertItem(int index, T newItem)
	{
		boolean atEnd = index == getCount();
		super.doInsertItem(index, newItem);
		if (!atEnd)
			onCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.ADD, newItem, index));
	}

	protected void doRemoveItem(int index)
	{
		// The old item is read before removal because afterwards that slot holds the next item.
		T oldItem = inner[index];
		super.doRemoveItem(index);
		onCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.REMOVE, oldItem, index));
	}

	protected void doSetItem(int index, T newItem)
	{
		// The old item is read before the base call overwrites the slot, so the REPLACE event can
		// carry both items.
		T oldItem = inner[index];
		super.doSetItem(index, newItem);
		onCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.REPLACE, newItem, oldItem, index));
	}

	protected void doClearItems()
	{
		super.doClearItems();
		onCollectionChanged(new NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction.RESET));
	}
}
