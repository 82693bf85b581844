package com.lorvotor;

import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.IList;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.ICollection__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.util.StringHelper;

import java.util.Calendar;

/**
 * Values change only through the range methods driven by the source; every list mutator here
 * throws NotImplementedException.
 */
class FastItemColumn implements IFastItemColumnInternal, IFastItemColumn__1<Double>
{
	/**
	 * Null until the first insertRange after a reset. getItem, setItem, replaceRange and asArray
	 * index its inner array directly.
	 */
	private DoubleList _values;

	/**
	 * Describes the column class with its generic base interfaces, each parameterized by Double,
	 * and an empty type-parameter list.
	 */
	@Override public TypeInfo getTypeInfo()
	{
		TypeInfo baseType0 = new TypeInfo(IFastItemColumn__1.class, new TypeInfo[]{ new TypeInfo(Double.class)});
		TypeInfo baseType1 = new TypeInfo(IList__1.class, new TypeInfo[]{ new TypeInfo(Double.class)});
		TypeInfo baseType2 = new TypeInfo(ICollection__1.class, new TypeInfo[]{ new TypeInfo(Double.class)});
		TypeInfo baseType3 = new TypeInfo(IEnumerable__1.class, new TypeInfo[]{ new TypeInfo(Double.class)});
		TypeInfo baseType4 = new TypeInfo(IEnumerable__1.class, new TypeInfo[]{ new TypeInfo(Double.class)});
		TypeInfo ret = new TypeInfo(FastItemColumn.class);
		ret.baseTypeInfos = new TypeInfo[5];
		ret.baseTypeInfos[0] = baseType0;
		ret.baseTypeInfos[1] = baseType1;
		ret.baseTypeInfos[2] = baseType2;
		ret.baseTypeInfos[3] = baseType3;
		ret.baseTypeInfos[4] = baseType4;
		ret.typeParameters = new TypeInfo[0];
		return ret;
	}

	public FastItemColumn(FastItemsSource fastItemsSource, String propertyName)
	{
		setPropertyName(propertyName);
		setFastItemsSource(fastItemsSource);
	}

	private FastItemsSource fastItemsSource;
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

	private FastReflectionHelper fastReflectionHelper;

	private String _propertyName = null;
	private String setPropertyName(String value)
	{
		this._propertyName = value;
		return value;
	}

	public String getPropertyName()
	{
		return _propertyName;
	}

	/**
	 * NaN means getMinimum must recompute the minimum; setMinimum stores any value without checks.
	 */
	double minimum;
	private Double setMinimum(double value)
	{
		this.minimum = value;
		return value;
	}

	/**
	 * Rescans every value only while the cache is NaN, skipping NaN entries. Starting from
	 * positive infinity, the values NaN, 4, 2 leave 2. If the list is empty or all NaN, positive
	 * infinity is stored, and because it is not NaN it is returned from then on without another
	 * scan.
	 */
	public Double getMinimum()
	{
		if (Double.isNaN(minimum) && getValues() != null)
		{
			minimum = Double.POSITIVE_INFINITY;//Need to get the first not-NaN value
			IEnumerator__1<Double> en = getValues().getEnumerator();
			while (en.moveNext())
			{
				double value = en.getCurrent();
				if ( !Double.isNaN(value))
				{
					minimum = Math.min(minimum, value);
				}
			}
		}
		return minimum;
	}

	double maximum;
	private Double setMaximum(double value)
	{
		this.maximum = value;
		return value;
	}

	/**
	 * Mirrors getMinimum but starts from negative infinity, so the values 4, NaN, 7 give 7.
	 */
	public Double getMaximum()
	{
		if (Double.isNaN(maximum) && getValues() != null)
		{
			maximum = Double.NEGATIVE_INFINITY;//Need to get the first not-NaN value
			IEnumerator__1<Double> en = getValues().getEnumerator();
			while (en.moveNext())
			{
				double value = en.getCurrent();
				if ( !Double.isNaN(value))
				{
					maximum = Math.max(maximum, value);
				}
			}
		}
		return maximum;
	}

	public Double setItem(int index, Double value)
	{
		return getValues().inner[index] = value;
	}

	public Double getItem(int index)
	{
		return getValues().inner[index];
	}

	public IEnumerator__1<Double> getEnumerator()
	{
		return getValues().getEnumerator();
	}

	@Override
	public IEnumerator getEnumeratorObject()
	{
		return getValues().getEnumerator();
	}

	public boolean contains(Double item)
	{
		return getValues().contains(item);
	}

	public void copyTo(Double[] array, int arrayIndex)
	{
		throw new NotImplementedException();
	}

	public int getCount()
	{
		return getValues().getCount();
	}

