package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;

/**
 * Enumerator for the take query.
 */
class TakeEnumerator<TSource> extends EnumeratorImpl__1<TSource> {

    /**
     * Closure object for captured context of query
     */
    final private Enumerable.TakeClosure<TSource> closure;

    /**
     * Source sequence of the query
     */
    final private IEnumerable__1<TSource> source;

    /**
     * The enumerable that created this enumerator
     */
    final TakeEnumerable outer;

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
    TakeEnumerator( final TakeEnumerable outer, final TypeInfo elementType, final Enumerable.TakeClosure<TSource> closure, final IEnumerable__1<TSource> source) {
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
                    state = 9;
                    continue;
                case 2:
                    closure.item = closure.en.getCurrent();
                    state = 3;
                    continue;
                case 3:
                    // The count is checked only after an item has been pulled. The source is
                    // therefore advanced one item past the last item taken before the enumerator
                    // stops.
                    if(closure.toTake > 0) {
                        state = 4;
                    } else {
                        state = 6;
                    }
                    continue;

                case 4:
                    // toTake is decremented in the closure itself. For example, toTake 2 yields
                    // two items and stops on the third pull.
                    closure.toTake--;
                    current = closure.item;
                    state = 5;
                    return true;
                case 5:
                    state = 8;
                    continue;

                case 6:
                    // Stops without reading source any further. state is set to -2 so that every
                    // later call returns false.
                    state = -2;
                    return false;

                case 7:
                    state = 8;
                    continue;
                case 8:
                    state = 9;
                    continue;
                case 9:
                    if(closure.en.moveNext()) {
                        state = 2;
                    } else {
                        state = 10;
                    }
                    continue;
                case 10:
                    state = -2;
                    continue;

                default:
                    return false;
            }
        }
    }
}
