/*
 * Holds a select query's selector and source, and hands out SelectEnumerator instances. Each of
 * them applies the selector to one source item per moveNext, in source order.
 */
package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;

/**
 * The sequence the select query returns. Each getEnumerator call starts a new walk with its own
 * closure.
 */
class SelectEnumerable<TSource, TResult> extends EnumerableImpl__1<TResult> {

    final private Func__2<TSource, TResult> selector;
    final private TypeInfo tResult;
    final private IEnumerable__1<TSource> source;

    SelectEnumerable(final TypeInfo elementType, final Func__2<TSource, TResult> selector, final TypeInfo tResult, final IEnumerable__1<TSource> source) {
        super(elementType);
        this.selector = selector;
        this.tResult = tResult;
        this.source = source;
    }

    public IEnumerator__1<TResult> getEnumerator() {
        // A fresh closure per call keeps separate walks apart. The enumerator writes its source
        // enumerator and current item into this closure, so two walks sharing one closure would
        // overwrite each other's position.
        final Enumerable.SelectClosure<TSource, TResult> closure = new Enumerable.SelectClosure<TSource, TResult>();
        closure.selector = selector;
        return new SelectEnumerator<TSource, TResult>(this, elementType, closure, this.source);
    }
}
