/*
 * Exposes a source list in the order given by a separate index list without copying it: position i
 * reads source element sortedIndices[i]. The view is read-only, and every method that would change
 * the list throws NotImplementedException, as do copyTo, getIsSynchronized and getSyncRoot.
 * getCount, contains and indexOf consult the source directly. Both enumerators walk positions 0 to
 * getCount - 1 through getItem, so they follow the same mapping. Both lists are held by reference,
 * so changes to either show through the view.
 */
package com.lorvotor.controls.charts.util;

import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.collections.EnumerableImpl;
import com.lorvotor.system.collections.EnumeratorImpl;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.EnumerableImpl__1;
import com.lorvotor.system.collections.generic.EnumeratorImpl__1;
import com.lorvotor.system.collections.generic.ICollection__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;

public class SortedListView__1<T> implements IList__1<T>, IHasTypeParameters
{

    /**
     * The element type is passed in explicitly because T is erased at runtime. It feeds the
     * reported type parameters and the enumerators' own type info.
     */
    protected TypeInfo elementType;

    @Override
    public TypeInfo getTypeInfo() {
        TypeInfo baseType0 = new TypeInfo(IList__1.class, new TypeInfo[]{elementType});
        TypeInfo baseType1 = new TypeInfo(ICollection__1.class, new TypeInfo[]{elementType});
        TypeInfo baseType2 = new TypeInfo(IEnumerable__1.class, new TypeInfo[]{elementType});
        TypeInfo baseType3 = new TypeInfo(IEnumerable__1.class, new TypeInfo[]{elementType});
        TypeInfo ret = new TypeInfo(SortedListView__1.class);
        ret.baseTypeInfos = new TypeInfo[4];
        ret.baseTypeInfos[0] = baseType0;
        ret.baseTypeInfos[1] = baseType1;
        ret.baseTypeInfos[2] = baseType2;
        ret.baseTypeInfos[3] = baseType3;
        ret.typeParameters = new TypeInfo[]{elementType}; 
        return ret;
    }

    /**
     * Nothing is checked here. The index list must hold a valid source position for each sorted
     * position below the source count, since getItem and both enumerators request every one of
     * them.
     */
    public SortedListView__1(TypeInfo elementType, IList__1<T> source, IList__1<Integer> sortedIndices) {
        this.elementType = elementType;
        _sortedIndices = sortedIndices;
        _source = source;
    }
    private IList__1<Integer> _sortedIndices = null;
    private IList__1<T> _source = null;

    public void clear() {
        throw new NotImplementedException();
    }

    /**
     * Searching the source directly is enough, because order does not affect membership.
     */
    public boolean contains(T value) {
        return _source.contains(value);
    }

    /**
     * Takes the item's source position and finds where that position sits in the index list. With
     * sortedIndices [1, 2, 0], an item at source position 0 is at view position 2.
     */
    public int indexOf(T value) {
        return _sortedIndices.indexOf(_source.indexOf(value));
    }

    public void insert(int index, T value) {
        throw new NotImplementedException();
    }

    /**
     * Both flags are fixed at true to match the throwing mutators, whatever the source itself
     * allows.
     */
    public boolean getIsFixedSize() {
        return true;
    }

    public boolean getIsReadOnly() {
        return true;
    }

    public void removeAt(int index) {
        throw new NotImplementedException();
    }

    public T setItem(int index, T value) {
        throw new NotImplementedException();
    }

    /**
     * Does a double lookup. With sortedIndices [1, 2, 0], getItem(0) returns source element 1 and
     * getItem(2) returns source element 0.
     */
    public T getItem(int index) {
        return _source.getItem(_sortedIndices.getItem(index));
    }

    /**
     * The count is the source's, so the index list is expected to be at least that long.
     */
    public int getCount() {
        return _source.getCount();
    }

    public boolean getIsSynchronized() {
        throw new NotImplementedException();
    }

    public Object getSyncRoot() {
        throw new NotImplementedException();
    }

