/*
 * Holds a read-only column of Calendar values taken from each item of a FastItemsSource, with a
 * cached earliest and latest value. Setting the source resets the column and fills it through
 * insertRange. insertRange, removeRange and replaceRange then keep the column in step with edits
 * to the source. Items without a Calendar property value become DateHelpers.getMinValue(). The
 * hasMinimum and hasMaximum flags, not the Calendar fields, say whether the cache is valid, and
 * when a flag is false its getter rescans the values.
 */
package com.lorvotor;

import com.lorvotor.system.NotImplementedException;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.ICollection__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.generic.IntList;
import com.lorvotor.system.collections.generic.List__1;

import java.util.Calendar;

/**
 * Only the range methods change the values; setItem, add, clear, remove, insert and removeAt throw
 * NotImplementedException.
 */
public class FastItemDateTimeColumn implements IFastItemColumnInternal, IFastItemColumn__1<Calendar>
{
    /**
     * Null until the first insertRange after a reset. getItem, replaceRange and asArray index its
     * inner array directly.
     */
    private List__1<Calendar> _values;

    /**
     * Same descriptor shape as the double column, with each base interface parameterized by
     * Calendar.
     */
    @Override public TypeInfo getTypeInfo()
    {
        TypeInfo baseType0 = new TypeInfo(IFastItemColumn__1.class, new TypeInfo[]{ new TypeInfo(Calendar.class)});
        TypeInfo baseType1 = new TypeInfo(IList__1.class, new TypeInfo[]{ new TypeInfo(Calendar.class)});
        TypeInfo baseType2 = new TypeInfo(ICollection__1.class, new TypeInfo[]{ new TypeInfo(Calendar.class)});
        TypeInfo baseType3 = new TypeInfo(IEnumerable__1.class, new TypeInfo[]{ new TypeInfo(Calendar.class)});
        TypeInfo baseType4 = new TypeInfo(IEnumerable__1.class, new TypeInfo[]{ new TypeInfo(Calendar.class)});
        TypeInfo ret = new TypeInfo(FastItemDateTimeColumn.class);
        ret.baseTypeInfos = new TypeInfo[5];
        ret.baseTypeInfos[0] = baseType0;
        ret.baseTypeInfos[1] = baseType1;
        ret.baseTypeInfos[2] = baseType2;
        ret.baseTypeInfos[3] = baseType3;
        ret.baseTypeInfos[4] = baseType4;
        ret.typeParameters = new TypeInfo[0];
        return ret;
    }

    /**
     * The property name is set first because setFastItemsSource runs reset and insertRange, and
     * toDateTime builds its reflection helper from that name.
     */
    public FastItemDateTimeColumn(FastItemsSource fastItemsSource, String propertyName)
    {
        setPropertyName(propertyName);
        setFastItemsSource(fastItemsSource);
    }

    private FastItemsSource fastItemsSource;
    public FastItemsSource setFastItemsSource(FastItemsSource value)
    {
        fastItemsSource = value;
        reset();
        return value;
    }

    public FastItemsSource getFastItemsSource()
    {
        return fastItemsSource;
    }

    private FastReflectionHelper fastReflectionHelper;
    private String _propertyName = null;
    private String setPropertyName(String value)
    {
        this._propertyName = value;
        return value;
    }

    public String getPropertyName()
    {
        return _propertyName;
    }

    /**
     * Meaningful only while hasMinimum is true; reset clears the flag but leaves the previous
     * Calendar here.
     */
    Calendar minimum;
    private boolean hasMinimum = false;
    private Calendar setMinimum(Calendar value)
    {
        this.minimum = value;
        return value;
    }

