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
    public TResult __current = null;

    /**
     * Enumerator state variable
     */
    public int __state = 0;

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
        return __current;
    }

    /**
     * Returns the current item.
     */
    public TResult getCurrent() {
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
                    // The source enumerator is created on the first moveNext, so nothing is read
                    // from source until enumeration starts.
                    __state = 4;
                    continue;
                case 2:
                    closure.item = closure.en.getCurrent();
                    // The selector runs inside moveNext, not getCurrent. An exception from it
                    // comes out of moveNext, and repeated getCurrent calls return the same result
                    // without running the selector again.
                    __current = closure.selector.invoke(closure.item);
                    __state = 3;
                    return true;
                case 3:
                    __state = 4;
                    continue;
                case 4:
                    if(closure.en.moveNext()) {
                        __state = 2;
                    } else {
                        __state = 5;
                    }
                    continue;
                case 5:
                    __state = -2;
                    continue;

                default:
                    return false;
            }
        }
    }
}
