/*
 * Read-only view that presents an inner list in the order set by an index list, so position i
 * shows inner item indexes[i]. Count, item access and enumeration all go through the indexes, so
 * the view can reorder, skip or repeat inner items without copying them. Later changes to either
 * list show through the view. Every mutator except clear throws NotImplementedException, and clear
 * empties the caller's index list rather than the inner list.
 */
package com.lorvotor;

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

public class RearrangedList__1<T> implements IList__1<T>, IHasTypeParameters {
protected TypeInfo __t;

	public TypeInfo getTypeInfo()
	{
// Describes the view to the runtime type system as a list, collection and enumerable of the
// element type, with that type as its one parameter.
TypeInfo baseType0 = new TypeInfo(IList__1.class, new TypeInfo[] {__t});
TypeInfo baseType1 = new TypeInfo(ICollection__1.class, new TypeInfo[] {__t});
TypeInfo baseType2 = new TypeInfo(IEnumerable__1.class, new TypeInfo[] {__t});
TypeInfo baseType3 = new TypeInfo(IEnumerable__1.class, new TypeInfo[] {__t});

TypeInfo ret = new TypeInfo(RearrangedList__1.class);
ret.baseTypeInfos = new TypeInfo[] {baseType0, baseType1, baseType2, baseType3};
ret.typeParameters = new TypeInfo[] {__t};
return ret;
	}

	private IList__1<T> _inner;
	private IList__1<Integer> _indexes;

	public RearrangedList__1(TypeInfo __t, IList__1<T> inner, IList__1<Integer> indexes)
	{
this.__t = __t;

		_inner = inner;
		_indexes = indexes;
	}

	public int indexOf(T item)
	{
		int innerIndex = _inner.indexOf(item);

		// Maps back from inner position to view position: with indexes [2, 0, 1], an item stored
		// at inner position 0 returns 1. Both lookups use the first match.
		return innerIndex != -1 ? _indexes.indexOf(innerIndex) : -1;
	}

	public void insert(int index, T item)
	{
		throw new NotImplementedException();
	}

	public void removeAt(int index)
	{
		throw new NotImplementedException();
	}
	public T setItem(int index, T value)
	{
		throw new NotImplementedException();
	}
	public T getItem(int index)
	{
		// With indexes [2, 0], getItem(0) returns inner item 2.
		return _inner.getItem(_indexes.getItem(index));
	}

	public void add(T item)
	{
		throw new NotImplementedException();
	}

	public void clear()
	{
		_indexes.clear();
	}

	public boolean contains(T item)
	{
		// Searches the whole inner list, so it can return true for an item that no index points
		// at.
		return _inner.contains(item);
	}

	public void copyTo(T[] array, int arrayIndex)
	{
		throw new NotImplementedException();
	}

	public int getCount()
	{
		return _indexes.getCount();
	}

	public boolean getIsReadOnly()
	{
		return true;
	}

	public boolean remove(T item)
	{
		throw new NotImplementedException();
	}

	public IEnumerator__1<T> getEnumerator()
	{
EnumerableImpl__1<T> enumerable = new EnumerableImpl__1<T>(__t)
{
public IEnumerator getEnumeratorObject()
{
return this.getEnumerator();
}

public IEnumerator__1<T> getEnumerator()
{
final GetEnumeratorClosure<T> closure = new GetEnumeratorClosure<T>();

EnumeratorImpl__1<T> enumerator = new EnumeratorImpl__1<T>(__t)
{

public T current;
			public int state = 0;
public Object getCurrentObject()
{
return current;
}

public T getCurrent()
{
return current;
}

// Hand-written iterator state machine. State 1 opens an enumerator over the indexes, state 4
// advances it, and state 2 loads the inner item and returns true. State 3 then leads back to 4,
// and states 5 and -2 end with false. The loop repeats while state is positive, so steps that
// produce nothing run inside one call; the first call goes 0, 1, 4, 2.
public boolean moveNext()
{
do
{
switch (state)
{
case 0:
state = 1;

break;

case 1:
closure.en = _indexes.getEnumerator();
state = 4;

break;

case 3:
state = 4;

break;

case 5:
state = -2;

break;

case 2:
closure.ind = (int)closure.en.getCurrent();
current = _inner.getItem(closure.ind);
state = 3;

return true;

case 4:
if (closure.en.moveNext())
{
					state = 2;

break;

}
state = 5;

break;
case -2:
return false;
}

}
while(state > 0);
return false;
}
};

return enumerator;

}




};
return enumerable.getEnumerator();
	}

	public IEnumerator getEnumeratorObject()
	{
EnumerableImpl enumerable = new EnumerableImpl()
{
public IEnumerator getEnumeratorObject()
{
return this.getEnumerator();
}

public IEnumerator getEnumerator()
{
final GetEnumeratorObjectClosure<T> closure = new GetEnumeratorObjectClosure<T>();

EnumeratorImpl enumerator = new EnumeratorImpl()
{

public Object current;
			public int state = 0;
public Object getCurrentObject()
{
return current;
}

public Object getCurrent()
{
return current;
}

// Same walk as the typed enumerator, but it yields items as Object for untyped enumeration.
public boolean moveNext()
{
do
{
switch (state)
{
case 0:
state = 1;

break;

case 1:
closure.en = _indexes.getEnumerator();
state = 4;

break;

case 3:
state = 4;

break;

case 5:
state = -2;

break;

case 2:
closure.ind = (int)closure.en.getCurrent();
current = _inner.getItem(closure.ind);
state = 3;

return true;

case 4:
if (closure.en.moveNext())
{
					state = 2;

break;

}
state = 5;

break;
case -2:
return false;
}

}
while(state > 0);
return false;
}
};

return enumerator;

}




};
return enumerable.getEnumeratorObject();
	}

	/**
	 * Holds the index enumerator and the current index between moveNext calls, one instance per
	 * enumerator.
	 */
	class GetEnumeratorClosure<T>
	{
		public IEnumerator__1<Integer> en;
		public int ind;
	}

	class GetEnumeratorObjectClosure<T>
	{
		public IEnumerator__1<Integer> en;
		public int ind;
	}
}
