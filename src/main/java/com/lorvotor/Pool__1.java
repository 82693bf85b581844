/*
 * Object pool that keeps items in an active list, indexed by position, and an inactive list of
 * spare items. Setting the count grows the active list, first by reusing spares from the end of
 * the inactive list and then by calling the create callback. It shrinks by moving items from the
 * end of the active list into the spares, or destroying them once the spares reach a cap. Optional
 * activate, deactivate and destroy callbacks run as items change lists. The create callback must
 * be set before the pool has to grow past its spares.
 */
package com.lorvotor;

import com.lorvotor.system.Action__1;
import com.lorvotor.system.Func__1;
import com.lorvotor.system.collections.generic.IEnumerator__1;
import com.lorvotor.system.collections.generic.List__1;

public class Pool__1<T> implements IIndexedPool__1<T>, IHasTypeParameters {
	public TypeInfo getTypeInfo() {
		// The type info reports the pool as implementing both pool interfaces, each parameterized
		// with the same element type.
		TypeInfo baseType0 = new TypeInfo(IIndexedPool__1.class, new TypeInfo[] { __t });
		TypeInfo baseType1 = new TypeInfo(IPool__1.class, new TypeInfo[] { __t });
		TypeInfo ret = new TypeInfo(Pool__1.class);
		ret.baseTypeInfos = new TypeInfo[2];
		ret.baseTypeInfos[0] = baseType0;
		ret.baseTypeInfos[1] = baseType1;
		ret.typeParameters = new TypeInfo[] { __t };
		return ret;
	}
	protected TypeInfo __t;
	
	public Pool__1(TypeInfo __t) {
		this.__t = __t;
		setActive(new List__1<T>(__t));
		setInactive(new List__1<T>(__t));
	}
	
	private Func__1<T> _create;
	public Func__1<T> setCreate(Func__1<T> value) { return _create = value; }
	public Func__1<T> getCreate() { return _create; }
	private Action__1<T> _disactivate;
	public Action__1<T> setDisactivate(Action__1<T> value) { return _disactivate = value; }
	public Action__1<T> getDisactivate() { return _disactivate; }
	private Action__1<T> _activate;
	public Action__1<T> setActivate(Action__1<T> value) { return _activate = value; }
	public Action__1<T> getActivate() { return _activate; }
	private Action__1<T> _destroy;
	public Action__1<T> setDestroy(Action__1<T> value) { return _destroy = value; }
	public Action__1<T> getDestroy() { return _destroy; }
	
	public T getItem(int index) {
		// Reading past the end grows the pool instead of failing. For example, getItem(5) on a
		// pool of 3 sets the count to 6 and returns the newly active item at index 5.
		if (index >= getCount())
			setCount(index + 1);
		return getActive().inner[index];
	}
	public void clear() {
		// Clearing deactivates every active item and keeps up to the cap of them as spares. Items
		// beyond the cap go to the destroy callback.
		setCount(0);
	}

	public int setCount(int value) {
		int activeCount = getActive().getCount();
		// Spares are taken from the end of the inactive list, so the item parked most recently is
		// reused first.
		while (value > getActive().getCount() && getInactive().getCount() > 0) {
			T item = getInactive().inner[getInactive().getCount() - 1];
			getActive().add(item);
			getInactive().removeAt(getInactive().getCount() - 1);
			if (getActivate() != null)
				getActivate().invoke(item);
		}
		// Once the spares run out, each missing item comes from the create callback and is
		// activated right after it is added.
		while (value > getActive().getCount() && getInactive().getCount() == 0) {
			T created = getCreate().invoke();
			getActive().add(created);
			if (getActivate() != null)
				getActivate().invoke(created);
		}
		
		// Compute the number of elements to keep (2^n bigger than the active count).
		int maxCount = 2, origCount = activeCount;
		// The cap is based on the active count from before this call: it starts at 2 and doubles
		// once per bit of that count. So 0 gives 2, 3 gives 8 and 5 gives 16.
		while (origCount != 0) {
			origCount >>= 1;
			maxCount <<= 1;
		}
		
		// Shrinking takes items from the end of the active list. Each one is deactivated, then
		// kept as a spare if there are fewer than maxCount spares, and otherwise handed to the
		// destroy callback if one is set.
		while (value < getActive().getCount()) {
			T removed = getActive().inner[getActive().getCount() - 1];
			getActive().removeAt(getActive().getCount() - 1);
			if (getDisactivate() != null)
				getDisactivate().invoke(removed);
			if (getInactive().getCount() < maxCount)
				getInactive().add(removed);
			else if (getDestroy() != null)
				getDestroy().invoke(removed);
		}
		
		// Not only add those in inactive back to 2x the active count, but completely remove all elements past
		// something that's a power of two. Otherwise big series of elements will stay around in memory all the time.
		if (maxCount < getInactive().getCount()) {
			// Spares beyond the cap can be left from earlier calls that had a larger active count.
			// Those from index maxCount onward are destroyed one by one and then removed together.
			if (getDestroy() != null) {
				for (int i = maxCount; i < getInactive().getCount(); i++) {
					getDestroy().invoke(getInactive().inner[i]);
				}
			}
			// The range starts at maxCount and spans the remaining getCount() - maxCount entries,
			// which leaves exactly maxCount spares.
			getInactive().removeRange(maxCount, getInactive().getCount() - maxCount);
		}
		
		// The requested value is returned, following the setter convention used by the other
		// properties.
		return value;
	}
	public int getCount() {
		return getActive().getCount();
	}
	
	private List__1<T> _active;
	public List__1<T> setActive(List__1<T> value) { return _active = value; }
	public List__1<T> getActive() { return _active; }
	private List__1<T> _inactive;
	public List__1<T> setInactive(List__1<T> value) { return _inactive = value; }
	public List__1<T> getInactive() { return _inactive; }

	/**
	 * The action runs on the spares first and then on the active items, so items in both lists are
	 * visited.
	 */
	public void doToAll(Action__1<T> action) {
		IEnumerator__1<T> en = getInactive().getEnumerator();
		while (en.moveNext()) {
			T item = en.getCurrent();
			action.invoke(item);
		}
		IEnumerator__1<T> en1 = getActive().getEnumerator();
		while (en1.moveNext()) {
			T item = en1.getCurrent();
			action.invoke(item);
		}
	}
}
