/*
 * Presents a list of doubles as an IList__1 whose reads sanitize values: getItem, copyTo and
 * enumeration return 0.0 in place of NaN or infinity. The target is held inside a
 * ReadOnlyCollection__1, and every member works on that wrapper. indexOf and contains pass the
 * item through unchanged, so they see raw stored values rather than the sanitized ones getItem
 * returns. The mutating members cast the wrapper to IList__1 and call it, so they reach the
 * wrapper and not the original target directly.
 */
package com.lorvotor.controls.charts.util;

import com.lorvotor.Caster;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.generic.ICollection__1;
import com.lorvotor.system.collections.generic.IEnumerable__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.IList__1;
import com.lorvotor.system.collections.objectmodel.ReadOnlyCollection__1;

public class SafeReadOnlyDoubleCollection implements IList__1<Double>
{
    
    /**
     * Lists IList__1, ICollection__1 and IEnumerable__1 of Double as base entries with no type
     * parameters, built anew on each call.
     */
    public TypeInfo getTypeInfo()
    {
        TypeInfo baseType0 = new TypeInfo(IList__1.class, new TypeInfo[] { new TypeInfo(Double.class) });
        TypeInfo baseType1 = new TypeInfo(ICollection__1.class, new TypeInfo[] { new TypeInfo(Double.class) });
        TypeInfo baseType2 = new TypeInfo(IEnumerable__1.class, new TypeInfo[] { new TypeInfo(Double.class) });
        TypeInfo baseType3 = new TypeInfo(IEnumerable__1.class, new TypeInfo[] { new TypeInfo(Double.class) });
        TypeInfo ret = new TypeInfo(SafeReadOnlyDoubleCollection.class);
        ret.baseTypeInfos = new TypeInfo[4];
        ret.baseTypeInfos[0] = baseType0;
        ret.baseTypeInfos[1] = baseType1;
        ret.baseTypeInfos[2] = baseType2;
        ret.baseTypeInfos[3] = baseType3;
        ret.typeParameters = new TypeInfo[0];

        return ret;
    }

    private ReadOnlyCollection__1<Double> _target;

    public double makeSafe(double value)
    {
        return Double.isInfinite(value) || Double.isNaN(value) ? 0.0 : value;
    }

    /**
     * Wraps the target in a ReadOnlyCollection__1 of Double; all later members act on that
     * wrapper.
     */
    public SafeReadOnlyDoubleCollection(IList__1<Double> target)
    {
        _target = new ReadOnlyCollection__1<Double>(new TypeInfo(Double.class),target);
    }

    public int indexOf(Double item)
    { 
        return _target.indexOf(item);
    }

    /**
     * Mutations are cast to IList__1 and passed to the wrapper, not to the target list.
     */
    public void insert(int index, Double item)
    {
        ((IList__1<Double>)Caster.genericDynamicCast(_target,new TypeInfo(IList__1.class,new TypeInfo[]{new TypeInfo(Double.class)}))).insert(index, item);
    }

    public void removeAt(int index)
    { 
        ((IList__1<Double>)Caster.genericDynamicCast(_target,new TypeInfo(IList__1.class,new TypeInfo[]{new TypeInfo(Double.class)}))).removeAt(index);
    }

    /**
     * Returns the value passed in, not a sanitized or stored one.
     */
    public Double setItem(int index, Double value)
    { 
        ((IList__1<Double>)Caster.genericDynamicCast(_target,new TypeInfo(IList__1.class,new TypeInfo[]{new TypeInfo(Double.class)}))).setItem(index, value);
        return value;
    }

    /**
     * Sanitizes on every read; the Double is unboxed for makeSafe, so a null element throws
     * NullPointerException.
     */
    public Double getItem(int index)
    { 
        return makeSafe(_target.getItem(index));
    }

    public void add(Double item)
    { 
        ((IList__1<Double>)Caster.genericDynamicCast(_target,new TypeInfo(IList__1.class,new TypeInfo[]{new TypeInfo(Double.class)}))).add(item);
    }

    public void clear()
    { 
        ((IList__1<Double>)Caster.genericDynamicCast(_target,new TypeInfo(IList__1.class,new TypeInfo[]{new TypeInfo(Double.class)}))).clear();
    }

    public boolean contains(Double item)
    { 
        return _target.contains(item);
    }

    /**
     * Copies sanitized items from index 0 and stops at the array's end instead of throwing.
     * Example: 3 items into a length-4 array at arrayIndex 2 fill slots 2 and 3 with items 0 and
     * 1.
     */
    public void copyTo(Double[] array, int arrayIndex)
    { 
        for (int i = 0; i < getCount() && arrayIndex + i < array.length; i++)
        {
            array[arrayIndex + i] = getItem(i);
        }
    }

    public int getCount()
    { 
        return _target.getCount();
    }

    public boolean getIsReadOnly()
    { 
        return ((IList__1<Double>)Caster.genericDynamicCast(_target,new TypeInfo(IList__1.class,new TypeInfo[]{new TypeInfo(Double.class)}))).getIsReadOnly();
    }

    public boolean remove(Double item)
    { 
        return ((IList__1<Double>)Caster.genericDynamicCast(_target,new TypeInfo(IList__1.class,new TypeInfo[]{new TypeInfo(Double.class)}))).remove(item);
    }

    /**
     * Enumerates the wrapper through SafeEnumerable, so enumerated values are sanitized the same
     * way getItem's are.
     */
    public IEnumerator__1<Double> getEnumerator()
    {
        return new SafeEnumerable(_target).getEnumerator();
    }

    public IEnumerator getEnumeratorObject()
    {
        return getEnumerator();
    }

}
