/*
 * Read-only list that merges up to five parallel columns (open, high, low, close, volume) into one
 * typical price per index. getItem reads each column at the index and picks a formula based on
 * which values are present. getCount reports the longest column. Searching, mutating and
 * enumerating members throw NotImplementedException, so callers may use only indexed reads, the
 * count, the read-only flag and the type info.
 */
package com.lorvotor.controls.charts;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.ICollection__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;

public class FinancialValueList implements IList__1<Double>
{

	/**
	 * Builds a runtime type description for FinancialValueList with four base-type entries: the
	 * IList and ICollection of Double, then the IEnumerable of Double twice. It declares no type
	 * parameters.
	 */
	@Override
	public TypeInfo getTypeInfo()
	{
		TypeInfo listInfo = new TypeInfo(IList__1.class, new TypeInfo[]
{
	new TypeInfo(Double.class)
});
		TypeInfo collectionInfo = new TypeInfo(ICollection__1.class, new TypeInfo[]
{
	new TypeInfo(Double.class)
});
		TypeInfo enumerableInfo = new TypeInfo(IEnumerable__1.class, new TypeInfo[]
{
	new TypeInfo(Double.class)
});
		TypeInfo enumerableInfo2 = new TypeInfo(IEnumerable__1.class, new TypeInfo[]
{
	new TypeInfo(Double.class)
});
		TypeInfo ret = new TypeInfo(FinancialValueList.class);
		ret.baseTypeInfos = new TypeInfo[4];
ret.baseTypeInfos[0] = listInfo;
ret.baseTypeInfos[1] = collectionInfo;
ret.baseTypeInfos[2] = enumerableInfo;
ret.baseTypeInfos[3] = enumerableInfo2;
ret.typeParameters = new TypeInfo[] {};
		return ret;
	}

	private IList__1<Double> _openColumn;

	private IList__1<Double> _highColumn;

	private IList__1<Double> _closeColumn;

	private IList__1<Double> _lowColumn;

	private IList__1<Double> _volumeColumn;

	/**
	 * The parameter order is open, high, low, close, volume, which differs from the field order.
	 * Any column may be null and is then treated as empty.
	 */
	public FinancialValueList(IList__1<Double> openColumn, IList__1<Double> highColumn, IList__1<Double> lowColumn, IList__1<Double> closeColumn, IList__1<Double> volumeColumn)
	{
		this._openColumn = openColumn;
		this._highColumn = highColumn;
		this._closeColumn = closeColumn;
		this._lowColumn = lowColumn;
		this._volumeColumn = volumeColumn;
	}

	/**
	 * Only indexed reads and the count are supported; this and the other search, mutation and
	 * enumeration members throw.
	 */
	@Override
	public int indexOf(Double item)
	{
		throw new NotImplementedException();
	}

	@Override
	public void insert(int index, Double item)
	{
		throw new NotImplementedException();
	}

	@Override
	public void removeAt(int index)
	{
		throw new NotImplementedException();
	}

	@Override
	public Double setItem(int index, Double value)
	{
		throw new NotImplementedException();
	}

	@Override
	public Double getItem(int index)
	{
		double open, high, low, close, volume;

		open = Double.NaN;
		high = Double.NaN;
		low = Double.NaN;
		close = Double.NaN;
		volume = Double.NaN;

		// A column supplies a value only when it is non-null and the index lies inside it.
		// Otherwise the value stays NaN, so null columns, short columns and out-of-range indexes
		// yield NaN.
		if (this._openColumn != null && index >= 0 && index < this._openColumn.getCount())
		{
			open = this._openColumn.getItem(index);
		}
		if (this._highColumn != null && index >= 0 && index < this._highColumn.getCount())
		{
			high = this._highColumn.getItem(index);
		}
		if (this._lowColumn != null && index >= 0 && index < this._lowColumn.getCount())
		{
			low = this._lowColumn.getItem(index);
		}
		if (this._closeColumn != null && index >= 0 && index < this._closeColumn.getCount())
		{
			close = this._closeColumn.getItem(index);
		}
		if (this._volumeColumn != null && index >= 0 && index < this._volumeColumn.getCount())
		{
			volume = this._volumeColumn.getItem(index);
		}

		boolean openIsNaN = Double.isNaN(open);
		boolean highIsNaN = Double.isNaN(high);
		boolean lowIsNaN = Double.isNaN(low);
		boolean closeIsNaN = Double.isNaN(close);
		boolean volumeIsNaN = Double.isNaN(volume);

		// The fallback order is (high+low+close)/3, then (high+low)/2, then (open+close)/2, then
		// the first present of open, high, low and close, else NaN. Volume never enters the
		// result. For example, high 12, low 6 and close 12 give 10; without close they give 9.
		return !highIsNaN && !lowIsNaN && !closeIsNaN ? (high + low + close) / 3 : (!highIsNaN && !lowIsNaN ? (high + low) / 2 : (!openIsNaN && !closeIsNaN ? (open + close) / 2 : !openIsNaN ? open : !highIsNaN ? high : !lowIsNaN ? low : !closeIsNaN ? close : Double.NaN));
	}

	@Override
	public void add(Double item)
	{
		throw new NotImplementedException();
	}

	@Override
	public void clear()
	{
		throw new NotImplementedException();
	}

	@Override
	public boolean contains(Double item)
	{
		throw new NotImplementedException();
	}

	@Override
	public void copyTo(Double[] array, int arrayIndex)
	{
		throw new NotImplementedException();
	}

	/**
	 * The count is the longest column, with null columns counting 0, so all-null columns give 0.
	 * For example, counts 5, 5, 3, 5 and a null volume give 5. At indexes 3 and 4, low is then NaN
	 * and getItem falls back to (open+close)/2.
	 */
	@Override
	public int getCount()
	{
		int openCount, highCount, lowCount, closeCount, volumeCount;

		openCount = 0;
		highCount = 0;
		lowCount = 0;
		closeCount = 0;
		volumeCount = 0;

		if (this._openColumn != null)
		{
			openCount = this._openColumn.getCount();
		}
		if (this._highColumn != null)
		{
			highCount = this._highColumn.getCount();
		}
		if (this._lowColumn != null)
		{
			lowCount = this._lowColumn.getCount();
		}
		if (this._closeColumn != null)
		{
			closeCount = this._closeColumn.getCount();
		}
		if (this._volumeColumn != null)
		{
			volumeCount = this._volumeColumn.getCount();
		}

		int count = 0;

		return Math.max(Math.max(Math.max(Math.max(Math.max(count, openCount), highCount), lowCount), closeCount), volumeCount);
	}

	/**
	 * Always true, matching the throwing mutators.
	 */
	@Override
	public boolean getIsReadOnly()
	{
		return true;
	}

	@Override
	public boolean remove(Double item)
	{
		throw new NotImplementedException();
	}

	@Override
	public IEnumerator__1<Double> getEnumerator()
	{
		throw new NotImplementedException();
	}

	@Override
	public IEnumerator getEnumeratorObject()
	{
		throw new NotImplementedException();
	}
}
