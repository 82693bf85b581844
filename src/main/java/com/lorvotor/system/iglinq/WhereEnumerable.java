/*
 * Holds a where query's predicate and source, and hands out WhereEnumerator instances that yield,
 * in source order, only the items for which the predicate returns true.
 */
package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;

/**
 * The sequence the where query returns. Each getEnumerator call starts a new walk with its own
 * closure.
 */
class WhereEnumerable<TSource> extends EnumerableImpl__1<TSource> {

    /**
     * Called once per source item inside moveNext. Its Boolean result is unboxed, so a null result
     * makes moveNext throw.
     */
    final private Func__2<TSource, Boolean> predicate;
    final private TypeInfo tSource;
    final private IEnumerable__1<TSource> source;

    WhereEnumerable(final TypeInfo elementType, final Func__2<TSource, Boolean> predicate, final TypeInfo tSource, final IEnumerable__1<TSource> source) {
        super(elementType);
        this.predicate = predicate;
        this.tSource = tSource;
        this.source = source;
    }

    public IEnumerator__1<TSource> getEnumerator() {
        // A fresh closure per walk keeps each enumerator's source position and current item
        // separate.
        final Enumerable.WhereClosure<TSource> closure = new Enumerable.WhereClosure<TSource>();
        closure.predicate = predicate;
        return new WhereEnumerator<TSource>(this, elementType, closure, this.source);
    }
}
