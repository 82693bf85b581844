/*
 * Static query operators over IEnumerable__1 sequences, each taking TypeInfo arguments that carry
 * element types for runtime casts and array creation. Filtering, projection, concatenation, take,
 * skip, reverse, range and ofType return enumerable objects whose enumerators keep their progress
 * in the closure classes declared here, so no source element is read until the result is
 * enumerated. Aggregates such as first, last, count, min, max, sum, any and contains walk their
 * source at once. orderBy and orderByDescending buffer the source into a SortedList__1 and sort it
 * with a comparator that stores each compared pair in a closure.
 */
package com.lorvotor.system.iglinq;

import com.lorvotor.Caster;
import com.lorvotor.Compare;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.ArgumentNullException;
import com.lorvotor.system.Func__2;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.IComparable;
import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.DoubleList;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IOrderedEnumerable__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;

public class Enumerable {

    /**
     * Both where overloads defer all work to their enumerables; the predicate runs only during
     * enumeration.
     */
    public static <TSource>IEnumerable__1<TSource> where(final TypeInfo tSource, final IEnumerable__1<TSource> source, Func__2<TSource,Boolean> predicate)
    {
        return new WhereEnumerable(tSource, predicate, tSource, source);
    }

    /**
     * The predicate also receives the zero-based position of each element in the source.
     */
    public static <TSource>IEnumerable__1<TSource> where(final TypeInfo tSource, final IEnumerable__1<TSource> source, Func__3<TSource,Integer,Boolean> predicate)
    {
        return new IndexedWhereEnumerable(tSource, predicate, tSource, source);
    }

    public static <TSource,TResult>IEnumerable__1<TResult> select(final TypeInfo tSource, final TypeInfo tResult, final IEnumerable__1<TSource> source, Func__2<TSource,TResult> selector)
    {
        return new SelectEnumerable(tResult, selector, tResult, source);
    }

    public static <TSource,TResult>IEnumerable__1<TResult> selectMany(final TypeInfo tSource, final TypeInfo tResult, final IEnumerable__1<TSource> source, Func__2<TSource,IEnumerable__1<TResult>> selector)
    {
        return new SelectManyEnumerable(tResult, selector, tResult, source);
    }

    /**
     * Unlike cast, elements that fail the type check are dropped rather than replaced by null.
     */
    public static <TResult>IEnumerable__1<TResult> ofType(final TypeInfo tResult, final IEnumerable source)
    {
        return new OfTypeEnumerable(tResult, tResult, source);
    }

    public static <TSource>TSource last(TypeInfo tSource, IEnumerable__1<TSource> source)
    {
        TSource item;
        // A sequence that is a list gets its last item by index without enumerating.
        IList__1<TSource> ilist = (IList__1<TSource>) Caster.genericDynamicCast(source, new TypeInfo( IList__1.class, new TypeInfo[] { tSource } ));
        if ( ilist != null)
        {
            // An empty list yields null.
            item = ilist.getCount() > 0 ? ilist.getItem(ilist.getCount() - 1) : null;
        }
        else
        {
            item = null;
            // Any other sequence is walked to its end, keeping the last item seen, or null when
            // empty.
            IEnumerator__1<TSource> en = source.getEnumerator();
            while (en.moveNext())
            {
                item = en.getCurrent();
            }
        }
        return item;
    }

    /**
     * Returns null for an empty sequence; only one element is read.
     */
    public static <TSource>TSource first(TypeInfo tSource, IEnumerable__1<TSource> source)
    {
        IEnumerator__1<TSource> en = source.getEnumerator();
        return en.moveNext() ? en.getCurrent() : null;
    }

    /**
     * Behaves the same as first: null when empty.
     */
    public static <TSource>TSource firstOrDefault(TypeInfo tSource, IEnumerable__1<TSource> source)
    {
        IEnumerator__1<TSource> en = source.getEnumerator();
        return en.moveNext() ? en.getCurrent() : null;
    }

    /**
     * Holds the key selector plus the two items and keys from the most recent comparison; every
     * comparison overwrites them.
     */
    static class OrderByClosure<TSource,TKey> {
        public Func__2<TSource,TKey> keySelector;
        public TKey k1;
        public TKey k2;
        public TSource t1;
        public TSource t2;

    }

