/*
 * Implements a growable array-backed list that serves the generic IList__1 interface and the
 * untyped IList and IArrayList interfaces, with the Object variants casting and delegating to the
 * same protected do* steps. The public array inner has _capacity slots, of which only the first
 * _count hold elements, and ensureCapacity grows it to powers of two, copying the old contents.
 * insertRange first tries block copies from arrays and list types in tryArray and otherwise walks
 * an enumerator. Enumeration uses hand-written state machines that take the count on their first
 * moveNext.
 */
package com.lorvotor.system.collections.generic;

import com.lorvotor.Caster;
import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.ArgumentException;
import com.lorvotor.system.Func__3;
import com.lorvotor.system.collections.ArrayList;
import com.lorvotor.system.collections.CollectionWrapper;
import com.lorvotor.system.collections.EnumerableImpl;
import com.lorvotor.system.collections.EnumeratorImpl;
import com.lorvotor.system.collections.IArrayList;
import com.lorvotor.system.collections.IEnumerable;
import com.lorvotor.system.collections.IEnumerator;
import com.lorvotor.system.collections.IList;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.List;

public class List__1<T>
    implements IList__1 <T>, IArrayList, IList, IHasTypeParameters
{
    /**
     * Exponent of the capacity; ensureCapacity keeps _capacity at 2 to this power, moving from 0
     * straight to 2 so the next size after 1 is 4.
     */
    private int _pow = 0;
    private int _capacity = 0;
    /**
     * Number of live elements at the front of inner; the set, insert and remove checks and the
     * enumerators are bounded by it rather than by the array length.
     */
    private int _count = 0;
    /**
     * When true, doAddItem, doInsertItem, doRemoveItem, doClearItems, remove and removeObject
     * throw NotSupportedException.
     */
    private boolean _isFixedSize = false;

	protected TypeInfo elementType;
	/**
	 * Created by reflection from the element class; slots at and beyond _count are not list
	 * elements.
	 */
	public T[] inner;
 
	public TypeInfo getTypeInfo() {
		TypeInfo baseType0_ = new TypeInfo(IList__1.class, new TypeInfo[] { this.elementType});
		TypeInfo baseType1_ = new TypeInfo(ICollection__1.class, new TypeInfo[] { this.elementType});
		TypeInfo baseType2_ = new TypeInfo(IEnumerable__1.class, new TypeInfo[] { this.elementType});
		TypeInfo baseType3_ = new TypeInfo(IEnumerable__1.class, new TypeInfo[] { this.elementType});
		TypeInfo ret_ = new TypeInfo(List__1.class);
		ret_.baseTypeInfos = new TypeInfo[4];
		ret_.baseTypeInfos[0] = baseType0_;
		ret_.baseTypeInfos[1] = baseType1_;
		ret_.baseTypeInfos[2] = baseType2_;
		ret_.baseTypeInfos[3] = baseType3_;
		ret_.typeParameters = new TypeInfo[] { this.elementType};
		return ret_;
	}
	@SuppressWarnings("unchecked")
	public List__1(TypeInfo elementType)
    {
		this.elementType = elementType;
		this.inner = (T[])Array.newInstance(elementType.main, 0);
    }
	
	
    @SuppressWarnings("unchecked")
	public List__1(TypeInfo elementType, IEnumerable__1<T> source)
    {
		this.elementType = elementType;
		this.inner = (T[])Array.newInstance(elementType.main, 0);
        int i = 0;
        IEnumerator__1<T> en = source.getEnumerator();
        while(en.moveNext())
        {
            T item = en.getCurrent();
            ensureCapacity(i + 1);
            inner[i++] = item;
        }

        _count = i;
    }
	public List__1(TypeInfo elementType, int capacity)
    {
		this.elementType = elementType;
        // inner is still null at this point, which is why ensureCapacity guards its copy with a
        // null check; a capacity of 5 yields an array of 8.
        ensureCapacity(capacity);
    }
	
	
	@SuppressWarnings("unchecked")
	public List__1(TypeInfo elementType, T[] source)
    {
		this.elementType = elementType;
		this.inner = (T[])Array.newInstance(elementType.main, 0);
        // An empty source still allocates one slot, because 2 to the power 0 already covers a
        // request of 0. Elements are copied one by one into the list's own array.
        ensureCapacity(source.length);

        int i = 0;
        for( ; i < source.length; i++)
            inner[i] = source[i];
        _count = i;
    }
	
	@SuppressWarnings("unchecked")
    private void ensureCapacity(int capacity)
    {
        // A request equal to the current capacity is not skipped and reallocates an array of the
        // same size.
        if (capacity < _capacity)
            return;

        // Worked example from a fresh list asking for 5: 1 < 5 sets _pow to 2, 4 < 5 raises it to
        // 3, and 8 is not below 5, so the new capacity is 8. A request of 1 leaves _pow at 0 and
        // yields 1.
        while (Math.pow(2, _pow) < (capacity))
            if(_pow == 0)
                _pow = 2;
            else
                _pow++;

        int newCapacity = (int)Math.pow(2, _pow);

        // copy w/ reallocating
        T[] newArr = (T[])Array. newInstance(elementType.main, newCapacity);
        // The null check covers the capacity constructor, which calls this before any array
        // exists; the whole old array is copied, including slots beyond _count.
        if(inner != null)
            System.arraycopy(inner, 0, newArr, 0, inner.length);
        _capacity = newCapacity;
        inner = newArr;
    }

    protected void doSetItem( int index, T newItem)
    {
        if (0 > index || index >= _count)
			throw new ArgumentException();

        inner[index] = newItem;
    }

    protected void doInsertItem( int index, T newItem) 
    {
        if(_isFixedSize)
            throw new com.lorvotor.system.NotSupportedException();

        // Unlike set, index may equal _count, which appends; any index past that throws
        // ArgumentException.
        if(0 > index || index > _count)
			throw new ArgumentException();
   
        if(index == _count)
            doAddItem(newItem);
        else
        {
            ensureCapacity(_count + 1);
            // Shifts the tail right by one; System.arraycopy handles the overlapping ranges as if
            // through a temporary copy, so inserting x at 1 in [a,b,c] gives [a,b,b,c] and then
            // [a,x,b,c].
            System.arraycopy(inner, index, inner, index+1, (_count - index));
            inner[index] = newItem;
            ++_count;
        }
    }

    protected void doAddItem( T newItem)
    {
        if (this._isFixedSize) 
        throw new com.lorvotor.system.NotSupportedException();

        // With _count 3 and _capacity 4, 4 >= 4 calls ensureCapacity(4), which reallocates at size
        // 4; the next add asks for 5 and grows the array to 8.
        if (_count + 1 >= _capacity)
            ensureCapacity(_count+1);

        inner[_count] = newItem;
        ++_count;
    }
    protected void doRemoveItem( int index) 
    {
        if(_isFixedSize)
            throw new com.lorvotor.system.NotSupportedException();

        if(0 > index || index >= _count)
            throw new ArgumentException();

        // Shifts the elements after index left by one; removing the last element needs no copy and
        // only lowers _count.
        if(_count > index + 1)
            System.arraycopy(inner, index + 1, inner, index, _count - (index + 1));
    
        --_count;
    }

    protected void doClearItems()
    {
        if (_isFixedSize)
            throw new com.lorvotor.system.NotSupportedException();
        // Only the count is reset; the array and its capacity are kept, and later adds overwrite
        // the old slots.
        _count = 0;
    }

    public Object setItemObject( int index, Object value)
    {
        doSetItem(index, (T) value);
        return value;
    }
   
    public Object getItemObject( int index)
    {
        return inner[index];
    }

    public T setItem( int index,  T value) 
    {
        doSetItem(index, value);
        return value;
    }

    public T getItem( int index) 
    {
        return inner[index];
    }

    public T get( int index)
    {
        return inner[index];
    }

    /**
     * Matches by reference (==) or by equals, so two distinct boxed objects of equal value match.
     */
    public int indexOf( T item) 
    {
        for(int i=0; i< _count; i++)
        {
            // A null item matches the first null slot through ==, and equals is called only on a
            // non-null item.
            if(inner[i] == item || (item != null && item.equals(inner[i])))
                return(i);
        }                    
        return -1;
    }

    public void insert( int index, T item) 
    {
        doInsertItem(index, item);
    }

    public void removeAt( int index)
    {
        doRemoveItem(index);
    }

    public int getCount()
    {
        return _count;
    }
   
    public boolean getIsReadOnly()
    {
        return false;
    }

    public void add( T item)
    {
        doAddItem(item);
    }

    public void clear()
    {
        doClearItems();
    }

    public boolean contains( T item)
    {
        return indexOf(item) >= 0;
    }

    public void copyTo( T[] array, int arrayIndex)
    {
        final int count = this._count;
        // Copies exactly _count elements starting at arrayIndex, so the caller's array must have
        // room for all of them.
        for (int i = 0; i < count; i++)
            array[arrayIndex + i] = inner[i];
    }

    public boolean remove( T item)
    {
        if (_isFixedSize)
            throw new com.lorvotor.system.NotSupportedException();

        int index = this.indexOf(item);
        if (index < 0)
            return false;

        doRemoveItem(index);
        return true;
    }

	/**
	 * Builds a new enumerable on each call only to return its enumerator. The enumerator keeps its
	 * position in a closure object created for that call and reads elements by index.
	 */
	public IEnumerator__1<T> getEnumerator() {
		List__1<T> self = this;
		
		
        EnumerableImpl__1<T> enumerable = new EnumerableImpl__1<T>(elementType){
            
            public IEnumerator getEnumeratorObject() {
               return getEnumerator();
            }
            
            public IEnumerator__1<T> getEnumerator() {
                class GetEnumeratorClosure<T> {
                	public int count;public int i;
                }
                GetEnumeratorClosure<T> closure = new GetEnumeratorClosure<T>();

                EnumeratorImpl__1<T> enumerator = new EnumeratorImpl__1<T>(elementType){
                    public T current;
                    public int state = 0;
                    public Object getCurrentObject() {
                        return this.current; 
                    }
                    public T getCurrent( ) { 
                        return this.current; 
                    }
                    public boolean moveNext() {
                        final boolean result = true;
                        do {
                            // State 0 takes the count, 1 sets the index to 0, 5 tests it, and 2
                            // stores the element and returns true; the next call resumes at 3 and
                            // 4 to advance. For two elements, the first two calls yield items 0
                            // and 1; the third goes through 3, 4, 5 and 6 to -2 and returns false,
                            // as does every later call.
                            switch (state) {
                                case -2:
                                    return(false);
                                    
                                case 0:
                                   
                                    // The count is taken once, on the first moveNext, so elements
                                    // added after that are not visited.
                                    closure.count = self.getCount();
                                    state = 1;
                                    break;
                                case 1:
                                   
                                    closure.i = 0;
                                    state = 5;
                                    break;
                                case 2:
                                        
                                        current = inner[closure.i];
                                        state = 3;
                                        return(result);
                                    
                                case 3:
                                    
                                    state = 4;
                                    break;
                                case 4:
                                    
                                    closure.i++;
                                    state = 5;
                                    break;
                                case 5:
                                    if(closure.i < closure.count)
                                        state = 2;
                                    else
                                        state = 6;
                                    break;
                                case 6:
                                    state = -2;
                                    break;
                            }
                        }
                        while (state > 0);

                        return(false);
                    }
                };

                return enumerator;
            }
           
        };

        return enumerable.getEnumerator();
    }
    
    /**
     * Untyped twin of getEnumerator, running the same state machine with Object elements for
     * callers of the non-generic IEnumerable interface.
     */
    public IEnumerator getEnumeratorObject() {
        
        List__1<T> self = this;
        EnumerableImpl enumerable = new EnumerableImpl(){

            public IEnumerator getEnumeratorObject() {
                return getEnumerator();
            }

            public IEnumerator getEnumerator() {
                class GetEnumeratorObjectClosure<T> {
                    public int count;public int i;
                }
                GetEnumeratorObjectClosure<T> closure = new GetEnumeratorObjectClosure<T>();

                EnumeratorImpl enumerator = new EnumeratorImpl() {
                    public Object current;
                    public int state = 0;
                    public Object getCurrentObject() { return this.current; }
                    public Object getCurrent() { return this.current; }
                    public boolean moveNext() {
                        final boolean result = true;
                        do {
                            switch (state) {
                                case -2:
                                    return(false);
                                case 0:
                                    closure.count = self.getCount();
                                    state = 1;
                                    break;
                                case 1:
                                    closure.i = 0;
                                    state = 5;
                                    break;
                                case 2:
                                    current = inner[closure.i];
                                    state = 3;
                                    return(result);
                                case 3:
                                    state = 4;
                                    break;
                                case 4:
                                    closure.i++;
                                    state = 5;
                                    break;
                                case 5:
                                    if(closure.i < closure.count)
                                        state = 2;
                                    else
                                        state = 6;
                                    break;
                                case 6:
                                    state = -2;
                                    break;
                            }
                        }
                        while (state > 0);
                        return(false);
                    }
                };
                return enumerator;
            }
            
        };
        
        return enumerable.getEnumeratorObject();
    }

    public ArrayList asArrayList()
    {
        ArrayList ret = new ArrayList();
        for (int i = 0; i < this.getCount(); i++)
        {
            ret.add(this.inner[i]);
        }
        return ret;
    }

    public boolean getIsFixedSize()
    {
        return _isFixedSize;
    }

    public int addObject( Object value)
    {
        this.doAddItem((T)value);
        // Returns the count after the add, e.g. 1 when adding to an empty list.
        return this.getCount();
    }

    public boolean containsObject( Object value)
    {
        return this.contains((T)value);
    }

    public int indexOfObject( Object value)
    {
        return this.indexOf((T)value);
    }

    public void insertObject( int index,  Object value)
    {
        doInsertItem(index, (T)value);
    }

    /**
     * Removes the first match by reference or equals. A missing value is ignored.
     */
    public void removeObject( Object value){
        if (this._isFixedSize)
            throw new com.lorvotor.system.NotSupportedException();

        int index = this.indexOfObject(value);
        if (index >= 0)
            doRemoveItem(index);
    }

    public void copyToObject(Object[] array, int index)
    {
        throw new com.lorvotor.system.NotImplementedException();
    }
    
    public boolean getIsSynchronized()
    {
        return false;
    }

    public java.lang.Object getSyncRoot()
    {
        return null;
    }

    public void insertRange( int index, Object collection)
    {
        // Arrays and list-like inputs are copied in one block by tryArray; anything else must be
        // an IEnumerable, or the cast below throws ClassCastException.
        if (tryArray(index, collection))
            return;
        
        {

            int j = 0;
            IEnumerable ienum = (IEnumerable)collection;
            IEnumerator en = ienum.getEnumeratorObject();
            while (en.moveNext())
            {
                Object item = en.getCurrentObject();
                ensureCapacity(_count + j + 1);
                // _count is not updated until after the loop, so _count - index is always the
                // length of the original tail, which sits at index + j before each shift. Example:
                // inserting {x,y} at 1 into [a,b] gives [a,x,b] and then [a,x,y,b], with _count
                // becoming 4.
                System.arraycopy(inner, index + j, inner, index + j + 1, _count - index);
                inner[index + j] = (T)item;
                j++;
            }
            _count += j;
        }
    }

    public void removeRange( int index, int numToRemove)
    {
        // Each removeAt at the same index pulls the next element into that slot, so this removes a
        // contiguous run. Running past _count throws ArgumentException after the earlier removals
        // have already taken effect.
        for (int i = 0; i < numToRemove; i++)
            removeAt(index);
    }

    /**
     * Tries, in order, a Java object array, an IList__1 of this element type, a java.util.List,
     * and a CollectionWrapper whose inner object is retried recursively. Each matched case opens a
     * gap the size of the input at index by shifting the tail, fills it, raises _count and returns
     * true. A false result lets insertRange fall back to enumeration.
     */
    private boolean tryArray(int index, Object collection)
    {
        T[] arr;

        if (collection instanceof Object[])
        {
            Object[] asArray = (Object[])collection;
            ensureCapacity(_count + asArray.length);
            // Shifting before filling keeps the old tail after the inserted block: inserting two
            // items at 1 into [a,b,c] moves b and c to slots 3 and 4.
            System.arraycopy(inner, index, inner, index + asArray.length, _count - index);
            arr = inner;
            for (int i = 0; i < asArray.length; i++)
                arr[index + i] = (T)asArray[i];
            _count += asArray.length;
            return true;
        }

        IList__1<T> asList = (IList__1<T>)Caster.genericDynamicCast(collection, new TypeInfo(IList__1.class, new TypeInfo[] { this.elementType}));
        if (asList != null)
        {
            int count = asList.getCount();
            ensureCapacity(_count + count);
            System.arraycopy(inner, index, inner, index + count, _count - index);
            arr = inner;
            for (int i = 0; i < asList.getCount(); i++)
                arr[index + i] = asList.getItem(i);
            _count += count;
            return true;
        }

        List asJavaList = Caster.dynamicCast(collection, List.class);
        if (asJavaList != null)
        {
            int count = asJavaList.size();
            ensureCapacity(_count + count);
            System.arraycopy(inner, index, inner, index + count, _count - index);
            arr = inner;
            for (int i = 0; i < count; i++)
                arr[index + i] = (T)asJavaList.get(i);
            _count += count;
            return true;
        }

        CollectionWrapper wrapper = Caster.dynamicCast(collection, CollectionWrapper.class);
        if (wrapper != null)
        {
            Object inner = wrapper.getInner();
            // A wrapper around an Iterable that is not a List returns false here; insertRange then
            // enumerates the wrapper itself, which is an IEnumerable.
            if (this.tryArray(index, inner))
                return true;
        }

        return false;
    }

    public void sort( final Func__3<T, T, Integer> compare){
        
        FuncComparator__1<T> comp = new FuncComparator__1<T>(elementType, compare);
        
        // Only the live range [0, _count) is sorted. Arrays.sort on objects is a stable merge
        // sort, so elements the comparator calls equal keep their order.
        Arrays.sort(inner,0,_count, comp);

    }

    public void sort() {
        // Only Double, Float and Integer element types get a natural-order comparator; for any
        // other element type this method leaves the list unchanged.
        if(Caster.areEquivalent(elementType, Double.class)){
            
            Func__3<Double,Double,Integer> dc = new Func__3<Double,Double,Integer>(){
                // Returns -1, 0 or 1 by comparing primitive values, e.g. 1.5 against 2.0 gives -1.
                public Integer invoke(Double d1, Double d2){
                    if(d1.doubleValue() < d2.doubleValue()) {
                        return -1;
                    }
                    else if(d1.doubleValue() == d2.doubleValue()) {
                        return 0;
                    }
                    else {
                        return 1;
                    }
                }
            };
            
            FuncComparator__1<Double> dbl = new FuncComparator__1<Double>(new TypeInfo(Double.class), dc);
            Arrays.sort((Double[])inner,0,_count, dbl);
        }
        else if(Caster.areEquivalent(elementType, Float.class)){
            Func__3<Float,Float,Integer> fc = new Func__3<Float,Float,Integer>(){
                public Integer invoke(Float f1, Float f2){
                    if(f1.floatValue() < f2.floatValue()) {
                        return -1;
                    }
                    else if(f1.floatValue() == f2.floatValue()) {
                        return 0;
                    }
                    else {
                        return 1;
                    }
                }
            };
            
            FuncComparator__1<Float> fl = new FuncComparator__1<Float>(new TypeInfo(Float.class), fc);
            Arrays.sort((Float[])inner,0,_count, fl);
        }
        else if(Caster.areEquivalent(elementType, Integer.class)){
            Func__3<Integer,Integer,Integer> ic = new Func__3<Integer,Integer,Integer>(){
                public Integer invoke(Integer i1, Integer i2){
                    if(i1.compareTo(i2) < 0) {
                        return -1;
                    }
                    else if(i1.intValue() == i2.intValue()) {
                        return 0;
                    }
                    else {
                        return 1;
                    }
                }
            };
            
            FuncComparator__1<Integer> intComparator = new FuncComparator__1<Integer>(new TypeInfo(Integer.class), ic);
            Arrays.sort((Integer[])inner,0,_count, intComparator);
        }
    }

	
	public void addRange(IEnumerable__1<T> values) {
		
		int i = 0;
		IEnumerator__1<T> en = values.getEnumerator();
        while (en.moveNext())
        {
            T item = en.getCurrent();
            // Items are written after the current end, and _count is raised once after the loop;
            // three items appended to a list of 2 land at indexes 2, 3 and 4.
            ensureCapacity(_count + i + 1);
            inner[_count + i] = item;
            i++;
        }
        _count += i;
		
	}

}
