/*
 * Holds both sequences and, on each getEnumerator call, makes a fresh ConcatEnumerator that yields
 * source1 and then source2. Nothing is read until that enumerator advances, so each walk sees the
 * sources as they are at that time.
 */
package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;

/**
 * The sequence the concat query returns. Each getEnumerator call starts a new walk with its own
 * closure.
 */
class ConcatEnumerable<TSource> extends EnumerableImpl__1<TSource> {

    final private IEnumerable__1<TSource> source2;
    final private TypeInfo tSource;
    final private IEnumerable__1<TSource> source1;

    ConcatEnumerable(final TypeInfo elementType, final IEnumerable__1<TSource> source2, final TypeInfo tSource, final IEnumerable__1<TSource> source1) {
        super(elementType);
        this.source2 = source2;
        this.tSource = tSource;
        this.source1 = source1;
    }

    public IEnumerator__1<TSource> getEnumerator() {
        // source2 travels through the closure, while source1 is passed to the enumerator directly.
        final Enumerable.ConcatClosure<TSource> closure = new Enumerable.ConcatClosure<TSource>();
        closure.source2 = source2;
        return new ConcatEnumerator<TSource>(this, elementType, closure, this.source1);
    }
}
