package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.List__1;

/**
 * Enumerator for the reverse query.
 */
class ReverseEnumerator<TSource> extends EnumeratorImpl__1<TSource> {

    /**
     * Closure object for captured context of query
     */
    final private Enumerable.ReverseClosure<TSource> closure;

    /**
     * Source sequence of the query
     */
    final private IEnumerable__1<TSource> source;

    final private TypeInfo tSource;

    /**
     * The enumerable that created this enumerator
     */
    final ReverseEnumerable outer;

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
    ReverseEnumerator( final ReverseEnumerable outer, final TypeInfo elementType, final Enumerable.ReverseClosure<TSource> closure, final TypeInfo tSource, final IEnumerable__1<TSource> source) {
        super(elementType);
        this.outer = outer ;
        this.closure = closure;
        this.tSource = tSource;
        this.source = source;
    }

    public Object getCurrentObject() {
        return current;
    }

    public TSource getCurrent() {
        return current;
    }

    /**
     * Each return true leaves state at the step to resume from. -2 is the final state, so every
     * later call returns false.
     */
    public boolean moveNext() {
        while (true) {
            switch (state) {
                case -2:
                    return false;
                case 0:
                    // The whole source is buffered on the first call. An endless source would
                    // never yield, and later changes to source are not seen.
                    closure.list = new List__1<TSource>(tSource, source);
                    state = 1;
                    continue;
                case 1:
                    // Loop over the items in the list from the last one
                    closure.i = closure.list.getCount() - 1;
                    state = 5;
                    continue;

                case 2:
                    // Reads the list's backing array directly. i runs from getCount() - 1 down to
                    // 0, so three items yield indexes 2, 1 and 0.
                    current = closure.list.inner[closure.i];
                    state = 3;
                    return true;
                case 3:
                    state = 4;
                    continue;

                case 4:
                    closure.i--;
                    state = 5;
                    continue;

                case 5:
                    // An empty list leaves i at -1, so nothing is yielded.
                    if(closure.i >= 0) {
                        state = 2;
                    } else {
                        state = 6;
                    }
                    continue;

                case 6:
                    state = -2;
                    continue;

                default:
                    return false;
            }
        }
    }
}
