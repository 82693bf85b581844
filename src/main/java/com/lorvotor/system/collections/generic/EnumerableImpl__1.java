package com.lorvotor.system.collections.generic;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.IEnumerator;

/**
 * Base of the lazy sequences the queries and lists build. Each getEnumerator call starts a new
 * walk.
 */
public abstract class EnumerableImpl__1<T> implements IEnumerable__1<T>
{
	protected TypeInfo elementType;

	public EnumerableImpl__1(TypeInfo elementType)
	{
		this.elementType = elementType;
	}

	public TypeInfo getTypeInfo()
	{
		TypeInfo ret = new TypeInfo(EnumerableImpl__1.class, new TypeInfo[] { elementType });
		ret.baseTypeInfos = new TypeInfo[] { new TypeInfo(IEnumerable__1.class, new TypeInfo[] { elementType }) };
		return ret;
	}

	public IEnumerator getEnumeratorObject()
	{
		return getEnumerator();
	}
}
