/*
 * Keeps an object snapshot of one property read from every item of a FastItemsSource, in the same
 * order as the source. Values are read when the source is assigned and kept in line with it
 * through insertRange, replaceRange and removeRange calls that name the changed positions. The
 * column is read-only for callers: reads go to the cached list, and the list-style mutators other
 * than copyTo throw.
 */
package com.lorvotor;

import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.ICollection__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;

public class FastItemObjectColumn implements IFastItemColumnInternal, IFastItemColumn__1<Object>
{
	
	/**
	 * Describes the column for the runtime type system: the class, five base entries each
	 * parameterized by Object, and no type parameters of its own.
	 */
	public TypeInfo getTypeInfo()
	{
		TypeInfo columnType = new TypeInfo(IFastItemColumn__1.class, new TypeInfo[]{new TypeInfo(Object.class)});
		
		TypeInfo listType = new TypeInfo(IList__1.class,	new TypeInfo[]{new TypeInfo(Object.class)});
		TypeInfo collectionType = new TypeInfo(ICollection__1.class, new TypeInfo[]{new TypeInfo(Object.class)});
		TypeInfo enumerableType = new TypeInfo(IEnumerable__1.class, new TypeInfo[]{new TypeInfo(Object.class)});
		TypeInfo enumerableType2 = new TypeInfo(IEnumerable__1.class, new TypeInfo[]{new TypeInfo(Object.class)});
		
		TypeInfo ret = new TypeInfo(FastItemObjectColumn.class);
		ret.baseTypeInfos = new TypeInfo[5];
		ret.baseTypeInfos[0] = columnType;
		ret.baseTypeInfos[1] = listType;
		ret.baseTypeInfos[2] = collectionType;
		ret.baseTypeInfos[3] = enumerableType;
		ret.baseTypeInfos[4] = enumerableType2;
		
		ret.typeParameters = new TypeInfo[0];
		return ret;
	}
	
	/**
	 * The property name is set first, since assigning the source triggers reset and the first
	 * toObject call builds its reflection helper from that name.
	 */
	public FastItemObjectColumn(FastItemsSource fastItemsSource, String propertyName)
	{
		setPropertyName(propertyName);
		setFastItemsSource(fastItemsSource);
	}
	
	private FastItemsSource fastItemsSource;
	/**
	 * Assigning a source drops the cached values and reloads every item from the new source.
	 */
	public FastItemsSource setFastItemsSource(FastItemsSource value)
	{
		fastItemsSource = value;
		reset();
		return value;
	}
	public FastItemsSource getFastItemsSource()
	{
		return fastItemsSource;
	}
	
	private String _propertyName;
	private String setPropertyName(String value)
	{
		_propertyName = value;
		return value;
	}
	public String getPropertyName()
	{
		return _propertyName;
	}
	
	Object _minimum;
	private Object setMinimum(Object value)
	{
		_minimum = value;
		return value;
	}
	public Object getMinimum()
	{
		return _minimum;
	}
	
	Object _maximum;
	private Object setMaximum(Object value)
	{
		_maximum = value;
		return value;
	}
	public Object getMaximum()
	{
		return _maximum;
	}
	
	public Object setItem(int index, Object value)
	{
		throw new NotImplementedException();
	}
	public Object getItem(int index)
	{
		return getValues().inner[index];
	}
	
	public IEnumerator__1<Object> getEnumerator()
	{
		
		return getValues().getEnumerator();
	}
	public IEnumerator getEnumeratorObject()
	{
		return getEnumerator();
	}
	
	public boolean contains(Object item)
	{
		return getValues().contains(item);
	}
	
	/**
	 * Unlike the other list operations, copying out is passed on to the cached list.
	 */
	public void copyTo(Object[] array, int arrayIndex)
	{
		getValues().copyTo(array, arrayIndex);
	}
	
	public int getCount()
	{
		return getValues().getCount();
	}
	
	public boolean getIsReadOnly()
	{
		return true;
	}
	
	public int indexOf(Object item)
	{
		return getValues().indexOf(item);
	}
	
	public void add(Object item)
	{
		throw new NotImplementedException();
	}
	
	public void clear()
	{
		throw new NotImplementedException();
	}
	
	public boolean remove(Object item)
	{
		throw new NotImplementedException();
	}
	
	public void insert(int index, Object item)
	{
		throw new NotImplementedException();
	}
	
	public void removeAt(int index)
	{
		throw new NotImplementedException();
	}
	
	/**
	 * With a null source the cache stays null and true is returned; otherwise items 0 to
	 * getCount() - 1 are loaded.
	 */
	public boolean reset()
	{
		setValues(null);
		return getFastItemsSource() != null ? insertRange(0, getFastItemsSource().getCount()) : true;
	}
	
	/**
	 * Reads source items position to position + count - 1 into a new list sized for count, then
	 * splices that list into the cache.
	 */
	public boolean insertRange(int position, int count)
	{
		List__1<Object> newValues = new List__1<Object>(new TypeInfo(Object.class), count);
		for (int i = position; i < position + count; i++)
		{
			Object newValue = toObject(getFastItemsSource().getItem(i));
			newValues.add(newValue);
		}
		// After reset the cache is null, so the new list becomes the cache; otherwise the block is
		// inserted at position, shifting later values up.
		if (getValues() == null)
		{
			
			setValues(newValues);
		}
		else
		{
			
			getValues().insertRange(position, newValues);
		}
		return true;
	}
	
	/**
	 * Writes each re-read value into the backing array when it differs and returns true if any
	 * did.
	 */
	public boolean replaceRange(int position, int count)
	{
		boolean ret = false;
		for (int i = 0; i < count; i++)
		{
			Object oldValue = getValues().inner[position + i];
			Object newValue = toObject(getFastItemsSource().getItem(position + i));
			// Comparison is by reference, so two distinct objects with equal contents still count
			// as a change and are replaced.
			if (oldValue != newValue)
			{
				
				getValues().inner[position + i] = newValue;
				ret = true;
			}
		}
		return ret;
	}
	
	public boolean removeRange(int position, int count)
	{
		getValues().removeRange(position, count);
		return true;
	}
	
	private FastReflectionHelper fastReflectionHelper;
	/**
	 * Null items map to null; otherwise the configured property is read, or the item itself is
	 * kept when the helper is marked invalid.
	 */
	private Object toObject(Object item)
	{
		if (item == null)
		{
			return null;
		}
		// The helper is created once, on the first non-null item, and reused afterwards.
		if (this.fastReflectionHelper == null)
		{
			this.fastReflectionHelper = new FastReflectionHelper(false, this.getPropertyName());
		}
		return this.fastReflectionHelper.getInvalid() ? item : this.fastReflectionHelper.getPropertyValue(item.getClass(), item);
	}
	
	private List__1<Object> _values;
	private List__1<Object> setValues(List__1<Object> value)
	{
		_values = value;
		return value;
	}
	private List__1<Object> getValues()
	{
		return _values;
	}
	
	public IntList getSortedIndices()
	{
		throw new NotImplementedException();
	}
	
	/**
	 * Returns the list's own backing array, not a copy made here.
	 */
	public Object asArray()
	{
		return getValues().inner;
	}
}
