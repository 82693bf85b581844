/*
 * Keeps an int snapshot of one property read from every item of a FastItemsSource, in the same
 * order as the source, together with the smallest and largest value seen. Items are converted to
 * ints and cached when the source is assigned, and are kept in line with it through insertRange,
 * replaceRange and removeRange calls that name the changed positions. The column is read-only:
 * reads go to the cached list and the list-style mutators throw. Items with no usable int value
 * are stored as -Integer.MAX_VALUE.
 */
package com.lorvotor;

import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.NotSupportedException;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.ICollection__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;

import java.util.Calendar;

public class FastItemIntColumn implements IFastItemColumnInternal, IFastItemColumn__1<Integer>
{
	
	/**
	 * Describes the column for the runtime type system: the class itself, five base entries each
	 * parameterized by Integer, and no type parameters of its own.
	 */
	public TypeInfo getTypeInfo()
	{
		TypeInfo columnType = new TypeInfo(IFastItemColumn__1.class, new TypeInfo[]{new TypeInfo(Integer.class)});
		
		TypeInfo listType = new TypeInfo(IList__1.class,	new TypeInfo[]{new TypeInfo(Integer.class)});
		TypeInfo collectionType = new TypeInfo(ICollection__1.class, new TypeInfo[]{new TypeInfo(Integer.class)});
		TypeInfo enumerableType = new TypeInfo(IEnumerable__1.class, new TypeInfo[]{new TypeInfo(Integer.class)});
		TypeInfo enumerableType2 = new TypeInfo(IEnumerable__1.class, new TypeInfo[]{new TypeInfo(Integer.class)});
		
		TypeInfo ret = new TypeInfo(FastItemIntColumn.class);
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
	 * The property name must be set before the source, because assigning the source runs reset,
	 * which converts every item and builds the reflection helper from the property name.
	 */
	public FastItemIntColumn(FastItemsSource fastItemsSource, String propertyName)
	{
		_propertyName = null;
		setPropertyName(propertyName);
		setFastItemsSource(fastItemsSource);
	}
	
	private FastItemsSource fastItemsSource;
	/**
	 * Assigning a source drops the cached values and reloads them at once from the new source.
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
	
	/**
	 * The minimum and maximum are written only by insertRange.
	 */
	int _minimum;
	private Integer setMinimum(int value)
	{
		_minimum = value;
		return value;
	}
	public Integer getMinimum()
	{
		return _minimum;
	}
	
	int _maximum;
	private Integer setMaximum(int value)
	{
		_maximum = value;
		return value;
	}
	public Integer getMaximum()
	{
		return _maximum;
	}
	
	public Integer setItem(int index, Integer value)
	{
		throw new NotImplementedException();
	}
	public Integer getItem(int index)
	{
		return getValues().inner[index];
	}
	
	public IEnumerator__1<Integer> getEnumerator()
	{
		
		return getValues().getEnumerator();
	}
	public IEnumerator getEnumeratorObject()
	{
		return getEnumerator();
	}
	
	public boolean contains(Integer item)
	{
		return getValues().contains(item);
	}
	
	public void copyTo(Integer[] array, int arrayIndex)
	{
		throw new NotSupportedException();
	}
	
	public int getCount()
	{
		return getValues().getCount();
	}
	
	/**
	 * Reports read-only; changes come only from the range methods driven by the source.
	 */
	public boolean getIsReadOnly()
	{
		return true;
	}
	
	public int indexOf(Integer item)
	{
		return getValues().indexOf(item);
	}
	
	public void add(Integer item)
	{
		throw new NotImplementedException();
	}
	
	public void clear()
	{
		throw new NotImplementedException();
	}
	
	public boolean remove(Integer item)
	{
		throw new NotImplementedException();
	}
	
	public void insert(int index, Integer item)
	{
		throw new NotImplementedException();
	}
	
	public void removeAt(int index)
	{
		throw new NotImplementedException();
	}
	
	/**
	 * With a null source the values stay null and the result is true; otherwise every source item
	 * from 0 to getCount() - 1 is loaded.
	 */
	public boolean reset()
	{
		setValues(null);
		return getFastItemsSource() != null ? insertRange(0, getFastItemsSource().getCount()) : true;
	}
	
	/**
	 * Converts source items position to position + count - 1 and splices them into the cache at
	 * position, widening the minimum and maximum to cover them.
	 */
	public boolean insertRange(int position, int count)
	{
		IntList newValues = new IntList(count);
		FastItemsSource source = fastItemsSource;
		// When nothing is cached yet, the stored minimum and maximum mean nothing, so the first
		// new value seeds both. Example: an empty column loading 5, 2, 9 ends with minimum 2 and
		// maximum 9; a column already at 3..7 that receives 1 ends at 1..7.
		boolean empty = getValues() == null || getValues().getCount() == 0;
		int min = empty ? 0 : getMinimum();
		int max = empty ? 0 : getMaximum();
		
		for (int i = position; i < position + count; i++)
		{
			int newValue = toInt(source.getItem(i));
			newValues.add(newValue);
			if (empty && i == position)
			{
				min = newValue;
				max = newValue;
			}
			else
			{
				min = Math.min(min, newValue);
				max = Math.max(max, newValue);
			}
		}
		setMinimum(min);
		setMaximum(max);
		// A null cache (after reset) takes the new list as it is; otherwise the block is inserted
		// at position, shifting later values up.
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
	 * Re-reads each item in the range and writes changed values straight into the backing array;
	 * returns true only if at least one value differed. Example: cached 4, 6 and source now 4, 8
	 * gives true and stores 8.
	 */
	public boolean replaceRange(int position, int count)
	{
		boolean ret = false;
		for (int i = 0; i < count; i++)
		{
			int oldValue = getValues().inner[position + i];
			int newValue = toInt(getFastItemsSource().getItem(position + i));
			if (oldValue != newValue)
			{
				
				getValues().inner[position + i] = newValue;
				ret = true;
			}
		}
		return ret;
	}
	
	/**
	 * Always reports a change.
	 */
	public boolean removeRange(int position, int count)
	{
		getValues().removeRange(position, count);
		return true;
	}
	
	private FastReflectionHelper fastReflectionHelper;
	/**
	 * A null item, a null property value or a value that is not an Integer all yield the
	 * -Integer.MAX_VALUE marker.
	 */
	private int toInt(Object item)
	{
		// -Integer.MAX_VALUE stands for a missing value
		int result = -Integer.MAX_VALUE;
		if (item != null)
		{
			// The helper is built once, on first use, from the property name and reused for every
			// later item.
			if (this.fastReflectionHelper == null)
			{
				
				this.fastReflectionHelper = new FastReflectionHelper(false, this.getPropertyName());
			}
			
			// When the helper is marked invalid the item itself is converted instead of one of its
			// properties.
			if (!this.fastReflectionHelper.getInvalid())
			{
				
				item = this.fastReflectionHelper.getPropertyValue(item.getClass(), item);
				
				if (item == null)
				{
					
					return result;
				}
			}
			
			if (item instanceof Integer)
			{result = (Integer)item;}
			else if (item instanceof java.util.Calendar)
			{Long.valueOf(((java.util.Calendar)item).getTime().getTime());}
		}
		return result;
	}
	
	private IntList _values;
	private IntList setValues(IntList value)
	{
		_values = value;
		return value;
	}
	private IntList getValues()
	{
		return _values;
	}
	
	public IntList getSortedIndices()
	{
		throw new NotImplementedException();
	}
	
	/**
	 * Hands out the list's own backing array, so writes to it change the column.
	 */
	public Object asArray()
	{
		return getValues().inner;
	}
}
