/*
 * Overrides List__1's item hooks so each element's parent follows its membership. Adding calls the
 * base list first and then sets the parent; replacing, removing and clearing release the old items
 * first, while getItem can still read them.
 */
package com.lorvotor.system.uicore.controls;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.uicore.UIElement;

/**
 * A panel's children. Adding an element makes the panel its parent; removing it clears that.
 */
public class UIElementCollection extends List__1<UIElement>
{
	private final Panel _owner;

	public UIElementCollection(Panel owner)
	{
		super(new TypeInfo(UIElement.class));
		_owner = owner;
	}

	@Override
	protected void doAddItem(UIElement newItem)
	{
		super.doAddItem(newItem);
		newItem.setParent(_owner);
	}

	@Override
	protected void doInsertItem(int index, UIElement newItem)
	{
		super.doInsertItem(index, newItem);
		newItem.setParent(_owner);
	}

	@Override
	protected void doSetItem(int index, UIElement newItem)
	{
		// The old item is read and released before the base replaces it, while getItem(index)
		// still returns it.
		release(getItem(index));
		super.doSetItem(index, newItem);
		newItem.setParent(_owner);
	}

	@Override
	protected void doRemoveItem(int index)
	{
		release(getItem(index));
		super.doRemoveItem(index);
	}

	@Override
	protected void doClearItems()
	{
		for (int i = 0; i < getCount(); i++)
		{
			release(getItem(i));
		}
		super.doClearItems();
	}

	private void release(UIElement item)
	{
		// The parent is cleared only if it still points at this panel, so an element already added
		// to another panel keeps that panel as parent.
		if (item != null && item.getParent() == _owner)
		{
			item.setParent(null);
		}
	}
}
