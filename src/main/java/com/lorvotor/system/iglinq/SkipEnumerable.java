/*
 * Holds a skip query's count and source, and hands out SkipEnumerator instances that drop the
 * first toSkip items and yield the rest in order.
 */
package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;

/**
 * The sequence the skip query returns. Each getEnumerator call starts a new walk with its own
 * closure.
 */
class SkipEnumerable<TSource> extends EnumerableImpl__1<TSource> {

    final private int toSkip;
    final private TypeInfo tSource;
    final private IEnumerable__1<TSource> source;

    SkipEnumerable(final TypeInfo elementType, final int toSkip, final TypeInfo tSource, final IEnumerable__1<TSource> source) {
        super(elementType);
        this.toSkip = toSkip;
        this.tSource = tSource;
        this.source = source;
    }

    public IEnumerator__1<TSource> getEnumerator() {
        final Enumerable.SkipClosure<TSource> closure = new Enumerable.SkipClosure<TSource>();
        // The count is copied into a new closure per walk because the enumerator decrements
        // closure.toSkip, so a second walk skips the same number again. A zero or negative count
        // skips nothing.
        closure.toSkip = toSkip;
        return new SkipEnumerator<TSource>(this, elementType, closure, this.source);
    }
}
