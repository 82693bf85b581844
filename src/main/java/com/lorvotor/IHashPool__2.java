package com.lorvotor;

/**
 * A pool whose active values are reached by key.
 */
public interface IHashPool__2<TKey, TValue> extends IPool__1<TValue>
{
}