    public static <TSource,TKey>IOrderedEnumerable__1<TSource> orderBy(TypeInfo tSource, TypeInfo tKey, IEnumerable__1<TSource> source, Func__2<TSource,TKey> keySelector)
    {
        final OrderByClosure<TSource,TKey> closure = new OrderByClosure<TSource,TKey>();
        closure.keySelector = keySelector;

        // The whole source is buffered before sorting, so ordering is eager even though the result
        // is enumerable.
        final SortedList__1<TSource> buffer = new SortedList__1<TSource>(tSource, source);
        buffer.sort(new Func__3<TSource,TSource,Integer>() {
            public Integer invoke(TSource first, TSource second)
            {
                closure.t1 = first;
                closure.t2 = second;
                closure.k1 = closure.keySelector.invoke(closure.t1);
                closure.k2 = closure.keySelector.invoke(closure.t2);
                // Keys castable to IComparable use Compare.compare; others compare by toString, so
                // the strings "10" and "2" order "10" first because '1' precedes '2'.
                return Caster.dynamicCast(closure.k1, IComparable.class) != null ? Integer.valueOf(Compare.compare((Caster.dynamicCast(closure.k1, IComparable.class)), closure.k2)) : Integer.valueOf(closure.k1.toString().compareTo((closure.k2.toString())));
            }
        });
        return buffer;
    }

    static class OrderByDescendingClosure<TSource,TKey> {
        public Func__2<TSource,TKey> keySelector;
        public TKey k1;
        public TKey k2;
        public TSource t1;
        public TSource t2;

    }

    public static <TSource,TKey>IOrderedEnumerable__1<TSource> orderByDescending(TypeInfo tSource, TypeInfo tKey, IEnumerable__1<TSource> source, Func__2<TSource,TKey> keySelector)
    {
        final OrderByDescendingClosure<TSource,TKey> closure = new OrderByDescendingClosure<TSource,TKey>();
        closure.keySelector = keySelector;

        final SortedList__1<TSource> buffer = new SortedList__1<TSource>(tSource, source);
        buffer.sort(new Func__3<TSource,TSource,Integer>() {
            public Integer invoke(TSource first, TSource second)
            {
                // The two items are swapped before computing keys, which inverts every comparison
                // result and produces descending order.
                closure.t1 = second;
                closure.t2 = first;
                closure.k1 = closure.keySelector.invoke(closure.t1);
                closure.k2 = closure.keySelector.invoke(closure.t2);
                return Caster.dynamicCast(closure.k1, IComparable.class) != null ? Integer.valueOf(Compare.compare((Caster.dynamicCast(closure.k1, IComparable.class)), closure.k2)) : Integer.valueOf(closure.k1.toString().compareTo((closure.k2.toString())));
            }
        });
        return buffer;
    }

    public static <TSource>List__1<TSource> toList(TypeInfo tSource, IEnumerable__1<TSource> source)
    {
        return new List__1<TSource>( tSource , source);
    }

    static class RangeClosure {
        public int startValue;
        public int end;
        public int i;

    }

    /**
     * Builds a sequence of count integers starting at startValue; the values are produced by
     * RangeEnumerable.
     */
    public static IEnumerable__1<Integer> range(final int startValue, final int count)
    {
        return new RangeEnumerable(new TypeInfo(Integer.class), startValue, count);
    }

    /**
     * en and item belong to the first sequence, en1 and item1 to the second; source2 is stored
     * here so the enumerator can reach it.
     */
    static class ConcatClosure<TSource> {
        public IEnumerator__1<TSource> en;
        public IEnumerable__1<TSource> source2;
        public IEnumerator__1<TSource> en1;
        public TSource item;
        public TSource item1;

    }

    /**
     * source2 is passed separately from source1, matching ConcatEnumerator reading it from the
     * closure.
     */
    public static <TSource>IEnumerable__1<TSource> concat(final TypeInfo tSource, final IEnumerable__1<TSource> source1, IEnumerable__1<TSource> source2)
    {
        return new ConcatEnumerable(tSource, source2, tSource, source1);
    }

    /**
     * Returns 0 for an empty sequence.
     */
    public static int max(IEnumerable__1<Integer> source)
    {
        // The first flag seeds max with the first element, so [-5, -3] gives -3 rather than the
        // initial 0.
        boolean first = true;
        int max = 0;
        IEnumerator__1<Integer> en = source.getEnumerator();
        while (en.moveNext())
        {
            int item = en.getCurrent().intValue();
            if (first)
            {
                first = false;
                max = item;
            }
            else
            {
                max = Math.max(max, item);
            }
        }
        return max;
    }

    public static <TSource>int max(TypeInfo tSource, IEnumerable__1<TSource> source, Func__2<TSource,Integer> selector)
    {
        // Projects each element to an Integer with select, then takes the maximum of the
        // projection.
        return Enumerable.max(Enumerable.select(tSource, new TypeInfo(Integer.class), source, selector));
    }

