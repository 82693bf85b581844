/*
 * Holds one value of a doubly linked list, with public next and prev links that LinkedList__1
 * rewires directly, plus the element TypeInfo that getTypeInfo reports as the type parameter.
 */
package com.lorvotor.system.collections.generic;

import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;

public class LinkedListNode__1<T> implements IHasTypeParameters {

    private T _value;
    /**
     * Returns the value just stored, so the call can be used as an expression.
     */
    public T setValue(T value) { return _value = value; }
    public T getValue() { return _value; }
    public LinkedListNode__1<T> next;
    public LinkedListNode__1<T> prev;

	protected TypeInfo elementType;

	public TypeInfo getTypeInfo() {
		TypeInfo ret_ = new TypeInfo(LinkedListNode__1.class);
		ret_.typeParameters = new TypeInfo[] { this.elementType};
		return ret_;
	}
    public LinkedListNode__1(TypeInfo elementType)
    {
		this.elementType = elementType;
    }
    public LinkedListNode__1(TypeInfo elementType, T item)
    {
		this.elementType = elementType;
        this.setValue(item);            
    }
}
