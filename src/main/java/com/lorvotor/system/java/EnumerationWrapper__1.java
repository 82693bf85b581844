/*
 * Adapts a typed java.util.Enumeration to IEnumerator__1: moveNext pulls the next element into a
 * cached field, which getCurrent and getCurrentObject both return. getTypeInfo describes the
 * wrapper to the runtime's type system, using the TypeInfo given to the constructor.
 */
package com.lorvotor.system.java;

import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.collections.generic.IEnumerator__1;

import java.util.Enumeration;

public class EnumerationWrapper__1<T> implements IEnumerator__1<T>, IHasTypeParameters
{
	protected TypeInfo __t;
	
	/**
	 * Builds a new description on every call: this wrapper class with the constructor's TypeInfo
	 * as its single type parameter, and one base type, IEnumerator__1 parameterized by that same
	 * TypeInfo.
	 */
	public TypeInfo getTypeInfo()
	{
		TypeInfo baseType0 = new TypeInfo(com.lorvotor.system.collections.generic.IEnumerator__1.class, new TypeInfo[] { __t });
		TypeInfo ret = new TypeInfo(EnumerationWrapper__1.class);
		ret.baseTypeInfos = new TypeInfo[] { baseType0 };
		ret.typeParameters = new TypeInfo[] { __t };
		return ret;
	}
	
	private T _currrent;
	private Enumeration<T> _iterator;
	
	public EnumerationWrapper__1(TypeInfo __t, Enumeration<T> iterator)
	{
		this.__t = __t;
		_currrent = null;
		_iterator = iterator;
	}
	
	public T getCurrent()
	{
		return _currrent;
	}
	
	public Object getCurrentObject()
	{
		return _currrent;
	}
	
	public boolean moveNext()
	{
		boolean result;
		
		// On exhaustion it returns false and leaves the cached element unchanged, so getCurrent
		// still yields the last element, or null if there was none.
		if ( !_iterator.hasMoreElements() )
			result = false;
		else
		{
			_currrent = _iterator.nextElement();
			result = true;
		}
		
		return result;
	}
	
	public void reset()
	{
		throw new NotImplementedException();
	}
}