    /**
     * Mirrors max: 0 when empty, otherwise seeded from the first element.
     */
    public static int min(IEnumerable__1<Integer> source)
    {
        boolean first = true;
        int min = 0;
        IEnumerator__1<Integer> en = source.getEnumerator();
        while (en.moveNext())
        {
            int item = en.getCurrent().intValue();
            if (first)
            {
                first = false;
                min = item;
            }
            else
            {
                min = Math.min(min, item);
            }
        }
        return min;
    }

    public static <TSource>int min(TypeInfo tSource, IEnumerable__1<TSource> source, Func__2<TSource,Integer> selector)
    {
        return Enumerable.min(Enumerable.select(tSource, new TypeInfo(Integer.class), source, selector));
    }

    /**
     * Always enumerates the whole sequence; no list shortcut is taken.
     */
    public static <TSource>int count(TypeInfo tSource, IEnumerable__1<TSource> source)
    {
        int count = 0;
        IEnumerator__1<TSource> en = source.getEnumerator();
        while (en.moveNext())
        {
            en.getCurrent();
            count++;
        }
        return count;
    }

    /**
     * Used by ReverseEnumerator: list buffers the whole source and i counts down from its last
     * index.
     */
    static class ReverseClosure<TSource> {
        public List__1<TSource> list;
        public int i;

    }

    public static <TSource>IEnumerable__1<TSource> reverse(TypeInfo tSource, IEnumerable__1<TSource> source)
    {
        return new ReverseEnumerable(tSource, tSource, source);
    }

    /**
     * Throws ArgumentNullException for a null source before any enumeration.
     */
    public static <TResult>IEnumerable__1<TResult> cast(TypeInfo tResult, IEnumerable source)
    {
        if (source == null)
        {
            throw new ArgumentNullException("source");
        }

        IEnumerable__1<TResult> enumerable;
        // A source already typed with the target element type is returned as is.
        enumerable = (IEnumerable__1<TResult>) Caster.genericDynamicCast(source, new TypeInfo( IEnumerable__1.class, new TypeInfo[] { tResult } ));
        if (enumerable == null)
        {
            List__1<TResult> list = new List__1<TResult>(tResult);
            IEnumerator en = source.getEnumeratorObject();
            while (en.moveNext())
            {
                Object item = en.getCurrentObject();
                // Otherwise each element is checked against tResult and copied into a new list, so
                // this path is eager.
                if (Caster.genericDynamicCast(item, tResult) != null)
                {
                    list.add((TResult) item);
                }
                else
                {
                    // An element that fails the check becomes null, keeping positions aligned with
                    // the source.
                    list.add(null);
                }
            }
            enumerable = list;
        }
        return enumerable;
    }

    /**
     * toTake is decremented on each yield; when it reaches zero the enumerator stops reading the
     * source.
     */
    static class TakeClosure<TSource> {
        public IEnumerator__1<TSource> en;
        public TSource item;
        public int toTake;

    }

    public static <TSource>IEnumerable__1<TSource> take(final TypeInfo tSource, final IEnumerable__1<TSource> source, int toTake)
    {
        return new TakeEnumerable(tSource, toTake, tSource, source);
    }

    /**
     * toSkip is decremented for each discarded element; a value of zero or less lets every element
     * through.
     */
    static class SkipClosure<TSource> {
        public int toSkip;
        public IEnumerator__1<TSource> en;
        public TSource item;

    }

    public static <TSource>IEnumerable__1<TSource> skip(final TypeInfo tSource, final IEnumerable__1<TSource> source, int toSkip)
    {
        return new SkipEnumerable(tSource, toSkip, tSource, source);
    }

    /**
     * Reads at most one element: true exactly when the first moveNext succeeds.
     */
    public static <TSource>boolean any(TypeInfo tSource, IEnumerable__1<TSource> source)
    {
        IEnumerator__1<TSource> en = source.getEnumerator();
        boolean found;
        if (en.moveNext())
        {
            en.getCurrent();
            found = true;
        }
        else
        {
            found = false;
        }
        return found;
    }

    /**
     * Walks until a match, so it stops early when the value is found.
     */
    public static <TSource>boolean contains(TypeInfo tSource, IEnumerable__1<TSource> source, TSource value)
    {
        IEnumerator__1<TSource> en = source.getEnumerator();
        while (en.moveNext())
        {
            TSource item = en.getCurrent();
            // A null on just one side can never match, which also keeps equals from being called
            // on a null item.
            if ((item == null && value != null) || (item != null && value == null))
            {
                continue;
            }
            // Two nulls match; otherwise equality is decided by item.equals.
            if ((item == null && value == null) || item.equals(value))
            {
                return true;
            }
        }
        return false;
    }

