/*
 * Adapts a java.util.Iterator to the IEnumerator model: moveNext advances the iterator and caches
 * the element it returns, and both getters read that cached element.
 */
package com.lorvotor.system.java;

import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.collections.IEnumerator;

import java.util.Iterator;

public class IteratorWrapper implements IEnumerator
{
	/**
	 * Stays null until a moveNext succeeds, and keeps the last element after the iterator is
	 * exhausted.
	 */
	private Object _currrent = null;
	private Iterator _iterator;
	
	public IteratorWrapper(Iterator iterator)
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
		
		if ( !_iterator.hasNext() )
			result = false;
		else
		{
			_currrent = _iterator.next();
			result = true;
		}
		
		return result;
	}
	
	public void reset()
	{
		throw new NotImplementedException();
	}
}
