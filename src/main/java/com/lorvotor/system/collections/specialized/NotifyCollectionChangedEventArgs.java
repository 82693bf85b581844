package com.lorvotor.system.collections.specialized;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.EventArgs;
import com.lorvotor.system.collections.IList;
import com.lorvotor.system.collections.generic.List__1;

/**
 * What changed in a collection. The changed items come as one-item lists: for ADD the new item at
 * its index, for REMOVE the old item at its index, for REPLACE both at the same index. RESET has
 * no items and both indexes are -1.
 */
public class NotifyCollectionChangedEventArgs extends EventArgs
{
	private NotifyCollectionChangedAction _action;
	private IList _newItems;
	private IList _oldItems;
	private int _newStartingIndex = -1;
	private int _oldStartingIndex = -1;

	public NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction action)
	{
		_action = action;
	}

	/**
	 * ADD or REMOVE of changedItem at index.
	 */
	public NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction action, Object changedItem, int index)
	{
		_action = action;
		if (action == NotifyCollectionChangedAction.ADD)
		{
			_newItems = single(changedItem);
			_newStartingIndex = index;
		}
		else
		{
			_oldItems = single(changedItem);
			_oldStartingIndex = index;
		}
	}

	/**
	 * REPLACE of oldItem by newItem at index.
	 */
	public NotifyCollectionChangedEventArgs(NotifyCollectionChangedAction action, Object newItem, Object oldItem, int index)
	{
		_action = action;
		_newItems = single(newItem);
		_oldItems = single(oldItem);
		_newStartingIndex = index;
		_oldStartingIndex = index;
	}

	private static IList single(Object item)
	{
		List__1<Object> ret = new List__1<Object>(new TypeInfo(Object.class));
		ret.add(item);
		return ret;
	}

	public NotifyCollectionChangedAction getAction()
	{
		return _action;
	}

	public IList getNewItems()
	{
		return _newItems;
	}

	public IList getOldItems()
	{
		return _oldItems;
	}

	public int getNewStartingIndex()
	{
		return _newStartingIndex;
	}

	public int getOldStartingIndex()
	{
		return _oldStartingIndex;
	}
}
