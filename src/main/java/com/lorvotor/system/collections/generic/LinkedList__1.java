/*
 * Keeps a doubly linked chain of LinkedListNode__1 between _first and _last; both are null when
 * the list is empty and refer to the same node when it has one element. Each add creates a node
 * that carries the list's element TypeInfo. remove unlinks a node the caller supplies and clears
 * its links.
 */
package com.lorvotor.system.collections.generic;

import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;

public class LinkedList__1<T> implements IHasTypeParameters {
    
	private LinkedListNode__1<T> _first;
	private LinkedListNode__1<T> _last;

	protected TypeInfo elementType;

	public TypeInfo getTypeInfo() {
		TypeInfo ret_ = new TypeInfo(LinkedList__1.class);
		ret_.typeParameters = new TypeInfo[] { this.elementType};
		return ret_;
	}
	public LinkedList__1(TypeInfo elementType)
	{
		this.elementType = elementType;
	}
    
    public LinkedListNode__1<T> getFirst() { 
        return _first;
    }
    
    public LinkedListNode__1<T> getLast() { 
        return _last;
    }
    
    public void addFirst(T item)
    {
        // An empty list gets one node that is both first and last; otherwise the new node is
        // linked in front of the old head, which points back to it.
        if(_first == null)
        {
            _first = new LinkedListNode__1<T>(this.elementType, item);
            _last = _first;
        }
        else
        {
            LinkedListNode__1<T> oldFirst = _first;
            _first = new LinkedListNode__1<T>(this.elementType, item);
            _first.next = oldFirst;
            oldFirst.prev = _first;
        }
    }

    public void addLast(T item)
    {
        if (_last == null)
        {
            _first = new LinkedListNode__1<T>(this.elementType, item);
            _last = _first;
        }
        else
        {
            LinkedListNode__1<T> oldLast = _last;
            _last = new LinkedListNode__1<T>(this.elementType, item);
            _last.prev = oldLast;
            oldLast.next = _last;
        }
    }

    /**
     * Expects a node from this list. Removing the only node sets _first and _last to null. For a
     * middle node the neighbours are joined: in A-B-C, removing B leaves A.next = C and C.prev =
     * A.
     */
    public void remove(LinkedListNode__1<T> node)
    {
        if(_first == node)
            {
            _first = node.next;
            if (node.next != null)
                node.next.prev = null;
        }

        if (_last == node)
        {
            _last = node.prev;
            if (node.prev != null)
                node.prev.next = null;
        }

        if (node.prev != null)
            node.prev.next = node.next;
        if (node.next != null)
            node.next.prev = node.prev;

        node.next = null;
        node.prev = null;
    }
}
