/*
 * Presents a list of doubles in the order given by a separate index list, and replaces infinite
 * and NaN values with 0 on every read. Position i of this view reads element _sortedIndices[i] of
 * a SafeReadOnlyDoubleCollection built around the supplied list. getItem, copyTo and the
 * enumerator all go through that mapping and makeSafe. Count, contains and every mutating call go
 * straight to the wrapped collection with no index mapping.
 */
package com.lorvotor.controls.charts.util;

import com.lorvotor.Caster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.ICollection__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;

public class SafeSortedReadOnlyDoubleCollection implements IList__1<Double> {
   /**
    * The target list is wrapped in a new SafeReadOnlyDoubleCollection, but sortedIndices is kept
    * as the same object, so later changes to that index list show through this view.
    */
   public SafeSortedReadOnlyDoubleCollection(IList__1<Double> target, IList__1<Integer> sortedIndices) {
        _target = new SafeReadOnlyDoubleCollection(target);
        _sortedIndices = sortedIndices;
    }
    /**
     * Returns 0 for positive or negative infinity and for NaN, and passes every finite value
     * through unchanged. NaN needs Double.isNaN because NaN == NaN is false. For example, 3.5
     * stays 3.5 and NaN becomes 0.
     */
    public double makeSafe(double value) {
        if (value == Double.POSITIVE_INFINITY ||
            value == Double.NEGATIVE_INFINITY ||
            Double.isNaN(value))
            return 0;

        return value;
    }
    private SafeReadOnlyDoubleCollection _target;
    private IList__1<Integer> _sortedIndices;
    /**
     * Finds the item's position in the underlying order, then looks that position up in the index
     * list to get the sorted position. With sortedIndices [2, 0, 1], an item stored at underlying
     * position 0 is reported at sorted position 1.
     */
    public int indexOf(Double item) {
        int innerIndex = _target.indexOf(item);
        return _sortedIndices.indexOf(innerIndex);
    }
    public void insert(int index, Double item) {
        ((IList__1<Double>)Caster.genericDynamicCast(_target, new TypeInfo(IList__1.class, new TypeInfo[] {new TypeInfo(Double.class)}))).insert(index, item);
    }
    public void removeAt(int index) {
        ((IList__1<Double>)Caster.genericDynamicCast(_target, new TypeInfo(IList__1.class, new TypeInfo[] {new TypeInfo(Double.class)}))).removeAt(index);
    }
    /**
     * Writes at the underlying position, not the sorted one, and returns the value it was given
     * rather than the one it replaced.
     */
    public Double setItem(int index, Double value) {
        ((IList__1<Double>)Caster.genericDynamicCast(_target, new TypeInfo(IList__1.class, new TypeInfo[] {new TypeInfo(Double.class)}))).setItem(index, value);
        return value;
    }
    /**
     * Takes the underlying position from the index list first. With sortedIndices [2, 0, 1],
     * getItem(0) returns underlying element 2, passed through makeSafe so a stored infinity comes
     * back as 0.
     */
    public Double getItem(int index) {
        int innerIndex = _sortedIndices.getItem(index);
        return makeSafe(_target.getItem(innerIndex));
    }
     public TypeInfo getTypeInfo() {
TypeInfo baseType0 = new TypeInfo(IList__1.class, new TypeInfo[] {new TypeInfo(Double.class)});TypeInfo baseType1 = new TypeInfo(ICollection__1.class, new TypeInfo[] {new TypeInfo(Double.class)});TypeInfo baseType2 = new TypeInfo(IEnumerable__1.class, new TypeInfo[] {new TypeInfo(Double.class)});TypeInfo baseType3 = new TypeInfo(IEnumerable__1.class, new TypeInfo[] {new TypeInfo(Double.class)});TypeInfo ret = new TypeInfo(SafeSortedReadOnlyDoubleCollection.class);ret.baseTypeInfos = new TypeInfo[4];ret.baseTypeInfos[0] = baseType0;ret.baseTypeInfos[1] = baseType1;ret.baseTypeInfos[2] = baseType2;ret.baseTypeInfos[3] = baseType3;ret.typeParameters = new TypeInfo[0]; return ret;}
    public void add(Double item) {
        ((IList__1<Double>)Caster.genericDynamicCast(_target, new TypeInfo(IList__1.class, new TypeInfo[] {new TypeInfo(Double.class)}))).add(item);
    }
    public void clear() {
        ((IList__1<Double>)Caster.genericDynamicCast(_target, new TypeInfo(IList__1.class, new TypeInfo[] {new TypeInfo(Double.class)}))).clear();
    }
    public boolean contains(Double item) {
        return _target.contains(item);
    }
    /**
     * Slot arrayIndex + i receives sorted item i, so slots before arrayIndex and after the
     * copied run keep their contents.
     */
    public void copyTo(Double[] array, int arrayIndex) {
        // getCount is read again on every pass and each value goes through getItem, so copied
        // values are already made safe. The array needs at least arrayIndex + getCount slots.
        for (int i = 0; i < getCount(); i++)
            array[arrayIndex + i] = getItem(i);
    }
    public int getCount() {
        return _target.getCount();
    }
    public boolean getIsReadOnly() {
        return ((IList__1<Double>)Caster.genericDynamicCast(_target, new TypeInfo(IList__1.class, new TypeInfo[] {new TypeInfo(Double.class)}))).getIsReadOnly();
    }
    public boolean remove(Double item) {
        return ((IList__1<Double>)Caster.genericDynamicCast(_target, new TypeInfo(IList__1.class, new TypeInfo[] {new TypeInfo(Double.class)}))).remove(item);
    }
 public IEnumerator getEnumeratorObject() {
        return getEnumerator();
    }
    public IEnumerator__1<Double> getEnumerator() {
        EnumerableImpl__1<Double> ret = new EnumerableImpl__1<Double>(new TypeInfo(Double.class)) {
            public IEnumerator getEnumeratorObject() {
                return getEnumerator();
            }
            class GetEnumeratorClosure {
                public int i;
            }
            public IEnumerator__1<Double> getEnumerator() {
                final GetEnumeratorClosure closure = new GetEnumeratorClosure();
                EnumeratorImpl__1<Double> ret = new EnumeratorImpl__1<Double>(new TypeInfo(Double.class)) {
                    public Double current;
                    public int state = 0;
                    public Object getCurrentObject() {
                        return current;
                    }
                    public Double getCurrent() {
                        return current;
                    }
                    // Runs the iterator state machine until the next item is produced or the sequence ends.
                    public boolean moveNext() {
                        // With a count of 2, the first call runs states 0, 1 (i = 0), 5, 2 and
                        // yields item 0. The second runs 3, 4 (i = 1), 5, 2 and yields item 1. The
                        // third raises i to 2, fails the test in 5 and ends at -2, so the loop
                        // exits and false is returned.
                        do {
                            switch (state)
                            {
                                case -2: return false;
                                case 0: 
                                    state = 1; 

                                    break;
                                case 1: 
                                    closure.i = 0;

                                    state = 5; 
                                    break;
                                case 2:

                                    current = SafeSortedReadOnlyDoubleCollection.this.getItem(closure.i);

                                    state = 3; 
                                    return true;

                                case 3:
                                    state = 4; 
                                    break;
                                case 4:
                                    closure.i++;

                                    state = 5; 
                                    break;
                                case 5:

                                    // The bound is the live count of the wrapped collection, so
                                    // items added or removed during enumeration change how many
                                    // are yielded.
                                    if (closure.i < _target.getCount())
                                    {
                                        state = 2; 
                                        break;
                                    }

                                    state = 6; 
                                    break;
                                case 6:

                                    state = -2; 
                                    break;
                            }
                        } while (state > 0);

                        return false;
                    }
                };
                return ret;

            }
        };
        return ret.getEnumerator();
    }
}
