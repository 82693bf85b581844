/*
 * Keeps a row list mirrored from an items source, keeps registered per-property columns aligned
 * with it, and republishes each handled change as a FastItemsSourceEventArgs. setItemsSource
 * detaches from the old source, and attach copies the new items into contents and wires proxy
 * callbacks that route collection and property notifications into the dataSource methods.
 * handleCollectionChanged takes the same collection route directly. Each dataSource method updates
 * contents and the lazy item-to-row index, tells every registered column the affected range, then
 * raises the event. Columns live in a map keyed by property name with reference counts, so
 * repeated register calls share one column until it is deregistered as often.
 */
package com.lorvotor;

import com.lorvotor.system.Action__3;
import com.lorvotor.system.ArgumentException;
import com.lorvotor.system.EventHandler__1;
import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.IList;
import com.lorvotor.system.collections.generic.Dictionary__2;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;
import com.lorvotor.system.collections.specialized.NotifyCollectionChangedEventArgs;
import com.lorvotor.system.componentmodel.INotifyPropertyChanged;
import com.lorvotor.system.componentmodel.PropertyChangedEventArgs;

import java.util.Calendar;

public class FastItemsSource implements IEnumerable, IFastItemsSource {
    private IEnumerable itemsSource;
    /**
     * Source items in source order; row positions used by the index, the columns and the events
     * all refer to this list.
     */
    private List__1<Object> contents;
    /**
     * Holds the callbacks created by attach; null before attach and after detach.
     */
    ItemSourceEventProxy itemsSourceEventProxy;
    public EventHandler__1<FastItemsSourceEventArgs> event;
    /**
     * Registered columns keyed by property name, or by name plus _object for object columns; each
     * entry counts its register calls.
     */
    private Dictionary__2<String, ColumnReference> columns;
    /**
     * Lazily built map from item to row. indexOf creates it, and it is set to null whenever
     * contents is rebuilt; null means not built yet.
     */
    private Dictionary__2<Object, Integer> index;

    public FastItemsSource() {
        event = null;
        this.columns = new Dictionary__2<String, ColumnReference>(new TypeInfo(String.class), new TypeInfo(ColumnReference.class));
        this.contents = new List__1<Object>(new TypeInfo(Object.class));
        this.index = null;
    }

    public void setEvent(EventHandler__1<FastItemsSourceEventArgs> value) {
        this.event = value;
    }

    public EventHandler__1<FastItemsSourceEventArgs> getEvent() {
        return this.event;
    }

    /**
     * Raises a range event; does nothing when no handler is set.
     */
    private void raiseDataSourceEvent(FastItemsSourceEventAction action, int position, int count) {
        if (getEvent() != null) {
            getEvent().invoke(this, new FastItemsSourceEventArgs(action, position, count));
        }
    }

    /**
     * Raises a single-row CHANGE event for one property; does nothing without a handler.
     */
    private void raiseDataSourceEvent(int position, String propertyName) {
        if (getEvent() != null) {
            getEvent().invoke(this, new FastItemsSourceEventArgs(position, propertyName));
        }
    }

    /**
     * The same reference returns at once with no events. Otherwise order matters: detach works on
     * the old source and contents, so it runs before the fields change, attach refills contents,
     * the columns are reset, and one INSERT spanning the new count is raised. For example, a
     * 5-item source yields INSERT(0, 5), and a null source yields INSERT(0, 0).
     */
    public IEnumerable setItemsSource(IEnumerable value) {
        if (this.itemsSource != value) {
            detach();
            this.itemsSource = value;
            this.contents.clear();
            // Dropping the index makes indexOf rebuild it from the new contents.
            this.index = null;
            attach();
            IEnumerator__1<ColumnReference> en = this.columns.getValues().getEnumerator();
            while (en.moveNext()) {
                ColumnReference referencedColumn = en.getCurrent();
                referencedColumn.fastItemColumn.reset();
            }
            raiseDataSourceEvent(FastItemsSourceEventAction.INSERT, 0, this.contents.getCount());
            return value;
        }
        return value;
    }

    public IEnumerable getItemsSource() {
        return this.itemsSource;
    }