	/**
	 * Always true: add, clear, remove, insert and removeAt all throw NotImplementedException.
	 */
	public boolean getIsReadOnly()
	{
		return true;
	}

	public int indexOf(Double item)
	{
		return getValues().indexOf(item);
	}

	public void add(Double item)
	{
		throw new NotImplementedException();
	}

	public void clear()
	{
		throw new NotImplementedException();
	}

	public boolean remove(Double item)
	{
		throw new NotImplementedException();
	}

	public void insert(int index, Double item)
	{
		throw new NotImplementedException();
	}

	public void removeAt(int index)
	{
		throw new NotImplementedException();
	}

	/**
	 * Values are cleared before the extremes are set to NaN, so the getMinimum and getMaximum
	 * calls inside insertRange see a null list and do not scan. With no source, nothing is rebuilt
	 * and the values stay null.
	 */
	public boolean reset()
	{
		setValues(null);
		setMinimum(Double.NaN);
		setMaximum(Double.NaN);

		return (getFastItemsSource() != null) ? insertRange(0, getFastItemsSource().getCount()) : true;
	}

	/**
	 * Holds the parsed array index in a mutable field so the anonymous parser object can write it.
	 * Java requires locals captured by an inner class to be effectively final.
	 */
	class IndexClosure
	{
		public int index;
	}

