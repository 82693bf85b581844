/*
 * Keeps ints unboxed in the public inner array behind the boxed IList__1<Integer> interface.
 * Adding paths call ensureCapacity before moving slots with System.arraycopy; removal slides the
 * tail left and lowers _count, leaving old values in dead slots. Enumerators read inner directly,
 * so a setItem made during a walk is seen.
 */
package com.lorvotor.system.collections.generic;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.ArgumentException;
import com.lorvotor.system.collections.IEnumerator;

import java.util.Arrays;

/**
 * A growable list of ints over a primitive array. Only the first getCount() slots of inner are
 * live. Items are compared by value.
 */
public class IntList implements IList__1<Integer>
{
	public int[] inner;
	private int _count;

	public TypeInfo getTypeInfo()
	{
		TypeInfo t = new TypeInfo(Integer.class);
		TypeInfo ret = new TypeInfo(IntList.class);
		ret.baseTypeInfos = new TypeInfo[] {
				new TypeInfo(IList__1.class, new TypeInfo[] { t }),
				new TypeInfo(ICollection__1.class, new TypeInfo[] { t }),
				new TypeInfo(IEnumerable__1.class, new TypeInfo[] { t }) };
		return ret;
	}

	public IntList()
	{
		this(4);
	}

	public IntList(int capacity)
	{
		// Capacity never starts below four slots, so IntList(0) still allocates four.
		inner = new int[Math.max(capacity, 4)];
	}

	public IntList(IEnumerable__1<Integer> source)
	{
		this(4);
		addRange(source);
	}

	private void ensureCapacity(int capacity)
	{
		if (capacity > inner.length)
			inner = Arrays.copyOf(inner, Math.max(capacity, inner.length * 2));
	}

	public int getCount()
	{
		return _count;
	}

	public boolean getIsReadOnly()
	{
		return false;
	}

	public int get(int index)
	{
		return inner[index];
	}

	public Integer getItem(int index)
	{
		return inner[index];
	}

	public Integer setItem(int index, Integer value)
	{
		inner[index] = value;
		return value;
	}

	public void add(Integer item)
	{
		ensureCapacity(_count + 1);
		inner[_count++] = item;
	}

	public void insert(int index, Integer item)
	{
		if (index < 0 || index > _count)
			throw new ArgumentException();
		ensureCapacity(_count + 1);
		// Moves the tail right one slot; index may equal the count, which appends.
		System.arraycopy(inner, index, inner, index + 1, _count - index);
		inner[index] = item;
		_count++;
	}

	/**
	 * Appends the items of values, which may be anything insertRange takes.
	 */
	public void addRange(Object values)
	{
		insertRange(_count, values);
	}

	/**
	 * Inserts an int[], another IntList or any sequence of Integer at index.
	 */
	@SuppressWarnings("unchecked")
	public void insertRange(int index, Object collection)
	{
		int[] values;
		if (collection instanceof int[])
		{
			values = (int[])collection;
		}
		else if (collection instanceof IntList)
		{
			// Copying trims the source to its live items and keeps inserting a list into itself
			// correct, since inner shifts below before values are read.
			values = Arrays.copyOf(((IntList)collection).inner, ((IntList)collection).getCount());
		}
		else
		{
			// Any other sequence is drained into a buffer first so its length is known before
			// slots move.
			IntList buffer = new IntList();
			IEnumerator__1<Integer> en = ((IEnumerable__1<Integer>)collection).getEnumerator();
			while (en.moveNext())
				buffer.add(en.getCurrent());
			values = Arrays.copyOf(buffer.inner, buffer.getCount());
		}
		// Checked only after the source is read, so a bad index throws after the whole sequence
		// has been walked.
		if (index < 0 || index > _count)
			throw new ArgumentException();
		ensureCapacity(_count + values.length);
		System.arraycopy(inner, index, inner, index + values.length, _count - index);
		System.arraycopy(values, 0, inner, index, values.length);
		// Example: items 1, 2, 3 with 8, 9 inserted at 1 become 1, 8, 9, 2, 3 and the count
		// becomes five.
		_count += values.length;
	}

	public void removeAt(int index)
	{
		removeRange(index, 1);
	}

	public void removeRange(int index, int count)
	{
		if (index < 0 || count < 0 || index + count > _count)
			throw new ArgumentException();
		System.arraycopy(inner, index + count, inner, index, _count - index - count);
		_count -= count;
	}

	public boolean remove(Integer item)
	{
		int index = indexOf(item);
		if (index < 0)
			return false;
		removeAt(index);
		return true;
	}

	public void clear()
	{
		_count = 0;
	}

	public int indexOf(Integer item)
	{
		for (int i = 0; i < _count; i++)
		{
			// A null item throws NullPointerException when unboxed.
			if (inner[i] == item.intValue())
				return i;
		}
		return -1;
	}

	public boolean contains(Integer item)
	{
		return indexOf(item) >= 0;
	}

	public void copyTo(Integer[] array, int arrayIndex)
	{
		for (int i = 0; i < _count; i++)
			array[arrayIndex + i] = inner[i];
	}

	/**
	 * Ascending order.
	 */
	public void sort()
	{
		// Sorts only the live prefix; dead slots past the count are left alone.
		Arrays.sort(inner, 0, _count);
	}

	/**
	 * The count is read when the walk starts, so items added during it are not visited.
	 */
	public IEnumerator__1<Integer> getEnumerator()
	{
		final int count = _count;
		return new EnumeratorImpl__1<Integer>(new TypeInfo(Integer.class)) {
			private int _index = -1;

			public Integer getCurrent()
			{
				return inner[_index];
			}

			public boolean moveNext()
			{
				// The index stops at count, so further moveNext calls after the end keep returning
				// false.
				if (_index < count)
					_index++;
				return _index < count;
			}
		};
	}

	public IEnumerator getEnumeratorObject()
	{
		return getEnumerator();
	}
}
