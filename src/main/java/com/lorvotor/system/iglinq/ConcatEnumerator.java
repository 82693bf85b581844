/*
 * Yields every element of a first sequence and then every element of a second one, as a resumable
 * state machine driven by moveNext. The enumerators of both sequences and the last item read live
 * in a closure from Enumerable, so each call picks up where the previous one returned. The first
 * sequence comes from the constructor, while the second is read from the closure's source2. The
 * second sequence's enumerator is only requested once the first is exhausted.
 */
package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;

/**
 * Enumerator for the concat query.
 */
class ConcatEnumerator<TSource> extends EnumeratorImpl__1<TSource> {

    /**
     * Closure object for captured context of query
     */
    final private Enumerable.ConcatClosure<TSource> closure;

    /**
     * First source sequence of the query
     */
    final private IEnumerable__1<TSource> source1;

    final ConcatEnumerable outer;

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
    ConcatEnumerator( final ConcatEnumerable outer, final TypeInfo elementType, final Enumerable.ConcatClosure<TSource> closure, final IEnumerable__1<TSource> source1) {
        super(elementType);
        this.outer = outer ;
        this.closure = closure;
        this.source1 = source1;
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
        // Trace with first [a] and second [b]: call 1 runs 0, 1, 4, 2 and yields a; call 2 runs 3,
        // 4, 5, 6, 9, 7 and yields b; call 3 runs 8, 9, 10, -2 and returns false.
        while (true) {
            switch (state) {
                // Terminal state: once reached, every later call returns false without touching
                // either source.
                case -2:
                    return false;
                case 0:
                    state = 1;
                    continue;
                case 1:
                    // Loop over first source
                    closure.en = source1.getEnumerator();
                    state = 4;
                    continue;
                case 2:
                    // Only reached after closure.en.moveNext returned true in state 4, so
                    // getCurrent is valid here.
                    closure.item = closure.en.getCurrent();
                    current = closure.item;
                    // State 3 is stored before returning so the next call advances the first
                    // enumerator instead of re-yielding the same item.
                    state = 3;
                    return true;
                case 3:
                    state = 4;
                    continue;
                case 4:
                    if(closure.en.moveNext()) {
                        state = 2;
                    } else {
                        // The first sequence is exhausted; current keeps the last item from it
                        // until the second sequence yields.
                        state = 5;
                    }
                    continue;
                case 5:
                    state = 6;
                    continue;
                case 6:
                    // loop over second source
                    closure.en1 = closure.source2.getEnumerator();
                    state = 9;
                    continue;
                case 7:
                    closure.item1 = closure.en1.getCurrent();
                    current = closure.item1;
                    state = 8;
                    return true;
                case 8:
                    state = 9;
                    continue;
                case 9:
                    if(closure.en1.moveNext()) {
                        state = 7;
                    } else {
                        state = 10;
                    }
                    continue;
                case 10:
                    // After the second sequence ends, the enumerator settles at -2 for good.
                    state = -2;
                    continue;

                default:
                    // Any state outside 0 to 10 also ends the enumeration.
                    return false;
            }
        }
    }
}
