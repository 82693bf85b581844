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
    public TSource __current = null;

    /**
     * Enumerator state variable
     */
    public int __state = 0;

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
        while (true) {
            switch (__state) {
                case -2:
                    return false;
                case 0:
                    __state = 1;
                    continue;
                case 1:
                    // Loop over items from the source
                    closure.en = source.getEnumerator();
                    __state = 8;
                    continue;

                case 2:
                    closure.item = closure.en.getCurrent();
                    __state = 3;
                    continue;
                case 3:
                    // Every item is pulled from source, including the skipped ones. For example,
                    // toSkip 2 over a, b, c, d drops a and b and yields c and d.
                    if(closure.toSkip <= 0) {
                        __state = 4;
                    } else {
                        __state = 6;
                    }
                    continue;

                case 4:
                    __current = closure.item;
                    __state = 5;
                    return true;
                case 5:
                    __state = 7;
                    continue;

                case 6:
                    // Once the counter reaches zero, it stays there for the rest of the pass.
                    closure.toSkip--;
                    __state = 7;
                    continue;
                case 7:
                    __state = 8;
                    continue;
                case 8:
                    if(closure.en.moveNext()) {
                        __state = 2;
                    } else {
                        __state = 9;
                    }
                    continue;
                case 9:
                    __state = -2;
                    continue;

                default:
                    return false;
            }
        }
    }
}