    /**
     * Builds a non-generic enumerable only to return one of its enumerators. Each call gives a
     * fresh cursor that yields every view item as an Object.
     */
    public IEnumerator getEnumeratorObject() {
        EnumerableImpl ret = new EnumerableImpl() {

            public IEnumerator getEnumeratorObject() {
                // Keeps the loop counter outside the enumerator so it persists between moveNext
                // calls.
                class EnumeratorObjectClosure<T> {public int i;}
                final EnumeratorObjectClosure<T> closure = new EnumeratorObjectClosure<T>();
                EnumeratorImpl ret = new EnumeratorImpl() {
                    public Object current;
                    // State 0 starts, 1 sets i to 0, 5 tests the bound, 2 yields, 3 and 4 step i,
                    // and 6 leads to the end state -2. Only state 2 returns true.
                    public int state = 0;

                    public Object getCurrentObject() {
                        return current;
                    }

                    // Runs the iterator state machine until the next item is produced or the sequence ends.
                    public boolean moveNext() {

                        do {
                            switch (this.state) {
                                case -2:
                                    return false;
                                case 0:
                                    this.state = 1;


                                    break;
                                case 1:
                                    closure.i = 0;


                                    this.state = 5;
                                    break;
                                case 2:


                                    this.current = SortedListView__1.this.getItem(closure.i);

                                    this.state = 3;

                                    return true;

                                case 3:
                                    this.state = 4;
                                    break;
                                case 4:
                                    closure.i ++;


                                    this.state = 5;
                                    break;
                                case 5:

                                    // The bound is read from the view on each test, so a source
                                    // that grows or shrinks mid-walk changes how many items are
                                    // yielded.
                                    if (closure.i < SortedListView__1.this.getCount()) {
                                        this.state = 2;
                                        break;
                                    }


                                    this.state = 6;
                                    break;
                                case 6:


                                    this.state = -2;
                                    break;
                            }

                        } while (this.state > 0);

                        return false;

                    }
                };
                return ret;
            }
        };
        return ret.getEnumeratorObject();
    }

    public void add(T item) {
        throw new NotImplementedException();
    }

    public boolean remove(T item) {
        throw new NotImplementedException();
    }

    /**
     * This is the generic counterpart of getEnumeratorObject, with the same state machine, typed
     * to T and tagged with elementType.
     */
    public IEnumerator__1<T> getEnumerator() {
        EnumerableImpl__1<T> ret = new EnumerableImpl__1<T>(elementType) {

            public IEnumerator getEnumeratorObject() {
                return getEnumerator();
            }

            public IEnumerator__1<T> getEnumerator() {
                class GetEnumeratorClosure<T> {public int i;}
                final GetEnumeratorClosure<T> closure = new GetEnumeratorClosure<T>();
                EnumeratorImpl__1<T> ret = new EnumeratorImpl__1<T>(elementType) {
                    public T current;
                    public int state = 0;

                    public Object getCurrentObject() {
                        return current;
                    }

                    public T getCurrent() {
                        return current;
                    }

                    // Runs the iterator state machine until the next item is produced or the sequence ends.
                    public boolean moveNext() {

                        // With a count of 2, the first call runs 0, 1, 5, 2 and yields item 0. The
                        // second runs 3, 4, 5, 2 and yields item 1. The third raises i to 2, fails
                        // the test in 5 and moves through 6 to -2, so the loop exits and false is
                        // returned.
                        do {
                            switch (this.state) {
                                case -2:
                                    return false;
                                case 0:
                                    this.state = 1;


                                    break;
                                case 1:
                                    closure.i = 0;


                                    this.state = 5;
                                    break;
                                case 2:


                                    this.current = SortedListView__1.this.getItem(closure.i);

                                    this.state = 3;

                                    return true;

                                case 3:
                                    this.state = 4;
                                    break;
                                case 4:
                                    closure.i ++;


                                    this.state = 5;
                                    break;
                                case 5:

                                    if (closure.i < SortedListView__1.this.getCount()) {
                                        this.state = 2;
                                        break;
                                    }


                                    this.state = 6;
                                    break;
                                case 6:


                                    this.state = -2;
                                    break;
                            }

                        } while (this.state > 0);

                        return false;

                    }
                };
                return ret;
            }
        };
        return ret.getEnumerator();
    }

    public void copyTo(T[] array, int arrayIndex) {
        throw new NotImplementedException();
    }
}
