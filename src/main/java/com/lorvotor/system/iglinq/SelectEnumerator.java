package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;

/**
 * Enumerator for the select query.
 */
class SelectEnumerator<TSource, TResult> extends EnumeratorImpl__1<TResult> {

    /**
     * Closure object for captured context of query
     */
    final private Enumerable.SelectClosure<TSource, TResult> closure;

    /**
     * Source sequence of the query
     */
    final private IEnumerable__1<TSource> source;

    final SelectEnumerable outer;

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
    SelectEnumerator( final SelectEnumerable outer, final TypeInfo elementType, final Enumerable.SelectClosure<TSource, TResult> closure, final IEnumerable__1<TSource> source) {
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
                    // Loop over items from the source
                    closure.en = source.getEnumerator();
                    // The source enumerator is created on the first moveNext, so nothing is read
                    // from source until enumeration starts.
                    state = 4;
                    continue;
                case 2:
                    closure.item = closure.en.getCurrent();
                    // The selector runs inside moveNext, not getCurrent. An exception from it
                    // comes out of moveNext, and repeated getCurrent calls return the same result
                    // without running the selector again.
                    current = closure.selector.invoke(closure.item);
                    state = 3;
                    return true;
                case 3:
                    state = 4;
                    continue;
                case 4:
                    if(closure.en.moveNext()) {
                        state = 2;
                    } else {
                        state = 5;
                    }
                    continue;
                case 5:
                    state = -2;
                    continue;

                default:
                    return false;
            }
        }
    }
}