    /**
     * Does nothing without a source. Otherwise it runs the removal hooks on the source and the
     * current contents, and clears both proxy callbacks before releasing the proxy; contents
     * itself is left as is.
     */
    public void detach() {
        if (this.itemsSource != null) {
            detachCollectionHandler(this.itemsSource);
            detachItemHandlers(this.contents);
            this.itemsSourceEventProxy.weakCollectionChanged = null;
            this.itemsSourceEventProxy.weakPropertyChanged = null;
            this.itemsSourceEventProxy = null;
        }
    }

    /**
     * Empty hook; subclasses may override this and the three hooks below to subscribe to or
     * unsubscribe from item and collection notifications.
     */
    protected void detachItemHandlers(IList contents) {
    }

    protected void detachCollectionHandler(IEnumerable source) {
    }

    protected void attachCollectionHandler(IEnumerable source) {
    }

    protected void attachItemHandlers(IList contents) {
    }

    /**
     * Appends each source item to contents in enumeration order; callers clear contents first, as
     * setItemsSource and dataSourceReset do.
     */
    protected void addAndAttachItemHandlers(IEnumerable source, List__1<Object> contents) {
        IEnumerator en = source.getEnumeratorObject();
        while (en.moveNext()) {
            Object item = en.getCurrentObject();
            contents.add(item);
            Caster.dynamicCast(item, INotifyPropertyChanged.class);
        }
    }

    /**
     * Does nothing without a source. The proxy and its callbacks exist before the hooks run, and
     * contents is filled last.
     */
    public void attach() {
        if (this.itemsSource != null) {
            this.itemsSourceEventProxy = new ItemSourceEventProxy(this);
            this.itemsSourceEventProxy.weakCollectionChanged = new Action__3<FastItemsSource, Object, NotifyCollectionChangedEventArgs>() {
                public void invoke(FastItemsSource fastItemsSource, Object sender, NotifyCollectionChangedEventArgs e) {
                    // Dispatches by action: additions use the new starting index, removals the old
                    // one, and a replace uses the new index with both item lists; other actions
                    // fall through with no effect.
                    switch (e.getAction()) {
                        case ADD:
                            fastItemsSource.dataSourceAdd(e.getNewStartingIndex(), e.getNewItems());
                            break;
                        case REMOVE:
                            fastItemsSource.dataSourceRemove(e.getOldStartingIndex(), e.getOldItems());
                            break;
                        case REPLACE:
                            fastItemsSource.dataSourceReplace(e.getNewStartingIndex(), e.getOldItems(), e.getNewItems());
                            break;
                        case RESET:
                            fastItemsSource.dataSourceReset();
                            break;
                    }
                }
            };
            this.itemsSourceEventProxy.weakPropertyChanged = new Action__3<FastItemsSource, Object, PropertyChangedEventArgs>() {
                public void invoke(FastItemsSource fastItemsSource, Object sender, PropertyChangedEventArgs e) {
                    fastItemsSource.dataSourceChange(sender, e.getPropertyName());
                }
            };
            attachCollectionHandler(this.itemsSource);
            addAndAttachItemHandlers(this.itemsSource, this.contents);
        }
    }

    /**
     * When the index exists it is updated before the insert, while contents still holds the old
     * rows. New items get position + i, and each row from position on moves up by the number of
     * new items. Example: inserting 2 items at 1 into [a,b,c] maps them to 1 and 2, then b to 3
     * and c to 4.
     */
    protected void dataSourceAdd(int position, IList newItems) {
        attachItemHandlers(newItems);
        if (this.index != null) {
            for (int i = 0; i < newItems.getCount(); i++) {
                this.index.add(newItems.getItemObject(i), Integer.valueOf(position + i));
            }
            for (int i = position; i < this.contents.getCount(); i++) {
                this.index.setItem(this.contents.inner[i], newItems.getCount() + i);
            }
        }
        // Items go into contents after the index update, then every column opens the same range so
        // column rows stay aligned with contents.
        this.contents.insertRange(position, Caster.genericDynamicCast(newItems, new TypeInfo(IEnumerable__1.class, new TypeInfo[]{new TypeInfo(Object.class)})));
        IEnumerator__1<ColumnReference> en = this.columns.getValues().getEnumerator();
        while (en.moveNext()) {
            ColumnReference referencedColumn = en.getCurrent();
            referencedColumn.fastItemColumn.insertRange(position, newItems.getCount());
        }
        raiseDataSourceEvent(FastItemsSourceEventAction.INSERT, position, newItems.getCount());
    }

