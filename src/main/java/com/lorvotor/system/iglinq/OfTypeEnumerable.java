package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;

/**
 * The sequence the of type query returns. Each getEnumerator call starts a new walk with its own
 * closure.
 */
class OfTypeEnumerable<TResult> extends EnumerableImpl__1<TResult> {

    final private TypeInfo tResult;
    final private IEnumerable source;

    OfTypeEnumerable(final TypeInfo elementType, final TypeInfo tResult, final IEnumerable source) {
        super(elementType);
        this.tResult = tResult;
        this.source = source;
    }

    public IEnumerator__1<TResult> getEnumerator() {
        final Enumerable.OfTypeClosure<TResult> closure = new Enumerable.OfTypeClosure<TResult>();
        return new OfTypeEnumerator<TResult>(this, elementType, closure, this.source, this.tResult);
    }
}
