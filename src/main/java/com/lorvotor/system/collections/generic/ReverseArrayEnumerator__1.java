/*
 * Enumerates an ArrayList from its last element to its first. The index starts at the count taken
 * at construction, and moveNext decrements before testing, so the first successful call lands on
 * the last element. A call after index 0 returns false. reset restores the start from the list's
 * count at that time.
 */
package com.lorvotor.system.collections.generic;

import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.ArrayList;

public class ReverseArrayEnumerator__1<T> implements IEnumerator__1<T>, IHasTypeParameters
{
	protected TypeInfo elementType;
	
	
	public TypeInfo getTypeInfo() {
		TypeInfo baseType0_ = new TypeInfo(IEnumerator__1.class, new TypeInfo[] { this.elementType});
		TypeInfo ret_ = new TypeInfo(ReverseArrayEnumerator__1.class);
		ret_.baseTypeInfos = new TypeInfo[1];
		ret_.baseTypeInfos[0] = baseType0_;
		ret_.typeParameters = new TypeInfo[] { this.elementType};
		return ret_;
	}

    private ArrayList _array;
    private int _index;
    
    public ReverseArrayEnumerator__1(TypeInfo elementType, ArrayList array)
    {
        this.elementType = elementType;
        _array = array;
        _index = array.getCount();
    }

    public T getCurrent()
    {
        return (T)_array.getItem(_index);
    }

    public Object getCurrentObject()
    {
        return _array.getItem(_index);
    }

    public boolean moveNext()
    {
        _index--;
        return (_index >= 0);
    }

    public void reset()
    {
        _index = _array.getCount();
    }
}