    /**
     * Here contents shrinks first, so the shift loop reads rows that have already moved down and
     * writes each one's new position. Example: removing b at 1 from [a,b,c] drops b's key and maps
     * c to 1.
     */
    protected void dataSourceRemove(int position, IList oldItems) {
        detachItemHandlers(oldItems);
        this.contents.removeRange(position, oldItems.getCount());
        if (this.index != null) {
            IEnumerator en = oldItems.getEnumeratorObject();
            while (en.moveNext()) {
                Object item = en.getCurrentObject();
                this.index.removeKey(item);
            }
            for (int i = position; i < this.contents.getCount(); i++) {
                this.index.setItem(this.contents.inner[i], i);
            }
        }
        IEnumerator__1<ColumnReference> en = this.columns.getValues().getEnumerator();
        while (en.moveNext()) {
            ColumnReference referencedColumn = en.getCurrent();
            // Every column drops the same range so its rows keep matching contents.
            referencedColumn.fastItemColumn.removeRange(position, oldItems.getCount());
        }
        raiseDataSourceEvent(FastItemsSourceEventAction.REMOVE, position, oldItems.getCount());
    }

    /**
     * Overwrites contents in place at position + i, so the row count stays the same. Old items
     * lose their index keys and new items get position + i. Columns refresh newItems.getCount()
     * rows, while the REPLACE event carries oldItems.getCount().
     */
    protected void dataSourceReplace(int position, IList oldItems, IList newItems) {
        detachItemHandlers(oldItems);
        attachItemHandlers(newItems);
        for (int i = 0; i < newItems.getCount(); i++) {
            this.contents.inner[position + i] = newItems.getItemObject(i);
        }
        if (this.index != null) {
            IEnumerator en = oldItems.getEnumeratorObject();
            while (en.moveNext()) {
                Object item = en.getCurrentObject();
                this.index.removeKey(item);
            }
            for (int i = 0; i < newItems.getCount(); i++) {
                this.index.add(newItems.getItemObject(i), Integer.valueOf(position + i));
            }
        }
        IEnumerator__1<ColumnReference> en = this.columns.getValues().getEnumerator();
        while (en.moveNext()) {
            ColumnReference referencedColumn = en.getCurrent();
            referencedColumn.fastItemColumn.replaceRange(position, newItems.getCount());
        }
        raiseDataSourceEvent(FastItemsSourceEventAction.REPLACE, position, oldItems.getCount());
    }

    /**
     * Runs the item-removal hook on the old contents, rebuilds contents from the whole source and
     * drops the index. It then resets every column and raises RESET spanning the new count.
     */
    protected void dataSourceReset() {
        detachItemHandlers(this.contents);
        this.contents.clear();
        this.index = null;
        addAndAttachItemHandlers(this.itemsSource, this.contents);
        IEnumerator__1<ColumnReference> en = this.columns.getValues().getEnumerator();
        while (en.moveNext()) {
            ColumnReference referencedColumn = en.getCurrent();
            referencedColumn.fastItemColumn.reset();
        }
        raiseDataSourceEvent(FastItemsSourceEventAction.RESET, 0, this.contents.getCount());
    }

    /**
     * Finds the item's row through indexOf and throws ArgumentException when the item is not in
     * contents. The row is refreshed in the plain column for the property and in its _object
     * column when either is registered. The CHANGE event is raised even if neither is.
     */
    protected void dataSourceChange(Object item, String propertyName) {
        DataSourceChangeClosure closure = new DataSourceChangeClosure();
        closure.propertyName = propertyName;
        closure.columnReference = null;
        int position = indexOf(item);
        if (position == -1) {
            throw new ArgumentException("item");
        }
        // The anonymous invoke calls tryGetValue through a ByRefParam and copies the result back
        // into the closure, so the branch can use the column it found.
        if (new Object() {
            public boolean invoke() {
                Dictionary__2 dict = FastItemsSource.this.columns;
                String propertyName = closure.propertyName;
                ByRefParam<ColumnReference> byRef = new ByRefParam<ColumnReference>(closure.columnReference);
                boolean result = dict.tryGetValue(propertyName, byRef);
                closure.columnReference = byRef.value;
                return result;
            }
        }.invoke()) {
            closure.columnReference.fastItemColumn.replaceRange(position, 1);
        }
        // A second lookup under name plus _object, the key registerColumnObject uses; it
        // overwrites closure.columnReference.
        if (new Object() {
            public boolean invoke() {
                Dictionary__2 dict = FastItemsSource.this.columns;
                String propertyName = new StringBuilder(String.valueOf(closure.propertyName)).append("_object").toString();
                ByRefParam<ColumnReference> byRef = new ByRefParam<ColumnReference>(closure.columnReference);
                boolean result = dict.tryGetValue(propertyName, byRef);
                closure.columnReference = byRef.value;
                return result;
            }
        }.invoke()) {
            closure.columnReference.fastItemColumn.replaceRange(position, 1);
        }
        raiseDataSourceEvent(position, closure.propertyName);
    }

