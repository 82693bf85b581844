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
    public TSource __current = null;

    /**
     * Enumerator state variable
     */
    public int __state = 0;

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
        return __current;
    }

    /**
     * Returns the current item.
     */
    public TSource getCurrent() {
        return __current;
    }

    /**
     * Advances the enumerator to the next element.
     */
    public boolean moveNext() {
        // This loop is a state machine acting as a generator. Each return true leaves __state at
        // the step to resume from. -2 is the final state, so every later call returns false.
        while (true) {
            switch (__state) {
                case -2:
                    return false;
                case 0:
                    __state = 1;
                    continue;
                case 1:
                    // The source enumerator is created on the first moveNext, not in the
                    // constructor, so nothing is read from source until enumeration starts.
                    closure.en = source.getEnumerator();
                    __state = 7;
                    continue;
                case 2:
                    // Loop over items from the source
                    closure.item = closure.en.getCurrent();
                    __state = 3;
                    continue;
                case 3:
                    if(closure.predicate.invoke(closure.item).booleanValue()) {
                        __state = 4;
                    } else {
                        __state = 6;
                    }
                    continue;
                case 4:
                    // __current changes only when an item passes the predicate. After the end,
                    // getCurrent still returns the last item yielded.
                    __current = closure.item;
                    __state = 5;
                    return true;
                case 5:
                    __state = 6;
                    continue;
                case 6:
                    __state = 7;
                    continue;
                case 7:
                    if(closure.en.moveNext()) {
                        __state = 2;
                    } else {
                        __state = 8;
                    }
                    continue;

                case 8:
                    __state = -2;
                    continue;

                default:
                    return false;
            }
        }
    }
}
