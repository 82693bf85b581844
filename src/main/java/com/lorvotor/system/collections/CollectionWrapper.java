/*
 * Adapts an arbitrary object to IEnumerable by picking a delegate enumerable in the constructor,
 * based on whether the object is an array, an Enumeration or an Iterable. getEnumeratorObject
 * forwards to that delegate. Hashing and equality follow the identity of the wrapped object, so
 * two wrappers around the same object compare equal.
 */
package com.lorvotor.system.collections;

import com.lorvotor.Caster;
import com.lorvotor.system.java.EnumerableWrapper;
import com.lorvotor.system.java.IterableWrapper;

import java.util.Enumeration;

public class CollectionWrapper implements IEnumerable {

    private Object _inner;
    public Object getInner() { return _inner; }

    private IEnumerable innerEnumerable;

    
    public CollectionWrapper( Object inner)
    {
        this._inner = inner;

        if (_inner instanceof Object[]){
            innerEnumerable = new ArrayEnumerableWrapper((Object[])_inner);
        }
        
        // The checks run one after another with no else, so a later match replaces an earlier
        // delegate; an object that is both an Enumeration and an Iterable ends up with
        // IterableWrapper.
        if (Caster.dynamicCast(_inner, Enumeration.class) != null) {
            innerEnumerable = new EnumerableWrapper((Enumeration)_inner);
        }
        
        if (Caster.dynamicCast(_inner, Iterable.class) != null) {
            innerEnumerable = new IterableWrapper((Iterable)_inner);
        }
    }

    @Override
    public IEnumerator getEnumeratorObject() {
        
        return innerEnumerable.getEnumeratorObject();
    }
    
    @Override
    public int hashCode()
    {
        return Integer.valueOf(System.identityHashCode(_inner)) * 17;
    }

    @Override
    public boolean equals( Object other )
    {
        if(other == null)
            return false;
        return hashCode() == other.hashCode();
    }
}