    public int getCount() {
        return this.contents.getCount();
    }

    /**
     * Reads the backing array directly by row position.
     */
    public Object getItem(int index) {
        return this.contents.inner[index];
    }

    public IEnumerator getEnumeratorObject() {
        return this.contents.getEnumerator();
    }

    /**
     * Overload that maps a row item to its position, the same as indexOf.
     */
    public int getItem(Object row) {
        return indexOf(row);
    }

    /**
     * On first use it builds the index from contents, giving each distinct item the row of its
     * first occurrence. With empty contents no index is built and the result is -1. Example: for
     * [a,b,a], a maps to 0 and b to 1, so indexOf(a) returns 0 and an absent item returns -1.
     */
    public int indexOf(final Object item) {
        IndexOfClosure closure = new IndexOfClosure();
        closure.item = item;
        closure.ret = 0;
        if (this.index == null && this.contents.getCount() > 0) {
            this.index = new Dictionary__2<Object, Integer>(new TypeInfo(Object.class), new TypeInfo(Integer.class));
            int i = 0;
            IEnumerator__1<Object> en = this.contents.getEnumerator();
            while (en.moveNext()) {
                Object o = en.getCurrent();
                if (!this.index.containsKey(o)) {
                    this.index.add(o, Integer.valueOf(i));
                }
                i++;
            }
        }
        // -1 when there is no index or the item is not a key; otherwise the looked-up row.
        return this.index != null && new Object() {
            public boolean invoke() {
                Dictionary__2 dict = FastItemsSource.this.index;
                Object object = closure.item;
                ByRefParam<Integer> byRef = new ByRefParam<Integer>(closure.ret);
                boolean result = dict.tryGetValue(object, byRef);
                closure.ret = byRef.value.intValue();
                return result;
            }
        }.invoke() ? closure.ret : -1;
    }

    /**
     * A null property name returns null and registers nothing. Otherwise the column under the bare
     * name is created on the first call, its count goes up by one, and it is returned cast to a
     * Calendar column.
     */
    public IFastItemColumn__1<Calendar> registerColumnDateTime(String propertyName) {
        RegisterColumnDateTimeClosure closure = new RegisterColumnDateTimeClosure();
        closure.propertyName = propertyName;
        IFastItemColumn__1<Calendar> fastItemColumn = null;
        if (closure.propertyName != null) {
            closure.columnReference = null;
            if (!new Object() {
                public boolean invoke() {
                    Dictionary__2 dict = FastItemsSource.this.columns;
                    String propertyName = closure.propertyName;
                    ByRefParam<ColumnReference> byRef = new ByRefParam<ColumnReference>(closure.columnReference);
                    boolean result = dict.tryGetValue(propertyName, byRef);
                    closure.columnReference = byRef.value;
                    return result;
                }
            }.invoke()) {
                // The bare-name key is shared with registerColumn and registerColumnInt, so
                // whichever call comes first decides the column kind stored under a name.
                closure.columnReference = new ColumnReference(new FastItemDateTimeColumn(this, closure.propertyName));
                this.columns.add(closure.propertyName, closure.columnReference);
            }
            closure.columnReference.setReferences(closure.columnReference.getReferences() + 1);
            fastItemColumn = (IFastItemColumn__1)Caster.genericDynamicCast(closure.columnReference.fastItemColumn, new TypeInfo(IFastItemColumn__1.class, new TypeInfo[]{new TypeInfo(Calendar.class)}));
        }
        return fastItemColumn;
    }