    /**
     * While the flag is false, scans every value, seeding from the first and keeping any earlier
     * one according to DateHelpers.lessThan. The flag is set only if the list is non-empty, so an
     * empty list leaves it false and the next call scans again.
     */
    public Calendar getMinimum()
    {
        if ( !hasMinimum && getValues() != null)
        {
            IEnumerator__1<Calendar> en = getValues().getEnumerator();
            boolean first = true;
            while (en.moveNext())
            {
                Calendar value = en.getCurrent();
                if (first || DateHelpers.lessThan(value, minimum))
                {
                    minimum = value;
                    first = false;
                }
            }

            if (getValues().getCount() > 0)
            {
                hasMinimum = true;
            }
        }
        return minimum;
    }

    Calendar maximum;
    private boolean hasMaximum = false;
    private Calendar setMaximum(Calendar value)
    {
        this.maximum = value;
        return value;
    }

    /**
     * Works like getMinimum but uses DateHelpers.greaterThan. For times t1 < t2 < t3 stored in the
     * order t2, t1, t3, the seed is t2, t1 is skipped, and t3 wins.
     */
    public Calendar getMaximum()
    {
        if ( !hasMaximum && getValues() != null)
        {
            IEnumerator__1<Calendar> en = getValues().getEnumerator();
            boolean first = true;
            while (en.moveNext())
            {
                Calendar value = en.getCurrent();
                if (first || DateHelpers.greaterThan(value, maximum))
                {
                    maximum = value;
                    first = false;
                }
            }

            if (getValues().getCount() > 0)
            {
                hasMaximum = true;
            }
        }
        return maximum;
    }

    public Calendar setItem(int index, Calendar value)
    {
        throw new NotImplementedException();
    }

    public Calendar getItem(int index)
    {
        return getValues().inner[index];
    }

    public IEnumerator__1<Calendar> getEnumerator()
    {
        return getValues().getEnumerator();
    }

    @Override
    public IEnumerator getEnumeratorObject()
    {
        return getValues().getEnumerator();
    }

    public boolean contains(Calendar item)
    {
        return getValues().contains(item);
    }

    public void copyTo(Calendar[] array, int arrayIndex)
    {
        throw new NotImplementedException();
    }

    public int getCount()
    {
        return getValues().getCount();
    }

    public boolean getIsReadOnly()
    {
        return true;
    }

    public int indexOf(Calendar item)
    {
        return getValues().indexOf(item);
    }

    public void add(Calendar item)
    {
        throw new NotImplementedException();
    }

    public void clear()
    {
        throw new NotImplementedException();
    }

    public boolean remove(Calendar item)
    {
        throw new NotImplementedException();
    }

    public void insert(int index, Calendar item)
    {
        throw new NotImplementedException();
    }

    public void removeAt(int index)
    {
        throw new NotImplementedException();
    }

    /**
     * Only the flags are cleared here. With the values null, the getter calls in insertRange skip
     * scanning, and the first inserted value seeds both extremes.
     */
    public boolean reset()
    {
        setValues(null);
        hasMinimum = false;
        hasMaximum = false;

        return (getFastItemsSource() != null) ? insertRange(0, getFastItemsSource().getCount()) : true;
    }

    /**
     * First reads getMinimum and getMaximum, which may rescan the current values, then folds in
     * each new value. While a flag is false, the value seeds that extreme; after that, only an
     * earlier or later value replaces it. The new list becomes the values when none exist, and is
     * otherwise spliced in at position.
     */
    public boolean insertRange(int position, int count)
    {
        List__1<Calendar> newValues = new List__1<Calendar>(new TypeInfo(Calendar.class), count);

        FastItemsSource source = fastItemsSource;
        Calendar minimum = getMinimum();
        Calendar maximum = getMaximum();

        for (int i = position; i < position + count; i++)
        {
            Calendar newValue = toDateTime(source.getItem(i));
            if ( !hasMinimum)
            {
                minimum = newValue;
                hasMinimum = true;
            }
            else if (DateHelpers.lessThan(newValue, minimum))
            {
                minimum = newValue;
            }
            if ( !hasMaximum)
            {
                maximum = newValue;
                hasMaximum = true;
            }
            else if (DateHelpers.greaterThan(newValue, maximum))
            {
                maximum = newValue;
            }

            newValues.add(newValue);
        }

        setMinimum(minimum);
        setMaximum(maximum);

        if (getValues() == null)
        {
            setValues(newValues);
        }
        else
        {
            getValues().insertRange(position, newValues);
        }

        return true;
    }

