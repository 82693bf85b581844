package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;

/**
 * Enumerator for the skip query.
 */
class SkipEnumerator<TSource> extends EnumeratorImpl__1<TSource> {

    /**
     * Closure object for captured context of query
     */
    final private Enumerable.SkipClosure<TSource> closure;

    /**
     * Source sequence of the query
     */
    final private IEnumerable__1<TSource> source;

    /**
     * The enumerable that created this enumerator
     */
    final SkipEnumerable outer;

    /**
     * Current item in the iteration
     */
    public TSource current = null;

    /**
     * Enumerator state variable
     */
    public int state = 0;

    /**
     * Constructor that sets the passed in variables from captured context
     */
    SkipEnumerator( final SkipEnumerable outer, final TypeInfo elementType, final Enumerable.SkipClosure<TSource> closure, final IEnumerable__1<TSource> source) {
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
    public TSource getCurrent() {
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
                    // Loop over items from the source
                    closure.en = source.getEnumerator();
                    state = 8;
                    continue;

                case 2:
                    closure.item = closure.en.getCurrent();
                    state = 3;
                    continue;
                case 3:
                    // Every item is pulled from source, including the skipped ones. For example,
                    // toSkip 2 over a, b, c, d drops a and b and yields c and d.
                    if(closure.toSkip <= 0) {
                        state = 4;
                    } else {
                        state = 6;
                    }
                    continue;

                case 4:
                    current = closure.item;
                    state = 5;
                    return true;
                case 5:
                    state = 7;
                    continue;

                case 6:
                    // Once the counter reaches zero, it stays there for the rest of the pass.
                    closure.toSkip--;
                    state = 7;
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
