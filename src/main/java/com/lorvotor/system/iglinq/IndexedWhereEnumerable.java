/*
 * Holds the source and a predicate taking an item and its position, and on each getEnumerator call
 * makes an IndexedWhereEnumerator over them. The index lives in that walk's closure, so two walks
 * running at once count independently, each starting from 0.
 */
package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;

/**
 * The sequence the indexed where query returns. Each getEnumerator call starts a new walk with its own
 * closure.
 */
class IndexedWhereEnumerable<TSource> extends EnumerableImpl__1<TSource> {

    final private Func__3<TSource, Integer, Boolean> predicate;
    final private TypeInfo tSource;
    final private IEnumerable__1<TSource> source;

    IndexedWhereEnumerable(final TypeInfo elementType, final Func__3<TSource, Integer, Boolean> predicate, final TypeInfo tSource, final IEnumerable__1<TSource> source) {
        super(elementType);
        this.predicate = predicate;
        this.tSource = tSource;
        this.source = source;
    }

    public IEnumerator__1<TSource> getEnumerator() {
        final Enumerable.IndexedWhereClosure<TSource> closure = new Enumerable.IndexedWhereClosure<TSource>();
        // Only the predicate goes into the closure. The enumerator sets the index and the source
        // enumerator itself on its first moveNext.
        closure.predicate = predicate;
        return new IndexedWhereEnumerator<TSource>(this, elementType, closure, this.source);
    }
}
