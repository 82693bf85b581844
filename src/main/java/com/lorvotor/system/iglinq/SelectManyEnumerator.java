package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;

/**
 * Enumerator for the select many query.
 */
class SelectManyEnumerator<TSource, TResult> extends EnumeratorImpl__1<TResult> {

    /**
     * Closure object for captured context of query
     */
    final private Enumerable.SelectManyClosure<TSource, TResult> closure;

    /**
     * Source sequence of the query
     */
    final private IEnumerable__1<TSource> source;

    final SelectManyEnumerable outer;

    /**
     * Current item in the iteration
     */
    public TResult current = null;

    /**
     * Enumerator state variable
     */
    public int state = 0;

    /**
     * Constructor that sets the passed in variables from captured context
     */
    SelectManyEnumerator( final SelectManyEnumerable outer, final TypeInfo elementType, final Enumerable.SelectManyClosure<TSource, TResult> closure, final IEnumerable__1<TSource> source) {
        super(elementType);
        this.outer = outer ;
        this.closure = closure;
        this.source = source;
    }

    public Object getCurrentObject() {
        return current;
    }

    /**
     * Returns the current item.
     */
    public TResult getCurrent() {
        return current;
    }

    /**
     * Advances the enumerator to the next element.
     */
    public boolean moveNext() {
        while (true) {
            switch (state) {
                case -2:
                    return false;
                case 0:
                    state = 1;
                    continue;
                case 1:
                    // loop over elements of the source
                    closure.en = source.getEnumerator();
                    state = 8;
                    continue;
                case 2:
                    // The next source item is read only after the previous item's inner sequence
                    // is exhausted. For example, x to [1, 2] and y to [3] yields 1, 2, 3.
                    closure.item = closure.en.getCurrent();
                    state = 3;
                    continue;
                case 3:
                    // Loop over the inner elements and yield the result
                    closure.en1 = closure.selector.invoke(closure.item).getEnumerator();
                    state = 6;
                    continue;
                case 4:
                    // item2 is kept in the closure alongside current, and both hold the value
                    // just yielded.
                    closure.item2 = closure.en1.getCurrent();
                    current = closure.item2;
                    state = 5;
                    return true;
                case 5:
                    state = 6;
                    continue;
                case 6:
                    if(closure.en1.moveNext()) {
                        state = 4;
                    } else {
                        // An empty inner sequence yields nothing, and the enumerator moves
                        // straight on to the next source item.
                        state = 7;
                    }
                    continue;
                case 7:
                    state = 8;
                    continue;
                case 8:
                    if(closure.en.moveNext()) {
                        state = 2;
                    } else {
                        state = 9;
                    }
                    continue;
                case 9:
                    state = -2;
                    continue;

                default:
                    return false;
            }
        }
    }
}