	/**
	 * Converts count source items starting at position and folds them into the running minimum and
	 * maximum. It then stores them as the whole list when the values are null, and otherwise
	 * splices them in at position.
	 */
	public boolean insertRange(final int position, final int count)
	{
		final IndexClosure closure = new IndexClosure();
		DoubleList newValues = new DoubleList(count);
		FastItemsSource source = fastItemsSource;
		double minimum = getMinimum();
		double maximum = getMaximum();
		// A true NaN flag means the next value seeds that extreme outright. For the values NaN, 3,
		// 1 the minimum goes NaN, then 3, then 1.
		boolean minimumIsNaN = Double.isNaN(getMinimum());
		boolean maximumIsNaN = Double.isNaN(getMaximum());
		IList iListSource = source.contentsAsIList();

		// The bracketed path applies only when the source exposes an IList whose first item is a
		// double array. The name, for example "[2]", is stripped of its brackets and parsed as the
		// array index.
		if (iListSource != null && (_propertyName != null) && _propertyName.startsWith("[")
				&& iListSource.getCount() > 0 && iListSource.getItemObject(0) instanceof double[])
		{
			closure.index = 0;
			if (new Object()
				{
					public boolean invoke()
					{
						String s = _propertyName.replace("[", "").replace("]", "");
						ByRefParam<Integer> indexRef = new ByRefParam<Integer>(closure.index);
						boolean parsed = NumberUtil.tryParseInt(s, indexRef);
						closure.index = indexRef.value.intValue();
						return parsed;
		  }
				}.invoke() && (closure.index >= 0))
			{
				for (int i = position; i < position + count; i++)
				{
					double[] curr = (double[])iListSource.getItemObject(i);
					double newValue = Double.NaN;
					// An array too short for the index gives NaN for that item.
					if (closure.index < curr.length)
					{
						newValue = curr[closure.index];
					}
					// Only NaN is unequal to itself, so this flags NaN values.
					boolean newIsNaN = (newValue != newValue) ? true : false;
					if (minimumIsNaN || newValue < minimum)
					{
						minimum = newValue;
						minimumIsNaN = newIsNaN;
					}
					if (maximumIsNaN || newValue > maximum)
					{
						maximum = newValue;
						maximumIsNaN = newIsNaN;
					}
					newValues.add(newValue);
				}
			}
		}
		else
		{
		  for (int i = position; i < position + count; i++)
		  {
			double newValue = toDouble(source.getItem(i));
			boolean newIsNaN = (newValue != newValue) ? true : false;
			if (minimumIsNaN || newValue < minimum)
			{
				minimum = newValue;
				minimumIsNaN = newIsNaN;
			}
			if (maximumIsNaN || newValue > maximum)
			{
				maximum = newValue;
				maximumIsNaN = newIsNaN;
			}

			newValues.add(newValue);
		  }
		}

		setMinimum(minimum);
		setMaximum(maximum);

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
	 * If a removed item equals the cached minimum or maximum, that cache is set to NaN so the next
	 * getter rescans the remaining values. The NaN test uses the extremes read before the loop, so
	 * if either was already NaN the loop stops at once. The values are removed in every case.
	 */
	public boolean removeRange(int position, int count)
	{
		double currentMinimum = getMinimum();
		double currentMaximum = getMaximum();
		for (int i = position; i < position + count; i++)
		{
			if ( !Double.isNaN(currentMinimum) && !Double.isNaN(currentMaximum))
			{
				if (getItem(i).doubleValue() == currentMinimum)
				{
					setMinimum(Double.NaN);
				}
				if (getItem(i).doubleValue() == currentMaximum)
				{
					setMaximum(Double.NaN);
				}
			}
			else
			{
				break;
			}
		}

		getValues().removeRange(position, count);
		return true;
	}

	/**
	 * Updates the cached extremes after one value changes from oldValue to newValue. Replacing the
	 * current minimum of 2 with 5 cannot be resolved locally, so the cache becomes NaN. A smaller
	 * value only lowers it: replacing 5 with 1 gives min(1, 2) = 1. Turning a value into NaN
	 * invalidates an extreme only if the old value equalled it.
	 */
	public void replaceMinMax(double oldValue, double newValue)
	{
		// getMinimum and getMaximum rescan when their cache is NaN. Because replaceRange writes
		// the new value before calling here, any rescan already sees it.
		if (Double.isNaN(oldValue))
		{
			if ( !Double.isNaN(newValue))
			{
				if ( !Double.isNaN(getMinimum()))
				{
					setMinimum(Math.min(newValue, getMinimum()));
				}

				if ( !Double.isNaN(getMaximum()))
				{
					setMaximum(Math.max(newValue, getMaximum()));
				}
			}
		}
		else if (Double.isNaN(newValue))
		{
			setMinimum((!Double.isNaN(getMinimum()) && oldValue == getMinimum()) ? Double.NaN : getMinimum());
			setMaximum((Double.isNaN(getMaximum()) || oldValue != getMaximum()) ? getMaximum() : Double.NaN);
		}
		else
		{
			if ( !Double.isNaN(getMinimum()))
			{
				if (oldValue == getMinimum() && newValue > getMinimum())
				{
					setMinimum(Double.NaN);
				}
				else
				{
					setMinimum(Math.min(newValue, getMinimum()));
				}
			}

			if ( !Double.isNaN(getMaximum()))
			{
				if (oldValue == getMaximum() && newValue < getMaximum())
				{
					setMaximum(Double.NaN);
				}
				else
				{
					setMaximum(Math.max(newValue, getMaximum()));
				}
			}
		}
	}

	/**
	 * Rereads each item in the range from the source, writes changed values in place and updates
	 * the extremes for each change. Returns true if any value changed. A NaN slot compares unequal
	 * even to a new NaN, so it counts as changed every time.
	 */
	public boolean replaceRange(int position, int count)
	{
		boolean ret = false;

		for (int i = 0; i < count; i++)
		{
			double oldValue = getValues().inner[position + i];
			double newValue = toDouble(getFastItemsSource().getItem(position + i));

			if (oldValue != newValue)
			{
				getValues().inner[position + i] = newValue;
				ret = true;

				replaceMinMax(oldValue, newValue);
			}
		}

		return ret;
	}

	/**
	 * Null items, null property values, empty or unparsable strings and every type other than Number,
	 * Calendar or String become NaN. A
	 * Calendar becomes epoch milliseconds, so one second after the epoch gives 1000.0. If the
	 * helper reports invalid, the item itself is converted.
	 */
	private double toDouble(Object item)
	{
		double result;

		if (item == null)
		{
			result = Double.NaN;
		}
		else
		{
			if (fastReflectionHelper == null)
			{
				fastReflectionHelper = new FastReflectionHelper(false, getPropertyName());
			}

			// When the helper is valid, the item is replaced by its property value, read through
			// the item's runtime class.
			if ( !fastReflectionHelper.getInvalid())
			{
				item = fastReflectionHelper.getPropertyValue(item.getClass(), item);
				if (item == null)
				{
					return Double.NaN;
				}
			}

			result =
					(item instanceof Number) ? ((Number)item).doubleValue() 
					: (item instanceof Calendar) ? (double)( ((Calendar)item).getTime().getTime() )
					: (item instanceof String && !StringHelper.isNullOrEmpty((String)( item ))) ? 
							parseOrNaN((String)item) : 
								Double.NaN;
		}

		return result;
	}

	/**
	 * Trims leading and trailing whitespace before parsing, so " 2.5 " gives 2.5 and "abc" gives
	 * NaN.
	 */
	private static double parseOrNaN(String s)
	{
		try
		{
			return Double.parseDouble(s.trim());
		}
		catch (NumberFormatException e)
		{
			return Double.NaN;
		}
	}

	private DoubleList setValues(DoubleList value)
	{
		_values = value;
		return value;
	}

	public DoubleList getValues()
	{
		return _values;
	}

	public IntList getSortedIndices()
	{
		throw new NotImplementedException();
	}

	/**
	 * Returns the live inner array, so writes through it change the column without touching the
	 * cached extremes.
	 */
	@Override
	public Object asArray()
	{
		return getValues().inner;
	}

}
