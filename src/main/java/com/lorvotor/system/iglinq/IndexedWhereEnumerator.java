/*
 * Yields the source elements for which a predicate that also receives each element's zero-based
 * position returns true, as a resumable state machine. The position counter, the source enumerator
 * and the element being tested live in a closure from Enumerable, so moveNext resumes exactly
 * where it returned. The counter starts at 0 on the first call and rises once for every source
 * element, including rejected ones.
 */
package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;

/**
 * Enumerator for the indexed where query.
 */
class IndexedWhereEnumerator<TSource> extends EnumeratorImpl__1<TSource> {

    /**
     * Closure object for captured context of query
     */
    final private Enumerable.IndexedWhereClosure<TSource> closure;

    /**
     * Source sequence of the query
     */
    final private IEnumerable__1<TSource> source;

    final IndexedWhereEnumerable outer;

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
    IndexedWhereEnumerator( final IndexedWhereEnumerable outer, final TypeInfo elementType, final Enumerable.IndexedWhereClosure<TSource> closure, final IEnumerable__1<TSource> source) {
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
        // Trace with source [x, y, z] and a predicate true for even positions: x at 0 is yielded,
        // y at 1 is rejected, and z at 2 is yielded; the next call advances the counter to 3,
        // finds the source empty and returns false.
        while (true) {
            switch (state) {
                case -2:
                    return false;
                case 0:
                    // Reset happens only in state 0, that is on the first call to moveNext.
                    closure.index = 0;
                    state = 1;
                    continue;
                case 1:
                    closure.en = source.getEnumerator();
                    state = 7;
                    continue;

                case 2:
                    // Loop over items from the source
                    closure.item = closure.en.getCurrent();
                    state = 3;
                    continue;
                case 3:
                    // The current position is boxed and passed with the item; a rejected item goes
                    // straight to state 6.
                    if(closure.predicate.invoke(closure.item, Integer.valueOf(closure.index)).booleanValue()) {
                        state = 4;
                    } else {
                        state = 6;
                    }
                    continue;

                case 4:
                    current = closure.item;
                    // Returning with state 5 means the next call first advances the counter
                    // through state 6 before reading the source.
                    state = 5;
                    return true;
                case 5:
                    state = 6;
                    continue;
                case 6:
                    // Every element passes through here, matched or not, so the counter equals the
                    // element's source position.
                    closure.index++;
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
                    // Source exhausted; -2 makes every later call return false.
                    state = -2;
                    continue;

                default:
                    // Unknown states end the enumeration.
                    return false;
            }
        }
    }
}
