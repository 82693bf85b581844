/*
 * Wraps a sequence of doubles so that enumerating it yields each value with NaN and both
 * infinities replaced by 0.0, leaving the wrapped sequence untouched. Each getEnumerator call
 * builds a fresh enumerable and enumerator. The enumerator is a hand-written state machine whose
 * moveNext obtains the wrapped enumerator on its first call, then forwards one value per call. A
 * null target gives an empty sequence. Example: 1.5, NaN, +Infinity, -2 enumerates as 1.5, 0.0,
 * 0.0, -2.
 */
package com.lorvotor.controls.charts.util;

import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;

public class SafeEnumerable implements IEnumerable__1<Double>
{
    
    /**
     * Reports runtime type metadata: this class with IEnumerable__1 of Double as its one base and
     * no type parameters, built anew on each call.
     */
    public TypeInfo getTypeInfo()
    {
        TypeInfo baseType0 = new TypeInfo(IEnumerable__1.class, new TypeInfo[] { new TypeInfo(Double.class) });
        TypeInfo ret = new TypeInfo(SafeEnumerable.class);
        ret.baseTypeInfos = new TypeInfo[1];
        ret.baseTypeInfos[0] = baseType0;
        ret.typeParameters = new TypeInfo[0];

        return ret;
    }

    /**
     * Read on the first moveNext of each enumeration, not in the constructor, so the null check
     * happens per enumeration.
     */
    private IEnumerable__1<Double> _target;


    public SafeEnumerable(IEnumerable__1<Double> target)
    {
        _target = target;
    }

    /**
     * Maps NaN and positive and negative infinity to 0.0; every other value is returned unchanged.
     */
    public double makeSafe(double value)
    {
        return Double.isInfinite(value) || Double.isNaN(value) ? 0.0 : value;
    }

    private IEnumerable__1<Double> makeSafe()
    {

        // Holds the wrapped enumerator and the raw value across the moveNext calls of one
        // enumeration.
        final class MakeSafeClosure
        {
            public IEnumerator__1<Double> en;
            public double value;
        }

        EnumerableImpl__1<Double> enumerable = new EnumerableImpl__1<Double>(new TypeInfo(Double.class))
        {
            
            public IEnumerator getEnumeratorObject() 
            {
                return getEnumerator();
            }
            
            @Override
            public IEnumerator__1<Double> getEnumerator()
            {
                // A new closure for each getEnumerator call keeps separate enumerations from
                // sharing a wrapped enumerator.
                final MakeSafeClosure closure = new MakeSafeClosure();

                EnumeratorImpl__1<Double> enumerator = new EnumeratorImpl__1<Double>(new TypeInfo(Double.class))
                {
                    // current stays null until the first value is produced; state -2 marks a
                    // finished enumeration.
                    public Double current;

                    public int state = 0;
                    @Override
                    public Object getCurrentObject()
                    {
                        return current;
                    }
                    @Override
                    public Double getCurrent()
                    {
                        return current;
                    }
                    @Override
                    public boolean moveNext()
                    {
                        // Each pass either switches state and continues, or returns: true after
                        // producing a value in state 6, false at the end. Path: 0 to 1, then 2 for
                        // a null target (end) or 4, 5, 8; then 8, 6, 7, 8 for each element until
                        // the wrapped moveNext fails, then 9.
                        boolean returnValue = false;
                        while (true)
                        {
                            switch (state)
                            {
                                case 0:
                                {
                                    state = 1;
                                    continue;
                                }
                                case 1:
                                {
                                    if (_target != null) {
                                        state = 4;
                                        continue;
                                    }
                                    state = 2;
                                    continue;
                                }
                                case 2:
                                {
                                    state = -2;
                                    returnValue = false;
                                    return returnValue;
                                }
                                case 3:
                                {
                                    state = 4;
                                    continue;
                                }
                                case 4:
                                {
                                    state = 5;
                                    continue;
                                }
                                case 5:
                                {
                                    // Each enumeration asks the target for its own enumerator
                                    // here, on its first moveNext.
                                    closure.en = _target.getEnumerator();
                                    state = 8;
                                    continue;
                                }
                                case 6:
                                {
                                    closure.value = closure.en.getCurrent();
                                    current = makeSafe(closure.value);
                                    // State 7 makes the next call resume by advancing the wrapped
                                    // enumerator.
                                    state = 7;
                                    returnValue = true;
                                    return returnValue;
                                }
                                case 7:
                                {
                                    state = 8;
                                    continue;
                                }
                                case 8:
                                {
                                    if (closure.en.moveNext()) {
                                        state = 6;
                                        continue;
                                    }
                                    state = 9;
                                    continue;
                                }
                                case 9:
                                {
                                    // After -2 no case matches, so further calls fall through both
                                    // breaks and return false.
                                    state = -2;
                                    break;
                                }
                            }
                            break;
                        }
                        return returnValue;
                    }
                };
                return enumerator;
            }
        };
        return enumerable;
    }

    /**
     * Each call wraps a new enumerable, so nothing is cached between enumerations.
     */
    @Override public IEnumerator__1<Double> getEnumerator()
    {
        return makeSafe().getEnumerator();
    }
    public IEnumerator getEnumeratorObject() 
    {
        return getEnumerator();
    }
}