    public static <TSource>IEnumerable__1<TSource> union(TypeInfo tSource, IEnumerable__1<TSource> first, IEnumerable__1<TSource> second)
    {
        return null;
    }

    /**
     * Buffers into a List__1, then creates an array whose runtime component type is tSource.main
     * so the cast to TSource[] holds.
     */
    public static <TSource>TSource[] toArray(TypeInfo tSource, IEnumerable__1<TSource> source)
    {
        List__1<TSource> list = new List__1<TSource>(tSource, source);

        Object[] arr = (Object[]) java.lang.reflect.Array.newInstance(tSource.main, list.getCount());
        list.copyTo((TSource[])arr, 0);
        return (TSource[])arr;
    }

    /**
     * Primitive overload for Double sequences that avoids boxed results.
     */
    public static double[] toArray (IEnumerable__1<Double> source) {
        DoubleList list = new DoubleList(source);
        double[] arr = new double[list.getCount()];
        for (int i =0; i<arr.length; i++)
        {
            // Copies only getCount entries from inner, whose length may exceed the count.
            arr[i] = list.inner[i];
        }
        return arr;
    }

    /**
     * Overload for Integer sequences returning an IntList instead of a List__1.
     */
    public static IntList toList(IEnumerable__1<Integer> source)
    {
        return new IntList(source);
    }

    /**
     * Lists are indexed directly; other sequences skip index elements and take the next one.
     */
    public static <TSource>TSource elementAt(TypeInfo tSource, IEnumerable__1<TSource> source, int index)
    {
        IList__1<TSource> iList = (IList__1<TSource>) Caster.genericDynamicCast(source, new TypeInfo(IList__1.class, new TypeInfo[] { tSource } ));
        // For [a, b, c] and index 2 the non-list path skips a and b and returns c; an index past
        // the end returns null there, while the list path leaves the out-of-range behavior to
        // getItem.
        return iList != null ? iList.getItem(index) : Enumerable.first(tSource, Enumerable.skip(tSource, source, index));
    }

    /**
     * Returns 0.0 for an empty sequence.
     */
    public static double sum(IEnumerable__1<Double> source)
    {
        double sum = 0D;
        IEnumerator__1<Double> en = source.getEnumerator();
        while (en.moveNext())
        {
            double item = en.getCurrent().doubleValue();
            sum += item;
        }
        return sum;
    }

    public static <TSource>double sum(TypeInfo tSource, IEnumerable__1<TSource> source, Func__2<TSource,Double> selector)
    {
        // Projects with select to Double values, then sums them.
        return Enumerable.sum(Enumerable.select(tSource, new TypeInfo(Double.class), source, selector));
    }

    /**
     * Captured state of the where query.
     */
    static class WhereClosure<TSource> {
        /**
         * The enumerator variable from the captured context of the query
         */
        public IEnumerator__1<TSource> en;

        /**
         * The item variable from the captured context of the query
         */
        public TSource item;

        /**
         * The predicate from the captured context of the query
         */
        public Func__2<TSource, Boolean> predicate;
    }

    /**
     * Holds the state IndexedWhereEnumerator needs between calls.
     */
    static class IndexedWhereClosure<TSource> {
        /**
         * Position of the current source element, advanced for every element whether or not it
         * passes the predicate.
         */
        public int index;

        public IEnumerator__1<TSource> en;

        public TSource item;

        public Func__3<TSource, Integer, Boolean> predicate;
    }

    /**
     * Holds the source enumerator, the element last read and the projection function between calls
     * of SelectEnumerator.
     */
    static class SelectClosure<TSource, TResult> {
        public IEnumerator__1<TSource> en;

        public TSource item;

        public Func__2<TSource, TResult> selector;
    }

    /**
     * Tracks both levels of a flattening: en walks the outer source and en1 the inner sequence
     * returned by the selector for item.
     */
    static class SelectManyClosure<TSource, TResult> {
        public IEnumerator__1<TSource> en;

        public IEnumerator__1<TResult> en1;

        public TSource item;

        /**
         * The inner element last yielded.
         */
        public TResult item2;

        public Func__2<TSource, IEnumerable__1<TResult>> selector;
    }

    /**
     * Holds the untyped source enumerator and the object last read, since ofType accepts a
     * non-generic IEnumerable.
     */
    static class OfTypeClosure<TResult> {
        public IEnumerator en;

        public Object item;
    }

}
