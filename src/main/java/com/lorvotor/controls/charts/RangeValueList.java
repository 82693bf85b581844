/*
 * A read-only list view that merges two Double columns into one value per index. getItem returns
 * the midpoint of the high and low values where both are present, the single present value
 * otherwise, and NaN if neither is present. getCount is the length of the longer column. Every
 * mutating or enumerating member throws NotImplementedException, so only getItem, getCount,
 * getIsReadOnly and getTypeInfo can be used.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.ICollection__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;

public class RangeValueList implements IList__1<Double>
{
	private IList__1<Double> _highColumn;
	private IList__1<Double> _lowColumn;
	public RangeValueList(IList__1<Double> highColumn, IList__1<Double> lowColumn)
	{
		_highColumn = highColumn;
		_lowColumn = lowColumn;
	}
	public int indexOf(Double item)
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
	public Double setItem(int index, Double value)
	{
		throw new NotImplementedException();
	}
	public Double getItem(int index)
	{
		// NaN marks a missing side, which happens when its column is null or the index is outside
		// its range. An out-of-range index therefore yields NaN instead of an exception, and a NaN
		// stored in a column is treated as missing too.
		double high = Double.NaN;
		double low = Double.NaN;

		if (_highColumn != null && index >= 0 && index < _highColumn.getCount())
		{
			high = _highColumn.getItem(index).doubleValue();
		}

		if (_lowColumn != null && index >= 0 && index < _lowColumn.getCount())
		{
			low = _lowColumn.getItem(index).doubleValue();
		}

		boolean highIsNaN = Double.isNaN(high), lowIsNaN = Double.isNaN(low);
		// Examples: high 10 and low 4 give 7; high 10 with no low gives 10; low 4 with no high
		// gives 4; neither present gives NaN.
		return !highIsNaN && !lowIsNaN ? ((high + low) / 2.0) : !highIsNaN ? high : !lowIsNaN ? low : Double.NaN;
	}
	public void add(Double item)
	{
		throw new NotImplementedException();
	}
	public void clear()
	{
		throw new NotImplementedException();
	}
	public boolean contains(Double item)
	{
		throw new NotImplementedException();
	}
	public void copyTo(Double array[ ], int arrayIndex)
	{
		throw new NotImplementedException();
	}
	public int getCount()
	{
		int highCount = 0;
		int lowCount = 0;

		if (_highColumn != null)
		{
			highCount = _highColumn.getCount();
		}

		if (_lowColumn != null)
		{
			lowCount = _lowColumn.getCount();
		}
		int count = 0;
		// Starting from 0 means two null columns give a count of 0. For example, a high column of
		// 5 items and a low column of 3 give 5, and indexes 3 and 4 then return the high value
		// alone.
		return Math.max(Math.max(count, highCount), lowCount);
	}
	public boolean getIsReadOnly()
	{
		return true;
	}
	public boolean remove(Double item)
	{
		throw new NotImplementedException();
	}
	public IEnumerator__1<Double> getEnumerator()
	{
		throw new NotImplementedException();
	}
	public IEnumerator getEnumeratorObject()
	{
		throw new NotImplementedException();
	}
	public com.lorvotor.TypeInfo getTypeInfo()
	{
		// Describes the type as an IList, ICollection and IEnumerable of Double, with no type
		// parameters of its own. A new TypeInfo tree is built on every call.
		com.lorvotor.TypeInfo baseType0 = new com.lorvotor.TypeInfo(IList__1.class, new com.lorvotor.TypeInfo[] { new com.lorvotor.TypeInfo(Double.class) });
		com.lorvotor.TypeInfo baseType1 = new com.lorvotor.TypeInfo(ICollection__1.class, new com.lorvotor.TypeInfo[] { new com.lorvotor.TypeInfo(Double.class) });
		com.lorvotor.TypeInfo baseType2 = new com.lorvotor.TypeInfo(IEnumerable__1.class, new com.lorvotor.TypeInfo[] { new com.lorvotor.TypeInfo(Double.class) });
		com.lorvotor.TypeInfo baseType3 = new com.lorvotor.TypeInfo(IEnumerable__1.class, new com.lorvotor.TypeInfo[] { new com.lorvotor.TypeInfo(Double.class) });
		com.lorvotor.TypeInfo ret = new com.lorvotor.TypeInfo(RangeValueList.class);
		ret.baseTypeInfos = new com.lorvotor.TypeInfo[] {  baseType0,  baseType1,  baseType2,  baseType3 };
		ret.typeParameters = new com.lorvotor.TypeInfo[] { };
		return ret;
	}
}
