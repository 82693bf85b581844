package com.lorvotor.system.collections.generic;

import com.lorvotor.ByRefParam;
import com.lorvotor.IHasTypeParameters;
import com.lorvotor.TypeInfo;
import com.lorvotor.system.java.IteratorWrapper__1;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * A hash table of keys to values, keys compared with equals. Keys and values are walked in the
 * order the keys were first added; the walks are live, so the dictionary must not change during
 * one.
 */
public class Dictionary__2<TKey, TValue> implements IDictionary__2<TKey, TValue>, IHasTypeParameters
{
	protected TypeInfo __tKey;
	protected TypeInfo __tValue;
	private LinkedHashMap<TKey, TValue> _inner;

	public TypeInfo getTypeInfo()
	{
		TypeInfo ret = new TypeInfo(Dictionary__2.class, new TypeInfo[] { __tKey, __tValue });
		ret.baseTypeInfos = new TypeInfo[] { new TypeInfo(IDictionary__2.class, new TypeInfo[] { __tKey, __tValue }) };
		return ret;
	}

	public Dictionary__2(TypeInfo tKey, TypeInfo tValue)
	{
		this(tKey, tValue, 16);
	}

	public Dictionary__2(TypeInfo tKey, TypeInfo tValue, int capacity)
	{
		__tKey = tKey;
		__tValue = tValue;
		_inner = new LinkedHashMap<TKey, TValue>(Math.max(capacity, 1));
	}

	public TValue getItem(TKey key)
	{
		return _inner.get(key);
	}

	public TValue setItem(TKey key, TValue value)
	{
		_inner.put(key, value);
		return value;
	}

	/**
	 * Adding a key that is present replaces its value.
	 */
	public void add(TKey key, TValue value)
	{
		_inner.put(key, value);
	}

	public boolean tryGetValue(TKey key, ByRefParam<TValue> value)
	{
		if (!_inner.containsKey(key))
			return false;
		value.value = _inner.get(key);
		return true;
	}

	public boolean containsKey(TKey key)
	{
		return _inner.containsKey(key);
	}

	public boolean removeKey(TKey key)
	{
		if (!_inner.containsKey(key))
			return false;
		_inner.remove(key);
		return true;
	}

	public void clear()
	{
		_inner.clear();
	}

	public int getCount()
	{
		return _inner.size();
	}

	public IEnumerable__1<TKey> getKeys()
	{
		return new EnumerableImpl__1<TKey>(__tKey) {
			public IEnumerator__1<TKey> getEnumerator()
			{
				return new IteratorWrapper__1<TKey>(__tKey, _inner.keySet().iterator());
			}
		};
	}

	public IEnumerable__1<TValue> getValues()
	{
		return new EnumerableImpl__1<TValue>(__tValue) {
			public IEnumerator__1<TValue> getEnumerator()
			{
				Iterator<TValue> values = _inner.values().iterator();
				return new IteratorWrapper__1<TValue>(__tValue, values);
			}
		};
	}
}
