/*
 * Drives the runtime collection, delegate, pool and query types through their public calls and
 * compares the results as comma-joined text. One test forwards an ObservableCollection__1's change
 * notifications, through a combined delegate, into a FastItemsSource, then checks the registered
 * column's values and the order of events until the forwarding handler is removed. The other tests
 * each build their own data and check one area: multicast Func__2 order and removal, HashPool__2
 * reuse, member paths, the lazy Enumerable operators, list insertion, stable ordering and type
 * filters. The helpers join and values turn an enumerable or an item column into one string, so
 * each check is a single string comparison.
 */
package com.lorvotor.system;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lorvotor.Delegate;
import com.lorvotor.FastItemsSource;
import com.lorvotor.FastItemsSourceEventArgs;
import com.lorvotor.FastReflectionHelper;
import com.lorvotor.HashPool__2;
import com.lorvotor.IFastItemColumn__1;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.ArrayList;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.collections.objectmodel.ObservableCollection__1;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventHandler;
import com.lorvotor.system.iglinq.Enumerable;

import org.junit.Test;

import java.util.Arrays;

/**
 * The runtime layer's rules as the chart library's own code uses them: items sources following an
 * observable collection, multicast handlers, pools, member paths and the query operators.
 */
public class RuntimeLayerTest {

    /** A data item as the report screens hand them over: a label and a value read by member path. */
    public static class Sale {
        private final String label;
        /**
         * Held as a boxed Double, so reading the path "Value" yields a Double that equals the
         * boxed literal 12.5 in the member-path test.
         */
        private final Double value;
        /**
         * Read by the path "inner.label"; it stays null unless a test sets it, which is how the
         * last member-path check reaches a null link.
         */
        public Sale inner;

        Sale(String label, double value) {
            this.label = label;
            this.value = value;
        }

        public String getLabel() { return label; }

        public Double getValue() { return value; }
    }

    /** A sort key that compares through the runtime's IComparable. */
    static class Rank implements IComparable {
        /**
         * Rank compares only by this number, so two names with the same digit tie, which the
         * ordering test uses to show stability.
         */
        final int rank;

        Rank(int rank) { this.rank = rank; }

        /**
         * Casts the other object to Rank, so comparing against any other type throws
         * ClassCastException; Integer.compare cannot overflow the way a subtraction could.
         */
        public int compareTo(Object other) { return Integer.compare(rank, ((Rank) other).rank); }
    }

    /**
     * Calls getEnumerator afresh on each use, so joining the same lazy query twice walks its
     * source twice.
     */
    private static <T> String join(IEnumerable__1<T> items) {
        StringBuilder sb = new StringBuilder();
        IEnumerator__1<T> en = items.getEnumerator();
        while (en.moveNext()) {
            sb.append(sb.length() == 0 ? "" : ",").append(en.getCurrent());
        }
        return sb.toString();
    }

