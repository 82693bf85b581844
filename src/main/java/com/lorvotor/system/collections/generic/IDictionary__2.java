package com.lorvotor.system.collections.generic;

import com.lorvotor.ByRefParam;

public interface IDictionary__2<TKey, TValue>
{
	/**
	 * null when key is absent.
	 */
	TValue getItem(TKey key);

	/**
	 * Sets value.value and returns true when key is present; leaves it as it was otherwise.
	 */
	boolean tryGetValue(TKey key, ByRefParam<TValue> value);

	IEnumerable__1<TKey> getKeys();

	void add(TKey key, TValue value);

	boolean containsKey(TKey key);

	void clear();

	boolean removeKey(TKey key);
}
