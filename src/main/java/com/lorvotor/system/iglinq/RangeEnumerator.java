package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;

/**
 * Enumerator for the range query.
 */
class RangeEnumerator extends EnumeratorImpl__1<Integer> {

    /**
     * Closure object for captured context of query
     */
    final private Enumerable.RangeClosure closure;

    final RangeEnumerable outer;

    /**
     * Current item in the iteration
     */
    public Integer current = null;

    /**
     * Enumerator state variable
     */
    public int state = 0;

    /**
     * Constructor that sets the passed in variables from captured context
     */
    RangeEnumerator( final RangeEnumerable outer, final TypeInfo elementType, final Enumerable.RangeClosure closure) {
        super(elementType);
        this.outer = outer ;
        this.closure = closure;
    }

    public Object getCurrentObject() {
        return current;
    }

    /**
     * Returns the current item.
     */
    public Integer getCurrent() {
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
                    // Loop from the start value while below end
                    closure.i = closure.startValue;
                    state = 5;
                    continue;
                case 2:
                    // Each value is boxed when it is yielded.
                    current = Integer.valueOf(closure.i);
                    state = 3;
                    return true;
                case 3:
                    state = 4;
                    continue;
                case 4:
                    // The increment runs on the next moveNext after a yield, through states 3 and
                    // 4. Until then, getCurrent keeps returning the value just yielded.
                    closure.i++;
                    state = 5;
                    continue;
                case 5:
                    if(closure.i < closure.end) {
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
