/*
 * Implements a last-in, first-out stack on top of an ArrayList whose end is the top: push appends,
 * peek reads the last element, and pop reads it and then removes it. Each enumeration call creates
 * a new ReverseArrayEnumerator__1, so items come out from top to bottom, the same order pop would
 * give.
 */
package com.lorvotor.system.collections.generic;

import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.ArrayList;
import com.lorvotor.system.collections.IEnumerator;

public class Stack__1<T> implements IEnumerable__1<T>, IHasTypeParameters
{
    private ArrayList _inner = new ArrayList();

    protected TypeInfo elementType;
    
	public TypeInfo getTypeInfo() {
		TypeInfo baseType0_ = new TypeInfo(IEnumerable__1.class, new TypeInfo[] { this.elementType});
		TypeInfo ret_ = new TypeInfo(Stack__1.class);
		ret_.baseTypeInfos = new TypeInfo[1];
		ret_.baseTypeInfos[0] = baseType0_;
		ret_.typeParameters = new TypeInfo[] { this.elementType};
		return ret_;
	}
    
    public Stack__1(TypeInfo elementType)
    {
        this.elementType = elementType;
    }

    public void push(T item)
    {
        _inner.add(item);
    }
    @SuppressWarnings("unchecked")
    public T peek()
    {
        // An empty stack yields null instead of throwing, so null is also returned when the top
        // element is itself null.
        return (_inner.getCount()) < 1
            ? null
            : (T)_inner.getItem(_inner.getCount() - 1);
    }

    
    @SuppressWarnings("unchecked")
    public T pop()
    {
        // The value is read before removeAt, so it can still be returned once the slot is gone.
        Object ret = _inner.getItem(_inner.getCount() - 1);
        _inner.removeAt(_inner.getCount() - 1);
        return (T)ret;
    }

    public int getCount()
    {
        return _inner.getCount();
    }

    public void clear()
    {
        _inner.clear();
    }

    public boolean contains(T item)
    {
         return _inner.contains(item);
    }

    public IEnumerator getEnumeratorObject()
    {
        return new ReverseArrayEnumerator__1<T>(this.elementType, _inner);
    }

    public IEnumerator__1<T> getEnumerator()
    {
        return new ReverseArrayEnumerator__1<T>(this.elementType, _inner);
    }
}