    /**
     * A null name returns null without touching the map. The suffixed key keeps this entry
     * separate from a numeric or date column of the same property.
     */
    public IFastItemColumn__1<Object> registerColumnObject(final String propertyName) {
        RegisterColumnObjectClosure closure = new RegisterColumnObjectClosure();
        IFastItemColumn__1<Object> fastItemColumn = null;
        // Object columns are stored under a suffixed key, apart from the typed columns of the same property.
        closure.key = new StringBuilder(String.valueOf(propertyName)).append("_object").toString();
        if (propertyName != null) {
            closure.columnReference = null;
            if (!new Object() {
                public boolean invoke() {
                    Dictionary__2 dict = FastItemsSource.this.columns;
                    String key = closure.key;
                    ByRefParam<ColumnReference> byRef = new ByRefParam<ColumnReference>(closure.columnReference);
                    boolean result = dict.tryGetValue(key, byRef);
                    closure.columnReference = byRef.value;
                    return result;
                }
            }.invoke()) {
                closure.columnReference = new ColumnReference(new FastItemObjectColumn(this, propertyName));
                this.columns.add(closure.key, closure.columnReference);
            }
            closure.columnReference.setReferences(closure.columnReference.getReferences() + 1);
            fastItemColumn = (IFastItemColumn__1)Caster.genericDynamicCast(closure.columnReference.fastItemColumn, new TypeInfo(IFastItemColumn__1.class, new TypeInfo[]{new TypeInfo(Object.class)}));
        }
        return fastItemColumn;
    }

    /**
     * A null name is treated as the empty string, so unlike the date and object variants this
     * always returns a column. The first call creates it and each call adds one reference.
     */
    public IFastItemColumn__1<Integer> registerColumnInt(final String propertyName) {
        RegisterColumnIntClosure closure = new RegisterColumnIntClosure();
        closure.propertyName = propertyName;
        if (closure.propertyName == null) {
            closure.propertyName = "";
        }
        closure.columnReference = null;
        if (!new Object() {
            public boolean invoke() {
                Dictionary__2 dict = FastItemsSource.this.columns;
                String propertyName = closure.propertyName;
                ByRefParam<ColumnReference> byRef = new ByRefParam<ColumnReference>(closure.columnReference);
                boolean result = dict.tryGetValue(propertyName, byRef);
                closure.columnReference = byRef.value;
                return result;
            }
        }.invoke()) {
            closure.columnReference = new ColumnReference(new FastItemIntColumn(this, closure.propertyName));
            this.columns.add(closure.propertyName, closure.columnReference);
        }
        closure.columnReference.setReferences(closure.columnReference.getReferences() + 1);
        IFastItemColumn__1<Integer> fastItemColumn = (IFastItemColumn__1)Caster.genericDynamicCast(closure.columnReference.fastItemColumn, new TypeInfo(IFastItemColumn__1.class, new TypeInfo[]{new TypeInfo(Integer.class)}));
        return fastItemColumn;
    }

    /**
     * Same flow as registerColumnInt, yielding a Double column under the bare name. Two calls with
     * one name share one column with a count of two, which takes two deregisterColumn calls to
     * remove.
     */
    public IFastItemColumn__1<Double> registerColumn(final String propertyName) {
        RegisterColumnClosure closure = new RegisterColumnClosure();
        closure.propertyName = propertyName;
        if (closure.propertyName == null) {
            closure.propertyName = "";
        }
        closure.columnReference = null;
        if (!new Object() {
            public boolean invoke() {
                Dictionary__2 dict = FastItemsSource.this.columns;
                String propertyName = closure.propertyName;
                ByRefParam<ColumnReference> byRef = new ByRefParam<ColumnReference>(closure.columnReference);
                boolean result = dict.tryGetValue(propertyName, byRef);
                closure.columnReference = byRef.value;
                return result;
            }
        }.invoke()) {
            closure.columnReference = new ColumnReference(new FastItemColumn(this, closure.propertyName));
            this.columns.add(closure.propertyName, closure.columnReference);
        }
        closure.columnReference.setReferences(closure.columnReference.getReferences() + 1);
        IFastItemColumn__1<Double> fastItemColumn = (IFastItemColumn__1)Caster.genericDynamicCast(closure.columnReference.fastItemColumn, new TypeInfo(IFastItemColumn__1.class, new TypeInfo[]{new TypeInfo(Double.class)}));
        return fastItemColumn;
    }

