/*
 * Holds the source and, on each getEnumerator call, makes a ReverseEnumerator with a fresh
 * closure. Because the enumerator buffers the source on its first moveNext, every walk works from
 * its own snapshot.
 */
package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;

/**
 * The sequence the reverse query returns. Each getEnumerator call starts a new walk with its own
 * closure.
 */
class ReverseEnumerable<TSource> extends EnumerableImpl__1<TSource> {

    final private TypeInfo tSource;
    final private IEnumerable__1<TSource> source;

    ReverseEnumerable(final TypeInfo elementType, final TypeInfo tSource, final IEnumerable__1<TSource> source) {
        super(elementType);
        this.tSource = tSource;
        this.source = source;
    }

    public IEnumerator__1<TSource> getEnumerator() {
        final Enumerable.ReverseClosure<TSource> closure = new Enumerable.ReverseClosure<TSource>();
        // tSource is passed on so the enumerator can build its buffer list with that element type.
        return new ReverseEnumerator<TSource>(this, elementType, closure, this.tSource, this.source);
    }
}
