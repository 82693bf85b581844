/*
 * Adapts a java.util.Enumeration to the IEnumerator model: moveNext pulls the next element into a
 * cached field, and both getters return that cached element.
 */
package com.lorvotor.system.java;

import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.collections.IEnumerator;

import java.util.Enumeration;

public class EnumerationWrapper implements IEnumerator
{
	/**
	 * Null until the first moveNext that finds an element; once the enumeration runs out it keeps
	 * the last element.
	 */
	private Object _currrent = null;
	private Enumeration _iterator;
	
	public EnumerationWrapper(Enumeration iterator)
	{
		_iterator = iterator;
	}
	
	public Object getCurrent()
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