    /**
     * Undoes one register call by lowering the count stored under the column's key. The
     * entry is removed when the count reaches zero. With no property name nothing is looked up.
     */
    public void deregisterColumn(IFastItemColumnPropertyName fastItemColumn) {
        DeregisterColumnClosure closure = new DeregisterColumnClosure();
        closure.propertyName = fastItemColumn != null ? fastItemColumn.getPropertyName() : null;
        String objectPropertyName = closure.propertyName;
        // Columns that cast to an Object column were registered under name plus _object, so the
        // suffix is added to find the same entry.
        if (Caster.genericDynamicCast(fastItemColumn, new TypeInfo(IFastItemColumn__1.class, new TypeInfo[]{new TypeInfo(Object.class)})) != null) {
            objectPropertyName = new StringBuilder(String.valueOf(objectPropertyName)).append("_object").toString();
        }
        // A null column or a null property name skips the lookup entirely.
        if (closure.propertyName != null) {
            closure.propertyName = objectPropertyName;
            closure.columnReference = null;
            if (new Object() {
                public boolean invoke() {
                    Dictionary__2 dict = FastItemsSource.this.columns;
                    String propertyName = closure.propertyName;
                    ByRefParam<ColumnReference> byRef = new ByRefParam<ColumnReference>(closure.columnReference);
                    boolean result = dict.tryGetValue(propertyName, byRef);
                    closure.columnReference = byRef.value;
                    return result;
                }
            }.invoke()) {
                // A key that is not present is ignored, so extra deregister calls have no effect.
                closure.columnReference.setReferences(closure.columnReference.getReferences() - 1);
                if (closure.columnReference.getReferences() == 0) {
                    this.columns.removeKey(closure.propertyName);
                }
            }
        }
    }

    /**
     * Gives subclasses the live list rather than a copy.
     */
    protected List__1<Object> getContents() {
        return this.contents;
    }

    /**
     * Applies a collection notification directly, with the same dispatch as the attach callback;
     * actions without a case are ignored.
     */
    public void handleCollectionChanged(NotifyCollectionChangedEventArgs e) {
        switch (e.getAction()) {
            case ADD:
                dataSourceAdd(e.getNewStartingIndex(), e.getNewItems());
                return;
            case REMOVE:
                dataSourceRemove(e.getOldStartingIndex(), e.getOldItems());
                return;
            case REPLACE:
                dataSourceReplace(e.getNewStartingIndex(), e.getOldItems(), e.getNewItems());
                return;
            case RESET:
                dataSourceReset();
                return;
            default:
                return;
        }
    }

    /**
     * Returns the live contents list as an IList.
     */
    public IList contentsAsIList() {
        return this.contents;
    }

    /**
     * Mutable holders that let the anonymous invoke objects read and write method state, such as
     * the column found by a tryGetValue lookup.
     */
    class DataSourceChangeClosure {
        public ColumnReference columnReference;
        public String propertyName;

        DataSourceChangeClosure() {
        }
    }

    class DeregisterColumnClosure {
        public ColumnReference columnReference;
        public String propertyName;

        DeregisterColumnClosure() {
        }
    }

    class IndexOfClosure {
        public Object item;
        public int ret;

        IndexOfClosure() {
        }
    }

    class RegisterColumnClosure {
        public ColumnReference columnReference;
        public String propertyName;

        RegisterColumnClosure() {
        }
    }

    class RegisterColumnDateTimeClosure {
        public ColumnReference columnReference;
        public String propertyName;

        RegisterColumnDateTimeClosure() {
        }
    }

    class RegisterColumnIntClosure {
        public ColumnReference columnReference;
        public String propertyName;

        RegisterColumnIntClosure() {
        }
    }

    /**
     * Holds the suffixed key rather than the bare property name.
     */
    class RegisterColumnObjectClosure {
        public ColumnReference columnReference;
        public String key;

        RegisterColumnObjectClosure() {
        }
    }
}
