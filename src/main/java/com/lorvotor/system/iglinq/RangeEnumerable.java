package com.lorvotor.system.iglinq;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;

/**
 * The sequence the range query returns. Each getEnumerator call starts a new walk with its own
 * closure.
 */
class RangeEnumerable extends EnumerableImpl__1<Integer> {

    final private int startValue;
    final private int count;

    RangeEnumerable(final TypeInfo elementType, final int startValue, final int count) {
        super(elementType);
        this.startValue = startValue;
        this.count = count;
    }

    public IEnumerator__1<Integer> getEnumerator() {
        final Enumerable.RangeClosure closure = new Enumerable.RangeClosure();
        closure.startValue = startValue;
        // The enumerator counts up to closure.end, one past the last value of the range.
        closure.end = startValue + count;
        return new RangeEnumerator(this, elementType, closure);
    }
}
