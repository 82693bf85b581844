package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;

/**
 * Enumerator for the where query.
 */
class WhereEnumerator<TSource> extends EnumeratorImpl__1<TSource> {

    /**
     * Closure object for captured context of query
     */
    final private Enumerable.WhereClosure<TSource> closure;

    /**
     * Source sequence of the query
     */
    final private IEnumerable__1<TSource> source;

    /**
     * The enumerable that created this enumerator
     */
    final WhereEnumerable outer;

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
    WhereEnumerator( final WhereEnumerable outer, final TypeInfo elementType, final Enumerable.WhereClosure<TSource> closure, final IEnumerable__1<TSource> source) {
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
        // This loop is a state machine acting as a generator. Each return true leaves state at
        // the step to resume from. -2 is the final state, so every later call returns false.
        while (true) {
            switch (state) {
                case -2:
                    return false;
                case 0:
                    state = 1;
                    continue;
                case 1:
                    // The source enumerator is created on the first moveNext, not in the
                    // constructor, so nothing is read from source until enumeration starts.
                    closure.en = source.getEnumerator();
                    state = 7;
                    continue;
                case 2:
                    // Loop over items from the source
                    closure.item = closure.en.getCurrent();
                    state = 3;
                    continue;
                case 3:
                    if(closure.predicate.invoke(closure.item).booleanValue()) {
                        state = 4;
                    } else {
                        state = 6;
                    }
                    continue;
                case 4:
                    // current changes only when an item passes the predicate. After the end,
                    // getCurrent still returns the last item yielded.
                    current = closure.item;
                    state = 5;
                    return true;
                case 5:
                    state = 6;
                    continue;
                case 6:
                    state = 7;
                    continue;
                case 7:
                    if(closure.en.moveNext()) {
                        state = 2;
                    } else {
                        state = 8;
                    }
                    continue;

                case 8:
                    state = -2;
                    continue;

                default:
                    return false;
            }
        }
    }
}
