/*
 * Keeps doubles unboxed in the public inner array behind the boxed IList__1<Double> interface.
 * Adding paths call ensureCapacity before moving slots with System.arraycopy; removal slides the
 * tail left and lowers _count, leaving old values in dead slots. Enumerators index inner directly,
 * so a set made during a walk is seen by it.
 */
package com.lorvotor.system.collections.generic;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.ArgumentException;
import com.lorvotor.system.collections.IEnumerator;

import java.util.Arrays;

/**
 * A growable list of doubles over a primitive array. Only the first getCount() slots of inner are
 * live. Items are compared by value.
 */
public class DoubleList implements IList__1<Double>
{
	public double[] inner;
	private int _count;

	public TypeInfo getTypeInfo()
	{
		TypeInfo t = new TypeInfo(Double.class);
		TypeInfo ret = new TypeInfo(DoubleList.class);
		ret.baseTypeInfos = new TypeInfo[] {
				new TypeInfo(IList__1.class, new TypeInfo[] { t }),
				new TypeInfo(ICollection__1.class, new TypeInfo[] { t }),
				new TypeInfo(IEnumerable__1.class, new TypeInfo[] { t }) };
		return ret;
	}

	public DoubleList()
	{
		this(4);
	}

	public DoubleList(int capacity)
	{
		// Capacity never starts below four slots, so DoubleList(0) still allocates four.
		inner = new double[Math.max(capacity, 4)];
	}

	public DoubleList(IEnumerable__1<Double> source)
	{
		this(4);
		addRange(source);
	}

	private void ensureCapacity(int capacity)
	{
		// Grows to the larger of the need and double the length: four slots needing five become
		// eight, eight needing twenty become twenty.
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

	public double get(int index)
	{
		return inner[index];
	}

	public void set(int index, double value)
	{
		inner[index] = value;
	}

	public Double getItem(int index)
	{
		return inner[index];
	}

	public Double setItem(int index, Double value)
	{
		inner[index] = value;
		return value;
	}

	public void add(Double item)
	{
		ensureCapacity(_count + 1);
		inner[_count++] = item;
	}

	public void insert(int index, Double item)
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
	 * Inserts a double[], another DoubleList or any sequence of Double at index.
	 */
	@SuppressWarnings("unchecked")
	public void insertRange(int index, Object collection)
	{
		double[] values;
		if (collection instanceof double[])
		{
			values = (double[])collection;
		}
		else if (collection instanceof DoubleList)
		{
			// Copying trims the source to its live items and keeps inserting a list into itself
			// correct, since this list's inner shifts below before values are read.
			values = Arrays.copyOf(((DoubleList)collection).inner, ((DoubleList)collection).getCount());
		}
		else
		{
			// Any other sequence is first drained into a buffer so its length is known before
			// slots are moved.
			DoubleList buffer = new DoubleList();
			IEnumerator__1<Double> en = ((IEnumerable__1<Double>)collection).getEnumerator();
			while (en.moveNext())
				buffer.add(en.getCurrent());
			values = Arrays.copyOf(buffer.inner, buffer.getCount());
		}
		// The index is checked only after the source has been read, so a bad index throws after
		// the whole sequence has been walked.
		if (index < 0 || index > _count)
			throw new ArgumentException();
		ensureCapacity(_count + values.length);
		System.arraycopy(inner, index, inner, index + values.length, _count - index);
		// Example: items a, b, c with x, y inserted at 1 become a, x, y, b, c and the count
		// becomes five.
		System.arraycopy(values, 0, inner, index, values.length);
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

	public boolean remove(Double item)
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

	/**
	 * NaN matches NaN.
	 */
	public int indexOf(Double item)
	{
		for (int i = 0; i < _count; i++)
		{
			// The == test also matches 0.0 with -0.0, which Double.compare ranks as different; a
			// null item throws when unboxed.
			if (Double.compare(inner[i], item.doubleValue()) == 0 || inner[i] == item.doubleValue())
				return i;
		}
		return -1;
	}

	public boolean contains(Double item)
	{
		return indexOf(item) >= 0;
	}

	public void copyTo(Double[] array, int arrayIndex)
	{
		for (int i = 0; i < _count; i++)
			array[arrayIndex + i] = inner[i];
	}

	/**
	 * A copy of the live items as a double[].
	 */
	public double[] asArrayList()
	{
		return Arrays.copyOf(inner, _count);
	}

	/**
	 * The count is read when the walk starts, so items added during it are not visited.
	 */
	public IEnumerator__1<Double> getEnumerator()
	{
		final int count = _count;
		return new EnumeratorImpl__1<Double>(new TypeInfo(Double.class)) {
			private int _index = -1;

			public Double getCurrent()
			{
				return inner[_index];
			}

			public boolean moveNext()
			{
				// The index stops at count, so calling moveNext again after the end keeps
				// returning false.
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
