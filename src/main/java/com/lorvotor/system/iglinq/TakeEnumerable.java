/*
 * Holds a take query's count and source, and hands out TakeEnumerator instances that yield at most
 * the first toTake items in order.
 */
package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;

/**
 * The sequence the take query returns. Each getEnumerator call starts a new walk with its own
 * closure.
 */
class TakeEnumerable<TSource> extends EnumerableImpl__1<TSource> {

    final private int toTake;
    final private TypeInfo tSource;
    final private IEnumerable__1<TSource> source;

    TakeEnumerable(final TypeInfo elementType, final int toTake, final TypeInfo tSource, final IEnumerable__1<TSource> source) {
        super(elementType);
        this.toTake = toTake;
        this.tSource = tSource;
        this.source = source;
    }

    public IEnumerator__1<TSource> getEnumerator() {
        final Enumerable.TakeClosure<TSource> closure = new Enumerable.TakeClosure<TSource>();
        // Copied per walk because the enumerator counts closure.toTake down to zero; a shared
        // closure would leave a second walk with nothing to take. A zero or negative count yields
        // nothing.
        closure.toTake = toTake;
        return new TakeEnumerator<TSource>(this, elementType, closure, this.source);
    }
}