    /**
     * Reads the column by index from 0 to getCount() minus 1 at the time of the call, so it shows
     * the column as it stands after the changes made so far.
     */
    private static String values(IFastItemColumn__1<Double> column) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < column.getCount(); i++) {
            sb.append(i == 0 ? "" : ",").append(column.getItem(i));
        }
        return sb.toString();
    }

    @Test
    public void itemsSourceFollowsObservableCollectionUntilItsHandlerIsRemoved() {
        // The two items are added before the source is attached, so they reach the column through
        // setItemsSource and not through change events.
        ObservableCollection__1<Sale> sales = new ObservableCollection__1<Sale>(new TypeInfo(Sale.class));
        sales.add(new Sale("a", 1));
        sales.add(new Sale("b", 2));
        final FastItemsSource source = new FastItemsSource();
        source.setItemsSource(sales);
        // The column takes each item's Value by member path and is kept in step by the change
        // events that handleCollectionChanged receives.
        IFastItemColumn__1<Double> column = source.registerColumn("Value");
        final StringBuilder events = new StringBuilder();
        source.setEvent(new EventHandler__1<FastItemsSourceEventArgs>() {
            public void invoke(Object sender, FastItemsSourceEventArgs e) {
                events.append(e.getAction()).append(' ').append(e.getPosition()).append(' ').append(e.getCount()).append(';');
            }
        });
        // Kept in a variable so that the same instance can later be removed from the multicast
        // handler by identity.
        NotifyCollectionChangedEventHandler forward = new NotifyCollectionChangedEventHandler() {
            public void invoke(Object sender, NotifyCollectionChangedEventArgs e) {
                source.handleCollectionChanged(e);
            }
        };
        // Combining with the current handler keeps any handler that is already there; when there
        // is none, combine(null, forward) returns forward itself, as the last check in the
        // delegate test shows.
        sales.setCollectionChanged(Delegate.combine(sales.getCollectionChanged(), forward));

        Sale c = new Sale("c", 3);
        // Trace from [a1, b2]: inserting c at 1 gives [a1, c3, b2] (INSERT 1 1); adding d gives
        // [a1, c3, b2, d4] (INSERT 3 1); removing index 0 gives [c3, b2, d4] (REMOVE 0 1);
        // replacing index 1 gives [c3, e5, d4] (REPLACE 1 1).
        sales.insert(1, c);
        sales.add(new Sale("d", 4));
        sales.removeAt(0);
        sales.setItem(1, new Sale("e", 5));

        assertEquals("3.0,5.0,4.0", values(column));
        // c moved from index 1 to 0 when a was removed, and indexOf shows the source follows that
        // shift.
        assertEquals(0, source.indexOf(c));
        assertEquals("INSERT 1 1;INSERT 3 1;REMOVE 0 1;REPLACE 1 1;", events.toString());

        // Clear is reported as a single RESET with position and count 0, not as one REMOVE per
        // item.
        sales.clear();
        assertEquals(0, column.getCount());
        assertEquals("INSERT 1 1;INSERT 3 1;REMOVE 0 1;REPLACE 1 1;RESET 0 0;", events.toString());

        sales.setCollectionChanged(Delegate.remove(sales.getCollectionChanged(), forward));
        // Null shows that forward was the only handler on the collection, so removing it leaves
        // nothing attached.
        assertNull(sales.getCollectionChanged());
        sales.add(new Sale("f", 6));
        // With the handler gone, neither the clear's aftermath nor this add reaches the source, so
        // its count stays 0.
        assertEquals(0, source.getCount());
    }

    @Test
    public void combinedHandlersRunInOrderAndAreRemovedByIdentity() {
        final StringBuilder calls = new StringBuilder();
        Func__2<Integer, Integer> twice = new Func__2<Integer, Integer>() {
            public Integer invoke(Integer x) { calls.append("twice;"); return x * 2; }
        };
        Func__2<Integer, Integer> square = new Func__2<Integer, Integer>() {
            public Integer invoke(Integer x) { calls.append("square;"); return x * x; }
        };
        // A combined Func__2 runs every member in the order combined and returns the last member's
        // result: invoke(5) computes 10, then 25, and returns 25.
        Func__2<Integer, Integer> both = Delegate.combine(twice, square);
        assertEquals(Integer.valueOf(25), both.invoke(5));
        assertEquals("twice;square;", calls.toString());

        Func__2<Integer, Integer> thrice = Delegate.combine(both, twice);
        // thrice is [twice, square, twice]; remove takes out the last matching twice, leaving
        // [twice, square], so invoke(3) returns 9 and logs twice then square. Removing the first
        // twice instead would give 6 and the log square then twice.
        Func__2<Integer, Integer> withoutLastTwice = Delegate.remove(thrice, twice);
        calls.setLength(0);
        assertEquals(Integer.valueOf(9), withoutLastTwice.invoke(3));
        assertEquals("twice;square;", calls.toString());

        Func__2<Integer, Integer> unrelated = new Func__2<Integer, Integer>() {
            public Integer invoke(Integer x) { return 0; }
        };
        calls.setLength(0);
        // Removing a delegate that is not in the list leaves the combination working as before: 4
        // gives 16.
        assertEquals(Integer.valueOf(16), Delegate.remove(both, unrelated).invoke(4));
        assertEquals("twice;square;", calls.toString());
        // Removing every member leaves null, not an empty delegate.
        assertNull(Delegate.remove(Delegate.remove(both, square), twice));
        assertSame(square, Delegate.combine(null, square));
    }

    @Test
    public void hashPoolReusesReleasedValuesAndKeepsKeyOrder() {
        final int[] created = new int[1];
        HashPool__2<String, StringBuilder> pool = new HashPool__2<String, StringBuilder>(new TypeInfo(String.class), new TypeInfo(StringBuilder.class));
        // The factory counts its calls, so the test can tell a newly created value from a reused
        // one.
        pool.setCreate(new Func__1<StringBuilder>() {
            public StringBuilder invoke() { created[0]++; return new StringBuilder(); }
        });
        StringBuilder a = pool.getItem("a");
        pool.getItem("b");
        // A repeated key returns the value it already holds, so only "a" and "b" caused creation.
        assertSame(a, pool.getItem("a"));
        assertEquals(2, created[0]);

        pool.remove("a");
        // Removing "a" releases its value for reuse: the next new key "c" receives that same
        // instance and the factory is not called again.
        assertSame(a, pool.getItem("c"));
        assertEquals(2, created[0]);
        // Active keys come back in the order they were acquired, without the released "a".
        assertEquals("b,c", join(pool.getActiveKeys()));

        pool.clear();
        assertEquals("", join(pool.getActiveKeys()));
    }

    @Test
    public void memberPathsReadGettersAndNestedItems() {
        Sale sale = new Sale("north", 12.5);
        sale.inner = new Sale("south", 7);
        // The path "Value" finds the getter getValue, while "label" in lower case still resolves
        // to "north".
        assertEquals(12.5, new FastReflectionHelper(false, "Value").getPropertyValue(sale));
        assertEquals("north", new FastReflectionHelper(false, "label").getPropertyValue(sale));
        assertEquals("south", new FastReflectionHelper(false, "inner.label").getPropertyValue(sale));
        assertNull(new FastReflectionHelper(false, "missing").getPropertyValue(sale));
        // A null link in a dotted path and an unknown member both give null instead of throwing.
        assertNull(new FastReflectionHelper(false, "inner.label").getPropertyValue(new Sale("x", 1)));
    }

    @Test
    public void lazyQueriesComposeAndStartOverOnEachWalk() {
        // range takes a start and a count, so range(2, 8) yields 2 through 9, whose even numbers
        // are 2, 4, 6 and 8.
        IEnumerable__1<Integer> evens = Enumerable.where(new TypeInfo(Integer.class), Enumerable.range(2, 8), new Func__2<Integer, Boolean>() {
            public Boolean invoke(Integer i) { return i % 2 == 0; }
        });
        assertEquals("2,4,6,8", join(evens));
        IEnumerable__1<Integer> firstTwo = Enumerable.take(new TypeInfo(Integer.class), evens, 2);
        assertEquals("2,4", join(firstTwo));
        // The same take query joined a second time gives the same two items, because each walk
        // restarts from the source.
        assertEquals("2,4", join(firstTwo));
        assertEquals("6,8", join(Enumerable.skip(new TypeInfo(Integer.class), evens, 2)));
        // reverse yields 8,6,4,2, and concat then appends firstTwo, walking it once more.
        assertEquals("8,6,4,2,2,4", join(Enumerable.concat(new TypeInfo(Integer.class), Enumerable.reverse(new TypeInfo(Integer.class), evens), firstTwo)));
        // This where overload also passes each item's index, so it drops only the item at index 1,
        // "y".
        IEnumerable__1<String> notSecond = Enumerable.where(new TypeInfo(String.class), new List__1<String>(new TypeInfo(String.class), new String[] { "x", "y", "z" }),
                new Func__3<String, Integer, Boolean>() {
                    public Boolean invoke(String s, Integer index) { return index != 1; }
                });
        assertEquals("x,z", join(notSecond));
        // The selector maps each string to its first character minus 'x': "x" gives 0 and "z"
        // gives 2.
        assertEquals("0,2", join(Enumerable.select(new TypeInfo(String.class), new TypeInfo(Integer.class), notSecond, new Func__2<String, Integer>() {
            public Integer invoke(String s) { return s.charAt(0) - 'x'; }
        })));
        assertEquals(Integer.valueOf(6), Enumerable.elementAt(new TypeInfo(Integer.class), evens, 2));
        assertEquals(4, Enumerable.count(new TypeInfo(Integer.class), evens));
        // toArray on a list of Double gives a primitive double array, which is why the array
        // comparison takes a delta of 0.
        assertArrayEquals(new double[] { 1.5, 2.5 }, Enumerable.toArray(new List__1<Double>(new TypeInfo(Double.class), new Double[] { 1.5, 2.5 })), 0);
        assertEquals(3, Enumerable.toList(Enumerable.take(new TypeInfo(Integer.class), Enumerable.range(0, 10), 3)).getCount());
    }

    @Test
    public void insertRangeBeforeTheEndShiftsTheLaterItems() {
        List__1<String> list = new List__1<String>(new TypeInfo(String.class), new String[] { "a", "d" });
        list.insertRange(1, new List__1<String>(new TypeInfo(String.class), new String[] { "b", "c" }));
        assertEquals("a,b,c,d", join(list));
        // The inserted items come from a lazy query rather than a list, so insertRange also has to
        // walk an enumerable and shift the later items.
        list.insertRange(0, Enumerable.skip(new TypeInfo(String.class), new List__1<String>(new TypeInfo(String.class), new String[] { "x", "y" }), 0));
        assertEquals("x,y,a,b,c,d", join(list));
    }

    @Test
    public void containsAndRemoveFindAnEqualBoxedValue() {
        ObservableCollection__1<Double> values = new ObservableCollection__1<Double>(new TypeInfo(Double.class));
        values.add(1.5);
        values.add(2.5);
        // Each 2.5 and 1.5 passed here is boxed anew, so contains and remove must match by equals;
        // matching by identity would fail.
        assertTrue(values.contains(2.5));
        assertTrue(values.remove(1.5));
        assertEquals("2.5", join(values));
    }

    @Test
    public void orderingIsStableAndDescendingReversesIt() {
        List__1<String> names = new List__1<String>(new TypeInfo(String.class), new String[] { "b2", "a3", "c1", "d3" });
        Func__2<String, Rank> rank = new Func__2<String, Rank>() {
            public Rank invoke(String s) { return new Rank(s.charAt(1) - '0'); }
        };
        // Ranks are b2 = 2, a3 = 3, c1 = 1, d3 = 3. Ascending order gives c1, b2, a3, d3, with a3
        // before d3 as in the source because the sort is stable.
        assertEquals("c1,b2,a3,d3", join(Enumerable.orderBy(new TypeInfo(String.class), new TypeInfo(Rank.class), names, rank)));
        // Descending order puts the rank-3 names first but keeps a3 before d3, so ties are not
        // reversed.
        assertEquals("a3,d3,b2,c1", join(Enumerable.orderByDescending(new TypeInfo(String.class), new TypeInfo(Rank.class), names, rank)));
        // Sorting leaves the source list in its original order.
        assertEquals("b2,a3,c1,d3", join(names));
    }

    @Test
    public void typeFiltersHonourTypeArgumentsAndBaseTypes() {
        ArrayList mixed = new ArrayList();
        mixed.add(1.5);
        mixed.add("label");
        mixed.add(2.5);
        // ofType keeps only the Double items and skips "label".
        assertEquals("1.5,2.5", join(Enumerable.<Double>ofType(new TypeInfo(Double.class), mixed)));
        // cast yields null for an item of the wrong type instead of throwing, so the count of 3 is
        // kept.
        assertEquals("1.5,null,2.5", join(Enumerable.<Double>cast(new TypeInfo(Double.class), mixed)));

        ObservableCollection__1<Double> doubles = new ObservableCollection__1<Double>(new TypeInfo(Double.class));
        doubles.add(4.0);
        // When the collection already has the requested element type, cast returns the collection
        // itself.
        assertSame(doubles, Enumerable.cast(new TypeInfo(Double.class), doubles));
        IEnumerable__1<Object> asObjects = Enumerable.cast(new TypeInfo(Object.class), doubles);
        // Casting to Object yields a new enumerable over the same items.
        assertNotSame(doubles, asObjects);
        assertEquals("4.0", join(asObjects));
        assertEquals(Double.valueOf(4.0), Enumerable.last(new TypeInfo(Double.class), doubles));
        // toArray with a TypeInfo builds an array of that element type, here holding only "label".
        assertEquals(Arrays.asList("label"), Arrays.asList(Enumerable.toArray(new TypeInfo(String.class), Enumerable.<String>ofType(new TypeInfo(String.class), mixed))));
    }
}