    /**
     * Clears a flag when a removed item equals the cached extreme according to
     * DateHelpers.areEqual. Removal happens afterwards, so the next getter rescans only the
     * remaining values; for example, removing the single latest item makes getMaximum scan again.
     */
    public boolean removeRange(int position, int count)
    {
        Calendar currentMinimum = getMinimum();
        Calendar currentMaximum = getMaximum();
        for (int i = position; i < position + count; i++)
        {
            if (DateHelpers.areEqual(getItem(i), currentMinimum))
            {
                hasMinimum = false;
            }
            if (DateHelpers.areEqual(getItem(i), currentMaximum))
            {
                hasMaximum = false;
            }
        }
        getValues().removeRange(position, count);
        return true;
    }

    /**
     * Compares both values with DateHelpers.getMinValue(), the value toDateTime gives for items
     * without a Calendar. When oldValue is a real date and newValue is that marker, the extremes
     * are left unchanged. In all other cases newValue can only widen them, by lowering the minimum
     * or raising the maximum; a flag is never cleared here.
     */
    public void replaceMinMax(Calendar oldValue, Calendar newValue)
    {
        if (DateHelpers.areNotEqual(oldValue, DateHelpers.getMinValue()))
        {
            if (DateHelpers.areNotEqual(newValue, DateHelpers.getMinValue()))
            {
                setMinimum(DateHelpers.lessThan(newValue, getMinimum()) ? newValue : getMinimum());
                setMaximum(( !DateHelpers.greaterThan(newValue, getMaximum())) ? getMaximum() : newValue);
            }
        }
        else
        {
            setMinimum(DateHelpers.lessThan(newValue, getMinimum()) ? newValue : getMinimum());
            setMaximum(( !DateHelpers.greaterThan(newValue, getMaximum())) ? getMaximum() : newValue);
        }
    }

    /**
     * Rereads each item in the range, writes changed values into the inner array and updates the
     * extremes, returning true if any value changed. The write happens before replaceMinMax, so a
     * rescan triggered there sees the new value.
     */
    public boolean replaceRange(int position, int count)
    {
        boolean ret = false;

        for (int i = 0; i < count; i++)
        {
            Calendar oldValue = getValues().inner[position + i];
            Calendar newValue = toDateTime(getFastItemsSource().getItem(position + i));

            if (DateHelpers.areNotEqual(oldValue, newValue))
            {
                getValues().inner[position + i] = newValue;
                ret = true;

                replaceMinMax(oldValue, newValue);
            }
        }

        return ret;
    }

    /**
     * Null items, null property values and property values that are not Calendar all give
     * DateHelpers.getMinValue(). The helper is created once from the property name. When it
     * reports invalid, the item itself is tested as a Calendar.
     */
    private Calendar toDateTime(Object item)
    {
        if (item == null)
        {
            return DateHelpers.getMinValue();
        }

        if (fastReflectionHelper == null)
        {
            fastReflectionHelper = new FastReflectionHelper(false, getPropertyName());
        }

        if ( !fastReflectionHelper.getInvalid())
        {
            item = fastReflectionHelper.getPropertyValue(item.getClass(), item);
            if (item == null)
            {
                return DateHelpers.getMinValue();
            }
        }

        return (item instanceof Calendar) ? (Calendar)item : DateHelpers.getMinValue();
    }

    private List__1<Calendar> setValues(List__1<Calendar> value)
    {
        _values = value;
        return value;
    }

    private List__1<Calendar> getValues()
    {
        return _values;
    }

    public IntList getSortedIndices()
    {
        throw new NotImplementedException();
    }

    /**
     * Returns the live inner array, so changes made through it bypass the cached extremes.
     */
    @Override
    public Object asArray()
    {
        return getValues().inner;
    }
}
