/*
 * Yields only the elements of an untyped sequence that pass a runtime type check against tResult,
 * as a resumable state machine. The source enumerator and the object being checked are held in a
 * closure from Enumerable, and moveNext advances through numbered states, returning after each
 * yield with the state set to resume from. Elements that fail the check are skipped, so the output
 * can be shorter than the source.
 */
package com.lorvotor.system.iglinq;

import com.lorvotor.Caster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;

/**
 * Enumerator for the of type query.
 */
class OfTypeEnumerator<TResult> extends EnumeratorImpl__1<TResult> {

    /**
     * Closure object for captured context of query
     */
    final private Enumerable.OfTypeClosure<TResult> closure;

    /**
     * Source sequence of the query
     */
    final private IEnumerable source;

    /**
     * Type each element is tested against; kept separately from the elementType given to the
     * superclass.
     */
    final private TypeInfo tResult;

    final OfTypeEnumerable outer;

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
    OfTypeEnumerator( final OfTypeEnumerable outer, final TypeInfo elementType, final Enumerable.OfTypeClosure<TResult> closure, final IEnumerable source, final TypeInfo tResult) {
        super(elementType);
        this.outer = outer ;
        this.closure = closure;
        this.source = source;
        this.tResult = tResult;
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
        // Trace with source [1, "s", 2] and an integer target type: 1 is yielded, "s" fails the
        // check and is skipped, 2 is yielded, and the next call returns false.
        while (true) {
            switch (state) {
                case -2:
                    return false;
                case 0:
                    state = 1;
                    continue;
                case 1:
                    // The non-generic enumerator gives elements as plain objects, so each must be
                    // checked before it is yielded.
                    closure.en = source.getEnumeratorObject();
                    state = 7;
                    continue;
                case 2:
                    closure.item = closure.en.getCurrentObject();
                    state = 3;
                    continue;
                case 3:
                    // Only a non-null cast result counts as a match; anything else goes to state 6
                    // and is dropped.
                    if(Caster.genericDynamicCast(closure.item, tResult) != null) {
                        state = 4;
                    } else {
                        state = 6;
                    }
                    continue;
                case 4:
                    // The unchecked cast relies on the test in state 3 having passed.
                    current = (TResult)closure.item;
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
                    // Source exhausted; -2 makes every later call return false.
                    state = -2;
                    continue;

                default:
                    return false;
            }
        }
    }
}
