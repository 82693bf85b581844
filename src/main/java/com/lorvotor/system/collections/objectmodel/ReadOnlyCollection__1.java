/*
 * Wraps an IList__1 given at construction and passes each read straight to it, so the view keeps
 * no copy of its own. The type information reports the element type given here and lists the three
 * generic list interfaces as bases. getIsReadOnly returns true whatever the wrapped list reports.
 */
package com.lorvotor.system.collections.objectmodel;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.NotSupportedException;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.ICollection__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;

/**
 * A read-only view of a list: reads go to the list, so later changes to it show through; every
 * change made through the view throws NotSupportedException.
 */
public class ReadOnlyCollection__1<T> implements IList__1<T>
{
	protected TypeInfo elementType;
	private IList__1<T> _list;

	public TypeInfo getTypeInfo()
	{
		// Builds a new TypeInfo on every call instead of caching one.
		TypeInfo ret = new TypeInfo(ReadOnlyCollection__1.class, new TypeInfo[] { elementType });
		ret.baseTypeInfos = new TypeInfo[] {
				new TypeInfo(IList__1.class, new TypeInfo[] { elementType }),
				new TypeInfo(ICollection__1.class, new TypeInfo[] { elementType }),
				new TypeInfo(IEnumerable__1.class, new TypeInfo[] { elementType }) };
		return ret;
	}

	/**
	 * The list is stored without a null check. A null list fails only on the first call that reads
	 * through it.
	 */
	public ReadOnlyCollection__1(TypeInfo elementType, IList__1<T> list)
	{
		this.elementType = elementType;
		_list = list;
	}

	public T getItem(int index)
	{
		return _list.getItem(index);
	}

	public int getCount()
	{
		return _list.getCount();
	}

	public int indexOf(T item)
	{
		return _list.indexOf(item);
	}

	public boolean contains(T item)
	{
		return _list.contains(item);
	}

	public void copyTo(T[] array, int arrayIndex)
	{
		_list.copyTo(array, arrayIndex);
	}

	public boolean getIsReadOnly()
	{
		return true;
	}

	public IEnumerator__1<T> getEnumerator()
	{
		// The enumerator comes from the wrapped list, so changing that list mid-walk behaves
		// however its enumerator handles it.
		return _list.getEnumerator();
	}

	public IEnumerator getEnumeratorObject()
	{
		return _list.getEnumeratorObject();
	}

	/**
	 * Always throws, so it never returns a value despite its return type.
	 */
	public T setItem(int index, T value)
	{
		throw new NotSupportedException();
	}

	public void insert(int index, T item)
	{
		throw new NotSupportedException();
	}

	public void removeAt(int index)
	{
		throw new NotSupportedException();
	}

	public void add(T item)
	{
		throw new NotSupportedException();
	}

	public void clear()
	{
		throw new NotSupportedException();
	}

	public boolean remove(T item)
	{
		throw new NotSupportedException();
	}
}
